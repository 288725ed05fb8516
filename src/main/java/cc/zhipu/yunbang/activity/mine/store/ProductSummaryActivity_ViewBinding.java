/*
 * Binds ProductSummaryActivity's three product rows, each sending its click to onViewClicked, and
 * clears them on unbind.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.ItemView;

/**
 * Each of the three rows is both a field and a click target, so each is also kept here for unbind.
 */
public class ProductSummaryActivity_ViewBinding implements Unbinder {
    private ProductSummaryActivity target;

    private View viewItemAll;
    private View viewItemOnline;
    private View viewItemOffline;

    @UiThread
    public ProductSummaryActivity_ViewBinding(ProductSummaryActivity target) {
        // Must follow setContentView, since the rows are found under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductSummaryActivity_ViewBinding(final ProductSummaryActivity target, View source) {
        // Each row is found, cast to ItemView, and then given a listener. A missing id or a
        // different view class throws IllegalStateException before any later row is bound.
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.item_all, "field 'mItemAll' and method 'onViewClicked'");
        target.mItemAll = Utils.castView(view, R.id.item_all, "field 'mItemAll'", ItemView.class);
        viewItemAll = view;
        // The listener captures target, and the debounce drops further taps on any debounced row
        // within the same frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three rows share onViewClicked, which must branch on the id of the view
                // passed in, for example item_online versus item_offline.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_online, "field 'mItemOnline' and method 'onViewClicked'");
        target.mItemOnline = Utils.castView(view, R.id.item_online, "field 'mItemOnline'", ItemView.class);
        viewItemOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_offline, "field 'mItemOffline' and method 'onViewClicked'");
        target.mItemOffline = Utils.castView(view, R.id.item_offline, "field 'mItemOffline'", ItemView.class);
        viewItemOffline = view;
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
        ProductSummaryActivity target = this.target;
        // Throws on a second unbind, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared before the listeners are removed; the kept view fields still reach the rows.
        target.mItemAll = null;
        target.mItemOnline = null;
        target.mItemOffline = null;

        // Each listener is removed before its kept view is nulled, so the rows stop holding the
        // activity.
        viewItemAll.setOnClickListener(null);
        viewItemAll = null;
        viewItemOnline.setOnClickListener(null);
        viewItemOnline = null;
        viewItemOffline.setOnClickListener(null);
        viewItemOffline = null;
    }
}
