/*
 * Builds a horizontal row from a blue label and a grey × inside a blue-outlined rounded box. A tap
 * on the × only calls the listener; the view itself does nothing else on that tap.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A store feature tag: its text and a "×" that asks the listener to delete the tag.
 */
public class ButtonFeatureTagSelect extends LinearLayout {

    public interface OnDeleteListener {
        void onDeletePressed(View view);
    }

    private TextView mTag;
    private OnDeleteListener mListener;

    public ButtonFeatureTagSelect(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        // Vertical padding is half the 6 dp side padding; at density 3 that is 18 px by 9 px.
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        // The stroke is 1 px, not dp, so it stays a hairline on any screen.
        bg.setStroke(1, Color.parseColor("#2196F3"));
        bg.setCornerRadius(pad);
        setBackground(bg);
        mTag = new TextView(context);
        mTag.setTextColor(Color.parseColor("#2196F3"));
        addView(mTag);
        TextView delete = new TextView(context);
        delete.setText(" ×");
        delete.setTextColor(Color.GRAY);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the whole tag, not the ×, so the listener can read getFeatureTag and
                    // remove the tag from its parent.
                    mListener.onDeletePressed(ButtonFeatureTagSelect.this);
                }
            }
        });
        addView(delete);
    }

    public void setFeatureTag(String tag) {
        mTag.setText(tag);
    }

    public String getFeatureTag() {
        return mTag.getText().toString();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }
}
