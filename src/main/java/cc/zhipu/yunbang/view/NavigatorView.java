package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs given as the child views in the layout; the first tab starts selected. A tap on
 * another tab selects it and reports an item click, a tap on the selected tab a re-click.
 */
public class NavigatorView extends LinearLayout implements View.OnClickListener {

    public interface OnNavigatorViewClickListener {
        void onNavigatorViewItemClick(int position, View view);

        void onNavigatorViewItemReClick(int position, View view);
    }

    private OnNavigatorViewClickListener mListener;
    private int mSelected;

    public NavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        select(0);
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? Color.parseColor("#2196F3") : Color.DKGRAY);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position == mSelected) {
            if (mListener != null) {
                mListener.onNavigatorViewItemReClick(position, v);
            }
            return;
        }
        select(position);
        if (mListener != null) {
            mListener.onNavigatorViewItemClick(position, v);
        }
    }

    public void setOnItemClickListener(OnNavigatorViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the text of the tab (or a view inside it) with the given id.
     */
    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
