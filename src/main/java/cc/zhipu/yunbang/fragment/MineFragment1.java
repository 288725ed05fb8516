/*
 * A profile screen that shows the current user's header, balances and shop figures, and routes
 * taps on its items to other activities. The header is filled first from the cached user in
 * UserInfoManager. It is then refreshed from two network requests, run on every onResume and
 * whenever the fragment becomes visible to the user. fetchCenterInfo fills balances and shop
 * figures and writes the server values back into the cached user. giftCount stores shangjia_hb,
 * which the two red-envelope taps pass on, and shows or hides the badge and shake views. Between
 * onResume and onPause the fragment is subscribed on the default EventBus, where a
 * USERINFO_CHANGED event redraws the header.
 */
package cc.zhipu.yunbang.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.MyCardVoucherActivity;
import cc.zhipu.yunbang.activity.mine.ProfileActivity;
import cc.zhipu.yunbang.activity.mine.RedEnvelopeActivity;
import cc.zhipu.yunbang.activity.mine.SettingActivity;
import cc.zhipu.yunbang.activity.mine.UserIntegralActivity;
import cc.zhipu.yunbang.activity.mine.UserOrderListActivity;
import cc.zhipu.yunbang.activity.mine.UserSubsidyActivity;
import cc.zhipu.yunbang.activity.mine.WalletActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationListActivity;
import cc.zhipu.yunbang.activity.mine.store.MyCouponActivity;
import cc.zhipu.yunbang.activity.mine.store.MyManagerActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreBossActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreCommonActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsidyActivity;
import cc.zhipu.yunbang.base.BaseMainFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.MineCenterBean;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DisplayUtil;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.Utils;
import cc.zhipu.yunbang.view.CircleImageView;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is assigned by ButterKnife in onCreateView and set back to null by
 * unbinder.unbind() in onDestroyView, so code that runs after a network reply may find them null.
 */
