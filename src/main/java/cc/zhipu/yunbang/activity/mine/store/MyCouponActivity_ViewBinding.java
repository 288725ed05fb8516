/*
 * Binds MyCouponActivity's nav bar, QR code, balance and free-amount views and the receive button,
 * whose click goes to onViewClicked. unbind clears the fields and the listener.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * The receive button is the only clickable view, and it is kept separately so unbind can detach
 * its listener.
 */
public class MyCouponActivity_ViewBinding implements Unbinder {
    private MyCouponActivity target;

    private View viewBtnReceive;

    @UiThread
    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        // Must run after setContentView, since lookups use the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
        // Each required lookup throws IllegalStateException if the id is missing or is of another
        // type, and stops binding at that point.
        this.target = target;

        View view;
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcodeIv'", ImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onViewClicked'");
        target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", Button.class);
        viewBtnReceive = view;
        // The debounced listener collapses rapid taps into one call per frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other bindings, this calls the handler with no argument, so
                // onViewClicked here takes no view.
                target.onViewClicked();
            }
        });
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        // v1 and v2 are bound as plain View with no cast, so any view type under those ids is
        // accepted.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponActivity target = this.target;
        // Throws on a second unbind, since target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBar = null;
        target.qrcodeIv = null;
        target.tvBalance = null;
        target.tvAmount = null;
        target.btnReceive = null;
        target.rlLayout = null;
        target.v1 = null;
        target.v2 = null;

        // Removes the listener, which captures the activity, before dropping the kept view.
        viewBtnReceive.setOnClickListener(null);
        viewBtnReceive = null;
    }
}
