/*
 * Connects StoreIntroFragment's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each id in the given root view and stores the cast view on the
 * fragment. unbind nulls those same fields and its own reference to the fragment, so it can run
 * only once for each binding.
 */
package cc.zhipu.yunbang.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.StarView;

public class StoreIntroFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private StoreIntroFragment target;

  /**
   * Must run on the UI thread with a source view that contains every id below. Utils throws an
   * IllegalStateException naming the field when a view is missing or has the wrong type, so one
   * absent id aborts the whole binding.
   */
  @UiThread
  public StoreIntroFragment_ViewBinding(StoreIntroFragment target, View source) {
    this.target = target;

    target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.img_store_logo, "field 'mStoreLogo'", ImageView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvPrdNumber = Utils.findRequiredViewAsType(source, R.id.tv_prd_count, "field 'mTvPrdNumber'", TextView.class);
    target.mTvLastLogin = Utils.findRequiredViewAsType(source, R.id.tv_last_login, "field 'mTvLastLogin'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_percent, "field 'mTvComment'", TextView.class);
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.startView, "field 'mStarView'", StarView.class);
    target.mBtnColletcion = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'mBtnColletcion'", CheckedTextView.class);
    target.mStaffHeadPic = Utils.findRequiredViewAsType(source, R.id.img_staff_head, "field 'mStaffHeadPic'", ImageView.class);
    target.mTvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'mTvStaffName'", TextView.class);
    // mBtnPhone is looked up as a plain View, so no class check is made for it.
    target.mBtnPhone = Utils.findRequiredView(source, R.id.btn_phone, "field 'mBtnPhone'");
    target.mTvStoreDesc = Utils.findRequiredViewAsType(source, R.id.tv_store_desc, "field 'mTvStoreDesc'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvLocationDis = Utils.findRequiredViewAsType(source, R.id.tv_location_distance, "field 'mTvLocationDis'", TextView.class);
    target.mTvMainStore = Utils.findRequiredViewAsType(source, R.id.tv_main_score, "field 'mTvMainStore'", TextView.class);
    // Each numbered StarView is paired with a TextView from a matching "_value" id. The ids and
    // fields for each pair must be kept together.
    target.mStarView1 = Utils.findRequiredViewAsType(source, R.id.starView1, "field 'mStarView1'", StarView.class);
    target.mStarViewValue1 = Utils.findRequiredViewAsType(source, R.id.starView1_value, "field 'mStarViewValue1'", TextView.class);
    target.mStarView2 = Utils.findRequiredViewAsType(source, R.id.starView2, "field 'mStarView2'", StarView.class);
    target.mStarViewValue2 = Utils.findRequiredViewAsType(source, R.id.starView2_value, "field 'mStarViewValue2'", TextView.class);
    target.mStarView3 = Utils.findRequiredViewAsType(source, R.id.starView3, "field 'mStarView3'", StarView.class);
    target.mStarViewValue3 = Utils.findRequiredViewAsType(source, R.id.starView3_value, "field 'mStarViewValue3'", TextView.class);
    target.mStarView4 = Utils.findRequiredViewAsType(source, R.id.starView4, "field 'mStarView4'", StarView.class);
    target.mStarViewValue4 = Utils.findRequiredViewAsType(source, R.id.starView4_value, "field 'mStarViewValue4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreIntroFragment target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreLogo = null;
    target.mTvStoreName = null;
    target.mTvPrdNumber = null;
    target.mTvLastLogin = null;
    target.mTvComment = null;
    target.mStarView = null;
    target.mBtnColletcion = null;
    target.mStaffHeadPic = null;
    target.mTvStaffName = null;
    target.mBtnPhone = null;
    target.mTvStoreDesc = null;
    target.mTvLocation = null;
    target.mTvLocationDis = null;
    target.mTvMainStore = null;
    target.mStarView1 = null;
    target.mStarViewValue1 = null;
    target.mStarView2 = null;
    target.mStarViewValue2 = null;
    target.mStarView3 = null;
    target.mStarViewValue3 = null;
    target.mStarView4 = null;
    target.mStarViewValue4 = null;
  }
}
