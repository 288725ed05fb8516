/*
 * A small centered dialog showing a red-envelope image from dialog_mine_redenvelope; tapping the
 * image runs the caller's listener.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.util.DensityUtils;

public class RedMineDialog extends AppCompatDialog {


    private ImageView imageView;//领取红包

    public RedMineDialog(Context context, final View.OnClickListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_mine_redenvelope, null);
        // The listener is wired before the view is attached; the dialog never dismisses itself on
        // that tap, so the listener decides whether it closes.
        initView(view,listener);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // 107 by 144 dp on a transparent window, so only the layout itself shows.
        lp.width = DensityUtils.dp2px(context, 107);
        lp.height = DensityUtils.dp2px(context, 144);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    private void initView(final View view, final View.OnClickListener listener) {
        imageView=view.findViewById(R.id.iv_red);
        imageView.setOnClickListener(listener);
    }

}
