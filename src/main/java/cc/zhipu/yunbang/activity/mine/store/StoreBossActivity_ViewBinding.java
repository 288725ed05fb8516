/*
 * Binds StoreBossActivity's avatar and summary texts, and sends the clicks of the six menu entries to
 * onViewClicked. unbind clears the fields and detaches the listeners.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CircleImageView;

/**
 * The six display views are written straight into the activity's fields, while the six menu views
 * are kept in this binding only so their listeners can be detached later. unbind may run once per
 * instance.
 */
public class StoreBossActivity_ViewBinding implements Unbinder {
    private StoreBossActivity target;

    private View viewMenu1;
    private View viewMenu2;
    private View viewMenu3;
    private View viewMenu4;
    private View viewMenu5;
    private View viewMenu6;

    @UiThread
    public StoreBossActivity_ViewBinding(StoreBossActivity target) {
        // Looks the ids up under the window's decor view, so the activity's content view must be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreBossActivity_ViewBinding(final StoreBossActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so a layout change shows up when binding. Here the avatar must be a
        // CircleImageView and the five texts TextViews.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTurnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover, "field 'mTvTurnover'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'mTvStoreNum'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // Each menu view is found by id alone, since the activity keeps no field for it. Its
        // listener goes to the single onViewClicked, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.menu1, "method 'onViewClicked'");
        viewMenu1 = view;
        // Debouncing ignores further clicks until the main thread has run again after a handled
        // one, so a quick double tap on a menu calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu2, "method 'onViewClicked'");
        viewMenu2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu3, "method 'onViewClicked'");
        viewMenu3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu4, "method 'onViewClicked'");
        viewMenu4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu5, "method 'onViewClicked'");
        viewMenu5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu6, "method 'onViewClicked'");
        viewMenu6 = view;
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
        StoreBossActivity target = this.target;
        // A null target means unbind already ran, so the second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity code that reads these fields after unbind gets null, so any work that finishes
        // later has to check them.
        target.mIvAvatar = null;
        target.mTvTitle = null;
        target.mTvTurnover = null;
        target.mTvOrderNum = null;
        target.mTvStoreNum = null;
        target.mTvMoney = null;

        // Removing the listeners takes the anonymous listeners, which hold the activity, off the
        // menu views; the fields are then cleared.
        viewMenu1.setOnClickListener(null);
        viewMenu1 = null;
        viewMenu2.setOnClickListener(null);
        viewMenu2 = null;
        viewMenu3.setOnClickListener(null);
        viewMenu3 = null;
        viewMenu4.setOnClickListener(null);
        viewMenu4 = null;
        viewMenu5.setOnClickListener(null);
        viewMenu5 = null;
        viewMenu6.setOnClickListener(null);
        viewMenu6 = null;
    }
}
