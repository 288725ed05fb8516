/*
 * A centered dialog built from dialog_meetup that back press and outside touches cannot cancel.
 * Only its close and jump rows dismiss it, while the receive button runs whatever listener the
 * caller supplies.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zhipu.yunbang.R;

public class MeetUpDialog extends AppCompatDialog implements View.OnClickListener {


    private RelativeLayout rlClose;
    private RelativeLayout rlJump;
    private ImageView btnReceive;
    private Context mContext;

    /**
     * Works any time after construction, since btnReceive is found in the constructor; the given
     * listener does not dismiss the dialog, so it has to close it itself if needed.
     */
    public void setListener(final View.OnClickListener listener) {
        btnReceive.setOnClickListener(listener);
    }

    public MeetUpDialog(Context context) {
        super(context);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_meetup, null);
        initView(view);
        setContentView(view);
        // With cancelling disabled, rl_close and rl_jump are the only ways the dialog closes
        // itself.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView(final View view) {
        rlClose = view.findViewById(R.id.rl_close);
        rlJump = view.findViewById(R.id.rl_jump);
        btnReceive = view.findViewById(R.id.btn_receive);
        rlClose.setOnClickListener(this);
        rlJump.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids fall through to the same dismiss; the jump row performs no navigation here.
        switch (view.getId()) {
            case R.id.rl_close:
            case R.id.rl_jump:
                dismiss();
                break;
        }
    }
}
