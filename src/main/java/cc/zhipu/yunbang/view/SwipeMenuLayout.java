/*
 * Scrolls its own content sideways rather than moving children. The content fills the row and the
 * menus are laid out past its right edge, so scrollX from 0 to mMenuWidth shows that much menu.
 * onMeasure sets mMenuWidth, interception decides when a drag belongs to the row, and onTouchEvent
 * follows the finger and snaps on release.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content and whose other children are menu buttons laid out
 * to its right; swiping left reveals the buttons, swiping right hides them again.
 */
public class SwipeMenuLayout extends ViewGroup {

    private int mMenuWidth;
    private int mTouchSlop;
    private float mDownX, mLastX;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // A menu gets its layout width when that is a fixed size, its natural width otherwise,
            // and exactly the content's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content takes the full row width, which pushes every menu outside the visible
            // area until the row is scrolled.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mLastX is also set here because after interception the first event onTouchEvent
                // sees is a MOVE, so the drag counts from the down point.
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is tested. Past the touch slop the row takes the
                // gesture and stops the parent list from intercepting.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: at scrollX 40, a move from x 300 to 280
                // gives 60, clamped to 0..mMenuWidth.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: with a 200 px menu, 120 opens it fully and 80 closes
                // it.
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                break;
        }
        return true;
    }

    /**
     * Hides the menu at once, without animation.
     */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
