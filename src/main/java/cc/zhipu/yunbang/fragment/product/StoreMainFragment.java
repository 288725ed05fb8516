/*
 * Shows one store's home screen. The Store passed in the arguments supplies the id and type.
 * onCreateView builds the views and then starts four separate requests: favourite status,
 * recommended products, full store details and store activities. Each request fills its own part
 * of the screen when it returns. The store-details reply replaces mStore, so later clicks act on
 * the server's copy. The collect button's checked state mirrors the server's favourite status and
 * decides which toggle request a tap sends. Only the activities subscription is tracked, and it is
 * disposed in onDestroyView.
 */
package cc.zhipu.yunbang.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.mine.store.AllProductActivity;
import cc.zhipu.yunbang.activity.product.ProductCategoryActivity;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.adapter.ProductGridAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.PhoneUtil;
import cc.zhipu.yunbang.util.ShareUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.StarView;
import cc.zhipu.yunbang.view.TextSwitchView;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StoreMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mTvName;
    private CheckedTextView mBtnCollect;
    private ScrollView mContent;
    private ProductGridAdapter mAdapter;
    private TextView mTvLocation, mTvLocationDis;
    private ImageView mLogo;
    private StarView mStartView;
    /**
     * Starts as the store from the arguments and is replaced by the server's copy in
     * fetchStoreInfo. Click handlers read whichever copy is current, so values such as tel or own
     * may change once the details arrive.
     */
    private Store mStore;
    ImageView mManageLogo;
    TextView mTvManager;
    /**
     * Holds only the activities subscription; the other requests go through RequestBuilder and are
     * not tracked here.
     */
    private Disposable mDisposable;
    View mLayActivities;
    /**
     * Copied once in onCreate and sent with the store id in every request; it is not refreshed
     * when fetchStoreInfo replaces mStore.
     */
    private int mType;
    private TextSwitchView tvBu;
    private TextView tvActivityCount;

    /**
     * Stores the Store as a Serializable under the "store" key, which onCreate reads back;
     * creating the fragment any other way leaves getArguments() null.
     */
    public static StoreMainFragment newInstance(Store store) {
        StoreMainFragment fragment = new StoreMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStore = (Store) getArguments().getSerializable("store");
        if (mStore != null) {
            // If the argument store is null, mType stays 0, and the fetch calls in onCreateView
            // still dereference mStore.
            mType = mStore.type;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the fetches because every response callback writes into the
        // views it looks up.
        View view = inflater.inflate(R.layout.fragment_store_main, container, false);
        initView(view);
        fetchFavStatus();
        fetchProductList();
        fetchStoreInfo();
        fetchActicitys();
        return view;
    }

    private void initView(View view) {
        mLayActivities = view.findViewById(R.id.layout_activities);
        mLayActivities.setVisibility(View.GONE);
        tvActivityCount = view.findViewById(R.id.tv_activity_count);
        tvBu = view.findViewById(R.id.tv_bu);
        mManageLogo = view.findViewById(R.id.img_staff_head);
        mTvManager = view.findViewById(R.id.tv_staff_name);
        mContent = view.findViewById(R.id.scrollView);
        mTvLocation = view.findViewById(R.id.tv_location);
        mTvLocationDis = view.findViewById(R.id.tv_location_distance);
        mLogo = view.findViewById(R.id.img_store_logo);
        mTvName = view.findViewById(R.id.tv_store_name);
        mBtnCollect = view.findViewById(R.id.btn_collect);
        mStartView = view.findViewById(R.id.startView);

        GridView gridView = view.findViewById(R.id.gridView);
        // The adapter starts with null data, which is why onItemClick checks getData() before
        // reading an item.
        gridView.setAdapter(mAdapter = new ProductGridAdapter(getActivity(), null));
        gridView.setOnItemClickListener(this);

        // The same fragment handles every click below, and onClick dispatches on the view id.
        mBtnCollect.setOnClickListener(this);
        view.findViewById(R.id.img_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.img_share).setOnClickListener(this);
        view.findViewById(R.id.btn_intro).setOnClickListener(this);
        view.findViewById(R.id.btn_all).setOnClickListener(this);
        view.findViewById(R.id.btn_contact).setOnClickListener(this);

        view.findViewById(R.id.item1).setOnClickListener(this);
        view.findViewById(R.id.item2).setOnClickListener(this);
        view.findViewById(R.id.item3).setOnClickListener(this);
        view.findViewById(R.id.item4).setOnClickListener(this);
        view.findViewById(R.id.item5).setOnClickListener(this);
        view.findViewById(R.id.item6).setOnClickListener(this);

        view.findViewById(R.id.btn_all).setOnClickListener(this);
        view.findViewById(R.id.btn_special).setOnClickListener(this);

        view.findViewById(R.id.btn_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_message).setOnClickListener(this);

        if (mStore.isStore()) { //药店没有专科专病
            view.findViewById(R.id.btn_special).setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Called only from fetchStoreInfo once the server store arrives, so the header shows
        // layout defaults until then. A failed logo load falls back to the noimg drawable.
        Glide.with(this).load(mStore.iconUrl()).error(R.drawable.noimg).into(mLogo);

        mStartView.setScore(mStore.grade);
        mTvName.setText(mStore.name);
        mTvLocation.setText(mStore.address());
        // getDistance() depends on the latitude and longitude sent with the store request, so the
        // text reflects the location at the time of the request.
        mTvLocationDis.setText("距离 " + mStore.getDistance());
        // When the store has no owner, the manager avatar and text keep their layout defaults, and
        // the special-department check below is skipped.
        if (mStore.own != null) {
            if (!TextUtils.isEmpty(mStore.own.avatar)) {
                Glide.with(this).load(mStore.own.avatar).into(mManageLogo);
            }
            // Puts the nickname and role on two lines in one TextView.
            mTvManager.setText(mStore.own.user_nicename + "\n" + mStore.own.role);
            // Repeats the check from initView against the server's copy of the store.
            if (mStore.isStore()) {
                getView().findViewById(R.id.btn_special).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                FragmentContainerActivity.enterSearchDrug(getActivity());
                break;
            case R.id.btn_all:
                // Passes the id and type so the full product list is queried the same way as the
                // recommended grid.
                AllProductActivity.start(getActivity(), mStore.id, mType);
                break;
            case R.id.btn_message:
                if (mStore != null && mStore.own != null) {
                    // The owner id becomes the conversation id as a string. Nothing happens if the
                    // current store has no owner.
                    IMMgr.getInstance().startConversation(getActivity(), String.valueOf(mStore.own.id), mStore.own.user_nicename);
                }
                break;
            case R.id.img_back:
                finishActivity();
                break;
            case R.id.img_share:
                ShareUtil.newInstance(this).share(mStore.name, mStore.introduce, WebUtil.getStoreUrl(mStore.id));
                break;
            case R.id.btn_collect:
                // The checked state mirrors the last known server status: checked sends a cancel
                // request, unchecked sends a collect request. The button itself only changes in
                // the success callbacks.
                if (mBtnCollect.isChecked()) {
                    collectionCancel();
                } else {
                    collection();
                }
                break;
            case R.id.btn_phone:
                // An empty or null tel shows a toast instead of calling. btn_contact further down
                // opens the dialer with tel and no such check.
                if (!TextUtils.isEmpty(mStore.tel)) {
                    PhoneUtil.call(getActivity(), mStore.tel);
                } else {
                    ToastUtil.showShortToastMsg("当前店铺无法联系");
                }
                break;
            case R.id.btn_special:
                FragmentContainerActivity.enterClinicDoctors(getActivity(), mStore);
                break;
            // The six category tiles map to indexes 0, 1, 3, 2, 4, 5 in that order; item3 and
            // item4 swap positions relative to their index.
            case R.id.item1:
                ProductCategoryActivity.enter(getActivity(), 0);
                break;
            case R.id.item2:
                ProductCategoryActivity.enter(getActivity(), 1);
                break;
            case R.id.item3:
                ProductCategoryActivity.enter(getActivity(), 3);
                break;
            case R.id.item4:
                ProductCategoryActivity.enter(getActivity(), 2);
                break;
            case R.id.item5:
                ProductCategoryActivity.enter(getActivity(), 4);
                break;
            case R.id.item6:
                ProductCategoryActivity.enter(getActivity(), 5);
                break;
            case R.id.btn_intro:
                goStoreIntro();
                break;
            case R.id.btn_contact:
                PhoneUtil.openDial(getActivity(), mStore.tel);
                break;
        }
    }

    private void fetchProductList() {
        ApiInterface.ShopRecDrugs api = RetrofitFactory.get().create(ApiInterface.ShopRecDrugs.class);
        // Requests the recommended products for this store id and type and loads them into the
        // grid.
        new RequestBuilder<Response<List<Product>>>().call(api.get(mStore.id, mType)).listener(new RequestBuilder.ResponseListener<Response<List<Product>>>() {
            @Override
            public void onResponse(Response<List<Product>> response) {
                if (StoreMainFragment.this != null) {
                    // The grid is only replaced when the call succeeded and returned data;
                    // otherwise it keeps what it had, which at first is nothing.
                    if (response.isSucess() && response.hasData()) {
                        mAdapter.setDataAndRefresh(response.getData());
                    }
                    // Posted so the scroll runs after the grid has laid out its new rows, which
                    // returns the page to its top whatever position the grid growth left it at.
                    mContent.post(new Runnable() {
                        @Override
                        public void run() {
                            mContent.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            }

            // A failed product request is ignored, leaving the grid empty.
            @Override
            public void onError(Throwable throwable) {

            }
        }).send();
    }

    private void fetchFavStatus() {
        ApiInterface.CollectStatus api = RetrofitFactory.get().create(ApiInterface.CollectStatus.class);
        // Asks whether the current user has favourited this store; the trailing null fills an
        // optional parameter.
        new RequestBuilder<Response<Integer>>().call(api.get(UserInfoManager.getInstance().getId(), 1, mType, mStore.id, null)).listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
            @Override
            public void onResponse(Response<Integer> response) {
                if (StoreMainFragment.this != null && response.isSucess() && response.hasData()) {
                    // A data value of 1 means favourited and any other value means not. Both
                    // branches set the checked state and the matching background so the two stay
                    // in step.
                    if (response.getData() == 1) {
                        mBtnCollect.setChecked(true);
                        mBtnCollect.setBackgroundResource(R.drawable.bg_corner4_blue);
                    } else {
                        mBtnCollect.setChecked(false);
                        mBtnCollect.setBackgroundResource(R.drawable.bg_corner3_white);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).send();
    }

    private void collection() {
        ApiInterface.Collect api = RetrofitFactory.get().create(ApiInterface.Collect.class);
        // Sends the favourite request for the current user, store id and type.
        new RequestBuilder<Response>().call(api.post(UserInfoManager.getInstance().getId(), 1, mType, mStore.id, null, null)).listener(new RequestBuilder.ResponseListener<Response>() {
            @Override
            public void onResponse(Response response) {
                if (StoreMainFragment.this != null) {
                    // The server's message is shown whether or not the call succeeded, and only
                    // success flips the button to checked.
                    ToastUtil.showShortToastMsg(response.message);
                    if (response.isSucess()) {
                        mBtnCollect.setChecked(true);
                        mBtnCollect.setBackgroundResource(R.drawable.bg_corner4_blue);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport failure shows a generic toast and leaves the button unchanged, so
                // the next tap retries the same action.
                ToastUtil.showShortToastMsg("网络请求失败");
            }
        }).send();
    }

    private void collectionCancel() {
        ApiInterface.CollectCancel api = RetrofitFactory.get().create(ApiInterface.CollectCancel.class);
        // Mirrors collection(): on success the button returns to unchecked with the white
        // background.
        new RequestBuilder<Response>().call(api.get(UserInfoManager.getInstance().getId(), 1, mType, mStore.id, null, null)).listener(new RequestBuilder.ResponseListener<Response>() {
            @Override
            public void onResponse(Response response) {
                if (StoreMainFragment.this != null) {
                    ToastUtil.showShortToastMsg(response.message);
                    if (response.isSucess()) {
                        mBtnCollect.setChecked(false);
                        mBtnCollect.setBackgroundResource(R.drawable.bg_corner3_white);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToastMsg("网络请求失败");
            }
        }).send();
    }

    private void fetchStoreInfo() {
        ApiInterface.Store api = RetrofitFactory.get().create(ApiInterface.Store.class);
        // Sends the current latitude and longitude so the returned store carries the distance
        // shown by initData.
        new RequestBuilder<Response<Store>>().call(api.get(mStore.id, mType, LocationService.get().getLatitude(), LocationService.get().getLongitude())).listener(new RequestBuilder.ResponseListener<Response<Store>>() {
            @Override
            public void onResponse(Response<Store> response) {
                // isAdded and getView guard initData, which uses Glide.with(this) and
                // getView().findViewById and so needs a live fragment view.
                if (StoreMainFragment.this != null && isAdded() && getView() != null && response.isSucess() && response.hasData()) {
                    // From here on, every click handler uses the server's store rather than the
                    // one passed in the arguments.
                    mStore = response.getData();
                    initData();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).send();
    }

    private void goStoreIntro() {
        FragmentContainerActivity.enterStoreIntro(getActivity(), mStore);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click before any product data has arrived is ignored. Otherwise the product at the
        // clicked position opens its detail page.
        if (mAdapter.getData() != null) {
            ProductDetailActivity.enter(getActivity(), mAdapter.getItem(position).id);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the activities callbacks from touching views after the view is destroyed; the
        // RequestBuilder calls above have no such cancellation here.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void fetchActicitys() {
        // HttpRequestFunc turns the wrapped response into the Condition list. The call runs on the
        // io scheduler and delivers on the main thread, where the views are updated.
        RetrofitFactory.getStoreApi().getActivitys(mStore.id, mType)
                .map(new HttpRequestFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Kept so onDestroyView can cancel this subscription.
                        mDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<List<Condition>>() {
                    @Override
                    public void accept(@NonNull List<Condition> list) throws Exception {
                        if (list != null && !list.isEmpty()) {
                            // The switcher only cycles when there is more than one activity; a
                            // single activity stays shown without starting the rotation.
                            tvBu.setResources(list.toArray());
                            if (list.size() > 1)
                                tvBu.start();
                            tvBu.setOnItemSelectListener(new TextSwitchView.OnItemSelectListener() {
                                @Override
                                public void onItemSelect(Object obj) {
                                    Condition condition = (Condition) obj;
                                    // Each item is cast back to a Condition, and its id builds the
                                    // web page that opens for that activity.
                                    WebViewActivity.start(getContext(), WebUtil.getActivityeUrl(condition.getId()));
                                }
                            });
                            // The count is the list size followed by a fixed suffix, so three
                            // activities show "3" and then the suffix.
                            tvActivityCount.setText(list.size() + "个活动");
                            mLayActivities.setVisibility(View.VISIBLE);
                        } else {
                            // An empty or null list keeps the activities section hidden, as
                            // initView left it.
                            mLayActivities.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed activities request hides the section instead of reporting the
                        // error.
                        mLayActivities.setVisibility(View.GONE);
                    }
                });
    }
}
