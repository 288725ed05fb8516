/*
 * Connects BranchManageActivity's annotated fields and its search-button handler to views found
 * under a source view, and clears them again in unbind. Each id is looked up on binding, and
 * binding fails if a view is missing or of the wrong type. The search button is kept in btnSearch
 * so its listener can be removed later.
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

public class BranchManageActivity_ViewBinding implements Unbinder {
    private BranchManageActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View btnSearch;

    @UiThread
    public BranchManageActivity_ViewBinding(BranchManageActivity target) {
        // Uses the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BranchManageActivity_ViewBinding(final BranchManageActivity target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", ClearEditText.class);
        target.mBtnFilterOrderCount = Utils.findRequiredViewAsType(source, R.id.btn_filter_order_count, "field 'mBtnFilterOrderCount'", FilterUpDownTextView.class);
        target.mBtnFilterMonkey = Utils.findRequiredViewAsType(source, R.id.btn_filter_monkey, "field 'mBtnFilterMonkey'", FilterUpDownTextView.class);
        target.mBtnFilterTime = Utils.findRequiredViewAsType(source, R.id.btn_filter_time, "field 'mBtnFilterTime'", FilterUpDownTextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        View view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        btnSearch = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after one is handled,
        // so a quick double tap runs one search.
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
        BranchManageActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mBtnFilterOrderCount = null;
        target.mBtnFilterMonkey = null;
        target.mBtnFilterTime = null;
        target.mListView = null;
        target.mEmptyView = null;

        // The listener is removed from the view itself, because the view can outlive this binding.
        btnSearch.setOnClickListener(null);
        btnSearch = null;
    }
}
