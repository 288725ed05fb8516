/*
 * Collects a name and an ID number, shows the stored user mobile in the phone field, and submits
 * them with the user id for phone certification. ButterKnife.bind fills the @BindView fields and
 * sends next-step taps to onPictureSelect, which calls submit. On success the server message is
 * shown and the user returns to AuthenticationListActivity; on error the error's message is shown.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AuthenticationPhoneActivity extends AppCompatActivity {

  @BindView(R.id.et_enter_name) EditText etName;
  @BindView(R.id.et_enter_id) EditText etId;
  @BindView(R.id.phone) TextView phone;
  @BindView(R.id.btn_next_step) TextView nextStep;

  /**
   * Subscription of the latest submit, disposed in onDestroy.
   */
  private Disposable mDisposable;

  public static void enter(Context context) {
    Intent intent = new Intent(context, AuthenticationPhoneActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_authentication_phone);
    // This must run after setContentView and before phone.setText, because the bound fields stay
    // null until then.
    ButterKnife.bind(this);
    StatusBarUtil.setStutasBar(this);
    NavigationBar navBar = findViewById(R.id.nav_bar);
    navBar.showBackIcon();
    navBar.setTvCenter(getString(R.string.user_authentication_phone));
    // The phone row shows the value of getMobile, the same value submit sends as the phone argument.
    phone.setText(UserInfoManager.getInstance().getMobile());
  }

  @OnClick(R.id.btn_next_step) void onPictureSelect(View view) {
    // The switch has a single case, so taps from any other id do nothing.
    switch (view.getId()) {
      case R.id.btn_next_step:
        submit();
        break;
    }
  }

  private void submit() {
    UserInfo userInfo = UserInfoManager.getUser();
    // With no stored user, or with either field empty, submit returns without sending a request or
    // showing any message.
    if (userInfo != null) {
      String uid = String.valueOf(userInfo.getId());
      // String.valueOf turns a null mobile into the text "null" rather than throwing.
      String phone = String.valueOf(userInfo.getMobile());
      if (!etName.getText().toString().isEmpty() && !etId.getText().toString().isEmpty()) {
        String mName = etName.getText().toString();
        String mId = etId.getText().toString();
        RetrofitFactory.getAuthenticationApi()
            .phoneCertify(uid, mName, mId, phone)
            .map(new HttpRequestMsgFunc<>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
              @Override public void accept(@NonNull Disposable disposable) throws Exception {
                mDisposable = disposable;
                DialogMaster.showProgressDialog(AuthenticationPhoneActivity.this, "上传中");
              }
            })
            .doFinally(new Action() {
              @Override public void run() throws Exception {
                DialogMaster.dismissProgressDialog();
              }
            })
            .subscribe(new Consumer<String>() {
              @Override public void accept(@NonNull String message) throws Exception {
                ToastUtil.showShortToastMsg(message);
                // If the list is already in the task, its CLEAR_TOP launch finishes this screen
                // and any screens above the list.
                AuthenticationListActivity.enter(AuthenticationPhoneActivity.this);
              }
            }, new Consumer<Throwable>() {
              @Override public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.showShortToastMsg(throwable.getMessage());
              }
            });
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mDisposable != null) {
      // Cancels a pending submit so its callbacks never run after the screen is gone.
      mDisposable.dispose();
    }
  }
}
