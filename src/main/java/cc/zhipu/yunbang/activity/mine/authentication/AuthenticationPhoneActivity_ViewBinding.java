/*
 * Binds AuthenticationPhoneActivity's two inputs, phone label and next-step button through
 * ButterKnife lookups on the activity window. Next-step taps go to onPictureSelect through a
 * debouncing listener. unbind clears these fields and the listener, and it may run only once.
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

public class AuthenticationPhoneActivity_ViewBinding implements Unbinder {
  private AuthenticationPhoneActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View nextStepView;

  @UiThread
  public AuthenticationPhoneActivity_ViewBinding(AuthenticationPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationPhoneActivity_ViewBinding(final AuthenticationPhoneActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_enter_name, "field 'etName'", EditText.class);
    target.etId  = Utils.findRequiredViewAsType(source, R.id.et_enter_id, "field 'etId'", EditText.class);
    // Required lookups throw if the layout lacks an id or a view has another type, so the layout
    // must provide all four views.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'nextStep' and method 'onPictureSelect'");
    target.nextStep = Utils.castView(view, R.id.btn_next_step, "field 'nextStep'", TextView.class);
    nextStepView = view;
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
    AuthenticationPhoneActivity target = this.target;
    // A repeated unbind throws rather than running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.phone = null;

    target.nextStep = null;

    // Removing the listener drops its captured reference to target.
    nextStepView.setOnClickListener(null);
    nextStepView = null;

  }
}
