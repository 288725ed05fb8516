/*
 * Binds the fragment's navigation bar, apply-way text and reason input from the root view. Clicks
 * on the apply-way text and on the add button both go to one onViewClicked handler, which tells
 * them apart by the view it receives. The two clickable views are also kept here so that unbind
 * can detach their listeners.
 */
package cc.zhipu.yunbang.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * Binds StoreApplyFragment's fields and forwards clicks on the apply way and the submit button to
 * onViewClicked; unbind clears the fields and listeners once.
 */
public class StoreApplyFragment_ViewBinding implements Unbinder {
  private StoreApplyFragment target;

  /**
   * These are held so unbind can remove the click listeners. The add button has no field on the
   * fragment, so this is its only reference.
   */
  private View tvApplyWayView;
  private View btnAddView;

  @UiThread
  public StoreApplyFragment_ViewBinding(final StoreApplyFragment target, View source) {
    this.target = target;

    View view;
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_way, "field 'mTvApplyWay' and method 'onViewClicked'");
    target.mTvApplyWay = Utils.castView(view, R.id.tv_apply_way, "field 'mTvApplyWay'", TextView.class);
    tvApplyWayView = view;
    // The debouncing listener filters out repeat clicks that come in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtApplyReason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'mEtApplyReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAddView = view;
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
    StoreApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.mTvApplyWay = null;
    target.mEtApplyReason = null;

    // Listeners are cleared after the fragment fields, so these views no longer hold a handler
    // that refers to the fragment.
    tvApplyWayView.setOnClickListener(null);
    tvApplyWayView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
