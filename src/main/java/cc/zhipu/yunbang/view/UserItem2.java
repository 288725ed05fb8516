/*
 * A row with an icon, a content text, a status text and a divider line, all set from XML
 * attributes. The two-argument constructor parses the attributes and inflates the layout.
 * onFinishInflate looks up the views and fills them in; the framework calls it after inflating
 * this row from XML, and the one-argument constructor calls it directly.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;

public class UserItem2 extends RelativeLayout {
    private ImageView mFoundItemImg;
    private TextView mContent;
    private TextView mContentStatus;
    private View mUserLine;
    private boolean mIsShowLine;
    private boolean mIsStatus;
    private Drawable mUserImgDrawable;
    private CharSequence mContentText;
    private CharSequence mContentStatusText;

    public UserItem2(Context context) {
        super(context);
        init(context);
        // No attributes are parsed here, so both flags stay false: the divider and the status text
        // end up INVISIBLE, and the icon and texts are null.
        onFinishInflate();
    }

    public UserItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributeSet(context, attrs);
        init(context);
    }

    private void parseAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserItem2);
        mContentText = typedArray.getText(0);
        mContentStatusText = typedArray.getText(3);
        mUserImgDrawable = typedArray.getDrawable(1);
        // The divider and the status text are shown unless the attributes set them to false.
        mIsShowLine = typedArray.getBoolean(2, true);
        mIsStatus = typedArray.getBoolean(4, true);
        typedArray.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_item_2, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFoundItemImg = findViewById(R.id.iv_user_item);
        mContent = findViewById(R.id.tv_content_user);
        mContentStatus = findViewById(R.id.tv_content_status);
        mUserLine = findViewById(R.id.line_user);
        if (!mIsShowLine) {
            mUserLine.setVisibility(View.INVISIBLE);
        }
        if (!mIsStatus) {
            mContentStatus.setVisibility(View.INVISIBLE);
        }
        mFoundItemImg.setImageDrawable(mUserImgDrawable);
        mContent.setText(mContentText);
        mContentStatus.setText(mContentStatusText);
    }

    /**
     * Makes the status text visible again even if the attribute hid it.
     */
    public void setContentStatusText(String status){
        mContentStatus.setVisibility(View.VISIBLE);
        mContentStatus.setText(status);
    }
}
