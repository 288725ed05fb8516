// Stands in for XRecyclerView (com.jcodecraeer, not served here): a RecyclerView with a refresh header row, a load-more footer row and an empty view.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The adapter given to setAdapter is wrapped: position 0 is the refresh header (shown only while
 * refreshing) and, with load-more enabled, the last position is the footer. Pulling down at the top
 * or refresh() calls onRefresh; reaching the last row by scrolling calls onLoadMore.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    private final TextView mHeader;
    private final TextView mFooter;
    private Adapter mInner;
    private WrapAdapter mWrap;
    private LoadingListener mListener;
    private View mEmptyView;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private boolean mJumped;
    private float mDownY;
    private boolean mDownAtTop;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = row(context);
        mFooter = row(context);
        showHeader();
        showFooter();
    }

    /**
     * The header and footer here are plain centred text rows with no arrow or progress animation,
     * unlike the library, whose refresh header and load-more footer are their own views with
     * indicators.
     */
    private static TextView row(Context context) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mInner != null) {
            mInner.unregisterAdapterDataObserver(mObserver);
        }
        mInner = adapter;
        mWrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        super.setAdapter(mWrap);
        dataChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
    }

    /** Shows the refresh header and asks the listener for the first page. */
    public void refresh() {
        if (mListener == null) {
            return;
        }
        mRefreshing = true;
        mNoMore = false;
        mJumped = false;
        showHeader();
        showFooter();
        mListener.onRefresh();
    }

    public void refreshComplete() {
        mRefreshing = false;
        showHeader();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        showFooter();
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingMore = false;
        showFooter();
    }

    /** The view is shown instead of this list while the adapter has no rows. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        dataChanged();
    }

    private final Runnable mJumpCheck = new Runnable() {
        @Override
        public void run() {
            if (mJumped) {
                loadMoreIfAtEnd();
            }
        }
    };

    /** A jump to the last row loads more once the rows are laid out, as scrolling there does. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (mInner != null && position >= mInner.getItemCount()) {
            mJumped = true;
            post(mJumpCheck);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 || mJumped) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            View first = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(0);
            mDownAtTop = first != null && first.getTop() >= getPaddingTop();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mPullRefreshEnabled && mDownAtTop
                && !mRefreshing && e.getY() - mDownY > 80 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private void loadMoreIfAtEnd() {
        if (mListener == null || mWrap == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing
                || mNoMore || mInner.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= mInner.getItemCount()) {
            mJumped = false;
            mLoadingMore = true;
            showFooter();
            mListener.onLoadMore();
        }
    }

    private void dataChanged() {
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
        showFooter();
        if (mEmptyView != null && mInner != null) {
            boolean empty = mInner.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    private void showHeader() {
        mHeader.setText("正在刷新...");
        setRowShown(mHeader, mRefreshing);
    }

    private void showFooter() {
        mFooter.setText(mLoadingMore ? "正在加载..." : mNoMore ? "没有更多了" : "上拉加载更多");
        setRowShown(mFooter, mInner != null && mInner.getItemCount() > 0);
    }

    private static void setRowShown(View row, boolean shown) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        int height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (lp.height != height) {
            lp.height = height;
            row.setLayoutParams(lp);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + (mLoadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position > mInner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                return new ViewHolder(viewType == TYPE_HEADER ? mHeader : mFooter) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position <= mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
