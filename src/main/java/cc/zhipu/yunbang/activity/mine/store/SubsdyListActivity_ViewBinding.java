/*
 * Assigns SubsdyListActivity's nav bar, list and empty view from a root view and clears them in
 * unbind. The one-argument constructor uses the activity window's decor view as the root. unbind
 * nulls the target first, so a second call throws IllegalStateException.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SubsdyListActivity_ViewBinding implements Unbinder {
    private SubsdyListActivity target;

    @UiThread
    public SubsdyListActivity_ViewBinding(SubsdyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubsdyListActivity_ViewBinding(SubsdyListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubsdyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBar = null;
        target.listView = null;
        target.emptyView = null;
    }
}
