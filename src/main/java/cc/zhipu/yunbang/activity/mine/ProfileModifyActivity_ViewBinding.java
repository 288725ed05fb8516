/*
 * Connects ProfileModifyActivity's annotated fields and its confirm button to the views under a
 * given root, and later disconnects them. The one-argument constructor uses the window's decor
 * view as the root. unbind clears every reference so the views no longer point at the activity
 * after it.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class ProfileModifyActivity_ViewBinding implements Unbinder {
    private ProfileModifyActivity target;

    private View viewBtnConfirm;

    @UiThread
    public ProfileModifyActivity_ViewBinding(ProfileModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileModifyActivity_ViewBinding(final ProfileModifyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or has the wrong
        // view type, so the layout must contain all six views.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        target.mLlCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'mLlCommon'", LinearLayout.class);
        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
        target.mEtRenewPwd = Utils.findRequiredViewAsType(source, R.id.et_renew_pwd, "field 'mEtRenewPwd'",  EditText.class);
        target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked();
                    }});
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileModifyActivity target = this.target;
        // A second unbind call is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mLlCommon = null;
        target.mEtOldPwd = null;
        target.mEtNewPwd = null;
        target.mEtRenewPwd = null;
        target.mLlPwd = null;

        // Removing the listener drops the anonymous class's captured reference to the target
        // activity.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
