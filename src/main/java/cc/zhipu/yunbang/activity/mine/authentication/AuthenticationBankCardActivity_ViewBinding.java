/*
 * Finds the four text fields and the next-step button of AuthenticationBankCardActivity in its
 * layout, assigns them to the activity's fields, and sends btn_next_step clicks to onPictureSelect
 * through a debouncing listener. unbind clears those fields and the listener, and a second call to
 * it throws.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class AuthenticationBankCardActivity_ViewBinding implements Unbinder {
  private AuthenticationBankCardActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View view2131689736;

  @UiThread
  public AuthenticationBankCardActivity_ViewBinding(AuthenticationBankCardActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationBankCardActivity_ViewBinding(final AuthenticationBankCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_enter_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_enter_id, "field 'etId'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBank'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_enter_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'nextStep' and method 'onPictureSelect'");
    target.nextStep = Utils.castView(view, R.id.btn_next_step, "field 'nextStep'", TextView.class);
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.etBank = null;
    target.etPhone = null;
    target.nextStep = null;

    view2131689736.setOnClickListener(null);
    view2131689736 = null;
  }
}
