/*
 * Binds ApplyDetailActivity's avatar, name and role views; the role text and the confirm button send
 * their clicks to onViewClicked. unbind clears the fields and detaches the listeners.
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
 * The confirm button is bound for its click only; no activity field holds it, so unbind clears its
 * listener but no field.
 */
public class ApplyDetailActivity_ViewBinding implements Unbinder {
    private ApplyDetailActivity target;

    private View viewTvRole;
    private View viewBtnConfirm;

    @UiThread
    public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
        // Relies on setContentView having run, because views are found under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
        // Each required find throws IllegalStateException naming the field or method if its id is
        // missing from source.
        this.target = target;

        View view;
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // The role text is both a field and a click target, so it is found first and then cast,
        // and the same view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_role, "field 'mTvRole' and method 'onViewClicked'");
        target.mTvRole = Utils.castView(view, R.id.tv_role, "field 'mTvRole'", TextView.class);
        viewTvRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names only the method, because there is no field to fill for this
        // button.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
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
        ApplyDetailActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvRole = null;

        // Both listeners capture target; detaching them lets the views stop holding the activity.
        viewTvRole.setOnClickListener(null);
        viewTvRole = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
