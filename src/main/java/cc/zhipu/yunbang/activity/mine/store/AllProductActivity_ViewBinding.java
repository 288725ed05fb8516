/*
 * Connects AllProductActivity's annotated fields to the views in its layout and routes
 * search-button clicks to onViewClicked. The constructor looks each view up by id under a root
 * view and stores it in the activity's field. unbind later clears those fields and the click
 * listener, and it may be called only once.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.view.ClearEditText;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AllProductActivity_ViewBinding implements Unbinder {
  private AllProductActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnSearchView;

  @UiThread
  public AllProductActivity_ViewBinding(AllProductActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllProductActivity_ViewBinding(final AllProductActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the field, when an id is missing or the view has another
    // type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", TextView.class);
    btnSearchView = view;
    // Debouncing listener, so near-simultaneous repeat taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mBtnFilterTime = Utils.findRequiredViewAsType(source, R.id.btn_filter_time, "field 'mBtnFilterTime'", FilterUpDownTextView.class);
    target.mBtnFilterCount = Utils.findRequiredViewAsType(source, R.id.btn_filter_count, "field 'mBtnFilterCount'", FilterUpDownTextView.class);
    target.mBtnFilterStock = Utils.findRequiredViewAsType(source, R.id.btn_filter_stock, "field 'mBtnFilterStock'", FilterUpDownTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProductActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mBtnSearch = null;
    target.mBtnFilterTime = null;
    target.mBtnFilterCount = null;
    target.mBtnFilterStock = null;
    target.mListView = null;
    target.mEmptyView = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
