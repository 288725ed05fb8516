/*
 * A checkable text view used as a sort toggle. Each click flips between up and down, swaps the
 * right-hand arrow icon and notifies the listener with the new direction. Unchecking it shows the
 * neutral icon instead, while the direction is kept.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.view.View;

import cc.zhipu.yunbang.R;

/**
 * 该view不进行 setOnClickListener() 操作
 */

public class FilterUpDownTextView extends AppCompatCheckedTextView {

    /**
     * Starts as up, so the first click reports down.
     */
    private boolean mIsUp = true;
    private OnUpDownChangeListener mListener;

    public FilterUpDownTextView(Context context) {
        super(context);
    }

    public FilterUpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Listeners from outside are dropped, so only the toggle set up in onFinishInflate handles
     * clicks.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    /**
     * 设置上下切换监听器
     */
    public void setUpDownChangeListener(OnUpDownChangeListener listener) {
        mListener = listener;
    }

    /**
     * 重设右边标识drawable可见
     */
    public void resetDrawable() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_filter_null);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon's minimum size is
        // used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Goes through super because this class's override discards listeners; being installed
        // here, the toggle exists only for instances inflated from XML.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSort();
            }
        });
    }


    /**
     * 转换排序
     */
    private void changeSort() {
        mIsUp = !mIsUp;
        setPriceDrawable(mIsUp);
        if (mListener != null) {
            mListener.onChange(FilterUpDownTextView.this, mIsUp);
        }

    }

    /**
     * 设置右边价格上下图标
     */
    private void setPriceDrawable(boolean isUp) {
        Drawable dra = null;
        if (isUp) {
            dra = ContextCompat.getDrawable(getContext(), R.drawable.icon_filter_up);
        } else {
            dra = ContextCompat.getDrawable(getContext(), R.drawable.icon_filter_down);
        }
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        setCompoundDrawables(null, null, dra, null);
    }


    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Checking leaves the icon as it is; only unchecking resets it.
        if (!checked) {
            resetDrawable();
        }
    }

    public boolean isUp() {
        return mIsUp;
    }

    public interface OnUpDownChangeListener {
        void onChange(View v, boolean isUp);
    }

}
