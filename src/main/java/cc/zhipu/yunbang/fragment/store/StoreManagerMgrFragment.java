/*
 * Shows a store manager's dashboard: today's turnover, orders, members and service money, the
 * product and member totals, and the newest product and member. onCreateView binds the views and
 * reads the logged-in user's shop id, shop type and user type. If a user exists, it then requests
 * the shop info on an IO thread and renders it on the main thread in bindInfo. A progress dialog
 * shows from subscription until the request terminates or is disposed. onDestroyView unbinds the
 * views and disposes the request.
 */
package cc.zhipu.yunbang.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.store.ShopManagerActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.ShopBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.flyco.roundview.RoundTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreManagerMgrFragment extends BaseFragment {
  @BindView(R.id.tv_today_turnover)
  TextView mTvTodayTurnover;
  @BindView(R.id.tv_product_num)
  TextView mTvProductNum;
  @BindView(R.id.tv_product_count)
  RoundTextView mTvProductCount;
  @BindView(R.id.iv_product_logo)
  ImageView mIvProductLogo;
  @BindView(R.id.tv_product_name)
  TextView mTvProductName;
  @BindView(R.id.tv_order_sum)
  TextView mTvOrderSum;
  @BindView(R.id.tv_product_price)
  TextView mTvProductPrice;
  @BindView(R.id.tv_member_num)
  TextView mTvMemberNum;
  @BindView(R.id.tv_member_count)
  RoundTextView mTvMemberCount;
  @BindView(R.id.iv_member_icon)
  CircleImageView mIvMemberIcon;
  @BindView(R.id.tv_member_name)
  TextView mTvMemberName;
  @BindView(R.id.tv_memnber_sum)
  TextView mTvMemnberSum;
  @BindView(R.id.tv_member_job)
  TextView mTvMemberJob;
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  @BindView(R.id.tv_today_order_num)
  TextView mTvTodayOrderNum;
  @BindView(R.id.tv_today_member_num)
  TextView mTvTodayMemberNum;
  @BindView(R.id.tv_today_subsidy_num)
  TextView mTvTodaySubsidyNum;
  @BindView(R.id.layout_product)
  LinearLayout mLayoutProduct;
  @BindView(R.id.layout_member)
  LinearLayout mLayoutMember;

  // normal
  private int shopId;
  /**
   * The user's shop type. Together with shopId and user_type, it is sent as a parameter of
   * getShopInfo.
   */
  private int type;
  private int uid;
  /**
   * Starts at USER_STORE_MANAGER; loadUserInfo leaves it untouched when no user is logged in, and
   * no request is sent then.
   */
  private int user_type = UserInfoManager.USER_STORE_MANAGER;
  /**
   * Captured in doOnSubscribe so onDestroyView can cancel a running request. It stays null when no
   * request was sent.
   */
  private Disposable mDisposable;
  // nav
  private NavigationBar navigationBar;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    //Retrieve the layout resource defining our UI for this fragment
    View view = inflater.inflate(R.layout.fragment_store_mgr_manager, container, false);
    // Binding must happen before any @BindView field is read, because bindInfo writes to these
    // fields.
    unbinder = ButterKnife.bind(this, view);
    navigationBar = view.findViewById(R.id.nav_bar);
    navigationBar.showBackIcon();
    navigationBar.setTvRightDrawableLeft(R.drawable.nav_icon_set, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ShopManagerActivity.start(mContext);
      }
    });
    // Must run before fetchShopInfo, which sends shopId, type and user_type; with no user the
    // request is skipped.
    loadUserInfo();
    // The user is checked again here because loadUserInfo does not report whether one was found.
    if (UserInfoManager.getUser() != null) {
      fetchShopInfo();
    }
    return view;
  }

  private void loadUserInfo() {
    UserInfo user = UserInfoManager.getUser();
    if (user == null) {
      // Only asks to leave; this method keeps running, and the caller skips fetchShopInfo.
      getActivity().onBackPressed();
    }else{
      // Copies the shop id, shop type, user id and user type from the logged-in user.
      shopId =  user.getOwn_shop();
      type=user.getShop_type();
      uid=user.getId();
      user_type=user.getUser_type();
    }
  }

  /**
   * HttpRequestFunc maps the response to a ShopBean. The call runs on Schedulers.io and results
   * come back on the main thread, so bindInfo may touch views. doOnTerminate covers completion and
   * error, and doOnDispose covers cancellation, so the dialog is dismissed in each case.
   */
  private void fetchShopInfo() {
    RetrofitFactory.getStoreApi().getShopInfo( user_type, shopId, type)
      .map(new HttpRequestFunc<ShopBean>())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnDispose(new Action() {
        @Override
        public void run() throws Exception {
          DialogMaster.dismissProgressDialog();
        }
      })
      .doOnSubscribe(new Consumer<Disposable>() {
        @Override
        public void accept(@NonNull Disposable disposable) throws Exception {
          // Stored before the dialog is shown, so the request can be cancelled from onDestroyView
          // while it is still loading.
          mDisposable = disposable;
          DialogMaster.showProgressDialog(mContext, "加载中");
        }
      })
      .doOnTerminate(new Action() {
        @Override
        public void run() throws Exception {
          DialogMaster.dismissProgressDialog();
        }
      })
      .subscribe(new HttpResultObserver<ShopBean>() {
        @Override
        public void onNext(@NonNull ShopBean shopBean) {
          // Only onNext is overridden here, so errors go to HttpResultObserver's own handlers.
          bindInfo(shopBean);
        }
      });
  }

  /**
   * Fills the dashboard views from one ShopBean. Numbers become text by concatenation with an
   * empty string, so todayOrderNum 12 shows as "12". The product and member blocks are set to GONE
   * when their nested bean is null, so a shop with no new product collapses that block.
   */
  private void bindInfo(ShopBean bean) {
    // nav
    navigationBar.setTvLeft( bean.name+ " 邀请码："+bean.shop_yqm);
    //------------今日营业额------------
    mTvTodayTurnover.setText(getResources().getString(R.string.product_price, bean.todaySellerMoney + ""));
    //------------今日订单数量------------
    mTvTodayOrderNum.setText(bean.todayOrderNum + "");
    // memberNum is shown twice: here, and as the placeholder argument for mTvMemberCount below.
    mTvTodayMemberNum.setText(bean.memberNum+"");
    mTvTodaySubsidyNum.setText(bean.serviceMoney+"");
    //------------商品总数------------
    mTvProductCount.setText(getResources().getString(R.string.all_place_holder, bean.drugsNum));
    //------------最新药品------------
    ShopBean.NewsGoodsBean newsGood = bean.newsGoods;
    if (newsGood != null) {
      mLayoutProduct.setVisibility(View.VISIBLE);
      GlideUtils.load(mContext, newsGood.icon, mIvProductLogo);
      mTvProductName.setText(bean.newsGoods.name);
      mTvProductPrice.setText(getResources().getString(R.string.product_price, newsGood.price + ""));
      // %d requires sellNum and num to be integer types. createtime is formatted by
      // TimeUtil.getyMdHmTime, and the three parts are separated by tabs.
      mTvOrderSum.setText(String.format("交易量：%d件\t库存：%d件\t%s", newsGood.sellNum, newsGood.num, TimeUtil.getyMdHmTime(newsGood.createtime)));
    } else {
      mLayoutProduct.setVisibility(View.GONE);
    }
    //------------全部成员------------
    mTvMemberCount.setText(getResources().getString(R.string.all_place_holder, bean.memberNum));
    ShopBean.NewsMemberBean newmember = bean.newsMember;
    if (newmember != null) {
      mLayoutMember.setVisibility(View.VISIBLE);
      GlideUtils.load(mContext, newmember.avatar, mIvMemberIcon);
      mTvMemberName.setText(newmember.userNicename);
      mTvMemberJob.setText(newmember.professionalName);
      mTvMemnberSum.setText(String.format("客户来源：%s\t加入时间：%s\t", newmember.from, TimeUtil.getyMdHmTime(newmember.addtime)));
    } else {
      mLayoutMember.setVisibility(View.GONE);
    }
  }

  /**
   * Unbinds the views, then cancels any running request. Disposing a request that has not finished
   * triggers doOnDispose, which dismisses the progress dialog.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Null when onCreateView found no user and so never subscribed.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }

}
