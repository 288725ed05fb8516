/*
 * Wires RedEnvelopeActivity's annotated fields and its three tab click handlers to the views under
 * a root, and tears that wiring down again. Each tab view is looked up once, cast to TextView for
 * its field, and given a debouncing listener that forwards the clicked view to onViewClicked.
 * onViewClicked then tells the tabs apart by id. The three views are kept here only so unbind can
 * detach their listeners.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
    private RedEnvelopeActivity target;

    private View viewBtn2;
    private View viewBtn1;
    private View viewBtn0;

    @UiThread
    public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
        // Uses the activity window's decor view as the root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
        this.target = target;

        View view;
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
        // A missing id, or a view that is not a TextView, throws with the field and method named
        // in the message.
        view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onViewClicked'");
        target.tvBtn1 = Utils.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
        viewBtn1 = view;
        // Debouncing swallows rapid repeat taps, so a quick double tap changes the page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }});
        view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'onViewClicked'");
        target.tvBtn2 = Utils.castView(view, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }});
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_btn0, "field 'tvBtn0' and method 'onViewClicked'");
        target.tvBtn0 = Utils.castView(view, R.id.tv_btn0, "field 'tvBtn0'", TextView.class);
        viewBtn0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }});
        // The marker images are looked up without click handlers; the activity only toggles their
        // visibility.
        target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
        target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv02'", ImageView.class);
        target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv03'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedEnvelopeActivity target = this.target;
        // Calling unbind twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBar = null;
        target.tvBtn1 = null;
        target.tvBtn2 = null;
        target.viewpager = null;
        target.tvBtn0 = null;
        target.iv01 = null;
        target.iv02 = null;
        target.iv03 = null;

        // Listeners are removed after the fields are nulled. They capture the activity, so
        // clearing them stops the views from holding it.
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewBtn2.setOnClickListener(null);
        viewBtn2 = null;
        viewBtn0.setOnClickListener(null);
        viewBtn0 = null;
    }
}
