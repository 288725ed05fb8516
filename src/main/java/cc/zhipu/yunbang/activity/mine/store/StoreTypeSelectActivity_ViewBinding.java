/*
 * Binds StoreTypeSelectActivity's list and empty view, and clears them on unbind.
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
 * Binds only fields and no listeners, so unbind just clears the two activity fields. A second
 * unbind throws because target is already null.
 */
public class StoreTypeSelectActivity_ViewBinding implements Unbinder {
    private StoreTypeSelectActivity target;

    @UiThread
    public StoreTypeSelectActivity_ViewBinding(StoreTypeSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreTypeSelectActivity_ViewBinding(StoreTypeSelectActivity target, View source) {
        this.target = target;

        // Throws at bind time if either id is missing, if the list is not an XRecyclerView, or if
        // the empty view is not an EmptyView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreTypeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not use mListView or mEmptyView after unbind, because both read null
        // then.
        target.mListView = null;
        target.mEmptyView = null;
    }
}
