/*
 * Builds the confirm-appointment screen from the ids string given to newInstance. getOrderShow
 * fetches the order preview, fills the adapter with its rows, keeps the stores it names in
 * mListStore and updates the total; fetchStores then loads each store's details into mStores. The
 * address line is shown only while some row is set to home delivery; tapping it opens
 * AddressActivity, and onActivityResult stores the chosen Address. submit requires an address, and
 * a city match with every store, when any row is delivered. It then sends the joined ids, messages
 * and send types and closes the activity on success.
 */
package cc.zhipu.yunbang.fragment.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.AddressActivity;
import cc.zhipu.yunbang.adapter.OrderSubmitAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.appointment.SubmitAppointOut;
import cc.zhipu.yunbang.model.appointment.SubmitAppointment;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.user.Address;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交预约订单
 */
public class OrderSubmitFragment extends BaseFragment implements View.OnClickListener, OrderSubmitAdapter.ChangeListener {
    /**
     * Request code used to open AddressActivity and to recognise its reply in onActivityResult.
     */
    private final static int REQ_CODE_ADDRESS = 1001;

    private TextView mTvTotalPay;
    private TextView mTvAddress;

    private NavigationBar navBar;

    private OrderSubmitAdapter mAdapter;

    /**
     * Stores named in the order preview, used only for their id and type. mStores holds the full
     * details fetched for each store, and the delivery city check reads from it.
     */
    private List<Store> mListStore;
    private List<Store> mStores;

    /**
     * Delivery address picked in AddressActivity. It stays null until a pick, and the order is
     * then sent with a null address id.
     */
    private Address mAddress;

