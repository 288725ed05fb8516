/*
 * Binds WalletActivity's nav bar, amount texts and the integral and discount rows; both rows send
 * their clicks to onViewClicked. unbind clears the fields and detaches the listeners.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * Seven display fields are bound plainly. Only the integral and discount rows get click listeners,
 * and their views are kept for unbind.
 */
public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those fields before it removes
     * the listeners.
     */
    private View viewIntegralLayout;
    private View viewDiscountLayout;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Must be called after setContentView, since the lookups start from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        // Each required lookup throws IllegalStateException if its id is absent or has the wrong
        // type, so the fields set before a failure stay set on the activity.
        this.target = target;

        View view;
        target.navbar = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbar'", NavigationBar.class);
        target.amoutTv = Utils.findRequiredViewAsType(source, R.id.amout_tv, "field 'amoutTv'", TextView.class);
        target.grandtotalTv = Utils.findRequiredViewAsType(source, R.id.grandtotal_tv, "field 'grandtotalTv'", TextView.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
        // The ProgressBar is only bound here; its progress is set elsewhere.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.integral_layout, "field 'integralLayout' and method 'onViewClicked'");
        target.integralLayout = Utils.castView(view, R.id.integral_layout, "field 'integralLayout'", RelativeLayout.class);
        viewIntegralLayout = view;
        // Both rows route to one onViewClicked, which must branch on the view's id. The debounced
        // listener swallows a second tap in the same frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.discount_layout, "field 'discountLayout' and method 'onViewClicked'");
        target.discountLayout = Utils.castView(view, R.id.discount_layout, "field 'discountLayout'", RelativeLayout.class);
        viewDiscountLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Uses null to detect a repeated unbind and throws instead.
        WalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navbar = null;
        target.amoutTv = null;
        target.grandtotalTv = null;
        target.balanceTv = null;
        target.progress = null;
        target.tvIntegral = null;
        target.integralLayout = null;
        target.tvDiscount = null;
        target.discountLayout = null;

        // Removing the listeners drops their captured reference to the activity before the kept
        // views are released.
        viewIntegralLayout.setOnClickListener(null);
        viewIntegralLayout = null;
        viewDiscountLayout.setOnClickListener(null);
        viewDiscountLayout = null;
    }
}
