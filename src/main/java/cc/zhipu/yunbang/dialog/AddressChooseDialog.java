/*
 * Shows two tappable text rows, built in code without a layout file, for choosing store pickup or
 * home delivery. A tap closes the dialog and reports the choice to the listener as a code.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.util.DisplayUtil;

@Deprecated
public class AddressChooseDialog extends AppCompatDialog {
    public interface Listener {
        void onChoose(int shpping_type);
    }

    private Listener listener;
    /**
     * Returns this so the call can be chained after the constructor; the field is read at tap
     * time, so it can be set at any point before the tap.
     */
    public AddressChooseDialog listener(Listener listener){
        this.listener = listener;
        return this;
    }

    public AddressChooseDialog(final Context context) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView1 = new TextView(context);
        textView1.setTextSize(20);
        textView1.setText("到店自取");
        // Both rows share 100dp of side padding and 10dp of top and bottom padding, converted to
        // pixels once.
        int hor = (int) DisplayUtil.convertDp2Px(100);
        int ver = (int) DisplayUtil.convertDp2Px(10);
        textView1.setPadding(hor, ver, hor, ver);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; with no listener set, a tap only closes the
                // dialog.
                dismiss();
                if (listener != null){
                    // 2 means store pickup and the 1 below means home delivery, matching
                    // UserInfoManager.getSendType.
                    listener.onChoose(2);
                }
            }
        });
        linearLayout.addView(textView1);
        TextView textView2 = new TextView(context);
        textView2.setTextSize(20);
        textView2.setText("送货上门");
        textView2.setPadding(hor, ver, hor, ver);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onChoose(1);
                }
            }
        });
        linearLayout.addView(textView2);
        setContentView(linearLayout);
    }
}
