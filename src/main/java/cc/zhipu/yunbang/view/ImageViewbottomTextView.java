/*
 * Stacks a system camera icon over a grey caption, centred in a vertical layout. The click
 * listener sits on the whole tile and forwards to the picture listener when one is set.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Upload tile: a camera picture above the words "上传照片"; a tap on it asks the listener to
 * pick a picture.
 */
public class ImageViewbottomTextView extends LinearLayout {

    public interface OnPostPicListener {
        void mPostPicListener(View v);
    }

    /**
     * Null until set, and taps before then do nothing.
     */
    private OnPostPicListener mListener;

    public ImageViewbottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(android.R.drawable.ic_menu_camera);
        addView(image);
        TextView text = new TextView(context);
        text.setText("上传照片");
        text.setTextColor(Color.GRAY);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // v is the tile itself, so one listener serving several tiles can tell which
                    // was tapped.
                    mListener.mPostPicListener(v);
                }
            }
        });
    }

    public void setOnPostPicListener(OnPostPicListener listener) {
        mListener = listener;
    }
}
