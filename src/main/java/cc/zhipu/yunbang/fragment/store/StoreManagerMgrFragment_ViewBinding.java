/*
 * Connects StoreManagerMgrFragment's @BindView fields to views in the inflated layout, and clears
 * them again. The constructor fills each field by its id from the source view. unbind nulls the
 * same fields so the fragment drops its view references, and it can run only once.
 */
package cc.zhipu.yunbang.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CircleImageView;

import com.flyco.roundview.RoundTextView;

public class StoreManagerMgrFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets a repeated unbind be rejected.
   */
  private StoreManagerMgrFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is missing from source
   * or the view is not the requested class. The layout must therefore contain all eighteen ids.
   */
  @UiThread
  public StoreManagerMgrFragment_ViewBinding(StoreManagerMgrFragment target, View source) {
    this.target = target;

    target.mTvTodayTurnover = Utils.findRequiredViewAsType(source, R.id.tv_today_turnover, "field 'mTvTodayTurnover'", TextView.class);
    target.mTvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'mTvProductNum'", TextView.class);
    // tv_product_count and tv_member_count are cast to RoundTextView rather than TextView, so the
    // layout must declare them with that class.
    target.mTvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'mTvProductCount'", RoundTextView.class);
    target.mIvProductLogo = Utils.findRequiredViewAsType(source, R.id.iv_product_logo, "field 'mIvProductLogo'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'mTvOrderSum'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'mTvMemberNum'", TextView.class);
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mTvMemberCount'", RoundTextView.class);
    // iv_member_icon must be a CircleImageView in the layout, or the cast check throws.
    target.mIvMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_member_icon, "field 'mIvMemberIcon'", CircleImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvMemnberSum = Utils.findRequiredViewAsType(source, R.id.tv_memnber_sum, "field 'mTvMemnberSum'", TextView.class);
    target.mTvMemberJob = Utils.findRequiredViewAsType(source, R.id.tv_member_job, "field 'mTvMemberJob'", TextView.class);
    target.mTvTodayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_today_order_num, "field 'mTvTodayOrderNum'", TextView.class);
    target.mTvTodayMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_today_member_num, "field 'mTvTodayMemberNum'", TextView.class);
    target.mTvTodaySubsidyNum = Utils.findRequiredViewAsType(source, R.id.tv_today_subsidy_num, "field 'mTvTodaySubsidyNum'", TextView.class);
    target.mLayoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'mLayoutProduct'", LinearLayout.class);
    target.mLayoutMember = Utils.findRequiredViewAsType(source, R.id.layout_member, "field 'mLayoutMember'", LinearLayout.class);
  }

  /**
   * Clearing this.target before the fields means a second call throws instead of clearing again.
   * The eighteen nulls mirror the constructor, so any field added there must be cleared here too.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoreManagerMgrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTodayTurnover = null;
    target.mTvProductNum = null;
    target.mTvProductCount = null;
    target.mIvProductLogo = null;
    target.mTvProductName = null;
    target.mTvOrderSum = null;
    target.mTvProductPrice = null;
    target.mTvMemberNum = null;
    target.mTvMemberCount = null;
    target.mIvMemberIcon = null;
    target.mTvMemberName = null;
    target.mTvMemnberSum = null;
    target.mTvMemberJob = null;
    target.mTvTodayOrderNum = null;
    target.mTvTodayMemberNum = null;
    target.mTvTodaySubsidyNum = null;
    target.mLayoutProduct = null;
    target.mLayoutMember = null;
  }
}
