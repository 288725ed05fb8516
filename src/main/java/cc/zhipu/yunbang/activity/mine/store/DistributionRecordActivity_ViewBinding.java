/*
 * Binds DistributionRecordActivity's list and empty view, and clears them on unbind.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Only two required views are bound, with no listeners, so unbind just clears the fields.
 */
public class DistributionRecordActivity_ViewBinding implements Unbinder {
    private DistributionRecordActivity target;

    @UiThread
    public DistributionRecordActivity_ViewBinding(DistributionRecordActivity target) {
        // Requires setContentView to have run; the views are looked up under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistributionRecordActivity_ViewBinding(DistributionRecordActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if listView or emptyView is missing or of another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributionRecordActivity target = this.target;
        // A second call fails here, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEmptyView = null;
    }
}
