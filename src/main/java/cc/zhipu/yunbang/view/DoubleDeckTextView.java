/*
 * Two stacked text views inflated from a layout, each given its text and color from XML attributes
 * at construction; the later setters change only the text.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;

/**
 * 上下两行文字，颜色可分别设置
 */

public class DoubleDeckTextView extends LinearLayout {

    private TextView mTvUpText;
    private TextView mTvDownText;

    private CharSequence mUpText;
    private CharSequence mDownText;
    private int mUpTextColor;
    private int mDownTextColor;

    public DoubleDeckTextView(Context context) {
        this(context, null);
    }

    public DoubleDeckTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Indexes follow the UserItemDoubleDeck styleable: 0 and 2 are the upper and lower text, 1
        // and 3 their colors. Absent colors fall back to the red_txt and gray4_txt resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItemDoubleDeck);
        mUpText = typedArray.getText(0);
        mDownText = typedArray.getText(2);

        mUpTextColor = typedArray.getColor(1, getResources().getColor(R.color.red_txt));
        mDownTextColor = typedArray.getColor(3, getResources().getColor(R.color.gray4_txt));

        typedArray.recycle();
        init();
    }

    private void init() {
        // Attaches the inflated layout to this view, so the two children are found with
        // findViewById on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_double_deck_textview, this, true);
        mTvUpText = findViewById(R.id.tv_up_text);
        if (mUpText != null) {
            mTvUpText.setText(mUpText);
        }
        mTvUpText.setTextColor(mUpTextColor);
        mTvDownText = findViewById(R.id.tv_down_text);
        if (mDownText != null) {
            mTvDownText.setText(mDownText);
        }
        mTvDownText.setTextColor(mDownTextColor);
    }

    /**
     * A null argument is ignored and the current text kept; an empty string does clear it.
     */
    public void setUpText(@Nullable String upText) {
        if (upText != null)
            mTvUpText.setText(upText);
    }

    public void setDownText(@Nullable String donwText) {
        if (donwText != null)
            mTvDownText.setText(donwText);
    }

}
