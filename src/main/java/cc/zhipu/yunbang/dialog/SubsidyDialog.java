/*
 * Shows an amount and a benefit in a 250 by 300 dp centered dialog with a transparent window
 * background, plus a close control and a confirm button. The constructor inflates the layout and
 * wires the views before setting it as content. The confirm action belongs entirely to the
 * caller's listener, while close only dismisses.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.util.DensityUtils;

public class SubsidyDialog extends AppCompatDialog{

    private TextView tvClose;
    private TextView tvMoney;
    private TextView tvMoney1;
    private TextView tvConfirm;

    /**
     * money is drawn in two sizes and benefit gets a ￥ prefix; onClickListener is attached to the
     * confirm button only.
     */
    public SubsidyDialog(Context context, String money, String benefit,View.OnClickListener onClickListener) {
        super(context);
        View view = View.inflate(context,R.layout.dialog_confirmorder,null);
        initView(view,money,benefit,onClickListener);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        p.width = DensityUtils.dp2px(context,250); // 宽度
        p.height = DensityUtils.dp2px(context,300); // 高度
        // Clearing the window background means only the layout's own background is drawn around
        // the content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(p);
    }

    private void initView(View view,String s,String s1,View.OnClickListener onClickListener){
        tvClose = view.findViewById(R.id.tv_close);
        tvMoney = view.findViewById(R.id.tv_actual);
        tvMoney1 = view.findViewById(R.id.tv_benifit);
        tvConfirm = view.findViewById(R.id.btn_confirm);
        // The first character is drawn at 20dp and the rest at 50dp, so s must have at least one
        // character. For example, "¥88" gives a small "¥" and a large "88".
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(20,true),0,1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(50,true),1,s.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvMoney.setText(spannableString);
        tvMoney1.setText("￥"+s1);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Confirm does not dismiss the dialog; the caller's listener has to do that if needed.
        tvConfirm.setOnClickListener(onClickListener);
    }
}
