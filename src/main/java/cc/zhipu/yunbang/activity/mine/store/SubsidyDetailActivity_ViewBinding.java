/*
 * Binds SubsidyDetailActivity's nav bar and subsidy texts, and clears them on unbind.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * Binds seven display views into the activity with no listeners. unbind clears them and may run
 * only once; a second call throws because target is null.
 */
public class SubsidyDetailActivity_ViewBinding implements Unbinder {
    private SubsidyDetailActivity target;

    @UiThread
    public SubsidyDetailActivity_ViewBinding(SubsidyDetailActivity target) {
        // Uses the decor view as root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubsidyDetailActivity_ViewBinding(SubsidyDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if its id is missing or the view is not of the given
        // class: NavigationBar for navBar and TextView for the six texts.
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        target.singlenum = Utils.findRequiredViewAsType(source, R.id.singlenum, "field 'singlenum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvAllmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'tvAllmoney'", TextView.class);
        target.tvUnmoney = Utils.findRequiredViewAsType(source, R.id.tv_unmoney, "field 'tvUnmoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubsidyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields read null, so any code running after unbind must check them
        // before use.
        target.navBar = null;
        target.singlenum = null;
        target.tvDate = null;
        target.tvMoney = null;
        target.tvState = null;
        target.tvAllmoney = null;
        target.tvUnmoney = null;
    }
}
