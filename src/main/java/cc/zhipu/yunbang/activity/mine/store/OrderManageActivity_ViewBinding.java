/*
 * Binds OrderManageActivity's status tabs, list, empty view, search box and search button, whose click
 * goes to onViewClicked. unbind clears the fields and the listener.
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
import cc.zhipu.yunbang.view.NavigatorView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the search tabs, list, empty view and search box; only the search button reaches
 * onViewClicked.
 */
public class OrderManageActivity_ViewBinding implements Unbinder {
    private OrderManageActivity target;

    private View viewBtnSearch;

    @UiThread
    public OrderManageActivity_ViewBinding(OrderManageActivity target) {
        // Depends on setContentView having run, because the views come from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
        // A missing or mistyped id among these throws IllegalStateException naming the field, and
        // the fields bound before it stay set.
        this.target = target;

        View view;
        target.mNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mNaviView'", NavigatorView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        // The search box is only bound; onViewClicked must read its text itself when the button is
        // tapped.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
        target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", TextView.class);
        viewBtnSearch = view;
        // A debounced listener, so a double tap on search triggers one onViewClicked per frame.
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
        OrderManageActivity target = this.target;
        // A second unbind throws, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNaviView = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mEditText = null;
        target.mBtnSearch = null;

        // Detaching the listener releases its captured activity before the kept view is cleared.
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}
