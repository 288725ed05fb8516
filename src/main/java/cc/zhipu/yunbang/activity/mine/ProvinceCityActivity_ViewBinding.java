/*
 * Binds ProvinceCityActivity's list view, and clears it on unbind.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class ProvinceCityActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while the binding is live.
     */
    private ProvinceCityActivity target;

    @UiThread
    public ProvinceCityActivity_ViewBinding(ProvinceCityActivity target) {
        // Searches from the decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProvinceCityActivity_ViewBinding(ProvinceCityActivity target, View source) {
        this.target = target;

        // A plain ListView; it throws IllegalStateException naming the field if the id is absent
        // or of another class.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProvinceCityActivity target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
