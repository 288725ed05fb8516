/*
 * Registers itself as its own scroll listener and adds a hidden footer. When scrolling stops with
 * the footer row in view, it sets mLoading, shows the footer and calls onLoad. loadComplete clears
 * both, and until it runs no further load is asked for.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List that asks its listener for the next page when it is scrolled to the end, showing a
 * "loading" footer until loadComplete is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface IloadListener {
        void onLoad();
    }

    private IloadListener mListener;
    private TextView mFooter;
    /**
     * Keeps the same page from being asked for twice; only loadComplete resets it.
     */
    private boolean mLoading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        mFooter = new TextView(context);
        mFooter.setText("正在加载...");
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setVisibility(GONE);
        // The text sits in a wrapper that stays in the list, so hiding the text collapses the
        // footer without removing it.
        footer.addView(mFooter, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // Any later setOnScrollListener call replaces this one and stops the loading.
        setOnScrollListener(this);
    }

    public void setLoadListener(IloadListener listener) {
        mListener = listener;
    }

    public void loadComplete() {
        mLoading = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes headers and footers. With 20 rows it is 21, so loading needs at least
        // one real row and the last visible position 20, which is the footer.
        if (scrollState == SCROLL_STATE_IDLE && !mLoading && mListener != null
                && getAdapter() != null && getCount() > getFooterViewsCount() + getHeaderViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            mLoading = true;
            mFooter.setVisibility(VISIBLE);
            mListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
