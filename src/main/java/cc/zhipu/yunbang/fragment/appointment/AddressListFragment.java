/*
 * Shows the user's saved delivery addresses and lets the user add, edit, delete or mark one as the
 * default. The list is fetched from the server when the view is created, and again whenever the
 * fragment becomes visible after being hidden. Each server action (delete, set default) is
 * followed by a fresh fetch rather than a local change to the list. When created with the argument
 * "result", tapping a row returns that Address to the calling activity as its result and closes
 * the activity.
 */
package cc.zhipu.yunbang.fragment.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.AddressListAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.DeleteDialog;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Address;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseFragment implements View.OnClickListener,
        AddressListAdapter.Listener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the rows from the last successful fetch; it is created with null data in initView.
     */
    private AddressListAdapter mAdapter;

    public static AddressListFragment newInstance() {
        return new AddressListFragment();
    }

    /**
     * Pass "result" to put the list in pick mode; onItemClick compares the stored string with that
     * exact text.
     */
    public static AddressListFragment newInstance(String result) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            fetchAddressList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_list, container, false);
        initView(view);
        fetchAddressList();
        return view;
    }

    private void initView(View view) {
        NavigationBar navigationBar = view.findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.address_receiving));

        view.findViewById(R.id.btn_add).setOnClickListener(this);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(mAdapter = new AddressListAdapter(getActivity(), null));
        listView.setOnCreateContextMenuListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        mAdapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                addAddress();
                break;
        }
    }

    private void addAddress() {
        ActivityUtil.addFragmentStack(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                AddressAddFragment.newInstance(),
                this);

    }

    private void fetchAddressList() {
        ApiInterface.Address address = RetrofitFactory.get().create(ApiInterface.Address.class);
        new RequestBuilder<Response<List<Address>>>().call(address.get(UserInfoManager.getInstance().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<List<Address>>>() {
                    @Override
                    public void onResponse(Response<List<Address>> response) {
                        // A failed response leaves the current list as it is; an empty one clears it.
                        if (response.isSucess()) {
                            mAdapter.setDataAndRefresh(response.hasData() ? response.getData() : new ArrayList<Address>());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                })
                .send();
    }

    @Override
    public void onEditClick(Address address) {
        // Same as adding, but the form receives this row's Address and so opens in edit mode.
        ActivityUtil.addFragmentStack(getActivity().getSupportFragmentManager(), R.id.fragment_container,
                AddressAddFragment.newInstance(address),
                this);
    }

    @Override
    public void onDefault(boolean isChecked, Address address) {
        // Only checking a row sends a request; unchecking does nothing on the server. The fetch
        // after setting a new default redraws the flag on every row.
        if (isChecked) {
            setDefaultAddress(address.getId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with newInstance("result"), a tap returns the row with RESULT_OK under the
        // extra key address and finishes the activity. With newInstance() or any other string, a
        // tap does nothing.
        if (getArguments() != null && "result".equals(getArguments().get("result"))) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("address", mAdapter.getItem(position)));
            getActivity().finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new DeleteDialog(getActivity())
                .listener(new DeleteDialog.DeleteListener() {
                    @Override
                    public void onDelete() {
                        // The row is looked up by its position when the user confirms, not when
                        // the long press happens.
                        delAddress(mAdapter.getItem(position).getId());
                    }
                })
                .show();
        // Returning true marks the long press as handled.
        return true;
    }

    private void setDefaultAddress(int id) {
        ApiInterface.AddressDefault addressDefault = RetrofitFactory.get().create(ApiInterface.AddressDefault.class);
        new RequestBuilder<Response<Object>>().call(addressDefault.get(UserInfoManager.getInstance().getId(), id))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        ToastUtil.showShortToastMsg(response.message);
                        // Reloads the list either way so the default flags match what the server
                        // now holds.
                        fetchAddressList();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShortToastMsg(R.string.rc_network_error);
                        fetchAddressList();
                    }
                })
                .send();
    }

    /**
     * Deletes by the address id alone. The list reloads after a successful delete or a network
     * error, but a failed reply only shows its message.
     */
    private void delAddress(int id) {
        ApiInterface.AddressDel del = RetrofitFactory.get().create(ApiInterface.AddressDel.class);
        new RequestBuilder<Response<Object>>().call(del.get(id))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response response) {
                        ToastUtil.showShortToastMsg(response.message);
                        if (response.isSucess()) {
                            fetchAddressList();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShortToastMsg(R.string.rc_network_error);
                        fetchAddressList();
                    }
                })
                .send();
    }

}
