/*
 * Records a subsidy that a shop grants to a member, identified by phone number, with a subsidy
 * amount, an optional extra amount and a remark. Text watchers keep money and unmoney in step with
 * the two amount fields and show their total in tvMoney. Submitting first verifies the phone
 * through checkMobile, which stores the member's uid and opens a SubsidyDialog. Confirming that
 * dialog sends createSubsidy with uid, the shop fields, both amounts and the remark, and opens the
 * subsidy list on success.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.SubsidyDialog;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.Arith;
import cc.zhipu.yunbang.util.CashierInputFilter;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsidyActivity extends BaseActivity {
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_money1)
    EditText etMoney1;
    /**
     * money stays null until the first amount is typed. unmoney starts at "0" and is reset to it
     * whenever its field is emptied, so it is never empty when submitted.
     */
    private String money,unmoney = "0";
    private int shopId,type;
    /**
     * Not bound by ButterKnife; initView looks it up with findViewById.
     */
    NavigationBar navBar;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Static entry point for other screens. It is separate from the private enter() below, which
     * opens the subsidy list.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, SubsidyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        // initView runs before loadUserInfo, so the views are set up even when loadUserInfo
        // finishes the activity because no user is stored.
        initView();
        loadUserInfo();
    }

    private void initView() {
        navBar = findViewById(R.id.nav_bar);
        navBar.setTvCenter("购药补贴");
        navBar.showBackIcon();
        navBar.setTvRight("补贴列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter();
            }
        });

        // Both amount fields share one CashierInputFilter instance.
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);
        etMoney1.setFilters(filters);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // money is the value later submitted and shown in the confirm dialog, so it is
                // refreshed on every edit.
                money = etMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(money)) {
                    showAll("￥" + total());
                } else {
                    // Clearing the amount hides the total but keeps its space in the layout.
                    tvMoney.setVisibility(View.INVISIBLE);
                }
            }
        });
        etMoney1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                unmoney = etMoney1.getText().toString().trim();
                if (!TextUtils.isEmpty(unmoney)) {
                    // An extra amount without a subsidy amount only shows a toast, and the total
                    // is not updated.
                    if (TextUtils.isEmpty(money)) {
                        ToastUtil.showShortToastMsg("请输入补贴金额");
                    } else {
                        // The total is the sum of both fields, e.g. "10" and "2.5" give 12.5,
                        // shown as "￥12.5". The sum is exact decimal arithmetic, so "10"
                        // plus "5" shows as "￥15".
                        showAll("￥" + total());
                    }
                } else {
                    // An emptied extra field falls back to "0", and the total reverts to money
                    // alone.
                    unmoney = "0";
                    if (TextUtils.isEmpty(money)) {
                        ToastUtil.showShortToastMsg("请输入补贴金额");
                    } else {
                        showAll("￥" + money);
                    }
                }
            }
        });
    }

    /**
     * Exact decimal sum of both amounts; a text that is not yet a number (e.g. ".") shows money
     * as typed.
     */
    private String total() {
        try {
            return Arith.add(money, unmoney);
        } catch (NumberFormatException e) {
            return money;
        }
    }

    private void loadUserInfo() {
        UserInfo user = UserInfoManager.getUser();
        if (user == null) {
            finish();
        } else {
            shopId = user.getOwn_shop();
            type = user.getShop_type();
        }
    }
    /**
     * s must be at least one character long, because the first span covers index 0 to 1; every
     * caller passes the currency sign first.
     */
    private void showAll(String s) {
        SpannableString span = new SpannableString(s);
        // currency sign at 20dp, amount at 50dp
        span.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The true flag makes both sizes dp rather than pixels.
        span.setSpan(new AbsoluteSizeSpan(50, true), 1, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvMoney.setText(span);
        tvMoney.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String phone = etPhone.getText().toString().trim();
        // The phone is checked before the amount. Only these two are required; the extra amount
        // and remark may be empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastMsg("请输入会员账号");
        } else if (TextUtils.isEmpty(money)) {
            ToastUtil.showShortToastMsg("请输入补贴金额");
        } else {
            DialogMaster.showProgressDialog(this,"");
            // The button stays disabled until checkMobile gets a response or an error, which
            // blocks duplicate checks.
            btnSubmit.setEnabled(false);
            checkMobile(phone);
        }
    }
    private void checkMobile(String mobile) {
        ApiInterface.checkMobile request = RetrofitFactory.get().create(ApiInterface.checkMobile.class);
        new RequestBuilder<Object>().call(request.get(mobile))
                .listener(new RequestBuilder.ResponseListener<Object>() {
                    @Override
                    public void onResponse(Object obj) {
                        DialogMaster.dismissProgressDialog();
                        // The untyped response is serialized again with the shared Gson so that
                        // its code, msg and data fields can be read with JSONObject.
                        String json = RetrofitFactory.getGson().toJson(obj);
                        btnSubmit.setEnabled(true);
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only code 1 counts as a found member. A missing field or a
                            // non-integer data makes the getter throw, and that exception is only
                            // printed.
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            if (code == 1) {
                                // uid must be set before showDialog, because the confirm button
                                // submits it.
                                uid =object.getInt("data");
                                showDialog();
                            } else {
                                ToastUtil.showShortToastMsg(msg);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                        btnSubmit.setEnabled(true);
                        ToastUtil.showShortToastMsg("补贴提交失败");
                    }
                }).send();
    }
    private int uid;
    private SubsidyDialog dialog;
    private String all;
    private void showDialog() {
        // The dialog receives the total exactly as displayed, e.g. "￥12.5", together with the raw
        // money string.
        all = tvMoney.getText().toString();
        dialog = new SubsidyDialog(this, all, money, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSubsidy();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void createSubsidy() {
        // The remark is not trimmed and may be empty.
        String remark = etRemark.getText().toString();
        ApiInterface.createSubsidy request = RetrofitFactory.get().create(ApiInterface.createSubsidy.class);
        // money and unmoney are sent as strings, either as typed or as the "0" default.
        new RequestBuilder<Response<Object>>().call(request.post(uid,shopId,type,money,unmoney,remark))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (response.isSucess()) {
                            // Success opens the subsidy list without finishing this screen, so it
                            // stays on the back stack with its inputs.
                            enter();
                        } else {
                            ToastUtil.showShortToastMsg(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShortToastMsg("补贴提交失败");
                    }
                }).send();
    }
    /**
     * Called both by the nav bar's right button and after a successful submit.
     */
    private void enter(){
        Intent intent = new Intent(this, SubsdyListActivity.class);
        startActivity(intent);
    }
}
