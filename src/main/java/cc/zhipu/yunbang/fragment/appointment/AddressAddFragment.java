/*
 * Lets the user create a new delivery address or change an existing one. An Address passed through
 * newInstance is read back in onCreate. It switches the title, pre-fills the fields in initData
 * and makes save send an edit request; with no argument the same form sends an add request.
 * Tapping the region line runs an AddressPickTask whose callback writes the chosen province, city
 * and county into mAddress and into the label. Both requests check the fields first and pop this
 * fragment off the back stack on success.
 */
package cc.zhipu.yunbang.fragment.appointment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.config.ViewConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Address;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.AddressPickTask;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressAddFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Address being edited; null means the form is in add mode. It is set only in onCreate, from
     * the arguments.
     */
    private Address mMainAddress;

    private EditText mEditPeople;
    private EditText mEditPhone;
    private TextView mTvRegion;
    private EditText mEditDetial;
    private CheckedTextView mCheckDefAddress;

    /**
     * Most recent region picker, kept so onPause can cancel it if it is still running.
     */
    private AddressPickTask mPickTask;

    /**
     * Region text joined from the picked province, city and county names. It stays null until the
     * user picks, which is why save falls back to the stored address when editing.
     */
    private String mAddress;

    public static AddressAddFragment newInstance() {
        return new AddressAddFragment();
    }

    /**
     * Stores the address in the arguments under the key address so onCreate can read it back,
     * including when the fragment is re-created.
     */
    public static AddressAddFragment newInstance(Address address) {
        AddressAddFragment fragment = new AddressAddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMainAddress = (Address) getArguments().getSerializable("address");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_add, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        NavigationBar bar = view.findViewById(R.id.nav_bar);
        bar.showBackIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStackImmediate();
            }
        });
        bar.setTvCenter("新增收货地址");
        // The add title is set first and replaced when editing, so the bar always shows one of the
        // two titles.
        if (mMainAddress != null) {
            bar.setTvCenter("修改收货地址");
        }

        mEditPeople = view.findViewById(R.id.edit_people);
        mEditPhone = view.findViewById(R.id.edit_phone);
        // Limits the phone field to PHONE_NUM_LENGTH characters; the only other check before
        // sending is that it is not empty.
        mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ViewConfig.PHONE_NUM_LENGTH)});
        mTvRegion = view.findViewById(R.id.tv_region);
        mEditDetial = view.findViewById(R.id.editText_detail);

        mCheckDefAddress = view.findViewById(R.id.btn_def_address);

        view.findViewById(R.id.btn_save).setOnClickListener(this);
        mTvRegion.setOnClickListener(this);

        mCheckDefAddress.setOnClickListener(this);
    }

    private void initData() {
        if (mMainAddress != null) {
            mEditPeople.setText(mMainAddress.getRec_person());
            // The region label is the address_belong prefix followed by the stored region text;
            // the detail line is kept in its own field.
            mTvRegion.setText(getString(R.string.address_belong) + mMainAddress.getAddress());
            mEditDetial.setText(mMainAddress.getDetail_addr());

            mCheckDefAddress.setChecked(mMainAddress.isDefault());
            mEditPhone.setText(mMainAddress.getTel());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                // A new picker task is built on each tap and replaces the reference that onPause
                // checks.
                mPickTask = new AddressPickTask(getActivity());
                mPickTask.setHideProvince(false);
                mPickTask.setHideCounty(false);
                mPickTask.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        ToastUtil.showShortToastMsg("初始化数据失败！");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        String region = getString(R.string.address_belong);
                        // Example: picking province A, city B and county C gives mAddress "ABC"
                        // and a label of the address_belong text followed by "ABC".
                        mAddress = province.getAreaName() + city.getAreaName() + county.getAreaName();
                        region += mAddress;
                        mTvRegion.setText(region);
                    }
                });
                // The picker is started with three fixed area names as its arguments.
                mPickTask.execute("北京", "北京", "东城");
                break;
            case R.id.btn_def_address:
                // CheckedTextView does not flip its own state on click, so the tap handler inverts
                // it here.
                mCheckDefAddress.setChecked(mCheckDefAddress.isChecked() ? false : true);
                break;
            case R.id.btn_save:
                // mMainAddress decides the request: null adds a new address, otherwise the address
                // with that id is edited. The default flag is sent as 1 when checked and 0 when
                // not.
                if (mMainAddress == null) {
                    addAddress(mEditPeople.getText().toString(),
                            mAddress,
                            mEditPhone.getText().toString(),
                            mEditDetial.getText().toString(),
                            mCheckDefAddress.isChecked() ? 1 : 0);
                } else {
                    // When editing without a new pick, mAddress is null and the region already
                    // stored on the address is sent unchanged.
                    editAddress(mEditPeople.getText().toString(),
                            mAddress == null ? mMainAddress.getAddress() : mAddress,
                            mEditPhone.getText().toString(),
                            mEditDetial.getText().toString(),
                            mCheckDefAddress.isChecked() ? 1 : 0);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Stops a pick that is still in progress when the fragment pauses; the isCancelled check
        // avoids cancelling a task twice.
        if (mPickTask != null && !mPickTask.isCancelled()) {
            mPickTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Checks run in this order: consignee, then region and detail together, then phone. The first
     * empty field shows its message and nothing is sent; only emptiness is checked here.
     */
    private void addAddress(String person, String address, String tel, String detailAddress, int isDefault) {
        if (TextUtils.isEmpty(person)) {
            ToastUtil.showShortToastMsg("收货人不得为空");
        } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(detailAddress)) {
            ToastUtil.showShortToastMsg("地址不得为空");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.showShortToastMsg("手机号格式错误");
        } else {
            ApiInterface.AddressAdd addressAdd = RetrofitFactory.get().create(ApiInterface.AddressAdd.class);
            // The user id comes from UserInfoManager, and the reply is a Response carrying an
            // Integer.
            new RequestBuilder<Response<Integer>>().call(addressAdd.get(
                    UserInfoManager.getInstance().getId(),
                    person,
                    address,
                    tel,
                    detailAddress,
                    isDefault))
                    .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                        @Override
                        public void onResponse(Response<Integer> response) {
                            if (response.isSucess()) {
                                // isAdded guards the pop because the reply can arrive after the
                                // fragment has been detached, when getFragmentManager returns
                                // null.
                                if (isAdded()) {
                                    getFragmentManager().popBackStackImmediate();
                                }
                            } else {
                                // A failed add shows the server's message and leaves the form
                                // filled, so the user can save again.
                                ToastUtil.showShortToastMsg(response.message);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    })
                    .send();
        }
    }

    /**
     * Same checks in the same order as addAddress, but the request also carries the id of
     * mMainAddress so the server updates that record.
     */
    private void editAddress(final String person, String address, String tel, final String detailAddress, final int isDefault) {
        if (TextUtils.isEmpty(person)) {
            ToastUtil.showShortToastMsg("收货人不得为空");
        } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(detailAddress)) {
            ToastUtil.showShortToastMsg("地址不得为空");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.showShortToastMsg("手机号格式错误");
        } else {
            ApiInterface.AddressEdit addressAdd = RetrofitFactory.get().create(ApiInterface.AddressEdit.class);
            new RequestBuilder<Response<Object>>().call(addressAdd.get(
                    UserInfoManager.getInstance().getId(),
                    mMainAddress.getId(),
                    person,
                    address,
                    tel,
                    detailAddress,
                    isDefault))
                    .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                        @Override
                        public void onResponse(Response<Object> response) {
                            if (response.isSucess()) {
                                if (isAdded()) {
                                    getFragmentManager().popBackStackImmediate();
                                }
                            }
                            // The server message is shown after both success and failure; on
                            // success it appears after the pop.
                            ToastUtil.showShortToastMsg(response.message);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A network error shows a fixed message and keeps the form open.
                            ToastUtil.showShortToastMsg("网络异常");
                        }
                    })
                    .send();
        }
    }
}
