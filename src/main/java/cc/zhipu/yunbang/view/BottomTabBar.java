/*
 * Builds one TextView per TABS entry in the constructor, so a child's index is its tab index.
 * select recolours the children. A tap reaches select and also calls the listener; the pager
 * reaches select only.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's four bottom tabs. A tap selects a tab and reports it; paging the bound
 * ViewPager moves the selection along.
 */
public class BottomTabBar extends LinearLayout {

    public interface TabChangeListener {
        void onTabChange(int index);
    }

    private static final String[] TABS = {"首页", "医·药", "预约", "我的"};

    private TabChangeListener mListener;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (mListener != null) {
                        mListener.onTabChange(index);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal quarter of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    /**
     * An index outside 0..3 leaves every tab grey and unselected.
     */
    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#2196F3") : Color.GRAY);
        }
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Page changes only move the highlight and never call the tab listener, so a tap handler that
     * sets the pager's page is not called again by that change.
     */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the pager's current page at once, since the page listener fires only on later
        // changes.
        select(pager.getCurrentItem());
    }
}