public class MineFragment1 extends BaseMainFragment implements View.OnClickListener {
	@BindView(R.id.btn_setting)
	ImageView btnSetting;
	@BindView(R.id.iv_avatar)
	CircleImageView ivAvatar;
	@BindView(R.id.iv_realname)
	ImageView ivRealname;
	@BindView(R.id.tv_username)
	TextView tvUsername;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_shopnum)
	TextView tvShopnum;
	@BindView(R.id.tv_integral)
	TextView tvIntegral;
	@BindView(R.id.tv_balance)
	TextView tvBalance;
	@BindView(R.id.tv_cashcoupons)
	TextView tvCashcoupons;
	@BindView(R.id.tv_turnover)
	TextView tvTurnover;
	@BindView(R.id.tv_prestoredservice)
	TextView tvPrestoredservice;
	@BindView(R.id.tv_monthorders)
	TextView tvMonthorders;
	@BindView(R.id.btn_myorder)
	TextView btnMyorder;
	@BindView(R.id.btn_pickedup)
	TextView btnPickedup;
	@BindView(R.id.btn_received)
	TextView btnReceived;
	@BindView(R.id.btn_evaluated)
	TextView btnEvaluated;
	@BindView(R.id.view02)
	View view02;
	@BindView(R.id.wallet_layout)
	LinearLayout walletLayout;
	@BindView(R.id.btn_myshop)
	RelativeLayout btnMyshop;
	@BindView(R.id.tv_shop)
	TextView tvShop;
	@BindView(R.id.iv_shake)
	ImageView ivShake;
	@BindView(R.id.iv_card)
	CircleImageView ivCard;
	@BindView(R.id.iv_circle)
	CircleImageView ivCircle;
	@BindView(R.id.redenvelope_layout)
	RelativeLayout redenvelopeLayout;
	@BindView(R.id.creditcard_layout)
	RelativeLayout creditcardLayout;
	@BindView(R.id.tv_receive)
	TextView tvReceive;
	@BindView(R.id.menu1)
	TextView menu1;
	@BindView(R.id.menu2)
	TextView menu2;
	@BindView(R.id.menu3)
	TextView menu3;
	@BindView(R.id.menu4)
	TextView menu4;
	@BindView(R.id.ll_menu1)
	LinearLayout llMenu1;
	@BindView(R.id.ll_menu2)
	LinearLayout llMenu2;
	@BindView(R.id.ll_menu3)
	FrameLayout llMenu3;
	@BindView(R.id.ll_menu4)
	LinearLayout llMenu4;
	@BindView(R.id.view03)
	View mview;
	@BindView(R.id.iv_float)
	ImageView ivFloat;
	@BindView(R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.shop_layout)
	LinearLayout shopLayout;
	@BindView(R.id.subsidy_layout)
	RelativeLayout subsidyLayout;
	@BindView(R.id.tv_subsidy)
	TextView tvSubsidy;
	
	/**
	 * Holds the subscription of the latest user-center request. A new request disposes the
	 * previous one before replacing it, and onDestroyView disposes whatever is left.
	 */
	private Disposable mDisposable;
	/**
	 * Red-envelope count from the last successful gift-count reply. It stays 0 until a reply with
	 * code 1 arrives, decides whether ivFloat is shown, and is put in the Bundle for
	 * RedEnvelopeActivity by both the red-envelope row and the floating icon.
	 */
	private int    shangjia_hb= 0;
	
	
	
	public static MineFragment1 newInstance() {
		return new MineFragment1();
	}
	
	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it must not be
	 * used before the view exists.
	 */
	Unbinder unbinder;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_fragment_me, container, false);
		// Binding has to come before initView, because initView calls methods on the bound fields
		// straight away.
		unbinder = ButterKnife.bind(this, view);
		initView();
		return view;
	}
	
	/**
	 * Makes this fragment the single click handler for the tappable views. onClick then tells them
	 * apart by view id, so every view registered here needs a matching case there.
	 */
	private void initView() {
		btnSetting.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		redenvelopeLayout.setOnClickListener(this);
		btnMyshop.setOnClickListener(this);
		btnPickedup.setOnClickListener(this);
		btnReceived.setOnClickListener(this);
		btnEvaluated.setOnClickListener(this);
		ivRealname.setOnClickListener(this);
		creditcardLayout.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
		llMenu1.setOnClickListener(this);
		llMenu2.setOnClickListener(this);
		llMenu3.setOnClickListener(this);
		llMenu4.setOnClickListener(this);
		btnMyorder.setOnClickListener(this);
		ivFloat.setOnClickListener(this);
		subsidyLayout.setOnClickListener(this);
		
		// View.setOnScrollChangeListener exists only from API 23, so on older devices the floating
		// icon gets no scroll animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					// A new pair of animations is built on every scroll callback, and each call
					// restarts ivFloat's animation. If scrollY did not change, the icon slides in
					// from the right edge: with a 1080 px screen it starts 1080 px to the right
					// and moves to 0. Otherwise the translate2 resource plays, with its duration
					// forced to 500 ms.
					int width = DisplayUtil.getWidth();
					TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
					animation.setDuration(500);
					// The cast requires translate2 to load as a TranslateAnimation; a resource
					// that loads as another Animation type would throw ClassCastException here.
					TranslateAnimation anim2 = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R
							.anim.translate2);
					anim2.setDuration(500);
					
					if (scrollY == oldScrollY) {
						ivFloat.startAnimation(animation);
					} else {
						ivFloat.startAnimation(anim2);
					}
				}
			});
		}
		
		// Fills the header from cached data so the screen is not empty while the network refresh
		// runs.
		loadUserInfo();
	}
	
	/**
	 * Returns without a cached user. A null nickname leaves the current text in place, while the
	 * avatar and the role layout are always reapplied from the cached values.
	 */
	private void loadUserInfo() {
		UserInfo userInfo = UserInfoManager.getUser();
		if (userInfo != null) {
			if (userInfo.getUser_nicename() != null) {
				tvUsername.setText(userInfo.getUser_nicename());
			}

			GlideUtils.loadAvatar(mContext,userInfo.iconUrl(),ivAvatar);
			adjustLayout(userInfo.getShop_check());

		}
	}
	
	/**
	 * A shop_check of 0 shows the under-review text and hides the shop panel and its divider for
	 * every role, leaving subsidyLayout as it was. For any other value, the first role check that
	 * matches wins, in the order manager, member, boss, common. If none matches, no view is
	 * changed.
	 */
	private void adjustLayout(int auditType) {
		if (auditType == 0) {
			tvRight.setText("审核中");
			shopLayout.setVisibility(View.GONE);
			mview.setVisibility(View.GONE);
		} else if (UserInfoManager.getInstance().isStoreManager()) {// 店长
			tvRight.setText("");
			shopLayout.setVisibility(View.VISIBLE);
			mview.setVisibility(View.VISIBLE);
			subsidyLayout.setVisibility(View.VISIBLE);
		} else if (UserInfoManager.getInstance().isStoreMember()) {// 店员
			tvRight.setText("");
			shopLayout.setVisibility(View.GONE);
			mview.setVisibility(View.GONE);
			tvShop.setText("我的管理");
			subsidyLayout.setVisibility(View.VISIBLE);
		} else if (UserInfoManager.getInstance().isStoreBoss()) {// 店主
			tvRight.setText("");
			shopLayout.setVisibility(View.VISIBLE);
			mview.setVisibility(View.VISIBLE);
			subsidyLayout.setVisibility(View.VISIBLE);
		} else if (UserInfoManager.getInstance().isUserCommon()) {// 普通会员
			tvRight.setText("开通店铺");
			shopLayout.setVisibility(View.GONE);
			mview.setVisibility(View.GONE);
			subsidyLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registration is paired with the unregister in onPause, so events are received only while
		// the fragment is resumed. The USERINFO_CHANGED event therefore reloads the header only when it
		// arrives in that window.
		EventBus.getDefault().register(this);
		// Registration above comes before this post, so a USERINFO_CHANGED posted afterwards,
		// while the fragment is resumed, reaches onMessageEvent.
		fetchCenterInfo();
		giftCount();
		EventBus.getDefault().post(EventCode.USERINFO_REQUEST);

    }

    /**
     * Runs the same refresh as onResume when a pager makes this page visible. Both paths may fire
     * close together; fetchCenterInfo then disposes its earlier request, but giftCount sends both.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            fetchCenterInfo();
            giftCount();
            EventBus.getDefault().post(EventCode.USERINFO_REQUEST);

        }
    }
	
	/**
	 * Requests the user-center data for the current user id and turns the reply into a
	 * MineCenterBean through HttpRequestFunc. The call runs on the io scheduler and delivers on
	 * the main thread, because bindData writes to views. The error consumer is empty, so a failed
	 * request leaves the shown values unchanged.
	 */
	private void fetchCenterInfo() {
		RetrofitFactory.getStoreApi().getUserCenter(UserInfoManager.getInstance().getId())
				.map(new HttpRequestFunc<>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Disposing the earlier subscription first means only the latest request's
                        // result reaches bindData.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = disposable;
                    }
                })
				.subscribe(new Consumer<MineCenterBean>() {
                    @Override
                    public void accept(@NonNull MineCenterBean converterBean) throws Exception {
                        bindData(converterBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
		
	}
	
	/**
	 * The balance shown is mCoin plus mCoinUnuse, both parsed with Double.valueOf and rounded to 2
	 * places; for example 10.5 and 2.25 display as 12.75.
	 */
	private void bindData(MineCenterBean bean) {
		MineCenterBean.MoneyBean moneyBean = bean.money;
		
		tvIntegral.setText(moneyBean.score + "");
		double mcoin = Double.valueOf(moneyBean.mCoin);
		double mCoinUnuse = Double.valueOf(moneyBean.mCoinUnuse);
		tvBalance.setText(Utils.round(mcoin + mCoinUnuse, 2) + "");
		tvCashcoupons.setText(moneyBean.coin + "");
		tvSubsidy.setText(moneyBean.returnCoin + "");
		int shopCheck = bean.shopCheck;
		MineCenterBean.UserBean info = bean.user;
		// Writes the server values into the cached user and saves it with setUser, so loadUserInfo
		// and later role checks see fresh data. Without a cached user, only the money labels above
		// are updated.
		UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            userInfo.setUser_type(info.userType);
            userInfo.setUser_nicename(info.nickname);
            userInfo.setAvatar(info.avatar);
            userInfo.setShop_check(shopCheck);
            userInfo.setOwn_shop(bean.shopId);
            userInfo.setShop_type(bean.shopType);
            userInfo.setScore(moneyBean.score + "");
            userInfo.setM_coin("" + moneyBean.mCoin);
            userInfo.setM_coin_unuse(moneyBean.mCoinUnuse + "");
            userInfo.setCoin(moneyBean.coin + "");
            // The receive hint appears only while coin is below 5: a coin of 3 shows it, while 5
            // or more hides it.
            if (Double.valueOf(moneyBean.coin) < 5) {
                tvReceive.setVisibility(View.VISIBLE);
            } else {
                tvReceive.setVisibility(View.GONE);
            }
            userInfo.setReturnCoin(moneyBean.returnCoin + "");
            UserInfoManager.getInstance().setUser(userInfo);
        }
        MineCenterBean.CountBean count = bean.count;
        MineCenterBean.ShopBean shopBean = bean.shop;

        // These role checks run after the cached user was saved above. A store boss keeps the
        // default labels and gets seller money, child-shop count, order count and service money. A
        // manager gets relabeled tiles showing seller money, drug count, pending orders and member
        // count. Any other role leaves these four figures untouched.
        if (UserInfoManager.getInstance().isStoreBoss()) {
            tvTurnover.setText(TextUtil.fomatMoneyString(shopBean.sellerMoney));
            tvShopnum.setText(shopBean.childShtopNum + "");
            tvMonthorders.setText(shopBean.orderNum + "");
            tvPrestoredservice.setText(TextUtil.fomatMoneyString(shopBean.serviceMoney));
        }else if(UserInfoManager.getInstance().isStoreManager()){
            menu1.setText("本月营业额");
            tvTurnover.setText(TextUtil.fomatMoneyString(shopBean.sellerMoney));
            menu2.setText("商品数");
			tvShopnum.setText(shopBean.drugsNum + "");
			menu3.setText("待处理订单");
			tvMonthorders.setText(shopBean.waitDealOrder + "");
			menu4.setText("会员数");
			tvPrestoredservice.setText(shopBean.memberNum + "");
		}
	}
	
	@Override
	public void onClick(View view) {
		// Tiles ll_menu1 to ll_menu4 open the same screens whatever labels bindData gave them.
		// ll_menu1 and ll_menu4 both open UserIntegralActivity and differ only in the code passed.
		int id = view.getId();
		switch (id) {
			case R.id.iv_avatar:
				ProfileActivity.enter(mContext);
				break;
			case R.id.btn_setting:
				SettingActivity.enter(getActivity());
				break;
				case R.id.iv_realname:
				AuthenticationListActivity.enter(getActivity());
				break;
			case R.id.ll_menu1:
				UserIntegralActivity.enter(getActivity(), 400003);
				break;
			case R.id.ll_menu2:
				UserSubsidyActivity.enter(getActivity());
				break;
			case R.id.ll_menu3:
				MyCouponActivity.startActivity(getActivity(),null);
				break;
			case R.id.ll_menu4:
				UserIntegralActivity.enter(getActivity(), 400001);
				break;
			case R.id.wallet_layout:
				WalletActivity.enter(getActivity());
				break;
			case R.id.creditcard_layout:
				MyCardVoucherActivity.start(mContext);
				break;
			case R.id.btn_myorder:
				UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.ALL);
				break;
			case R.id.btn_pickedup:
				UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.SELF_GET);
				break;
			case R.id.btn_received:
				UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.WAIT_GET);
				break;
			case R.id.btn_evaluated:
				UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.WAIT_COMMENT);
				break;
			case R.id.redenvelope_layout:
				// The red-envelope row and the floating icon build the same Bundle, so both open
				// RedEnvelopeActivity with the last shangjia_hb; that is 0 if no gift-count reply
				// has succeeded yet.
				Bundle bundle = new Bundle();
				bundle.putInt("shangjia_hb", shangjia_hb);
				RedEnvelopeActivity.start(mContext, bundle);
				break;
			case R.id.btn_myshop:
				gotoMyStore();
				break;
			case R.id.subsidy_layout:
				SubsidyActivity.enter(mContext);
				break;
			case R.id.iv_float:
				Bundle bundle1 = new Bundle();
				bundle1.putInt("shangjia_hb", shangjia_hb);
				RedEnvelopeActivity.start(mContext, bundle1);
				break;
		}
	}
	
	/**
	 * USER_STORE_MANAGER, USER_ASSISTANT and USER_SALESPERSON all open MyManagerActivity. Any
	 * other value does nothing.
	 */
	private void gotoMyStore() {
		// The type comes from UserInfoManager, which bindData refreshes from the server, so the
		// destination can change after a center reply.
		int mUserType = UserInfoManager.getInstance().getUser_type();
		switch (mUserType) {
			case UserInfoManager.USER_COMMON:
				StoreCommonActivity.enter(getActivity());
				break;
			case UserInfoManager.USER_STORE_BOSS:
				StoreBossActivity.enter(getActivity());
				break;
			case UserInfoManager.USER_STORE_MANAGER:
				MyManagerActivity.enter(getActivity());
				break;
			case UserInfoManager.USER_ASSISTANT:
			case UserInfoManager.USER_SALESPERSON:
				MyManagerActivity.enter(getActivity());
				break;
		}
	}
	
	/**
	 * Delivered on the main thread because loadUserInfo writes to views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Integer event) {
		// Only USERINFO_CHANGED is handled. Any other Integer posted on the default bus, including the
		// USERINFO_REQUEST this fragment posts itself, is ignored here.
		if (event == EventCode.USERINFO_CHANGED) {
			loadUserInfo();
		}
	}

	/**
	 * Sends nothing when there is no cached user. The reply's untyped data is turned back into
	 * JSON with Gson and read with org.json. On error nothing is shown or changed.
	 */
	private void giftCount() {
		if (UserInfoManager.getUser() == null) {
			return;
		}
		ApiInterface.giftCount giftCount = RetrofitFactory.get().create(ApiInterface.giftCount.class);
		new RequestBuilder<Response<Object>>()
				.call( giftCount.get(UserInfoManager.getUser().getId()))
				.listener(new RequestBuilder.ResponseListener<Response<Object>>() {
					@Override
					public void onResponse(Response<Object> response) {
						// After onDestroyView the bound views are null; this reply is not tied to
						// mDisposable, so it can still arrive then and must return before touching
						// any view.
						if (ivCard == null) {
							return;
						}
						Gson gson=new Gson();
						String jsonstr=gson.toJson(response);
						try {
							JSONObject json=new JSONObject(jsonstr);
							// Only code 1 is acted on. A missing key throws JSONException, which
							// is caught below; any fields read before the missing one, such as
							// shangjia_hb, keep their new values.
							int code=json.getInt("code");
							if (code==1) {
								JSONObject jsonObject=json.getJSONObject("data");
								int yaofang_hb=jsonObject.getInt("yaofang_hb");
								shangjia_hb=jsonObject.getInt("shangjia_hb");
								int kaquan=jsonObject.getInt("kaquan");
								if (kaquan>0){
									ivCard.setVisibility(View.VISIBLE);
								}else {
									ivCard.setVisibility(View.GONE);
								}
								// The shake depends on both counts, but ivFloat depends only on
								// shangjia_hb. For example, yaofang_hb 2 and shangjia_hb 0 give a
								// count of 2, so the icon shakes and the circle shows while
								// ivFloat is hidden.
								int count=yaofang_hb+shangjia_hb;
								if (shangjia_hb==0){
									ivFloat.setVisibility(View.GONE);
								}else {
									ivFloat.setVisibility(View.VISIBLE);
								}
								if (count>0){
									// Rocks between -20 and 20 degrees around the view's centre.
									// It keeps running until a later reply with a count of 0
									// reaches clearAnimation.
									Animation rotateAnim = new RotateAnimation(-20, 20,
											Animation.RELATIVE_TO_SELF, 0.5f,
											Animation.RELATIVE_TO_SELF, 0.5f);
									rotateAnim.setDuration(80);//每次摇晃的时间
									rotateAnim.setRepeatMode(Animation.REVERSE);
									rotateAnim.setRepeatCount(Animation.INFINITE);//一直摇晃，不停止
									ivShake.startAnimation(rotateAnim);
									ivCircle.setVisibility(View.VISIBLE);
								}else {
									ivShake.clearAnimation();
									ivCircle.setVisibility(View.GONE);
								}
								
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(Throwable throwable) {
					}
				})
				.send();
		
		
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// This unregister pairs with the register in onResume. Without it, the next onResume would
		// register the same subscriber again, which EventBus rejects with an exception.
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the view fields to null, which giftCount's callback checks. Disposing
		// mDisposable stops a pending user-center reply from reaching bindData after the views are
		// gone.
		unbinder.unbind();
		if (mDisposable != null) {
			mDisposable.dispose();
		}
	}
}
