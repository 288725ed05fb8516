/*
 * Binds ProfileActivity's avatar, profile rows and their value texts. The rows' clicks and the logout
 * button are wired by android:onClick in the layout, not here.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Refers to the bound activity until unbind releases it.
     */
    private ProfileActivity target;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Uses the window's decor view as the search root, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        // Stored so that unbind clears the fields of this same activity.
        this.target = target;

        // Cast to the app's CircleImageView, so the layout element with this id must be that class
        // or a subclass.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHead'", CircleImageView.class);
        // The row containers are bound as LinearLayout, so changing a row to another layout type
        // makes this lookup throw IllegalStateException naming the field.
        target.mlrName = Utils.findRequiredViewAsType(source, R.id.lr_name, "field 'mlrName'", LinearLayout.class);
        target.mLrNickname = Utils.findRequiredViewAsType(source, R.id.lr_nickname, "field 'mLrNickname'", LinearLayout.class);
        target.mLrMail = Utils.findRequiredViewAsType(source, R.id.lr_mail, "field 'mLrMail'", LinearLayout.class);
        target.mLrQq = Utils.findRequiredViewAsType(source, R.id.lr_qq, "field 'mLrQq'", LinearLayout.class);
        target.mLrPas = Utils.findRequiredViewAsType(source, R.id.lr_pas, "field 'mLrPas'", LinearLayout.class);
        target.mLrSex = Utils.findRequiredViewAsType(source, R.id.lr_sex, "field 'mLrSex'", LinearLayout.class);
        target.lrAge = Utils.findRequiredViewAsType(source, R.id.lr_age, "field 'lrAge'", LinearLayout.class);
        // Value texts are separate fields from their rows; a row and its text can each be changed
        // independently.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        // Another row container, bound among the text views; it is still a LinearLayout and fails
        // the same way if its type changes.
        target.lrInvitation = Utils.findRequiredViewAsType(source, R.id.lr_invitation, "field 'lrInvitation'", LinearLayout.class);
        // The age text is held in mTvAge, while its row is held in lrAge.
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
        // The phone row and its text are bound last; any missing id here throws only after the
        // earlier fields have been set.
        target.mLrPhone = Utils.findRequiredViewAsType(source, R.id.lr_phone, "field 'mLrPhone'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every one of the twenty-one fields is nulled in binding order, so the activity must not
        // touch any of them after unbind.
        target.ivHead = null;
        target.mlrName = null;
        target.mLrNickname = null;
        target.mLrMail = null;
        target.mLrQq = null;
        target.mLrPas = null;
        target.mLrSex = null;
        target.lrAge = null;
        target.tvName = null;
        target.tvNickname = null;
        target.tvMail = null;
        target.tvQq = null;
        target.tvSex = null;
        target.lrInvitation = null;
        target.mTvAge = null;
        target.tvIndustry = null;
        target.tvCompany = null;
        target.tvPosition = null;
        target.tvInvitation = null;
        target.mLrPhone = null;
        target.tvPhone = null;
    }
}
