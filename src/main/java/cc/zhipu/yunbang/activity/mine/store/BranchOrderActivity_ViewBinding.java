/*
 * Fills BranchOrderActivity's four annotated view fields from a source view and sets them back to
 * null in unbind. Each lookup fails if its id is missing or its view is of another type.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BranchOrderActivity_ViewBinding implements Unbinder {
    private BranchOrderActivity target;

    @UiThread
    public BranchOrderActivity_ViewBinding(BranchOrderActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BranchOrderActivity_ViewBinding(BranchOrderActivity target, View source) {
        this.target = target;

        target.mBtnFilterOrder = Utils.findRequiredViewAsType(source, R.id.btn_filter_order, "field 'mBtnFilterOrder'", FilterUpDownTextView.class);
        target.mBtnFilterMoney = Utils.findRequiredViewAsType(source, R.id.btn_filter_money, "field 'mBtnFilterMoney'", FilterUpDownTextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BranchOrderActivity target = this.target;
        // Unbinding twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so any later unbind sees the bindings as already
        // cleared.
        this.target = null;

        target.mBtnFilterOrder = null;
        target.mBtnFilterMoney = null;
        target.mListView = null;
        target.mEmptyView = null;
    }
}
