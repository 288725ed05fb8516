// Stands in for Banner of the youth Banner 1.x (not served here): pages the images given to setImages through the ImageLoader, plays them on a timer.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private boolean mPlaying;

    /**
     * Touching the banner does not pause playback in this stub, while the library stops its timer
     * on touch-down and starts it again on release.
     */
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && mImages.size() > 1) {
                // After the last image the pager jumps back to the first, scrolling back across
                // every page. The library instead pads its pages so that the loop keeps moving
                // forward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            if (mPlaying) {
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    /** 6 (what the app passes) centres the dots; other values put them at the right. */
    public Banner setIndicatorGravity(int type) {
        // A left-gravity value (5 in the library's settings) also lands at the right in this stub,
        // where the library puts the dots at the left.
        mIndicator.setGravity(type == 6 ? Gravity.CENTER : Gravity.END);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the images set so far from the first one and starts playing. */
    public Banner start() {
        mPager.setAdapter(new ImagesAdapter());
        showIndicator();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        mPlaying = true;
        postDelayed(mPlay, mDelayTime);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mPlay);
    }

    private void showIndicator() {
        int n = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        while (mIndicator.getChildCount() > n) {
            mIndicator.removeViewAt(0);
        }
        while (mIndicator.getChildCount() < n) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            mIndicator.addView(dot, lp);
        }
        for (int i = 0; i < n; i++) {
            mIndicator.getChildAt(i).setBackgroundColor(i == mPager.getCurrentItem() ? 0xFFFFFFFF : 0x80000000);
        }
    }

    private class ImagesAdapter extends PagerAdapter {
        private final List<Object> images = new ArrayList<>(mImages);

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(container.getContext(), images.get(position), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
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
}
