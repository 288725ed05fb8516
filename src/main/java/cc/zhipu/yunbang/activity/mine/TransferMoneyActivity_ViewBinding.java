/*
 * Connects TransferMoneyActivity's ButterKnife fields and its click handler to the views in a
 * given root. Each view is looked up by id and checked for type, and a missing required view fails
 * at bind time. unbind reverses this: it nulls the activity's fields and removes the button's
 * click listener. A second unbind throws.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class TransferMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the second unbind uses this to detect a repeated call.
   */
  private TransferMoneyActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View btnNextStepView;

  @UiThread
  public TransferMoneyActivity_ViewBinding(TransferMoneyActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, as
    // in onCreate after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMoneyActivity_ViewBinding(final TransferMoneyActivity target, View source) {
    this.target = target;

    target.mEtUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'mEtUserAccount'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtUserMoney = Utils.findRequiredViewAsType(source, R.id.et_user_money, "field 'mEtUserMoney'", EditText.class);
    target.mTvRemainMoney = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'mTvRemainMoney'", TextView.class);
    View view;
    // The button is looked up once and used both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onViewClicked'");
    target.mBtnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'", TextView.class);
    btnNextStepView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMoneyActivity target = this.target;
    // Fails loudly on a second call rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserAccount = null;
    target.mEtUserName = null;
    target.mEtUserMoney = null;
    target.mTvRemainMoney = null;
    target.mBtnNextStep = null;

    // Removes the listener, which refers to target, before the root is dropped.
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
