/*
 * Binds PersonQRActivity's image view with id qr into its mQr field and sets it back to null on
 * unbind. The activity's content must be set before construction, and unbind works only once.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class PersonQRActivity_ViewBinding implements Unbinder {
  private PersonQRActivity target;

  @UiThread
  public PersonQRActivity_ViewBinding(PersonQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonQRActivity_ViewBinding(PersonQRActivity target, View source) {
    this.target = target;

    target.mQr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'mQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonQRActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQr = null;
  }
}
