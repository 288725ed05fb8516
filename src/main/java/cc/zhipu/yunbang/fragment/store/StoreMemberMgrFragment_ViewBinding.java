/*
 * Binds five clickable views of the fragment, four item rows and a cancel button, storing each one
 * in a fragment field. Every click is routed to the single onViewClicked handler, which receives
 * the clicked view to tell them apart. Each view is also kept in a private field here so unbind
 * can remove its listener. unbind must run only once; afterwards the fragment holds none of these
 * views.
 */
package cc.zhipu.yunbang.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.ItemView;

/**
 * Binds StoreMemberMgrFragment's four manage items and its cancel button, each forwarding its
 * click to onViewClicked; unbind clears the fields and listeners once.
 */
public class StoreMemberMgrFragment_ViewBinding implements Unbinder {
  private StoreMemberMgrFragment target;

  /**
   * These are private copies of the bound views, used only by unbind to detach listeners. The
   * constructor sets them in the same order as the fragment fields.
   */
  private View itemOrderManagerView;
  private View itemProductManageView;
  private View itemCustomerManagerView;
  private View itemSubsidyView;
  private View btnCancelView;

  @UiThread
  public StoreMemberMgrFragment_ViewBinding(final StoreMemberMgrFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and castView then fails if the view is not an
    // ItemView. Each error quotes the field text.
    view = Utils.findRequiredView(source, R.id.item_order_manager, "field 'mItemOrderManager' and method 'onViewClicked'");
    target.mItemOrderManager = Utils.castView(view, R.id.item_order_manager, "field 'mItemOrderManager'", ItemView.class);
    itemOrderManagerView = view;
    // Each listener captures the final target parameter, not this.target. So clicks still reach
    // the fragment's handler until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_product_manage, "field 'mItemProductManage' and method 'onViewClicked'");
    target.mItemProductManage = Utils.castView(view, R.id.item_product_manage, "field 'mItemProductManage'", ItemView.class);
    itemProductManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_customer_manager, "field 'mItemCustomerManager' and method 'onViewClicked'");
    target.mItemCustomerManager = Utils.castView(view, R.id.item_customer_manager, "field 'mItemCustomerManager'", ItemView.class);
    itemCustomerManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_subsidy, "field 'mItemSubsidy' and method 'onViewClicked'");
    target.mItemSubsidy = Utils.castView(view, R.id.item_subsidy, "field 'mItemSubsidy'", ItemView.class);
    itemSubsidyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    // The cancel view is cast to Button rather than ItemView, so the view with id btn_cancel must
    // be a Button.
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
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
    StoreMemberMgrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first turns any second unbind into the exception above.
    this.target = null;

    target.mItemOrderManager = null;
    target.mItemProductManage = null;
    target.mItemCustomerManager = null;
    target.mItemSubsidy = null;
    target.mBtnCancel = null;

    // Each saved view loses its listener and then its reference, leaving no path from these views
    // back to the fragment through this binding.
    itemOrderManagerView.setOnClickListener(null);
    itemOrderManagerView = null;
    itemProductManageView.setOnClickListener(null);
    itemProductManageView = null;
    itemCustomerManagerView.setOnClickListener(null);
    itemCustomerManagerView = null;
    itemSubsidyView.setOnClickListener(null);
    itemSubsidyView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
