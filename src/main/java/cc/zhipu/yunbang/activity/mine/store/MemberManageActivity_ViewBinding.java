/*
 * Connects MemberManageActivity's annotated fields to its views and its onViewClicked method to
 * the search button. The constructor looks up each id in source and fails if a view is missing or
 * has the wrong type. It keeps the search view so unbind can detach its click listener. unbind
 * nulls every bound field and refuses a second call.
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

public class MemberManageActivity_ViewBinding implements Unbinder {
    private MemberManageActivity target;

    private View btnSearchView;

    @UiThread
    public MemberManageActivity_ViewBinding(MemberManageActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
        target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", TextView.class);
        btnSearchView = view;
        // The debouncing listener ignores a click that follows another almost at once, so a quick
        // double tap starts only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mBtnFilterTime = Utils.findRequiredViewAsType(source, R.id.btn_filter_time, "field 'mBtnFilterTime'", FilterUpDownTextView.class);
        target.mBtnFilterCount = Utils.findRequiredViewAsType(source, R.id.btn_filter_count, "field 'mBtnFilterCount'", FilterUpDownTextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberManageActivity target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mBtnSearch = null;
        target.mBtnFilterTime = null;
        target.mBtnFilterCount = null;
        target.mListView = null;
        target.mEmptyView = null;

        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
