/*
 * Shows the signed-in user's store appointments in a list. A bottom bar holds a select-all box, a
 * running total and a button that books the selected items. The list is reloaded from the server
 * on every resume and after each delete the adapter reports, and each load refills the adapter.
 * Both the adapter's change callback and each load call updateBottomView, which recomputes the
 * count and price from the adapter's current data. onCreateView must run initView before the other
 * callbacks, because they all use the views and adapter it creates.
 */
package cc.zhipu.yunbang.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.adapter.AppointmentAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.appointment.StoreAppointment;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.List;

public class AppointmentFragment extends BaseFragment
        implements AppointmentAdapter.DataChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ListView listView;
    private AppointmentAdapter mAdapter;

    private NavigationBar navbar;
    private View mBottomView;
    private CheckBox mBtnCheckAll;
    private TextView mTvTotal;
    private TextView mBtnAppointment;

    /**
     * Created with the fragment, so it is bound to the thread that builds the fragment, normally
     * the main thread.
     */
    private Handler mHandler = new Handler();

    public static AppointmentFragment newInstance() {
        AppointmentFragment fragment = new AppointmentFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreateView refreshes the list each time the user
        // comes back, for example from the order screen.
        fetchAppoints();
    }

    protected void initView(View view) {
        navbar = view.findViewById(R.id.navbar);
        navbar.setTvCenter(getString(R.string.my_appoint));

        mBottomView = view.findViewById(R.id.layout_bottom);
        mBtnCheckAll = view.findViewById(R.id.btn_check_all);
        mTvTotal = view.findViewById(R.id.tv_total);
        mBtnAppointment = view.findViewById(R.id.btn_appointment);
        mBtnCheckAll.setOnCheckedChangeListener(this);
        mBtnAppointment.setOnClickListener(this);

        listView = view.findViewById(R.id.listView);
        // The adapter starts with no data, so the empty view stays visible until the first
        // response fills it.
        listView.setAdapter(mAdapter = new AppointmentAdapter(this, null));
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        mAdapter.setListener(this);

    }

    private void fetchAppoints() {
        // The request is keyed by the current user's id from UserInfoManager.
        ApiInterface.PrepareList list = RetrofitFactory.get().create(ApiInterface.PrepareList.class);
        new RequestBuilder<Response<List<StoreAppointment>>>()
                .call(list.get(UserInfoManager.getInstance().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<List<StoreAppointment>>>() {
                    @Override
                    public void onResponse(Response<List<StoreAppointment>> response) {
                        if (AppointmentFragment.this == null) {
                            return;
                        }
                        if (response.isSucess()) {
                            // Unchecking first makes onCheckedChanged run over the old rows before
                            // they are replaced. A fresh list therefore never starts with
                            // select-all on.
                            mBtnCheckAll.setChecked(false);
                            mAdapter.setDataAndRefresh(response.getData());
                        } else {
                            // A failed response clears the list instead of keeping stale rows.
                            mAdapter.setDataAndRefresh(null);
                        }

                        // The bar is shown only when the response carries at least one row, so an
                        // empty or missing list hides it.
                        if (response.hasData() && response.getData().size() > 0) {
                            mBottomView.setVisibility(View.VISIBLE);
                        } else {
                            mBottomView.setVisibility(View.GONE);
                        }
                        updateBottomView();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a network error the rows already shown stay, but the bar is hidden so
                        // nothing can be booked from them.
                        mBottomView.setVisibility(View.GONE);
                    }
                })
                .send();
    }

    @Override
    public void onChange() {
        updateBottomView();
    }

    @Override
    public void onStoreClick(Store store) {
        FragmentContainerActivity.enterStore(getActivity(), store);
    }

    @Override
    public void onDelete() {
        fetchAppoints();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appointment:
                // Store bosses and store managers are stopped here with a toast and cannot book.
                if (UserInfoManager.getInstance().isStoreBoss() || UserInfoManager.getInstance().isStoreManager()) {
                    ToastUtil.showShortToastMsg("老板和店长不能预约药品");
                    return;
                }
                // If caculCount returns zero for the adapter data, a toast asks the user to choose
                // items and nothing is submitted.
                int count = StoreAppointment.caculCount(mAdapter.getData());
                if (count == 0) {
                    ToastUtil.showShortToastMsg("请选择商品");
                    return;
                }
                // The ids assembled from the adapter data are the only thing passed to the order
                // screen.
                String ids = StoreAppointment.assembleIds(mAdapter.getData());
                FragmentContainerActivity.enterOrderSubmit(getActivity(), ids);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.btn_check_all) {
            // The guard skips the loop before the first load, while the adapter still holds null.
            if (mAdapter.getData() != null) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mAdapter.getItem(i).setChecked(isChecked);
                }
                mAdapter.notifyDataSetChanged();
            }
            listView.performClick();
        }
    }

    private void updateBottomView() {
        // A response can arrive after the fragment has been detached. Without a context the color
        // lookup below would fail, so the update is skipped.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        int count = StoreAppointment.caculCount(mAdapter.getData());
        mBtnAppointment.setText("立即预约(" + count + ")");
        float price = StoreAppointment.caculatPrice(mAdapter.getData());
        String total = "合计：￥" + price;

        SpannableString span = new SpannableString(total);
        // The span starts after the three-character prefix, so only the amount is red. For a price
        // of 12.5 the text is "合计：￥12.5", and indexes 3 to the end, "￥12.5", are colored.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_txt)), "合计：".length(), total.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTotal.setText(span);
    }
}
