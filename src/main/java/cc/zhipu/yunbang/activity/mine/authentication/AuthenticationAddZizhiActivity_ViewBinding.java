/*
 * Looks up the views of AuthenticationAddZizhiActivity in its layout, stores them in the
 * activity's bound fields, and routes clicks on tv_zizhi, btn_next_step and btn_check to
 * onPictureSelect through debouncing listeners. Each clicked view is also kept in a field of its
 * own, so that unbind can remove the listeners and clear the activity's fields in one call.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class AuthenticationAddZizhiActivity_ViewBinding implements Unbinder {
  private AuthenticationAddZizhiActivity target;

  private View view2131689760;

  private View view2131689736;

  private View view2131689762;

  @UiThread
  public AuthenticationAddZizhiActivity_ViewBinding(AuthenticationAddZizhiActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationAddZizhiActivity_ViewBinding(final AuthenticationAddZizhiActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_enter_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_enter_id, "field 'etId'", EditText.class);
    target.etBanknum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBanknum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zizhi, "field 'tvZizhi' and method 'onPictureSelect'");
    target.tvZizhi = Utils.castView(view, R.id.tv_zizhi, "field 'tvZizhi'", TextView.class);
    view2131689760 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
    target.ivZizhi = Utils.findRequiredViewAsType(source, R.id.iv_zizhi, "field 'ivZizhi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'nextStep' and method 'onPictureSelect'");
    target.nextStep = Utils.castView(view, R.id.btn_next_step, "field 'nextStep'", TextView.class);
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onPictureSelect'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", CheckBox.class);
    view2131689762 = view;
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
    AuthenticationAddZizhiActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.etBanknum = null;
    target.tvZizhi = null;
    target.ivZizhi = null;
    target.nextStep = null;
    target.btnCheck = null;

    // Removing the listeners drops their reference to target, so the views no longer keep the
    // activity reachable.
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689762.setOnClickListener(null);
    view2131689762 = null;
  }
}
