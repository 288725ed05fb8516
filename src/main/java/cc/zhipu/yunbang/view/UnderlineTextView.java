/*
 * A text label with an underline view beneath it that marks a selected state. Attributes give the
 * text, a pixel text size and whether the underline starts shown. changeStatus sets the text
 * color, the underline visibility and the status field together. setSelected switches between blue
 * with the underline and gray without it.
 */
package cc.zhipu.yunbang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;

public class UnderlineTextView extends LinearLayout {

    private TextView mItemText;
    private View mUnderLine;
    /**
     * Overwritten during construction by changeStatus so that it matches the underline attribute.
     */
    private status isSelected = status.SELECTED;

    private CharSequence mItemTextString;
    private int mItemSize;
    private boolean mShowUnderline;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributeSet(context, attrs);
        init(context);
    }

    private void parseAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        mItemTextString = typedArray.getString(0);
        // -1 stands for no size given, so the layout's text size is kept.
        mItemSize = typedArray.getDimensionPixelOffset(1, -1);
        mShowUnderline = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_underline_textview, this, true);
        initview();
    }

    private void initview() {
        super.onFinishInflate();
        mItemText = findViewById(R.id.text_item);
        mUnderLine = findViewById(R.id.under_line);
        mItemText.setText(mItemTextString);
        if (mItemSize != -1) {
            mItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemSize);
        }
        // The starting color is gray even when the underline attribute shows the line; only
        // setSelected(true) applies blue.
        changeStatus(R.color.gray4_txt, mShowUnderline);
    }

    private void changeStatus(int titleTextColor, boolean isShowline) {
        mItemText.setTextColor(getResources().getColor(titleTextColor));
        // INVISIBLE keeps the underline's space, so the text does not shift when the selection
        // changes.
        mUnderLine.setVisibility(isShowline ? View.VISIBLE : View.INVISIBLE);
        isSelected = isShowline ? status.SELECTED : status.UNSELECTED;
    }

    public status isUnderlineSelected() {
        return isSelected;
    }

    /**
     * Overrides View.setSelected without calling super, so selection is held only in isSelected
     * and in the colors set here.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            changeStatus(R.color.blue_main, true);
        } else {
            changeStatus(R.color.gray4_txt, false);
        }
    }


    public void setItemText(String title){
        // The check only matters if this is called before inflation, which the constructors
        // complete.
        if (mItemText != null) {
            mItemText.setText(title);
        }
    }

    public enum status {
        SELECTED, UNSELECTED;
    }
}
