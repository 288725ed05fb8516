/*
 * A small centered dialog showing a fixed message from the dialog_loading layout in a transparent
 * 100 by 100 dp window.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.util.DensityUtils;

public class LoadingDialog extends AppCompatDialog {


    private TextView textView;
    private String msg;

    public LoadingDialog(Context context, String msg) {
        super(context);
        // msg must be assigned before initView, which writes it into tv_msg; there is no later
        // setter, so the text stays fixed.
        this.msg=msg;
        View view = View.inflate(context, R.layout.dialog_loading, null);
        initView(view);
        setContentView(view);
        Window dialogWindow = getWindow();
        // The size is set through the window attributes after setContentView, and the transparent
        // background removes the default dialog backdrop around the layout.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DensityUtils.dp2px(context, 100);
        lp.height = DensityUtils.dp2px(context, 100);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    private void initView(final View view) {
        textView=view.findViewById(R.id.tv_msg);
        textView.setText(msg);
    }

}
