/*
 * Shows one application passed in by the caller and lets the signed-in user pick a role and accept
 * it. parseIntent reads the ApplyBean from the intent and closes the screen when there is none.
 * initView shows the applicant's avatar and name, and loadUserInfo supplies the user id or sends
 * the user to login. Confirming posts an approval with the chosen role, then returns RESULT_OK to
 * the caller that used start with a request code.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.ApplyBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.ActionSheetDialog;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ApplyDetailActivity extends BaseActivity {
  @BindView(R.id.iv_avatar)
  CircleImageView mIvAvatar;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_role)
  TextView mTvRole;
  private ApplyBean mApplyBean;
  private Disposable mDisposable;
  private int uid;
  private int shopId;
  private int shoptype;
  /**
   * Role sent with the approval; starts as the application's own role and changes only through the
   * role picker.
   */
  private int applyRole;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_detail);
    ButterKnife.bind(this);
    StatusBarUtil.setStutasBar(this);
    NavigationBar navBar = findViewById(R.id.nav_bar);
    navBar.showBackIcon();
    navBar.setTvCenter("邀请详情");

    parseIntent();
    // parseIntent has already called finish here; returning skips the view setup that would read
    // the missing bean.
    if (mApplyBean == null) {
      return;
    }
    initView();
    // Sets uid, which agree sends; without a signed-in user the screen goes to login and closes.
    loadUserInfo();
  }

  private void loadUserInfo() {
    UserInfo userInfo = UserInfoManager.getUser();
    if (userInfo == null) {
      LoginActivity.start(this);
      finish();
    }else {
      shopId = userInfo.getOwn_shop();
      shoptype = userInfo.getShop_type();
      uid = userInfo.getId();
    }
  }

  private void parseIntent() {
    mApplyBean = (ApplyBean) getIntent().getSerializableExtra("content");
    if (mApplyBean == null) {
      finish();
      return;
    }
    applyRole = mApplyBean.applyRole;

  }


  /**
   * Starts for a result so the caller learns, through RESULT_OK, that the application was
   * accepted.
   */
  public static void start(Activity context, ApplyBean item, int requestCode) {
    Intent intent = new Intent(context, ApplyDetailActivity.class);
    intent.putExtra("content", item);
    context.startActivityForResult(intent, requestCode);
  }

  private void initView() {
    GlideUtils.load(this, mApplyBean.avatar, mIvAvatar);
    mTvName.setText(mApplyBean.userNicename);
  }

  @OnClick({R.id.tv_role, R.id.btn_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_role:
        DialogMaster.showListDialog(view.getContext(), new String[]{"营业员", "店长助理"}, new ActionSheetDialog.OnItemSelectListener() {
          @Override
          public void onSelect(int index, String name) {
            mTvRole.setText(name);
            // Index 1 sets role 5 and index 2 sets role 4; any other index keeps the current
            // applyRole while the label still changes.
            if (index == 1) {
              applyRole = 5;
            }else if (index == 2) {
              applyRole = 4;
            }
          }
        });
        break;
      case R.id.btn_confirm:
        agree();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }

  private void agree() {
    // Arguments: the user's id, the application id, 1 as the reply value, the chosen role, and
    // null for the last field.
    RetrofitFactory.getStoreApi().replyApply(uid, mApplyBean.id, 1,applyRole,null)
      .map(new HttpRequestMsgFunc<String>())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(new Consumer<Disposable>() {
        @Override
        public void accept(@NonNull Disposable disposable) throws Exception {
          // Stored so onDestroy can cancel the request if the screen closes first.
          mDisposable = disposable;
          DialogMaster.showProgressDialog(ApplyDetailActivity.this,"正在提交");
        }
      })
      .doOnTerminate(new Action() {
        @Override
        public void run() throws Exception {
          // Closes the dialog on both success and error.
          DialogMaster.dismissProgressDialog();
        }
      })
      .subscribe(new HttpResultObserver<String>() {
        @Override
        public void onNext(@NonNull String s) {
          ToastUtil.showShortToastMsg(s);
          // The result is set before finish so the caller's onActivityResult sees the acceptance.
          setResult(RESULT_OK);
          finish();
        }
      });
  }
}
