/*
 * Wires AuthenticationIDActivity's fields to views in its layout and sends clicks back to the
 * activity, using ButterKnife's Utils lookups. The constructor fills the activity's fields. It
 * also keeps the four clickable views in its own fields and gives each one a
 * DebouncingOnClickListener that forwards to onPictureSelect. unbind later clears those same
 * fields and listeners, so the constructor must run first and unbind may run only once.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class AuthenticationIDActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so that a second call can be detected.
   */
  private AuthenticationIDActivity target;

  /**
   * These clickable views are kept only so unbind can detach their listeners.
   */
  private View step1View;
  private View step2View;
  private View step3View;
  private View nextStepView;


  @UiThread
  public AuthenticationIDActivity_ViewBinding(AuthenticationIDActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationIDActivity_ViewBinding(final AuthenticationIDActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every one of these views.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_enter_name, "field 'etName'", EditText.class);
    target.etId  = Utils.findRequiredViewAsType(source, R.id.et_enter_id, "field 'etId'", EditText.class);
    target.mIvIconUpload1 = Utils.findRequiredViewAsType(source, R.id.iv_id_step1, "field 'mIvIconUpload1'", ImageView.class);
    target.mIvIconUpload2 = Utils.findRequiredViewAsType(source, R.id.iv_id_step2, "field 'mIvIconUpload2'", ImageView.class);
    target.mIvIconUpload3 = Utils.findRequiredViewAsType(source, R.id.iv_id_step3, "field 'mIvIconUpload3'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_step1, "field 'step1' and method 'onPictureSelect'");
    target.step1 = Utils.castView(view, R.id.tv_step1, "field 'step1'", TextView.class);
    step1View = view;
    // The debouncing listener ignores repeated taps that arrive together, so a quick double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_step2, "field 'step2' and method 'onPictureSelect'");
    target.step2 = Utils.castView(view, R.id.tv_step2, "field 'step2'", TextView.class);
    step2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_step3, "field 'step3' and method 'onPictureSelect'");
    target.step3 = Utils.castView(view, R.id.tv_step3, "field 'step3'", TextView.class);
    step3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });

    // The next-step button shares the onPictureSelect handler with the three step views. The
    // clicked view passed in is what lets the handler tell them apart.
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
    AuthenticationIDActivity target = this.target;
    // A second unbind fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.mIvIconUpload1 = null;
    target.mIvIconUpload2 = null;
    target.mIvIconUpload3 = null;
    target.step1 = null;
    target.step2 = null;
    target.step3 = null;

    target.nextStep = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    step1View.setOnClickListener(null);
    step1View = null;

    step2View.setOnClickListener(null);
    step2View = null;

    step3View.setOnClickListener(null);
    step3View = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;

  }
}
