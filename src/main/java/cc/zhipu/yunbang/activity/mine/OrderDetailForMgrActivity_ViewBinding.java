/*
 * Binds the views of OrderDetailForMgrActivity's layout into its fields and clears them again. The
 * constructor finds each view by resource id under a root view and stores it, typed, in the
 * activity's matching field. unbind sets every one of those fields back to null. The activity's
 * content view must be set before construction, and unbind may be called only once per instance.
 */
package cc.zhipu.yunbang.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NoScrollListView;

public class OrderDetailForMgrActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private OrderDetailForMgrActivity target;

  @UiThread
  public OrderDetailForMgrActivity_ViewBinding(OrderDetailForMgrActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailForMgrActivity_ViewBinding(OrderDetailForMgrActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given class. The quoted field name only goes into that error message.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'mTvDeliveryTime'", TextView.class);
    target.mLayoutDelivery = Utils.findRequiredViewAsType(source, R.id.layout_delivery, "field 'mLayoutDelivery'", LinearLayout.class);
    target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
    target.mLayoutConfirm = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field 'mLayoutConfirm'", LinearLayout.class);
    target.mTvOrderComment = Utils.findRequiredViewAsType(source, R.id.tv_order_comment, "field 'mTvOrderComment'", TextView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mTvBuyerName'", TextView.class);
    target.mBtnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'mBtnMessage'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailForMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind call hits the exception above instead of
    // nulling the fields twice.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.mTvOrderNum = null;
    target.mTvStatus = null;
    target.mTvOrderMoney = null;
    target.mTvOrderTime = null;
    target.mTvDeliveryTime = null;
    target.mLayoutDelivery = null;
    target.mTvConfirmTime = null;
    target.mLayoutConfirm = null;
    target.mTvOrderComment = null;
    target.mLayoutComment = null;
    target.mTvBuyerName = null;
    target.mBtnMessage = null;
    target.mListView = null;
  }
}
