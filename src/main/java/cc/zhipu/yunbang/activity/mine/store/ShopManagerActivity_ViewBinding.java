/*
 * Sends the clicks of ShopManagerActivity's six menu rows to onViewClicked, and detaches the listeners
 * on unbind.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

/**
 * Implements butterknife's Unbinder for the activity. The constructor attaches the listeners and
 * keeps each row in a field, and unbind removes them. An instance can be unbound once, because a
 * second call finds target null and throws.
 */
public class ShopManagerActivity_ViewBinding implements Unbinder {
    private ShopManagerActivity target;

    /**
     * These six rows are kept here, not in the activity, only so that unbind can reach the same
     * views to detach their listeners.
     */
    private View viewItemOrderManager;
    private View viewItemProductManage;
    private View viewItemMemberManager;
    private View viewItemCustomerManager;
    private View viewItemActivityManager;
    private View viewItemRulesManager;

    @UiThread
    public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
        // Looks the ids up under the window's decor view, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not under source, and its message names the bound
        // method. A layout missing any of the six rows therefore fails at bind time instead of on
        // a click.
        view = Utils.findRequiredView(source, R.id.item_order_manager, "method 'onViewClicked'");
        viewItemOrderManager = view;
        // The debouncing listener ignores further clicks until the main thread has run once more
        // after a handled one, so a fast double tap reaches onViewClicked once. The clicked row is
        // passed on, and onViewClicked has to tell the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_product_manage, "method 'onViewClicked'");
        viewItemProductManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_member_manager, "method 'onViewClicked'");
        viewItemMemberManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_customer_manager, "method 'onViewClicked'");
        viewItemCustomerManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_activity_manager, "method 'onViewClicked'");
        viewItemActivityManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_rules_manager, "method 'onViewClicked'");
        viewItemRulesManager = view;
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
        ShopManagerActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of working on
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Detaching each listener drops the anonymous listener that holds the activity, and
        // clearing the field means this binding keeps no view either.
        viewItemOrderManager.setOnClickListener(null);
        viewItemOrderManager = null;
        viewItemProductManage.setOnClickListener(null);
        viewItemProductManage = null;
        viewItemMemberManager.setOnClickListener(null);
        viewItemMemberManager = null;
        viewItemCustomerManager.setOnClickListener(null);
        viewItemCustomerManager = null;
        viewItemActivityManager.setOnClickListener(null);
        viewItemActivityManager = null;
        viewItemRulesManager.setOnClickListener(null);
        viewItemRulesManager = null;
    }
}
