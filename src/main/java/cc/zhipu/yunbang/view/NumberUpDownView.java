/*
 * Shows a count between a minus and a plus button and keeps it in the field count, starting at 1.
 * Each click goes through onClick, which changes count, rewrites the number text, recolors the
 * minus button and reports to an optional NumberChangeListener. The minus button is gray5 when
 * count is at most 1 and gray4 above that. setCount applies the same coloring to a value set from
 * outside.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;

public class NumberUpDownView extends LinearLayout implements View.OnClickListener {
    private TextView mBtnDown;
    private TextView mBtnUp;
    private TextView mTvCount;

    /**
     * Current value; the minus button never takes it below 1, but setCount accepts any int.
     */
    private int count = 1;

    public NumberUpDownView(Context context) {
        this(context, null);
    }

    public NumberUpDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private NumberChangeListener mListener;

    public void setOnChangeListener(NumberChangeListener listener) {
        mListener = listener;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.number_up_down, this, true);
        mTvCount = findViewById(R.id.tv_num);
        mBtnDown = findViewById(R.id.btn_down);
        mBtnDown.setOnClickListener(this);
        mBtnUp = findViewById(R.id.btn_up);
        mBtnUp.setOnClickListener(this);

        // Matches the initial value of count so the text and the field agree before any click.
        mTvCount.setText(String.valueOf(1));
        mBtnDown.setText("-");
        mBtnUp.setText("+");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_down:
                // At the floor the value stays 1, yet the listener still gets onNumberDown(1), so
                // callers learn of a press that could not decrease.
                if (count == 1) {
                    if (mListener != null)
                        mListener.onNumberDown(count);
                    mBtnDown.setTextColor(ContextCompat.getColor(getContext(),R.color.gray5_txt));
                    mTvCount.setText(String.valueOf(count));
                } else {
                    count--;
                    if (mListener != null)
                        mListener.onNumberDown(count);
                    mTvCount.setText(String.valueOf(count));
                    // Example: with count 2, a minus click makes count 1, sets the text to "1" and
                    // grays the button.
                    if (count <= 1)
                        mBtnDown.setTextColor(ContextCompat.getColor(getContext(),R.color.gray5_txt));
                }
                break;
            case R.id.btn_up:

                // There is no upper bound; past Integer.MAX_VALUE the int wraps to a negative
                // number.
                count++;
                mTvCount.setText(String.valueOf(count));
                if (mListener != null)
                    mListener.onNumberUp(count);
                // Restores the darker color once the count is above 1, for example when going from
                // 1 to 2.
                if (count > 1) {
                    mBtnDown.setTextColor(ContextCompat.getColor(getContext(),R.color.gray4_txt));
                }
                break;
        }
    }


    /**
     * Writes the value straight into count without clamping, so 0 or a negative number is shown as
     * given with the minus button grayed.
     */
    public void setCount(int count) {
        this.count = count;
        mTvCount.setText(String.valueOf(count));
        if (count > 1) {
            mBtnDown.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4_txt));
        } else {
            mBtnDown.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5_txt));
        }
    }

    /**
     * onNumberDown fires after a minus press, with the value already decremented or still 1 at the
     * floor; onNumberUp fires after the increment.
     */
    public interface NumberChangeListener {
        void onNumberDown(int number);

        void onNumberUp(int number);
    }
}
