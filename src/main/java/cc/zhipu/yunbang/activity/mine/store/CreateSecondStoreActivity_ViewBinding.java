/*
 * Binds CreateSecondStoreActivity's form fields, code button and name row; the confirm button sends
 * its click to onViewClicked. unbind clears the fields and the listener.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CountDownButton;

/**
 * Binds six form views, of which only the confirm button gets a click listener.
 */
public class CreateSecondStoreActivity_ViewBinding implements Unbinder {
    private CreateSecondStoreActivity target;

    private View viewBtnConfirm;

    @UiThread
    public CreateSecondStoreActivity_ViewBinding(CreateSecondStoreActivity target) {
        // Must follow setContentView, since the lookups run under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateSecondStoreActivity_ViewBinding(final CreateSecondStoreActivity target, View source) {
        // Every find is required: a missing id, or a view of another type (for example, tv_name
        // not being an EditText), throws IllegalStateException at bind time.
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // The code button is only bound; any countdown or send logic is the activity's own.
        target.mTvSendcode = Utils.findRequiredViewAsType(source, R.id.tv_sendcode, "field 'mTvSendcode'", CountDownButton.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
        viewBtnConfirm = view;
        // A debounced listener, so a fast double tap on confirm reaches onViewClicked only once
        // per frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound after the button; if this lookup throws, the button listener is already attached.
        target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateSecondStoreActivity target = this.target;
        // Throws on a second unbind, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPhone = null;
        target.mEtCode = null;
        target.mTvSendcode = null;
        target.mBtnConfirm = null;
        target.mLayoutName = null;

        // Detaches the listener, which holds the activity, before the kept view is released.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
