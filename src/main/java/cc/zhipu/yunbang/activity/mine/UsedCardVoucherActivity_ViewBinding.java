/*
 * Binds the text views of UsedCardVoucherActivity's voucher detail, and clears them on unbind.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * Every view here is display-only: thirteen required text and nav views, with no listeners.
 */
public class UsedCardVoucherActivity_ViewBinding implements Unbinder {
    private UsedCardVoucherActivity target;

    @UiThread
    public UsedCardVoucherActivity_ViewBinding(UsedCardVoucherActivity target) {
        // Looks up views under the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UsedCardVoucherActivity_ViewBinding(UsedCardVoucherActivity target, View source) {
        // Every lookup below is required. Any id missing from the layout, or of another type,
        // throws IllegalStateException naming the field, and binding stops at that point.
        this.target = target;

        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // tv05 and tv2 are bound under their ids as they stand; nothing in this class sets their
        // text.
        target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv05'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvMount = Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'tvMount'", TextView.class);
        target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsedCardVoucherActivity target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is cleared in the same order it was bound. After unbind, the activity must
        // not touch any of them.
        target.navBar = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvTitle = null;
        target.tvShopname = null;
        target.tvMoney = null;
        target.tv05 = null;
        target.tvAddress = null;
        target.tvId = null;
        target.tvAmount = null;
        target.tvMount = null;
        target.tvOrdernum = null;
        target.tv2 = null;
    }
}
