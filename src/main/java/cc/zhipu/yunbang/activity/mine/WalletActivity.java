/*
 * Shows the logged-in user's wallet summary: onCreate inflates and binds the layout, sets up the
 * title bar, then fetchData requests the wallet for the current user id. Each response is turned
 * back into JSON so that code, message and data can be read by key; code 1 parses data as a list
 * of MyWalletModel and fillView copies the first entry into the text views, while any other code
 * toasts the server message. Tapping the discount row opens MyCouponActivity, and the integral row
 * has no action in the click handler.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.store.MyCouponActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.authentication.MyWalletModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity {

    private MyWalletModel model;
    @BindView(R.id.navbar)
    NavigationBar navbar;
    @BindView(R.id.amout_tv)
    TextView amoutTv;
    @BindView(R.id.grandtotal_tv)
    TextView grandtotalTv;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.integral_layout)
    RelativeLayout integralLayout;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.discount_layout)
    RelativeLayout discountLayout;

    /**
     * Opens the wallet screen with an empty intent, so it always loads data for whichever user
     * UserInfoManager holds at that moment.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Must follow setContentView, since ButterKnife looks the bound views up in the inflated
        // layout; called earlier, every BindView field stays null.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initNavBar();
        // Runs after binding because the response callback writes into the bound text views
        // through fillView.
        fetchData();
    }

    private void initNavBar() {
        navbar.setTvCenter("我的钱包");
        navbar.showBackIcon();
    }

    private void fetchData() {

        ApiInterface.myWallet myWallet = RetrofitFactory.get().create(ApiInterface.myWallet.class);
        RequestBuilder<Response<Object>> requestBuilder = new RequestBuilder<>();
        // The user id is read from UserInfoManager when the request is built, not when the answer
        // arrives.
        requestBuilder.call(myWallet.get(UserInfoManager.getInstance().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        Gson gson = new Gson();
                        // Response<Object> leaves data as generic Gson values, so the whole
                        // response is serialized again to JSON text to re-read data with a
                        // concrete list type.
                        String result = gson.toJson(response);
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            String msg = json.getString("message");
                            if (code == 1) {
                                // getString returns the JSON text of the data array, which Gson
                                // then parses into MyWalletModel objects.
                                String data = json.getString("data");
                                Type type = new TypeToken<ArrayList<MyWalletModel>>(){}.getType();
                                List<MyWalletModel> list = gson.fromJson(data,type);
                                // Only the first wallet entry is shown; any further entries are
                                // ignored.
                                if (list != null && !list.isEmpty()) {
                                    fillView(list.get(0));
                                }
                            }else{
                                ToastUtil.showShortToastMsg(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToastMsg(getString(R.string.rc_notice_network_unavailable));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShortToastMsg(getString(R.string.rc_notice_network_unavailable));
                    }
                }).send();

    }

    /**
     * String.valueOf shows each number exactly as the model holds it, for example 12.5 becomes
     * "12.5", with no currency or rounding.
     */
    private void fillView(MyWalletModel model) {
        amoutTv.setText(String.valueOf(model.getYesterday_total()));
        grandtotalTv.setText(String.valueOf(model.getTotal()));
        balanceTv.setText(String.valueOf(model.getMoney()));
        tvDiscount.setText(String.valueOf(model.getCupon()));
        tvIntegral.setText(String.valueOf(model.getScore()));
    }

    @OnClick({R.id.integral_layout, R.id.discount_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Only the discount row has a case here, so it is the only row that leads to another
            // screen.
            case R.id.discount_layout:
                MyCouponActivity.startActivity(this, null);
                break;
        }
    }
}
