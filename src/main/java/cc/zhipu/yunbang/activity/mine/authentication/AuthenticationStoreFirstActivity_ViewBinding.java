/*
 * Looks up the views of AuthenticationStoreFirstActivity by id, assigns them to its annotated
 * fields, and sends clicks on the region text and the next button to onPictureSelect. It keeps
 * both clickable views so that unbind can remove their listeners, and unbind also clears the
 * target's fields.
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

public class AuthenticationStoreFirstActivity_ViewBinding implements Unbinder {
  private AuthenticationStoreFirstActivity target;

  private View view2131689826;

  private View view2131689736;

  @UiThread
  public AuthenticationStoreFirstActivity_ViewBinding(AuthenticationStoreFirstActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationStoreFirstActivity_ViewBinding(final AuthenticationStoreFirstActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw, and the quoted description
    // names the field in the error.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etLegalPersion = Utils.findRequiredViewAsType(source, R.id.et_legal_person, "field 'etLegalPersion'", EditText.class);
    target.etBusinessLicense = Utils.findRequiredViewAsType(source, R.id.et_business_license, "field 'etBusinessLicense'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onPictureSelect'");
    target.tvRegion = Utils.castView(view, R.id.tv_region, "field 'tvRegion'", TextView.class);
    // Kept only so unbind can remove this view's listener.
    view2131689826 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onPictureSelect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect(p0);
      }
    });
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
    AuthenticationStoreFirstActivity target = this.target;
    // Clearing target first makes a second call throw instead of touching the nulled fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.etLegalPersion = null;
    target.etBusinessLicense = null;
    target.tvRegion = null;
    target.nextStep = null;

    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
  }
}
