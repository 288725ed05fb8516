/*
 * Connects MyDistributionActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the all-order and all-status buttons to its onViewClicked. Binding throws if a
 * required view is missing or has the wrong type. unbind reverses every binding and clears the
 * stored target, so it can succeed only once.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyDistributionActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private MyDistributionActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View btnAllOrderView;
    private View btnAllStatusView;

    @UiThread
    public MyDistributionActivity_ViewBinding(MyDistributionActivity target) {
        // An activity binds against its window's decor view, which contains the whole inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDistributionActivity_ViewBinding(final MyDistributionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_all_order, "field 'mBtnAllOrder' and method 'onViewClicked'");
        target.mBtnAllOrder = Utils.castView(view, R.id.btn_all_order, "field 'mBtnAllOrder'", TextView.class);
        btnAllOrderView = view;
        // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all_status, "field 'mBtnAllStatus' and method 'onViewClicked'");
        target.mBtnAllStatus = Utils.castView(view, R.id.btn_all_status, "field 'mBtnAllStatus'", TextView.class);
        btnAllStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast to their type in one step.
        target.mBtnFilterDistance = Utils.findRequiredViewAsType(source, R.id.btn_filter_distance, "field 'mBtnFilterDistance'", FilterUpDownTextView.class);
        target.mBtnFilterTime = Utils.findRequiredViewAsType(source, R.id.btn_filter_time, "field 'mBtnFilterTime'", FilterUpDownTextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        target.mTvTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'mTvTaskCount'", TextView.class);
        target.mTvTaskTip = Utils.findRequiredViewAsType(source, R.id.tv_task_tip, "field 'mTvTaskTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDistributionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind call hits the exception above.
        this.target = null;

        target.mBtnAllOrder = null;
        target.mBtnAllStatus = null;
        target.mBtnFilterDistance = null;
        target.mBtnFilterTime = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mTvTaskCount = null;
        target.mTvTaskTip = null;

        // Removing the listeners drops the click handlers' references to the target activity.
        btnAllOrderView.setOnClickListener(null);
        btnAllOrderView = null;
        btnAllStatusView.setOnClickListener(null);
        btnAllStatusView = null;
    }
}
