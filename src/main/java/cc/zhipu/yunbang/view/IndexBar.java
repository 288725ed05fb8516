package cc.zhipu.yunbang.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The letter index A to Z shown in a column beside the city list.
 */
public class IndexBar extends AppCompatTextView {

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        StringBuilder letters = new StringBuilder();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.append(c).append(c < 'Z' ? "\n" : "");
        }
        setText(letters);
        setTextSize(11);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }
}
