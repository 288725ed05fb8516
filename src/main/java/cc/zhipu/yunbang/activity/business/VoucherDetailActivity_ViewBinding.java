/*
 * Binds VoucherDetailActivity's nav bar, banner, rating and text views by id, and clears them on
 * unbind.
 */
package cc.zhipu.yunbang.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.StarView;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class VoucherDetailActivity_ViewBinding implements Unbinder {
    /**
     * Refers to the bound activity until unbind sets it to null.
     */
    private VoucherDetailActivity target;

    @UiThread
    public VoucherDetailActivity_ViewBinding(VoucherDetailActivity target) {
        // Finds views under the window's decor view, which holds them only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoucherDetailActivity_ViewBinding(VoucherDetailActivity target, View source) {
        // Kept so that unbind clears the same activity's fields.
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field, when the id is not
        // in the layout or the view is of a different class.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        // Cast to the ConvenientBanner library class, so the layout element must be that class.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvFacevaluse = Utils.findRequiredViewAsType(source, R.id.tv_facevaluse, "field 'tvFacevaluse'", TextView.class);
        target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tv_pingfen, "field 'tvPingfen'", TextView.class);
        // Cast to the app's StarView class; a plain view with this id would fail the lookup.
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", StarView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoucherDetailActivity target = this.target;
        // A repeated unbind throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The ten views are released in the order they were bound; the activity must not read any
        // of them afterwards.
        target.navBar = null;
        target.banner = null;
        target.tvShopname = null;
        target.tvTitle = null;
        target.tvAmount = null;
        target.tvFacevaluse = null;
        target.tvPingfen = null;
        target.star = null;
        target.tvExplain = null;
        target.tvAddress = null;
    }
}
