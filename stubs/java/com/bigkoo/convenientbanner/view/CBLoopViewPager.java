// Stands in for CBLoopViewPager of ConvenientBanner (com.bigkoo, not served here): a ViewPager that can loop a CBPageAdapter.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;

public class CBLoopViewPager extends ViewPager {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With canLoop the pager starts in the middle of the repeated pages, so it turns both ways. */
    public void setAdapter(PagerAdapter adapter, boolean canLoop) {
        CBPageAdapter cb = (CBPageAdapter) adapter;
        int real = getAdapter() == null ? 0 : cb.toRealPosition(getRealItem());
        cb.setCanLoop(canLoop);
        setAdapter(cb);
        setCurrentItem(canLoop ? cb.getRealCount() * (CBPageAdapter.LOOPS / 2) + real : real, false);
    }

    /** The index in the data list of the page shown. */
    public int getRealItem() {
        return ((CBPageAdapter) getAdapter()).toRealPosition(getCurrentItem());
    }
}
