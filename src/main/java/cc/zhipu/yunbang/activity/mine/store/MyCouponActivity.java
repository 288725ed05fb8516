/*
 * Shows the signed-in user's discount-coupon balance as text and as a QR code, and lets the user
 * claim a free coupon amount. onCreate reads the user id and any launch extras, then starts two
 * requests. One request fills the free amount in tvAmount. The other fills the balance in
 * tvBalance and then draws the QR code. The QR payload is built from shared fields (uid,
 * couponbalance, product_id, couponamount, limit, category), so every path that changes the
 * balance redraws it.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.coupon.CouponDetailActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponActivity extends BaseActivity {
    /**
     * Fixed first segment of the QR payload, followed by a dash like every other segment except
     * the last.
     */
    private static final String FLAG = "YYN";
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;

    /**
     * These defaults go into the QR payload when the launch bundle lacks a value; uid stays 0
     * until onCreate reads it.
     */
    private int uid = 0;
    private int product_id = 0;
    private String category = "";
    /**
     * Filled from the bundle key "balance", not from the server; the server balance is held in
     * couponbalance instead.
     */
    private String couponamount = "";
    private double limit = 0;
    private String couponbalance = "";

    /**
     * Any extras in the bundle are copied to the intent, where initView reads product_id,
     * category, limit and balance; a null bundle starts the screen with the defaults above.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        ButterKnife.bind(this);

        StatusBarUtil.setStutasBar(this);

        // Must be set before fetchData and receive, which send uid, and before generateQR, which
        // embeds it in the payload.
        uid = UserInfoManager.getInstance().getId();

        initView();

        // The two requests are independent and may finish in either order; only the balance
        // request draws the QR code.
        getFreeCoin();
        fetchData();
    }


    private void initView() {
        navBar.setTvCenter("我的折扣券");
        navBar.showBackIcon();
        navBar.setTvRight("明细", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponDetailActivity.start(MyCouponActivity.this);
            }
        });

        // Missing keys fall back to the Bundle defaults: 0 for the int and the double, null for
        // the strings.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            product_id = bundle.getInt("product_id");
            category = bundle.getString("category");
            limit = bundle.getDouble("limit");
            couponamount = bundle.getString("balance");
        }
    }

    /**
     * 获取免费领取的卷
     */
    private void getFreeCoin() {
        ApiInterface.freeCoin coin = RetrofitFactory.get().create(ApiInterface.freeCoin.class);
        new RequestBuilder<Response<Float>>()
                .call(coin.get())
                .listener(new RequestBuilder.ResponseListener<Response<Float>>() {
                    @Override
                    public void onResponse(Response<Float> resp) {
                        if (resp.isSucess()) {
                            // The Float is shown through String.valueOf, so 2.0 becomes "2.0";
                            // receive later sends and parses this same text.
                            tvAmount.setText(String.valueOf(resp.getData()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastMsg(R.string.rc_network_error);
                    }
                }).send();
    }

    /**
     * 获取折扣卷余额
     */
    private void fetchData() {
        ApiInterface.coin coin = RetrofitFactory.get().create(ApiInterface.coin.class);
        new RequestBuilder<Response<Object>>()
                .call(coin.get(uid))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> resp) {
                        // The typed response is turned back into JSON so that its code, message
                        // and data fields can be read by name; data is read as a string whatever
                        // its JSON type.
                        Gson gson = new Gson();
                        String json = gson.toJson(resp);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("message");
                            // Code 1 marks success; any other code only shows the server message,
                            // and the QR code is not drawn.
                            if (code == 1) {
                                couponbalance = jsonObject.getString("data");
                                tvBalance.setText(couponbalance);
                                // The claim section and its two dividers show only below a balance
                                // of 5: "4.5" shows them, while "5" or "12.3" hides them.
                                if (Double.valueOf(couponbalance) < 5) {
                                    rlLayout.setVisibility(View.VISIBLE);
                                    v1.setVisibility(View.VISIBLE);
                                    v2.setVisibility(View.VISIBLE);
                                } else {
                                    rlLayout.setVisibility(View.GONE);
                                    v1.setVisibility(View.GONE);
                                    v2.setVisibility(View.GONE);
                                }
                                // Redrawn here because couponbalance has just changed.
                                generateQR();
                            } else {
                                ToastUtil.showShortToastMsg(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastMsg("获取余额失败");
                    }
                }).send();
    }

    /**
     * 生成二维码
     */
    private int QR_WIDTH = 160;
    private int QR_HEIGHT = 160;

    /**
     * Joins the payload fields with dashes in a fixed order. For example, uid 7, balance "3.5",
     * product 12, amount "20", limit 100.0 and category "A" give "YYN-7-3.5-12-20-100.0-A"; limit
     * is a double, so it always prints a decimal part. The text is encoded as UTF-8 straight at
     * 160 by 160, then copied pixel by pixel into a bitmap shown in qrcodeIv.
     */
    private void generateQR() {
        StringBuffer sb = new StringBuffer();
        sb.append(FLAG + "-");
        sb.append(uid + "-");
        sb.append(couponbalance + "-");
        sb.append(product_id + "-");
        sb.append(couponamount + "-");
        sb.append(limit + "-");
        sb.append(category);

        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(sb.toString(), BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // Row-major buffer: module (x, y) lands at index y * QR_WIDTH + x, so x=5, y=2 gives
            // 325.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and clear modules opaque white, in ARGB.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride equals QR_WIDTH because each row in pixels is exactly one bitmap row
            // wide.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            qrcodeIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any encoding failure shows a toast and closes the whole screen.
            ToastUtil.showShortToastMsg("生成二维码失败");
            finish();
        }

    }

    @OnClick(R.id.btn_receive)
    public void onViewClicked() {
        receive();
    }

    /**
     * 领取优惠券
     */
    private void receive() {
        // The claim sends and sums the free amount, so while it is unknown it is fetched again
        // instead.
        if (tvAmount.length() == 0) {
            getFreeCoin();
            return;
        }
        // Disabled before sending so repeated taps cannot send the claim twice; it is enabled
        // again only when the claim fails.
        btnReceive.setEnabled(false);
        ApiInterface.getFreeCoin coin = RetrofitFactory.get().create(ApiInterface.getFreeCoin.class);
        new RequestBuilder<Response<String>>()
                .call(coin.get(uid, tvAmount.getText().toString()))
                .listener(new RequestBuilder.ResponseListener<Response<String>>() {
                    @Override
                    public void onResponse(Response<String> resp) {
                        if (resp.isSucess()) {
                            // The new balance is summed locally from the two displayed texts
                            // rather than fetched again: "3.5" plus "2.0" gives "5.5", which then
                            // feeds the redrawn QR code.
                            double b1 = Double.valueOf(tvBalance.getText().toString());
                            double b2 = Double.valueOf(tvAmount.getText().toString());
                            couponbalance = String.valueOf(b1 + b2);
                            tvBalance.setText(couponbalance);

                            rlLayout.setVisibility(View.GONE);
                            v1.setVisibility(View.GONE);
                            v2.setVisibility(View.GONE);
                            generateQR();
                        } else {
                            btnReceive.setEnabled(true);
                        }
                        // The server message is shown on success and failure alike.
                        ToastUtil.showShortToastMsg(resp.message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnReceive.setEnabled(true);
                        ToastUtil.showShortToastMsg("领取失败");
                    }
                }).send();
    }
}
