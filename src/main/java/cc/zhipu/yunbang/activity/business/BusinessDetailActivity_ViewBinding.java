/*
 * Binds the BusinessDetailActivity fields marked with @BindView to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any given root. Each lookup fails with the quoted field name
 * if the id is missing or the view has the wrong type. mapView is not bound here and is found by
 * the activity itself.
 */
package cc.zhipu.yunbang.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.StarView;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class BusinessDetailActivity_ViewBinding implements Unbinder {
  private BusinessDetailActivity target;

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    // Uses the whole window's decor view as the root, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target, View source) {
    this.target = target;

    // Order does not matter, but every field must exist in the layout. A missing or mistyped view
    // makes the lookup fail, and the message names the field.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.fullTv = Utils.findRequiredViewAsType(source, R.id.full_tv, "field 'fullTv'", TextView.class);
    target.validityTv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validityTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.businesshoursTv = Utils.findRequiredViewAsType(source, R.id.businesshours_tv, "field 'businesshoursTv'", TextView.class);
    target.telIv = Utils.findRequiredViewAsType(source, R.id.tel_iv, "field 'telIv'", ImageView.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", Button.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvUsagedate = Utils.findRequiredViewAsType(source, R.id.tv_usagedate, "field 'tvUsagedate'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", StarView.class);
    target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tv_pingfen, "field 'tvPingfen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessDetailActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity's view references are released. mapView and the
    // other manually set fields are left alone.
    target.navBar = null;
    target.storeName = null;
    target.amountTv = null;
    target.fullTv = null;
    target.validityTv = null;
    target.addressTv = null;
    target.businesshoursTv = null;
    target.telIv = null;
    target.scanBtn = null;
    target.tvRange = null;
    target.tvUsagedate = null;
    target.tvReservation = null;
    target.tvRule = null;
    target.tvPrompt = null;
    target.text = null;
    target.banner = null;
    target.star = null;
    target.tvPingfen = null;
  }
}
