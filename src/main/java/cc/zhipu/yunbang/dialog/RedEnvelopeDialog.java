/*
 * Announces a reward amount and its kind, then offers a button that opens the matching screen. The
 * type code picks the texts in initView and the target in onClick, so both must agree on codes 1
 * to 3.
 */
package cc.zhipu.yunbang.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.UserIntegralActivity;
import cc.zhipu.yunbang.activity.mine.store.MyCouponActivity;
import cc.zhipu.yunbang.util.DensityUtils;

public class RedEnvelopeDialog extends AppCompatDialog implements View.OnClickListener {


    private Context mContext;
    private RelativeLayout ivClose;
    private TextView tvMsg;
    private TextView tvBtn;
    private TextView tvAmount;
    private TextView textView;
    private double amount;
    private int type;

    /**
     * amount is unboxed into the double field, so a null Double throws here.
     */
    public RedEnvelopeDialog(Context context, Double amount, int type) {
        super(context);
        this.amount = amount;
        this.type = type;
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_redenvelope, null);
        initView(view);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Fixed at 245 by 320 dp; no transparent background is set, so the default window
        // background stays.
        lp.width = DensityUtils.dp2px(context, 245);
        lp.height = DensityUtils.dp2px(context, 320);
        dialogWindow.setAttributes(lp);
    }

    private void initView(final View view) {
        tvAmount = view.findViewById(R.id.tv_amount);
        ivClose = view.findViewById(R.id.iv_close);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvBtn = view.findViewById(R.id.tv_btn);
        textView = view.findViewById(R.id.text);
        // String.valueOf on a double always shows a decimal part, so 5 is shown as 5.0.
        tvAmount.setText(String.valueOf(amount));
        // type: 1 红包, 2 折扣券, 3 可用余额
        if (type == 1){
            tvMsg.setText("已存入账户余额");
            tvBtn.setText("查看余额");
            textView.setText("红包");
        }else if (type == 2){
            tvMsg.setText("已存入账户折扣券");
            tvBtn.setText("查看折扣券");
            textView.setText("折扣券");
        }else if (type == 3){
            tvMsg.setText("已存入可用余额");
            tvBtn.setText("查看余额");
            textView.setText("红包");
        }
        ivClose.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close){
            dismiss();
        }else if (view.getId() == R.id.tv_btn){
            // Types 1 and 3 both open the balance screen and type 2 opens coupons; this branch
            // does not dismiss the dialog, and any other type does nothing.
            if (type == 1 || type == 3){
                UserIntegralActivity.enter(mContext,400003);

            }else if (type == 2){
                MyCouponActivity.startActivity(mContext,null);
            }
        }
    }
}
