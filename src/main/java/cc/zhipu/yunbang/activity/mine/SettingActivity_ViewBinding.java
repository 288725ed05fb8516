/*
 * Binds SettingActivity's rows, cache and version texts and the logout button; every row and the
 * button send their clicks to onViewClicked. unbind clears the fields and detaches the listeners.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * Keeps the activity and every clickable view, so unbind can still reach the views after the
 * activity's own fields are set to null.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind; unbind treats null as "already
     * cleared".
     */
    private SettingActivity target;

    /**
     * These duplicates of the clickable views are needed because unbind nulls the activity's
     * fields before it removes the listeners.
     */
    private View viewLayout1;
    private View viewLayout2;
    private View viewLayout3;
    private View viewLayout5;
    private View viewBtnLogout;
    private View viewLayout6;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the lookup root, so this must run after setContentView;
        // before that, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
        target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        viewLayout1 = view;
        // The anonymous listener captures target, so the view holds the activity until unbind
        // detaches it. Butter Knife's debouncing listener ignores a further click on any debounced
        // view until the earlier click's frame has passed, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six clickable views call one handler, so onViewClicked must tell them apart
                // by the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
        target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        viewLayout2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onViewClicked'");
        target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", RelativeLayout.class);
        viewLayout3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // textView1 and tvVersion only display text, so they get no listener and no kept view.
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout5, "field 'layout5' and method 'onViewClicked'");
        target.layout5 = Utils.castView(view, R.id.layout5, "field 'layout5'", RelativeLayout.class);
        viewLayout5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout6, "field 'layout6' and method 'onViewClicked'");
        target.layout6 = Utils.castView(view, R.id.layout6, "field 'layout6'", RelativeLayout.class);
        viewLayout6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these fields gets a NullPointerException.
        target.navBar = null;
        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;
        target.textView1 = null;
        target.layout5 = null;
        target.btnLogout = null;
        target.tvVersion = null;
        target.layout6 = null;

        // Detaching each listener releases the captured activity. Each view field is nulled only
        // after its listener is removed.
        viewLayout1.setOnClickListener(null);
        viewLayout1 = null;
        viewLayout2.setOnClickListener(null);
        viewLayout2 = null;
        viewLayout3.setOnClickListener(null);
        viewLayout3 = null;
        viewLayout5.setOnClickListener(null);
        viewLayout5 = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;
        viewLayout6.setOnClickListener(null);
        viewLayout6 = null;
    }
}
