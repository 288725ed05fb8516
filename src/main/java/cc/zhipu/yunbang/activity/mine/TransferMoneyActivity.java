/*
 * Lets a signed-in user move part of their wallet balance (m_coin) to another account, identified
 * by a mobile number and a name. onCreate reads the cached user from UserInfoManager. With no user
 * it opens the login screen and finishes; otherwise init shows the balance and attaches an amount
 * watcher. The watcher keeps the next button enabled only while the amount does not exceed that
 * balance. A click validates the inputs and sends transferMoney through RxJava; on success the
 * cached balance is reduced, the server message is toasted and the screen closes. mDisposable
 * links the running request to onDestroy, so a pending request is disposed when the screen goes
 * away.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.Arith;
import cc.zhipu.yunbang.util.CashierInputFilter;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Validator;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TransferMoneyActivity extends BaseActivity {
    @BindView(R.id.et_user_account)
    EditText mEtUserAccount;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_user_money)
    EditText mEtUserMoney;
    @BindView(R.id.tv_remain_money)
    TextView mTvRemainMoney;
    @BindView(R.id.btn_next_step)
    TextView mBtnNextStep;

    /**
     * Snapshot of the cached user taken once in onCreate; init and the amount watcher read the
     * balance from it, and the request takes the sender id from it.
     */
    private UserInfo mUserInfo;
    /**
     * Set only when a transfer is subscribed; stays null if the user never submits.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_money);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("钱包转账");

        // Must run before init, because init and the watcher dereference mUserInfo; loadUserInfo
        // may already have called finish(), which does not stop onCreate by itself.
        loadUserInfo();
        //未登录时已跳转登录页并关闭
        if (mUserInfo == null) {
            return;
        }
        init();
    }

    /**
     * Carries no extras: the sender and balance always come from UserInfoManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TransferMoneyActivity.class);
        context.startActivity(intent);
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

    /**
     * Called only after mUserInfo is known to be non-null.
     */
    private void init() {
        // Shows the full balance before anything is typed.
        mTvRemainMoney.setText("可用余额：" + mUserInfo.getM_coin() + "元");
        InputFilter filter = new CashierInputFilter();
        InputFilter[] filters = {filter};
        // setFilters replaces any filters already on the field, so this CashierInputFilter is its
        // only filter.
        mEtUserMoney.setFilters(filters);
        mEtUserMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as 0, so clearing the amount re-enables the button and
                // shows the full balance again.
                double withdrawMoney;
                if (!mEtUserMoney.getText().toString().isEmpty()) {
                    withdrawMoney = Double.parseDouble(mEtUserMoney.getText().toString());
                } else {
                    withdrawMoney = 0;
                }
                // Recomputed on every change from the snapshot, e.g. balance "100" and amount
                // "30.5" give 69.5, so the button is enabled and "可用余额：69.5元" is shown; amount
                // "120" gives -20, which disables the button and shows the red warning.
                double totalMoney = Double.parseDouble(mUserInfo.getM_coin());
                double remainMoney = Arith.sub(totalMoney, withdrawMoney);
                // Equality is allowed, so transferring the whole balance leaves 0 and keeps the
                // button enabled.
                if (remainMoney >= 0) {
                    mBtnNextStep.setEnabled(true);
                    mTvRemainMoney.setText("可用余额：" + remainMoney + "元");
                    mTvRemainMoney.setTextColor(getResources().getColor(R.color.gray5_txt));
                } else {
                    mBtnNextStep.setEnabled(false);
                    mTvRemainMoney.setText("金额已超过可转账余额");
                    mTvRemainMoney.setTextColor(getResources().getColor(R.color.red_txt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_next_step)
    public void onViewClicked() {
        String account = mEtUserAccount.getText().toString().trim();
        String name = mEtUserName.getText().toString().trim();
        String money = mEtUserMoney.getText().toString().trim();
        // Checks run in order and stop at the first failure: a valid mobile number first, then a
        // non-empty name, then a non-empty amount.
        if (!Validator.isMobileNumber(account)) {
            ToastUtil.showShortToastMsg(R.string.phone_invalid);
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToastMsg("请输入对方姓名");
        } else if (TextUtils.isEmpty(money)) {
            ToastUtil.showShortToastMsg("请输入转账金额");
        } else {
            // Disabled before sending so repeated taps cannot submit twice; doOnTerminate turns it
            // back on.
            mBtnNextStep.setEnabled(false);
            transferMoney(account, name, money);
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, where
     * the views and dialog are touched; HttpRequestMsgFunc turns the response into the String that
     * onNext receives.
     */
    private void transferMoney(String account, String name, final String money) {
        RetrofitFactory.getStoreApi()
                .transferMoney(mUserInfo.getId(), account, name, money)
                .map(new HttpRequestMsgFunc<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Kept so onDestroy can dispose the request; the progress dialog is shown
                        // as soon as the subscription starts.
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(TransferMoneyActivity.this, "正在提交请求");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnTerminate runs after both success and error, so the dialog is
                        // dismissed and the button re-enabled either way; it does not run when the
                        // request is disposed.
                        DialogMaster.dismissProgressDialog();
                        mBtnNextStep.setEnabled(true);
                    }
                })
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        // money is the final parameter captured from the click. The cached balance
                        // is lowered locally so that other screens reading UserInfoManager see the
                        // new value without a refetch.
                        changeBalance(money);
                        ToastUtil.showShortToastMsg(s);
                        TransferMoneyActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no transfer was ever submitted.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Reads the current cached user rather than mUserInfo, and does nothing when no user is
     * cached. For example, "100" minus "30.5" is stored back as the string "69.5" through setUser.
     */
    private void changeBalance(String money) {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            userInfo.setM_coin("" + Arith.sub(userInfo.getM_coin(), money));
            UserInfoManager.getInstance().setUser(userInfo);
        }
    }
}
