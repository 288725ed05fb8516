/*
 * Copies each view of the profile screen out of an inflated view tree into the matching field of a
 * MineFragment1, looking each one up by resource id and checking it against the field's type, and
 * later sets every one of those fields back to null. The constructor does all lookups at once, so
 * the fragment's fields are usable only after it returns and only until unbind runs. Unbind may be
 * called once per binding, and the stored target doubles as the flag that says whether the
 * bindings are still live.
 */
package cc.zhipu.yunbang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.CircleImageView;

public class MineFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it was already
   * called.
   */
  private MineFragment1 target;

  /**
   * Runs on the UI thread. Each lookup throws an IllegalStateException naming the quoted field if
   * the id is absent from source or the view is not of the given class, so one missing or renamed
   * view in the layout makes the whole binding fail instead of leaving a field null.
   */
  @UiThread
  public MineFragment1_ViewBinding(MineFragment1 target, View source) {
    this.target = target;

    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    // CircleImageView is the project's own view class; the layout must declare iv_avatar, and
    // iv_circle and iv_card below, as that class or the type check fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivRealname = Utils.findRequiredViewAsType(source, R.id.iv_realname, "field 'ivRealname'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvSubsidy = Utils.findRequiredViewAsType(source, R.id.tv_subsidy, "field 'tvSubsidy'", TextView.class);
    target.tvCashcoupons = Utils.findRequiredViewAsType(source, R.id.tv_cashcoupons, "field 'tvCashcoupons'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.wallet_layout, "field 'walletLayout'", LinearLayout.class);
    target.btnMyorder = Utils.findRequiredViewAsType(source, R.id.btn_myorder, "field 'btnMyorder'", TextView.class);
    target.btnPickedup = Utils.findRequiredViewAsType(source, R.id.btn_pickedup, "field 'btnPickedup'", TextView.class);
    target.btnReceived = Utils.findRequiredViewAsType(source, R.id.btn_received, "field 'btnReceived'", TextView.class);
    target.btnEvaluated = Utils.findRequiredViewAsType(source, R.id.btn_evaluated, "field 'btnEvaluated'", TextView.class);
    target.redenvelopeLayout = Utils.findRequiredViewAsType(source, R.id.redenvelope_layout, "field 'redenvelopeLayout'", RelativeLayout.class);
    target.btnMyshop = Utils.findRequiredViewAsType(source, R.id.btn_myshop, "field 'btnMyshop'", RelativeLayout.class);
    target.tvTurnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tvTurnover'", TextView.class);
    target.tvShopnum = Utils.findRequiredViewAsType(source, R.id.tv_shopnum, "field 'tvShopnum'", TextView.class);
    target.tvMonthorders = Utils.findRequiredViewAsType(source, R.id.tv_monthorders, "field 'tvMonthorders'", TextView.class);
    target.tvPrestoredservice = Utils.findRequiredViewAsType(source, R.id.tv_prestoredservice, "field 'tvPrestoredservice'", TextView.class);
    target.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", TextView.class);
    target.menu2 = Utils.findRequiredViewAsType(source, R.id.menu2, "field 'menu2'", TextView.class);
    target.menu3 = Utils.findRequiredViewAsType(source, R.id.menu3, "field 'menu3'", TextView.class);
    target.menu4 = Utils.findRequiredViewAsType(source, R.id.menu4, "field 'menu4'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", LinearLayout.class);
    // The field mview is tied to id view03, not to an id named after it; this and view02 are bound
    // as plain View with no type check, so any view class at those ids is accepted.
    target.mview = Utils.findRequiredView(source, R.id.view03, "field 'mview'");
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.llMenu1 = Utils.findRequiredViewAsType(source, R.id.ll_menu1, "field 'llMenu1'", LinearLayout.class);
    target.llMenu2 = Utils.findRequiredViewAsType(source, R.id.ll_menu2, "field 'llMenu2'", LinearLayout.class);
    // Unlike its three siblings, ll_menu3 is expected to be a FrameLayout; changing its container
    // type in the layout means changing both this line and the field's type.
    target.llMenu3 = Utils.findRequiredViewAsType(source, R.id.ll_menu3, "field 'llMenu3'", FrameLayout.class);
    target.llMenu4 = Utils.findRequiredViewAsType(source, R.id.ll_menu4, "field 'llMenu4'", LinearLayout.class);
    target.view02 = Utils.findRequiredView(source, R.id.view02, "field 'view02'");
    target.ivShake = Utils.findRequiredViewAsType(source, R.id.iv_shake, "field 'ivShake'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", CircleImageView.class);
    target.ivFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivFloat'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.creditcardLayout = Utils.findRequiredViewAsType(source, R.id.creditcard_layout, "field 'creditcardLayout'", RelativeLayout.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", CircleImageView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.subsidyLayout = Utils.findRequiredViewAsType(source, R.id.subsidy_layout, "field 'subsidyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment1 target = this.target;
    // Reading into a local and clearing the field before nulling the views means a second call
    // throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the forty fields set in the constructor is cleared here, so a field added there must
    // also be added to this list.
    target.btnSetting = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.ivRealname = null;
    target.tvBalance = null;
    target.tvSubsidy = null;
    target.tvCashcoupons = null;
    target.tvIntegral = null;
    target.walletLayout = null;
    target.btnMyorder = null;
    target.btnPickedup = null;
    target.btnReceived = null;
    target.btnEvaluated = null;
    target.redenvelopeLayout = null;
    target.btnMyshop = null;
    target.tvTurnover = null;
    target.tvShopnum = null;
    target.tvMonthorders = null;
    target.tvPrestoredservice = null;
    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.menu4 = null;
    target.tvRight = null;
    target.shopLayout = null;
    target.mview = null;
    target.tvShop = null;
    target.llMenu1 = null;
    target.llMenu2 = null;
    target.llMenu3 = null;
    target.llMenu4 = null;
    target.view02 = null;
    target.ivShake = null;
    target.ivCircle = null;
    target.ivFloat = null;
    target.scrollView = null;
    target.creditcardLayout = null;
    target.ivCard = null;
    target.tvReceive = null;
    target.subsidyLayout = null;
  }
}
