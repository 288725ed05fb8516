/*
 * Connects CustomerManageActivity to its layout. The constructor looks up the search box, the four
 * filter toggles, the list and the empty view, stores them in the activity's fields, and routes
 * taps on the search button to onViewClicked. unbind undoes both steps and may run only once per
 * binding.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.ClearEditText;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CustomerManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CustomerManageActivity target;

  /**
   * Kept only so unbind can remove the click listener from the search button.
   */
  private View view2131689744;

  @UiThread
  public CustomerManageActivity_ViewBinding(CustomerManageActivity target) {
    // Uses the whole window's decor view as the root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerManageActivity_ViewBinding(final CustomerManageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", ClearEditText.class);
    target.mBtnFilterConsumeMoney = Utils.findRequiredViewAsType(source, R.id.btn_filter_consume_money, "field 'mBtnFilterConsumeMoney'", FilterUpDownTextView.class);
    target.mBtnFilterSubsidyMoney = Utils.findRequiredViewAsType(source, R.id.btn_filter_subsidy_money, "field 'mBtnFilterSubsidyMoney'", FilterUpDownTextView.class);
    target.mBtnFilterAlreadySubsidy = Utils.findRequiredViewAsType(source, R.id.btn_filter_already_subsidy, "field 'mBtnFilterAlreadySubsidy'", FilterUpDownTextView.class);
    target.mBtnFilterTime = Utils.findRequiredViewAsType(source, R.id.btn_filter_time, "field 'mBtnFilterTime'", FilterUpDownTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    view2131689744 = view;
    // The debouncing listener drops taps that come right after one it has just handled, so a
    // double tap searches once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mBtnFilterConsumeMoney = null;
    target.mBtnFilterSubsidyMoney = null;
    target.mBtnFilterAlreadySubsidy = null;
    target.mBtnFilterTime = null;
    target.mListView = null;
    target.mEmptyView = null;

    // Clearing the listener drops the button's reference to the anonymous listener, which still
    // points at the old activity.
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
  }
}
