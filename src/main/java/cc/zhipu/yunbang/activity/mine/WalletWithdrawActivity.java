/*
 * Handles a cash withdrawal from the wallet to a bank card. onCreate requires a cached user,
 * otherwise it opens login and finishes before any view is set up. initView wires the fields,
 * reads the fee settings (Poundage) from UserInfoManager on every edit of the amount, recomputes
 * the fee and the remaining balance, and enables the next button only while the fee settings are
 * loaded, the amount is positive and that
 * remainder is not negative. The card picked in UserBankListActivity comes back through
 * onActivityResult under CODE_BANK and supplies the bank id and holder name that money2bank sends.
 * After a successful request, changeBalance lowers the cached balance by amount plus fee and the
 * screen closes.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.web.WebActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Poundage;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.Arith;
import cc.zhipu.yunbang.util.CashierInputFilter;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * 钱包-提现
 */

public class WalletWithdrawActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvRemainMoney, tvBankName, tvBankNum,tvWithdrawRule;
    private EditText etName, etWithdrawnum;
    private TextView etPoundageNum;
    private RelativeLayout layoutBankNum;
    private TextView btnNextStep;
    private UserInfo mUserInfo;
    /**
     * Filled only by onActivityResult; bankId stays -1 until a card is returned, and money2bank
     * refuses to send while it is -1.
     */
    private String bankName=null,bankNum=null;
    private String mName = null;
    private int bankId =-1;
    /**
     * Request code given to UserBankListActivity and matched in onActivityResult to recognise the
     * returned card.
     */
    public final static int CODE_BANK = 888;
    public static void enter(Context context) {
        Intent intent = new Intent(context, WalletWithdrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);
        StatusBarUtil.setStutasBar(this);
        loadUserInfo();
        //未登录时已跳转登录页并关闭
        if (mUserInfo == null) {
            // Stops here because initView reads mUserInfo for the balance text and the fee
            // calculation.
            return;
        }
        initView();
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            mUserInfo = userInfo;
        }
    }

    private void initView() {
        layoutBankNum = findViewById(R.id.layout_bank_num);
        tvWithdrawRule = findViewById(R.id.tv_withdraw_rule);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.wallet_withdraw));
        // The bar icon opens the card list without a request code, so a card chosen there is not
        // returned to this screen; only layoutBankNum waits for a result.
        navBar.setTvRightDrawableLeft(R.drawable.user_certification_icon_bank, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBankListActivity.enter(WalletWithdrawActivity.this);
            }
        });
        tvRemainMoney = findViewById(R.id.tv_remain_money);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankNum = findViewById(R.id.tv_bank_num);
        //这里重名了，布局没改
        etName = findViewById(R.id.tv_user_name);
        etWithdrawnum = findViewById(R.id.tv_withdraw_num);
        // One CashierInputFilter instance is shared by the amount field and the fee field.
        CashierInputFilter filter = new CashierInputFilter();
        InputFilter[] filters = {filter};
        etPoundageNum = findViewById(R.id.tv_poundage_num);
        //提现金额：限制用户输入
        etWithdrawnum.setFilters(filters);
        //不需要用户输入
        etPoundageNum.setFilters(filters);
        btnNextStep = findViewById(R.id.btn_next_step);
        layoutBankNum.setOnClickListener(this);
        tvWithdrawRule.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // Starts disabled; only the text watcher turns it on, once an edit leaves a positive amount
        // and a non-negative remainder.
        btnNextStep.setEnabled(false);
        tvRemainMoney.setText("可用余额：" + mUserInfo.getM_coin() + "元");
        //当等待请求回来
        if (UserInfoManager.getInstance().getPound() == null){
            Logger.d("等待请求回来");
        }
        //输入金额变动触发
        etWithdrawnum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final Poundage mData = UserInfoManager.getInstance().getPound();
                if (mData == null) {
                    btnNextStep.setEnabled(false);
                    return;
                }
                // An empty field counts as a zero withdrawal, so no fee is subtracted below.
                double withdrawMoney = 0;
                if (!etWithdrawnum.getText().toString().isEmpty()){
                    //获得提现的金额
                    withdrawMoney = Double.parseDouble(etWithdrawnum.getText().toString());
                    //：收费方案 默认收费
                    if (mData.getOption()==(1)){
                        etPoundageNum.setText(""+ Arith.mul(withdrawMoney,mData.getPercent()));
                    }
                    else {
                        etPoundageNum.setText(""+mData.getMoney());
                    }
                }
                else {
                    // This text is never parsed, because with a zero amount the fee deduction
                    // below is skipped.
                    etPoundageNum.setText("￥0.00");
                }
                //获得当前剩余的余额
                double totalMoney = Double.parseDouble(mUserInfo.getM_coin());
                double remainMoney = Arith.sub(totalMoney,withdrawMoney);
                //如果有减扣手续费
                if (withdrawMoney > 0){
                    // Removes every character that is not a digit or a dot before parsing, so
                    // "￥1.50" reads as 1.50.
                    double poundage = Double.valueOf(etPoundageNum.getText().toString().replaceAll("[^.\\d]+", ""));
                    remainMoney = Arith.sub(remainMoney,poundage);
                    Logger.d("JG",totalMoney+"-"+withdrawMoney+"-"+poundage+"="+remainMoney);
                }
                // Example: balance 100, amount 50 and a fixed fee of 2 give 100 - 50 - 2 = 48,
                // shown in gray with the button enabled; an amount of 99 gives -1, which shows the
                // red warning and disables the button.
                if (remainMoney >= 0) {
                    //改变按钮背景色
                    btnNextStep.setEnabled(withdrawMoney > 0);
                    tvRemainMoney.setText("可用余额：" + remainMoney + "元");//自动减掉提现金额和手续费后的钱
                    tvRemainMoney.setTextColor(getResources().getColor(R.color.gray5_txt));
                } else {
                    btnNextStep.setEnabled(false);
                    tvRemainMoney.setText("金额已超过可提现余额");//超过可提现余额时执行
                    tvRemainMoney.setTextColor(getResources().getColor(R.color.red_txt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bank_num:
                UserBankListActivity.enter(this,true,CODE_BANK);
                break;
            case R.id.btn_next_step:
                money2bank();
                break;
            case R.id.tv_withdraw_rule:
                WebActivity.openNewWebNoTitle(this, WebUtil.getWithdrawRuleUrl(),"提现规则");
                break;
        }
    }

    /**
     * Sends the amount text as typed and the fee read back from the fee field; nothing is sent
     * until a card has been selected.
     */
    private void money2bank() {
        final String money = etWithdrawnum.getText().toString();
        // Uses the same stripping as the text watcher, so the empty-amount text "￥0.00" becomes a
        // fee of 0.0.
        final float pagemen = Float.parseFloat(etPoundageNum.getText().toString().replaceAll("[^.\\d]+", ""));
        if(bankId == -1){
            ToastUtil.showShortToastMsg("请选择银行卡号");
        }else{
            DialogMaster.showProgressDialog(this, "提现中...");
            ApiInterface.Money2Bank money2bank = RetrofitFactory.get().create(ApiInterface.Money2Bank.class);
            //创建一个网络请求的响应创建类
            RequestBuilder<Response<Integer>> requestBuilder = new RequestBuilder<>();
            // Sends the user id, the amount string, the bank id as a string, the fee as a float
            // and the holder name returned with the card.
            requestBuilder.call(money2bank.get(UserInfoManager.getInstance().getId(), money,""+bankId, pagemen , mName))
                    .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                        @Override
                        public void onResponse(Response response) {
                            // On success the cached balance drops by amount plus fee, for example
                            // "50" and 2.0 give "52.0", and the screen closes.
                            if (response.isSucess()) {
                                changeBalance(Arith.add(money, Float.toString(pagemen)));
                                finish();
                            }
                            // The server message is toasted whether or not the request succeeded.
                            ToastUtil.showShortToastMsg(response.message);
                            DialogMaster.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed request closes the progress dialog and tells the user the
                            // withdrawal did not go through.
                            DialogMaster.dismissProgressDialog();
                            ToastUtil.showShortToastMsg("提现失败，请稍后重试");
                        }
                    }).send();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the previous card selection unchanged.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case CODE_BANK:
                    bankName = data.getStringExtra("bank");
                    bankId = data.getIntExtra("bankCode",-1);
                    bankNum = data.getStringExtra("bankNum");
                    mName = data.getStringExtra("userName");
                    // The labels change only when a bank name and a positive id came back, but all
                    // four fields are stored regardless, so bankId may still change without the
                    // labels updating.
                    if(bankName!=null &&bankId>0){
                        tvBankName.setText(bankName);
                        tvBankNum.setText(bankNum);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Subtracts the withdrawn total from the cached m_coin string, sets cash_flag to 3 and stores
     * the user again through setUser; if no user is cached, nothing changes.
     */
    private void changeBalance(String money) {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            userInfo.setCash_flag(3);
            userInfo.setM_coin(""+Arith.sub(userInfo.getM_coin(),money));
            UserInfoManager.getInstance().setUser(userInfo);
        }
    }

}
