/*
 * Title bar with a back image button, a title, a right image button and a right text. The
 * constructor reads the title, colors, drawables and right text from XML attributes; init then
 * inflates the layout and applies them. By default the back button calls the hosting Activity's
 * onBackPressed. The setters later swap click listeners or change the title, the right image and
 * whether the right text is shown.
 */
package cc.zhipu.yunbang.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;

public class TitleBar extends RelativeLayout {
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private ImageView mBtnRight;
    private TextView mTvRight;

    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    private CharSequence mTitle;
    private int mTitleColor;
    private CharSequence mRightText;
    private int mRightTextColor;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices are positions in the TitleBar styleable: 0 title, 1 title color, 2 left
        // drawable, 3 right drawable, 4 right text, 5 right text color. Both colors default to
        // black when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        mLeftDrawable = typedArray.getDrawable(2);
        mRightDrawable = typedArray.getDrawable(3);
        mTitle = typedArray.getString(0);
        mTitleColor = typedArray.getColor(1, Color.BLACK);
        mRightTextColor = typedArray.getColor(5, Color.BLACK);
        mRightText = typedArray.getText(4);
        // Values are copied into fields before recycle because init runs afterwards and a recycled
        // TypedArray must not be read.
        typedArray.recycle();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar, this, true);
        mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, the default back press does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        mTvTitle = findViewById(R.id.title);
        mTvRight = findViewById(R.id.right);
        // A missing title or right text keeps whatever the layout defines, while both colors are
        // always applied since they have defaults.
        if (mTitle != null)
            mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleColor);

        if (mRightText != null)
            mTvRight.setText(mRightText);
        mTvRight.setTextColor(mRightTextColor);
        mBtnRight = findViewById(R.id.btn_right);

        if (mLeftDrawable != null)
            mBtnBack.setImageDrawable(mLeftDrawable);
        if (mRightDrawable != null)
            mBtnRight.setImageDrawable(mRightDrawable);
    }

    /**
     * Replaces the default back behaviour entirely.
     */
    public void setOnLeftButtonClick(OnClickListener listener) {
        mBtnBack.setOnClickListener(listener);
    }

    public void setOnRightButtonClick(OnClickListener listener) {
        mBtnRight.setOnClickListener(listener);
    }

    public void setOnRightTextClick(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    /**
     * Null is ignored and leaves the current title in place.
     */
    public void setmTitle(String title) {
        if (title != null) {
            mTvTitle.setText(title);
        }
    }

    public void setmRightDrawable(Drawable image) {
        if (image != null) {
            mBtnRight.setImageDrawable(image);
        }

    }

    /**
     * status is unboxed, so null throws NullPointerException. true uses GONE, which removes the
     * text from the layout rather than only hiding it.
     */
    public void setmRightTextGone(Boolean status) {
        if (status) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }
}
