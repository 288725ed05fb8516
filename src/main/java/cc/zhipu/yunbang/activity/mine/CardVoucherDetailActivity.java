/*
 * Shows one voucher's details and a QR code for it. start forwards the caller's bundle as intent
 * extras. initView reads a VoucherModel stored under "model", fills the title, shop, rule, address
 * with distance, face value and end time, and then calls generateQR. generateQR joins FLAG,
 * VOUCHER, the logged-in user's id and the voucher id with dashes and draws them as a QR bitmap;
 * if encoding fails, the screen shows a toast and closes.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.VoucherModel;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 卡券详情
 */

public class CardVoucherDetailActivity extends BaseActivity {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Side length in pixels of the QR code, used for the encoder request, the pixel buffer and the
     * bitmap alike.
     */
    private int QR_WIDTH = 210;
    private int QR_HEIGHT = 210;

    private static final String FLAG = "YYN";
    private static final String VOUCHER = "voucher";

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CardVoucherDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private VoucherModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardvoucherdetail);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    private void initView() {
        navBar.showBackIcon();
        navBar.setTvCenter("卡券详情");
        Bundle bundle = getIntent().getExtras();
        // When the activity starts without extras, no details are filled in and no QR code is
        // drawn.
        if (bundle != null) {
            model = (VoucherModel) bundle.getSerializable("model");
            tvTitle.setText(model.getProduct_name());
            tvShopname.setText(model.getSeller_name());
            tv05.setText(model.getUse_rule());
            // The address is shown in darker gray, followed by the distance in kilometres in
            // lighter gray, rendered through Html.fromHtml.
            String s = "<font color='#666666' >" + model.getAddrss() + "</font><font color='#AAAAAA' > | 距您" + model.getJuli() + "km</font>";
            tvAddress.setText(Html.fromHtml(s));
            tvAmount.setText("￥" + model.getFace_value());
            tvTime.setText("有效期至：" + model.getEnd_time());
            generateQR();
        }
    }

    //    YYN-voucher-用户ID-卡卷ID
    private void generateQR() {
        StringBuffer sb = new StringBuffer();
        sb.append(FLAG + "-");
        sb.append(VOUCHER + "-");
        sb.append(UserInfoManager.getInstance().getId() + "-");
        sb.append(model.getId());
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Character set hint so the encoder writes the text as UTF-8.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(sb.toString(), BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Row-major ARGB buffer in which a set module becomes opaque black and an unset one
            // opaque white; for example, module x=3, y=2 lands at index 2*210+3 = 423.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            ivQrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            ToastUtil.showShortToastMsg("生成二维码失败");
            finish();
        }
    }
}