    public static OrderSubmitFragment newInstance(String ids) {
        OrderSubmitFragment fragment = new OrderSubmitFragment();
        Bundle args = new Bundle();
        args.putString("ids", ids);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_submit, container, false);
        intiView(view);
        getOrderShow();
        return view;
    }

    private void intiView(View view) {
        mTvTotalPay = view.findViewById(R.id.tv_total_price);
        //地址
        mTvAddress = view.findViewById(R.id.tv_address);

        navBar = view.findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.confirm_order));

        // Hidden until onCheckedSend finds a row set to home delivery.
        mTvAddress.setVisibility(View.GONE);
        mTvAddress.setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);

        ListView listView = view.findViewById(R.id.listView);
        // The adapter starts empty and reports send-type and money changes back through
        // onCheckedSend and onMoneyChange.
        listView.setAdapter(mAdapter = new OrderSubmitAdapter(this, null));
        mAdapter.setListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                AddressActivity.enterResult(this, REQ_CODE_ADDRESS);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 获取订单展示
     */
    private void getOrderShow() {
        if (getArguments() != null) {
            final String ids = getArguments().getString("ids");
            ApiInterface.Create create = RetrofitFactory.get().create(ApiInterface.Create.class);
            new RequestBuilder<Response<List<SubmitAppointOut>>>().call(create.get(ids))
                    .listener(new RequestBuilder.ResponseListener<Response<List<SubmitAppointOut>>>() {
                        @Override
                        public void onResponse(Response<List<SubmitAppointOut>> response) {
                            // Stores and the total are set up only when the reply holds data;
                            // otherwise the server message is shown and the list stays empty.
                            if (response.isSucess() && response.hasData()) {
                                mListStore = SubmitAppointOut.toStores(response.getData());
                                mAdapter.setDataAndRefresh(SubmitAppointOut.toSubmitAppointList(response.getData()));
                                updateTotalMoney();
                                // Store details are requested only after mListStore is set,
                                // because fetchStores iterates over it.
                                fetchStores();
                            } else {
                                ToastUtil.showShortToastMsg(response.message);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShortToastMsg("订单信息加载失败，请检查网络");
                        }
                    })
                    .send();
        }
    }

    /**
     * 更新总单
     */
    private void updateTotalMoney() {
        // Each row adds its totalPrice, plus trans_money only when it is delivered home. Example:
        // a delivered row of 30 with trans_money 5 and a pickup row of 20 give 55, shown as ￥55.0
        // because a float is concatenated into the text.
        if (mAdapter.getData() != null) {
            float total = 0;
            for (SubmitAppointment appoint : mAdapter.getData()) {
                float totalPrice = appoint.totalPrice();
                total += (appoint.isSendHome() ? appoint.trans_money : 0) + totalPrice;
            }
            mTvTotalPay.setText("￥" + total);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the address request is used; a cancelled pick keeps the
        // previous address.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_ADDRESS) {
            mAddress = (Address) data.getSerializableExtra("address");
            mTvAddress.setText(mAddress.getFullAddress());
        }
    }

    /**
     * 提交订单
     */
    private void submit() {
        if (mAdapter.getData() != null) {
            boolean hasSendHome = false;
            // The loop stops at the first home-delivery row, so rows after it are not logged.
            for (SubmitAppointment appoint : mAdapter.getData()) {
                Logger.i("appoint = " + appoint.sendType + "/" + appoint.message);
                if (appoint.isSendHome()) {
                    hasSendHome = true;
                    break;
                }
            }
            // An address is required only when some row is delivered; pickup-only orders skip both
            // the address check and the city check.
            if (hasSendHome && mAddress == null) {
                ToastUtil.showShortToastMsg("请确认收货地址");
                return;
            }else if (hasSendHome) {
                // Each store's city must appear in the address text. Until every store's details
                // have come back into mStores, submit is refused and the details are asked again.
                if (mStores == null || mListStore == null || mStores.size() < mListStore.size()) {
                    ToastUtil.showShortToastMsg("店铺信息未加载完成，请稍后再试");
                    if (mListStore != null) {
                        fetchStores();
                    }
                    return;
                }
                for (Store store : mStores) {
                    // The match is a substring test: the full address text must contain each
                    // store's city string. This applies to every store in the order, including
                    // stores whose rows are pickup.
                    if (!mAddress.getFullAddress().contains(store.city)) {
                        ToastUtil.showShortToastMsg("收货地址与店铺不在同一城市，请到店自取或者修改收货地址！");
                        return;
                    }
                }
            }

            ApiInterface.Submit submit = RetrofitFactory.get().create(ApiInterface.Submit.class);

            // All three strings are built by SubmitAppointment helpers from the same adapter rows.
            String ids = SubmitAppointment.assembleIds(mAdapter.getData());
            String msgs = SubmitAppointment.assembleMessage(mAdapter.getData());
            String sendTypes = SubmitAppointment.assembleSendType(mAdapter.getData());

            // The progress dialog is shown before sending and dismissed in both callbacks.
            DialogMaster.showProgressDialog(getActivity(), "订单提交中", false);
            new RequestBuilder<Response<Object>>().call(submit.get(UserInfoManager.getInstance().getId(),
                    ids,
                    msgs,
                    sendTypes,
                    mAddress != null ? mAddress.getId() : null))
                    .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                        @Override
                        public void onResponse(Response<Object> response) {
                            DialogMaster.dismissProgressDialog();
                            ToastUtil.showShortToastMsg(response.message);
                            if (response.isSucess()) {
                                // On success the whole host activity finishes, not just this
                                // fragment.
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            DialogMaster.dismissProgressDialog();
                            ToastUtil.showShortToastMsg("订单提交失败");
                        }
                    })
                    .send();

        }

    }

    @Override
    public void onMoneyChange() {
        updateTotalMoney();
    }

    @Override
    public void onCheckedSend() {
        // Recomputes from all rows on each change, so switching the last delivered row back to
        // pickup hides the address line again.
        boolean hasSendHome = false;
        for (SubmitAppointment appoint : mAdapter.getData()) {
            if (appoint.isSendHome()) {
                hasSendHome = true;
                break;
            }
        }
        mTvAddress.setVisibility( hasSendHome?  View.VISIBLE : View.GONE);
    }

    private void fetchStores() {
        // Starts a new empty list and sends one request per store. Replies can arrive in any order
        // and each success is appended, so mStores reaches the size of mListStore only when every
        // request has succeeded, which is what submit waits for.
        mStores = new ArrayList<>();
        for (Store store : mListStore) {
            fetchStoreInfo(store.id, store.type);
        }
    }

    private void fetchStoreInfo(int id, int type) {
        ApiInterface.Store store = RetrofitFactory.get().create(ApiInterface.Store.class);
        // Each store request carries the current latitude and longitude from LocationService.
        new RequestBuilder<Response<Store>>().call(store.get(id, type, LocationService.get().getLatitude(),
                LocationService.get().getLongitude()))
                .listener(new RequestBuilder.ResponseListener<Response<Store>>() {
                    @Override
                    public void onResponse(Response<Store> response) {
                        if (response.isSucess() && response.hasData()) {
                            mStores.add(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed store leaves mStores short, so submit keeps refusing delivered
                        // orders and requests the details again.
                        ToastUtil.showShortToastMsg("店铺信息获取失败，请检查网络");
                    }
                })
                .send();
    }
}
