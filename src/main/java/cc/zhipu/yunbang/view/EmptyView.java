/*
 * A grey centred text view whose default hint applies only when the layout sets no text.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Hint shown by a list while it has no items (ListView.setEmptyView).
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        // Lets android:text in the layout win over the default hint.
        if (getText().length() == 0) {
            setText("暂无数据");
        }
    }

    public void setEmptyHint(String hint) {
        setText(hint);
    }
}
