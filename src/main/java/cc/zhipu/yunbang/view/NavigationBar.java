/*
 * A title bar inflated from a layout, with a left icon, left and right text buttons, a centered
 * title, a search box and a tip badge, topped by a layout padded by the status bar height. A
 * caller shows each part through its setter, which makes the part visible and attaches its text
 * and click handler. setHideView hides them again.
 */
package cc.zhipu.yunbang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.util.DisplayUtil;

import com.flyco.roundview.RoundTextView;

public class NavigationBar extends LinearLayout {

    private LinearLayout statusLayout;
    private RelativeLayout navLayout;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;
    private ImageView ivLeft;
    private EditText et_search;
    private RoundTextView tipview;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_navigationbar, this, true);
        statusLayout = findViewById(R.id.status_layout);
        navLayout = findViewById(R.id.nav_layout);
        tvLeft = findViewById(R.id.tv_left);
        tvCenter = findViewById(R.id.tv_center);
        tvRight = findViewById(R.id.tv_right);
        ivLeft = findViewById(R.id.iv_left);
        et_search = findViewById(R.id.et_search);
        tipview = findViewById(R.id.tip);
        //设置状态栏上移出的高度
        int stutasHeight = DisplayUtil.getStutasHeight(getContext());
        // Top padding pushes the bar's content below the status bar by the height
        // DisplayUtil.getStutasHeight returns.
        statusLayout.setPadding(0, stutasHeight, 0, 0);
    }

    /**
     * 隐藏所有View
     */
    public void setHideView() {
        // Hides five parts; the tip badge and the status layout keep their visibility.
        ivLeft.setVisibility(View.GONE);
        tvLeft.setVisibility(View.GONE);
        tvCenter.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        et_search.setVisibility(View.GONE);
    }

    /**
     * The default back action finishes the hosting screen; the view's context must be an Activity,
     * or the cast throws ClassCastException.
     */
    public void showBackIcon() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity act = (Activity) getContext();
                act.finish();
            }
        });
    }

    /**
     * Replaces any earlier click handler, including the default finish action.
     */
    public void showBackIcon(OnClickListener l) {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(l);
    }

    public void setTvLeft(String sleft) {
        tvLeft.setText(sleft);
        tvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * setTvLeftDrawableLeft and setTvLeftDrawableRight end here, so the text, visibility and
     * listener are set the same way for all three.
     */
    public void setTvLeft(String sleft, OnClickListener l) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(sleft);
        tvLeft.setOnClickListener(l);
    }

    /**
     * 设置tvleft的drawblabeLeft
     *
     * @param sleft  内容
     * @param id     drawableLeft id
     * @param pad    drawablePadding
     * @param l      监听事件
     */
    public void setTvLeftDrawableLeft(String sleft, int id, int pad, OnClickListener l) {
        Drawable dr = getContext().getResources().getDrawable(id);
        // setCompoundDrawables needs bounds already set, so the drawable's minimum size is used;
        // pad is in pixels.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tvLeft.setCompoundDrawablePadding(pad);
        tvLeft.setCompoundDrawables(dr, null, null, null);
        setTvLeft(sleft, l);
    }

    /**
     * 设置tvleft的drawblabeRight
     *
     * @param sleft 内容
     * @param id    drawableRight id
     * @param pad   drawablePadding
     * @param l     监听事件
     */
    public void setTvLeftDrawableRight(String sleft, int id, int pad, OnClickListener l) {
        Drawable dr = getContext().getResources().getDrawable(id);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tvLeft.setCompoundDrawablePadding(pad);
        // Only the right slot is filled, so any left drawable from an earlier call is removed.
        tvLeft.setCompoundDrawables(null, null, dr, null);
        setTvLeft(sleft, l);
    }

    /**
     * 中间导航标题
     *
     * @param scenter
     */
    public void setTvCenter(String scenter) {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText(scenter);
        // A TextView scrolls marquee-ellipsized text only while selected or focused, so selecting
        // it lets a long title scroll.
        tvCenter.setSelected(true);
    }

    /**
     * 搜索
     */
    public void setEditSearch(String hint, final SearchListener listener) {
        et_search.setVisibility(View.VISIBLE);
        et_search.setHint(hint);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // their default handling in place. The listener receives trimmed text, possibly
                // empty, and must be non-null. Each call replaces the previous editor listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_search.getText().toString().trim();
                    listener.onListener(content);
                    handled = true;
                }
                return handled;
            }
        });
    }

    public interface SearchListener {
        void onListener(String result);
    }


    public void setTvRight(String sright, OnClickListener l) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(sright);
        tvRight.setOnClickListener(l);
    }

    /**
     * 设置tvRight右侧的drawable
     *
     * @param id drawable id
     * @param l  监听事件
     */
    public void setTvRightDrawableLeft(int id, OnClickListener l) {
        Drawable dr = getContext().getResources().getDrawable(id);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        // The drawable goes in the right slot and the text is left as it is, so this can add an
        // icon to an existing label.
        tvRight.setCompoundDrawables(null, null, dr, null);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(l);
    }

    /**
     * Expects one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTipVisibility(int visibile) {
        tipview.setVisibility(visibile);
    }
}
