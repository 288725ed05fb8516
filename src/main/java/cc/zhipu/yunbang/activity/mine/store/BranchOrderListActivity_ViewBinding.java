/*
 * Binds the four annotated view fields of BranchOrderListActivity to views found by id, and clears
 * them again in unbind. Utils.findRequiredViewAsType fails when a view is missing or has another
 * type, and its message names the field. unbind may run only once; a second call throws because
 * target is already null.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BranchOrderListActivity_ViewBinding implements Unbinder {
  private BranchOrderListActivity target;

  @UiThread
  public BranchOrderListActivity_ViewBinding(BranchOrderListActivity target) {
    // Searches the whole window, so the content view must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchOrderListActivity_ViewBinding(BranchOrderListActivity target, View source) {
    this.target = target;

    target.mBtnFilterOrder = Utils.findRequiredViewAsType(source, R.id.btn_filter_order, "field 'mBtnFilterOrder'", FilterUpDownTextView.class);
    target.mBtnFilterMoney = Utils.findRequiredViewAsType(source, R.id.btn_filter_money, "field 'mBtnFilterMoney'", FilterUpDownTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFilterOrder = null;
    target.mBtnFilterMoney = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
