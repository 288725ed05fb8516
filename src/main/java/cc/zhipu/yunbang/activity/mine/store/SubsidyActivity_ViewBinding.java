/*
 * Binds SubsidyActivity's input fields, total and submit button, whose click goes to onViewClicked.
 * unbind clears the fields and the listener.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

/**
 * The submit button is both a field and a click source, so it is found once and used for both.
 * unbind can run once per instance.
 */
public class SubsidyActivity_ViewBinding implements Unbinder {
    private SubsidyActivity target;

    /**
     * This is the same view as target.btnSubmit, kept here so unbind can still detach the listener
     * after the activity field is nulled.
     */
    private View viewBtnSubmit;

    @UiThread
    public SubsidyActivity_ViewBinding(SubsidyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubsidyActivity_ViewBinding(final SubsidyActivity target, View source) {
        this.target = target;

        View view;
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // One findRequiredView lookup serves both bindings. castView then throws if the view is
        // not a Button, with the field named in the message.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, since only this button is bound. The debouncing
                // listener lets a quick double tap through once, so it yields a single submit
                // call.
                target.onViewClicked();
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etMoney1 = Utils.findRequiredViewAsType(source, R.id.et_money1, "field 'etMoney1'", EditText.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubsidyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMoney = null;
        target.etRemark = null;
        target.btnSubmit = null;
        target.etPhone = null;
        target.etMoney1 = null;
        target.tvMoney = null;

        // Detaching the listener drops the reference to the activity that the anonymous listener
        // holds.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
