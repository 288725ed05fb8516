/*
 * Connects SubmitStoreActivity's view fields and click handlers to views found under a root view,
 * and undoes that in unbind. The constructor looks up each required id, casts it to the field's
 * type and stores it on the target. Four clickable views are also kept in this object's own fields
 * so that unbind can detach their listeners. Every click goes through a DebouncingOnClickListener
 * to a method on the target. unbind may run only once, because it clears the target reference
 * first.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;

public class SubmitStoreActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here means the bindings were
     * already cleared, which is what unbind checks.
     */
    private SubmitStoreActivity target;

    /**
     * Holds the views that received click listeners from this binding, so unbind can remove them.
     * Each is written once in the constructor and nulled in unbind.
     */
    private View view7f0900fb;
    private View view7f090402;
    private View view7f090401;
    private View view7f090403;

    @UiThread
    public SubmitStoreActivity_ViewBinding(SubmitStoreActivity target) {
        // Uses the activity window's decor view as the root, so setContentView must already have
        // run or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitStoreActivity_ViewBinding(final SubmitStoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error.
        target.mTvStoreType = Utils.findRequiredViewAsType(source, R.id.tv_store_type, "field 'mTvStoreType'", TextView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", EditText.class);
        target.mTvTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvTypeTip'", TextView.class);
        target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNameTip'", TextView.class);
        // Views that are both a field and a click target are looked up once and then cast, so the
        // same instance is bound to the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_icon_upload_hint, "field 'mTvIconUploadHint' and method 'onPictureSelect'");
        target.mTvIconUploadHint = Utils.castView(view, R.id.tv_icon_upload_hint, "field 'mTvIconUploadHint'", TextView.class);
        view7f0900fb = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession. p0
        // is the clicked view, so the single onPictureSelect handler receives which hint was
        // tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureSelect(p0);
            }
        });
        target.mIvIconUpload = Utils.findRequiredViewAsType(source, R.id.iv_icon_upload, "field 'mIvIconUpload'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_shop_upload_hint, "field 'mTvShopUploadHint' and method 'onPictureSelect'");
        target.mTvShopUploadHint = Utils.castView(view, R.id.tv_shop_upload_hint, "field 'mTvShopUploadHint'", TextView.class);
        view7f090403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureSelect(p0);
            }
        });
        target.mIvShopUpload = Utils.findRequiredViewAsType(source, R.id.iv_shop_upload, "field 'mIvShopUpload'", ImageView.class);
        target.mTvLocationArea = Utils.findRequiredViewAsType(source, R.id.tv_location_area, "field 'mTvLocationArea'", TextView.class);
        target.mTvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'mTvLocationAddress'", EditText.class);
        target.mTvTelNum = Utils.findRequiredViewAsType(source, R.id.tv_tel_num, "field 'mTvTelNum'", EditText.class);
        target.mETOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mETOpenTime'", EditText.class);
        target.mEtStoreFeature = Utils.findRequiredViewAsType(source, R.id.et_store_feature, "field 'mEtStoreFeature'", EditText.class);
        target.mEtTagInput = Utils.findRequiredViewAsType(source, R.id.tv_feature_tag_input, "field 'mEtTagInput'", EditText.class);
        target.mAddTagTv = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mAddTagTv'", TextView.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.gl_layout, "field 'mTagLayout'", GridLayout.class);
        target.mAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mAgreeCb'", CheckBox.class);
        // This view is only a click target: no field of the target receives it, so it is held only
        // in view7f090401 for unbind.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onPictureSelect'");
        view7f090401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPictureSelect(p0);
            }
        });
        // This handler takes no view argument, and the clicked layout is kept only for listener
        // removal.
        view = Utils.findRequiredView(source, R.id.layout_area, "method 'showAddressSelector'");
        view7f090402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAddressSelector();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and nulls the target before clearing anything, so a second unbind throws instead
        // of touching the fields again.
        SubmitStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStoreType = null;
        target.mTvStoreName = null;
        target.mTvTypeTip = null;
        target.mTvNameTip = null;
        target.mTvIconUploadHint = null;
        target.mIvIconUpload = null;
        target.mTvShopUploadHint = null;
        target.mIvShopUpload = null;
        target.mTvLocationArea = null;
        target.mTvLocationAddress = null;
        target.mTvTelNum = null;
        target.mETOpenTime = null;
        target.mEtStoreFeature = null;
        target.mEtTagInput = null;
        target.mAddTagTv = null;
        target.mTagLayout = null;
        target.mAgreeCb = null;

        // Listeners are removed before the held views are nulled. Each field is dereferenced here,
        // so unbind assumes the constructor completed.
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f090403.setOnClickListener(null);
        view7f090403 = null;
        view7f090401.setOnClickListener(null);
        view7f090401 = null;
        view7f090402.setOnClickListener(null);
        view7f090402 = null;
    }
}
