/*
 * Binds SelectCityActivity's nav bar, current-city row, city list and index bar, and clears them on
 * unbind.
 */
package cc.zhipu.yunbang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.IndexBar;
import cc.zhipu.yunbang.view.NavigationBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; null afterwards.
     */
    private SelectCityActivity target;

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        // Uses the decor view as the search root, which holds views only after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
        this.target = target;

        // If any id is missing or has the wrong view class, the lookup throws
        // IllegalStateException with the quoted field name, and the views bound before it stay
        // set.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.tvCurrentcity = Utils.findRequiredViewAsType(source, R.id.tv_currentcity, "field 'tvCurrentcity'", TextView.class);
        target.layoutCurrentcity = Utils.findRequiredViewAsType(source, R.id.layout_currentcity, "field 'layoutCurrentcity'", RelativeLayout.class);
        // Cast to the support library's RecyclerView, so the layout must use that same class for
        // the lookup to pass.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.indexbar = Utils.findRequiredViewAsType(source, R.id.indexbar, "field 'indexbar'", IndexBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCityActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity must not touch these fields, because each of them is null.
        target.navBar = null;
        target.tvCurrentcity = null;
        target.layoutCurrentcity = null;
        target.recyclerview = null;
        target.indexbar = null;
    }
}
