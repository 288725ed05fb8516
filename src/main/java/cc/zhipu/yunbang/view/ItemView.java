/*
 * A list row inflated from a layout, with a content label, an optional tip label and a divider
 * line. Attribute values read in the constructor are held in fields and applied to the children in
 * onFinishInflate.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;

public class ItemView extends RelativeLayout {
    private TextView mContent;
    private View mUserLine;
    private CharSequence mContentText;
    private TextView mTipView;
    private boolean mIsShowLine;
    private CharSequence mTip;

    public ItemView(Context context) {
        super(context);
        init(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributeSet(context, attrs);
        init(context);
    }

    /**
     * Indexes follow the ItemView styleable: 0 is the content text, 1 whether the line shows
     * (default true) and 2 the tip text. The one-argument constructor skips this, leaving no texts
     * and mIsShowLine false.
     */
    private void parseAttributeSet(Context context,AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        mContentText = typedArray.getText(0);
        mTip = typedArray.getText(2);
        mIsShowLine = typedArray.getBoolean(1, true);
        typedArray.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_item, this, true);
    }


    /**
     * Children are looked up here instead of in init, so the views and texts are only bound after
     * inflation finishes; setTip looks up mTipView itself when it is still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.tv_content_user);
        mUserLine = findViewById(R.id.line_user);
        mTipView = findViewById(R.id.tv_content_status);

        if (!mIsShowLine) {
            // INVISIBLE rather than GONE, so the line still takes up its space.
            mUserLine.setVisibility(INVISIBLE);
        } else {
            mUserLine.setVisibility(VISIBLE);
        }
        mContent.setText(mContentText);
        setTip(mTip);
    }

    public void setTip(CharSequence text) {
        if (mTipView == null) {
            mTipView = findViewById(R.id.tv_content_status);
        }
        // Null or empty text hides the tip with GONE so it takes no room; any other text shows it.
        if (TextUtils.isEmpty(text)) {
            mTipView.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setText(text);
        }
    }
}
