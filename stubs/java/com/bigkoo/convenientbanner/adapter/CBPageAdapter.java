// Stands in for CBPageAdapter of ConvenientBanner (com.bigkoo, not served here): pages made by Holders, repeated when looping.
package com.bigkoo.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * Builds a fresh Holder's view per position, filled with the item at position modulo the list
 * size; unlike the library, it never moves the pager back from either end when looping.
 */
public class CBPageAdapter<T> extends PagerAdapter {
    /** A looping pager shows the pages this many times over, starting in the middle. */
    public static final int LOOPS = 300;

    private final CBViewHolderCreator mCreator;
    private final List<T> mDatas;
    private boolean mCanLoop;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas = datas;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public int toRealPosition(int position) {
        int n = getRealCount();
        return n == 0 ? 0 : position % n;
    }

    @Override
    public int getCount() {
        return mCanLoop ? getRealCount() * LOOPS : getRealCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toRealPosition(position);
        Holder<T> holder = mCreator.createHolder();
        View view = holder.createView(container.getContext());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.UpdateUI(container.getContext(), real, mDatas.get(real));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
