/*
 * Binds CardVoucherDetailActivity's nav bar, voucher texts and QR code image, and clears them on
 * unbind.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

public class CardVoucherDetailActivity_ViewBinding implements Unbinder {
    /**
     * Points at the activity until unbind releases it.
     */
    private CardVoucherDetailActivity target;

    @UiThread
    public CardVoucherDetailActivity_ViewBinding(CardVoucherDetailActivity target) {
        // Searches from the decor view and so needs setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardVoucherDetailActivity_ViewBinding(CardVoucherDetailActivity target, View source) {
        // Kept so that unbind can clear the same activity's fields.
        this.target = target;

        // Every lookup throws IllegalStateException, quoting the field name, when the id is absent
        // or the view does not match the given class.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        // Bound by the id shown, like the other text fields.
        target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv05'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // A plain ImageView, so any ImageView subclass in the layout also passes.
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardVoucherDetailActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this all eight fields are null and must not be used by the activity.
        target.navBar = null;
        target.tvTitle = null;
        target.tvAddress = null;
        target.tvShopname = null;
        target.tv05 = null;
        target.tvAmount = null;
        target.tvTime = null;
        target.ivQrcode = null;
    }
}
