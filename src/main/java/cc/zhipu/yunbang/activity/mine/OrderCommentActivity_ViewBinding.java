/*
 * Binds OrderCommentActivity's store name, product list, the two shop ratings and the submit button,
 * whose click goes to onViewClicked. unbind clears the fields and the listener.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NoScrollListView;
import cc.zhipu.yunbang.view.StarView;

public class OrderCommentActivity_ViewBinding implements Unbinder {
    /**
     * Points at the activity until unbind clears it.
     */
    private OrderCommentActivity target;

    /**
     * Holds the button separately from target.mBtnAdd, so unbind can still remove its listener
     * after the activity's fields are nulled.
     */
    private View viewBtnAdd;

    @UiThread
    public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
        // Searches from the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCommentActivity_ViewBinding(final OrderCommentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field when the id is
        // missing or the view has another class.
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoScrollListView.class);
        target.mStarService = Utils.findRequiredViewAsType(source, R.id.star_service, "field 'mStarService'", StarView.class);
        target.mStarDelivery = Utils.findRequiredViewAsType(source, R.id.star_delivery, "field 'mStarDelivery'", StarView.class);
        // Fetched as a plain View first, so the same view can be cast into the field and also
        // given the click listener; the message names both uses.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", TextView.class);
        viewBtnAdd = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommentActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStoreName = null;
        target.mListView = null;
        target.mStarService = null;
        target.mStarDelivery = null;
        target.mBtnAdd = null;

        // Removing the listener drops the listener's captured reference to the activity; the saved
        // view is used because target.mBtnAdd was just nulled.
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
