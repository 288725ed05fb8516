/*
 * Binds VoucherActivity's nav bar, main layout, list and empty view, and clears them on unbind.
 */
package cc.zhipu.yunbang.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VoucherActivity_ViewBinding implements Unbinder {
    /**
     * Live only between construction and unbind.
     */
    private VoucherActivity target;

    @UiThread
    public VoucherActivity_ViewBinding(VoucherActivity target) {
        // Uses the decor view as the root, so it needs the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoucherActivity_ViewBinding(VoucherActivity target, View source) {
        // Kept so unbind can clear the same activity.
        this.target = target;

        // Any missing id or mismatched view class throws IllegalStateException naming the field.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoucherActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this each bound field is null, so the activity must stop using them.
        target.navBar = null;
        target.llMain = null;
        target.listView = null;
        target.emptyView = null;
    }
}
