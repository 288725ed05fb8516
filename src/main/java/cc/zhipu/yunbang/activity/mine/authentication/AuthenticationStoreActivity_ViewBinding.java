/*
 * Connects the views of AuthenticationStoreActivity to its fields and click handler, and undoes
 * this in unbind. The constructor looks up each required view in the given root, by default the
 * window's decor view, assigns it to the matching field and attaches a debounced listener to each
 * of three clickable views, all calling onPictureSelect. Those three views are also kept here so
 * unbind can detach their listeners after clearing the fields.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.ImageViewbottomTextView;

public class AuthenticationStoreActivity_ViewBinding implements Unbinder {
  private AuthenticationStoreActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View view2131689820;

  private View view2131689822;

  private View view2131689736;

  /**
   * Uses the decor view as root, so it must be called after setContentView has inflated the
   * layout.
   */
  @UiThread
  public AuthenticationStoreActivity_ViewBinding(AuthenticationStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationStoreActivity_ViewBinding(final AuthenticationStoreActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view before it is cast and stored.
    View view;
    target.etCertificateName = Utils.findRequiredViewAsType(source, R.id.certificate_name, "field 'etCertificateName'", EditText.class);
    target.mIvIconUpload1 = Utils.findRequiredViewAsType(source, R.id.ImageViewbottomTextView1, "field 'mIvIconUpload1'", ImageViewbottomTextView.class);
    target.mIvIconUpload2 = Utils.findRequiredViewAsType(source, R.id.ImageViewbottomTextView2, "field 'mIvIconUpload2'", ImageViewbottomTextView.class);
    target.mIvIconUpload3 = Utils.findRequiredViewAsType(source, R.id.ImageViewbottomTextView3, "field 'mIvIconUpload3'", ImageViewbottomTextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    // The description names the field and method that need this view; it appears in the error
    // raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_add_certificate, "field 'addCertificate' and method 'onPictureSelect'");
    target.addCertificate = Utils.castView(view, R.id.iv_add_certificate, "field 'addCertificate'", ImageView.class);
    view2131689820 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on the next-step button
    // does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
    target.ivCertificate = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClear' and method 'onPictureSelect'");
    target.mClear = Utils.castView(view, R.id.iv_clear, "field 'mClear'", ImageView.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
    // The next-step button has no field; it is looked up only to receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onPictureSelect'");
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
  }

  /**
   * Clears the target first, so a second call throws IllegalStateException; then nulls every bound
   * field and removes the three listeners, so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthenticationStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCertificateName = null;
    target.mIvIconUpload1 = null;
    target.mIvIconUpload2 = null;
    target.mIvIconUpload3 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.addCertificate = null;
    target.ivCertificate = null;
    target.mClear = null;

    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
  }
}
