/*
 * Binds MeetUpActivity's nav bar, confirm text, list, main layout and empty view, and clears them on
 * unbind.
 */
package cc.zhipu.yunbang.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MeetUpActivity_ViewBinding implements Unbinder {
    /**
     * Points at the bound activity until unbind clears it.
     */
    private MeetUpActivity target;

    @UiThread
    public MeetUpActivity_ViewBinding(MeetUpActivity target) {
        // Searches the decor view, which contains the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetUpActivity_ViewBinding(MeetUpActivity target, View source) {
        // Stored so that unbind can null the same activity's fields.
        this.target = target;

        // Every lookup throws IllegalStateException with the quoted field name if the id is absent
        // or the view is of another class.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        // Cast to the XRecyclerView library class, which the layout must declare for this cast to
        // pass.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XRecyclerView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetUpActivity target = this.target;
        // Rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not use these views after this point, since every field is null.
        target.navBar = null;
        target.tvConfirm = null;
        target.listView = null;
        target.llMain = null;
        target.emptyView = null;
    }
}
