// Stands in for ConvenientBanner (com.bigkoo, not served here): pages the holders' views, turns them on a timer, shows an indicator.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * Wraps a CBLoopViewPager with a row of indicator dots and a timer that advances one page at a
 * time; unlike the library, a touch does not pause the timer.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final CBLoopViewPager mPager;
    private final LinearLayout mIndicator;
    private CBPageAdapter<T> mAdapter;
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningTime;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mAdapter != null && mAdapter.getCount() > 0) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mAdapter.getCount());
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new CBLoopViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mAdapter = new CBPageAdapter<>(holderCreator, datas);
        mPager.setAdapter(mAdapter, mCanLoop);
        showIndicator();
        return this;
    }

    /** Drawables of a page's dot: [0] when not shown, [1] for the page shown. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        showIndicator();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mAdapter != null) {
            mPager.setAdapter(mAdapter, canLoop);
        }
        return this;
    }

    /**
     * The listener goes straight onto the pager, so it gets raw pager positions, not the data
     * indexes the library passes; getCurrentItem gives the index.
     */
    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mPager.addOnPageChangeListener(onPageChangeListener);
        return this;
    }

    /** The index in the data list of the page shown. */
    public int getCurrentItem() {
        return mPager.getRealItem();
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurning = true;
        mTurningTime = autoTurningTime;
        postDelayed(mTurn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }

    private void showIndicator() {
        if (mIndicatorIds == null || mAdapter == null) {
            return;
        }
        int n = mAdapter.getRealCount();
        while (mIndicator.getChildCount() > n) {
            mIndicator.removeViewAt(0);
        }
        while (mIndicator.getChildCount() < n) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            mIndicator.addView(dot);
        }
        int current = mPager.getRealItem();
        for (int i = 0; i < n; i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }
}
