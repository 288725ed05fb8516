/*
 * Shows a store member's management menu: entries for orders, products and customers, a subsidy
 * entry, and a button to cancel the member's link to the store. On creation it binds the views,
 * sets the nav title and reads the logged-in user's shop id and type, which the product entry
 * passes on. Cancelling first asks for confirmation, then sends cancelApply with the user id. On
 * success it toasts the resulting string and closes the screen through onBackPressed.
 */
package cc.zhipu.yunbang.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.store.AllProductActivity;
import cc.zhipu.yunbang.activity.mine.store.CustomerManageActivity;
import cc.zhipu.yunbang.activity.mine.store.OrderManageActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.ItemView;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreMemberMgrFragment extends BaseFragment {


  @BindView(R.id.item_order_manager)
  ItemView mItemOrderManager;
  @BindView(R.id.item_product_manage)
  ItemView mItemProductManage;
  @BindView(R.id.item_customer_manager)
  ItemView mItemCustomerManager;
  @BindView(R.id.item_subsidy)
  ItemView mItemSubsidy;
  @BindView(R.id.btn_cancel)
  Button mBtnCancel;
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  // normal
  private int shopId;
  private int type;
  private int uid;
  // observer
  private HttpResultObserver<String> observer = new HttpResultObserver<String>() {
    @Override
    public void onNext(@NonNull String s) {
      ToastUtil.showShortToastMsg(s);
      // Runs on the main thread because of observeOn, so it can touch the activity here.
      getActivity().onBackPressed();
    }
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    //Retrieve the layout resource defining our UI for this fragment
    View view = inflater.inflate(R.layout.fragment_store_mgr_memmber, container, false);
    unbinder = ButterKnife.bind(this, view);
    NavigationBar navigationBar = view.findViewById(R.id.nav_bar);
    navigationBar.showBackIcon();
    navigationBar.setTvCenter(getString(R.string.user_mange));
    init();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }


  /**
   * Only loads user info. With no user it asks to go back, and shopId and type keep their default
   * of 0.
   */
  private void init() {
    loadUserInfo();
  }


  /**
   * Butter Knife sends clicks from all five ids to this method, and the switch on getId picks the
   * action.
   */
  @OnClick({R.id.btn_cancel, R.id.item_order_manager, R.id.item_product_manage, R.id.item_customer_manager, R.id.item_subsidy})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_cancel:
        // cancelApply runs only from the dialog's confirm listener, so nothing is sent until the
        // user agrees.
        DialogMaster.showOkCancelDialog(mContext, "确认取消关联该店铺？", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            cancelApply();
          }
        });
        break;
      case R.id.item_order_manager:
        OrderManageActivity.start(mContext);
        break;
      case R.id.item_product_manage:
        // Passes the shopId and type read in loadUserInfo, which are both 0 if no user was logged
        // in.
        AllProductActivity.start(mContext,shopId,type);
        break;
      case R.id.item_customer_manager:
        CustomerManageActivity.start(mContext);
        break;
      case R.id.item_subsidy:
        break;
    }
  }

  private void loadUserInfo() {
    UserInfo user = UserInfoManager.getUser();
    if (user == null) {
      getActivity().onBackPressed();
    }else{
      shopId =  user.getOwn_shop();
      type=user.getShop_type();
      uid=user.getId();
    }
  }

  private void cancelApply() {
    // The user id is read from UserInfoManager when the call is made.
    RetrofitFactory.getStoreApi().cancelApply(UserInfoManager.getInstance().getId() )
      .map(new HttpRequestMsgFunc<String>())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(new Consumer<Disposable>() {
        @Override
        public void accept(@NonNull Disposable disposable) throws Exception {
          DialogMaster.showProgressDialog(mContext, "正在取消关联");
        }
      })
      .doOnTerminate(new Action() {
        @Override
        public void run() throws Exception {
          DialogMaster.dismissProgressDialog();
        }
      })
      .doOnDispose(new Action() {
        @Override
        public void run() throws Exception {
          DialogMaster.dismissProgressDialog();
        }
      })
      .subscribe(observer);

  }

  /**
   * Disposes the shared observer in onDestroy, which runs after onDestroyView has already unbound
   * the views.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    observer.dispose();
  }
}
