/*
 * Shows the pharmacies or clinics near the device location, with the first returned store as a
 * highlighted card above the list. initView wires up the views, hides the card, then requests
 * stores for the latitude and longitude from LocationService. A successful non-empty response
 * fills the list and makes its first entry mMainStore. setMainUI paints that store, and the call,
 * message, contact and card buttons act on it. The coordinates are kept so the full list can be
 * opened for the same position.
 */
package cc.zhipu.yunbang.fragment.near;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.adapter.StoresAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.AppUtil;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class DrugStoreFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mTipNoneStore;
    private View mMainView;
    private TextView mTvName;
    private ImageView mImgLogo;
    private TextView mTvLocation;
    private TextView mTvMemberName;
    private CircleImageView mAvatar;
    private StoresAdapter mAdapter;
    /**
     * Coordinates of the last fetch. They are kept so the more-stores button opens the full list
     * for the same position.
     */
    private double x, y;

    /**
     * Store type from the arguments, 1 for pharmacies and 2 for clinics per newInstance. It stays
     * 0 if no arguments were set.
     */
    private int type;
    private boolean isLoaded;

    /**
     * First store of the last non-empty response. It is null until then, so every button handler
     * checks it first.
     */
    private Store mMainStore;

    /**
     * @param type 1 药店，2 诊所
     */
    public static DrugStoreFragment newInstance(int type) {
        DrugStoreFragment fragment = new DrugStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drugstore_near, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTipNoneStore = view.findViewById(R.id.tv_tip_null);

        mMainView = view.findViewById(R.id.layout_main);
        mTvName = view.findViewById(R.id.tv_name);
        mImgLogo = view.findViewById(R.id.img_logo);
        mTvLocation = view.findViewById(R.id.tv_location);

        mTvMemberName = view.findViewById(R.id.tv_member_name);

        ListView mListView = view.findViewById(R.id.listView_stores);
        // The adapter starts with no data, and fetchStores fills it.
        mListView.setAdapter(mAdapter = new StoresAdapter(getActivity(), null));
        mListView.setOnItemClickListener(this);

        mAvatar = view.findViewById(R.id.img_head);

        view.findViewById(R.id.img_contact).setOnClickListener(this);
        view.findViewById(R.id.btn_more_store).setOnClickListener(this);

        view.findViewById(R.id.layout_main_store).setOnClickListener(this);

        view.findViewById(R.id.btn_message).setOnClickListener(this);
        view.findViewById(R.id.btn_call).setOnClickListener(this);

        // The main card stays hidden and the "none" tip stays shown until a response with at least
        // one store arrives or the request fails. Only setMainUI shows the card.
        mMainView.setVisibility(View.GONE);
        mTipNoneStore.setVisibility(View.VISIBLE);

        // Latitude is passed as x and longitude as y, the order in which fetchStores stores them.
        fetchStores(LocationService.get().getLatitude(), LocationService.get().getLongitude());
    }

    private void fetchStores(double x, double y) {
        this.x = x; this.y = y;
        ApiInterface.NEARBY nearby = RetrofitFactory.get().create(ApiInterface.NEARBY.class);
        // Unlike the paged full list, this request passes null for both paging arguments.
        new RequestBuilder<Response<List<Store>>>()
                .call(nearby.get(x, y, type, null, null))
                .listener(new RequestBuilder.ResponseListener<Response<List<Store>>>() {
                    @Override
                    public void onResponse(Response<List<Store>> response) {
                        // A response that arrives after the fragment is detached is dropped, so no
                        // views are touched then.
                        if (DrugStoreFragment.this == null || !DrugStoreFragment.this.isAdded())
                            return;
                        if (response.isSucess() && response.hasData()) {
                            // The list and this fragment's type go to Store.setAllStoreType before
                            // the adapter receives the list.
                            Store.setAllStoreType(response.getData(), type);
                            mAdapter.setDataAndRefresh(response.getData());
                            // With three stores, for example, all three go into the list and the
                            // first also fills the main card.
                            if (response.getData().size() > 0) {
                                mMainStore = response.getData().get(0);
                                setMainUI();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!DrugStoreFragment.this.isAdded())
                            return;
                        mTipNoneStore.setVisibility(View.GONE);
                        ToastUtil.showShortToastMsg("加载失败");
                    }
                })
                .send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                // Calling uses the manager's mobile number. If there is no main store yet, or the
                // number is empty or missing, nothing happens.
                if (mMainStore != null && !TextUtils.isEmpty(mMainStore.mamager_mobile))
                    AppUtil.call(mContext, mMainStore.mamager_mobile);
                break;
            case R.id.btn_message:
                if (mMainStore != null)
                    IMMgr.getInstance().startConversation(mContext, mMainStore.mamager_uid + "",
                            mMainStore.mamager_name);
                break;
            case R.id.btn_more_store:
                // Opens the paged list with the same type and the coordinates saved by
                // fetchStores.
                FragmentContainerActivity.enterNearStores(getActivity(), type, x, y);
                break;
            case R.id.img_contact:
                // The contact icon dials the store's own tel, not the manager's mobile.
                if (mMainStore != null && mMainStore.tel != null)
                    AppUtil.call(getActivity(), mMainStore.tel);
                break;
            case R.id.layout_main_store:
                if (mMainStore != null) {
                    FragmentContainerActivity.enterStore(getActivity(), mMainStore);
                }
                break;
        }
    }

    private void setMainUI() {
        // Falls back to icon_shop_noimg if the logo fails to load.
        Glide.with(this).load(mMainStore.iconUrl()).
                error(R.drawable.icon_shop_noimg).into(mImgLogo);
        mTvName.setText(mMainStore.name);
        mTvLocation.setText("距离" + mMainStore.getDistance());

        GlideUtils.load(mContext, mMainStore.mamager_avatar, mAvatar);
        // The manager's name and role go on two lines of a single TextView.
        mTvMemberName.setText(mMainStore.mamager_name + "\n" + mMainStore.mamager_role);

        // This is the only place the card is shown and the tip hidden, and it runs only after a
        // non-empty response.
        mMainView.setVisibility(View.VISIBLE);
        mTipNoneStore.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.getData() != null) {
            // The tapped store is given this fragment's type before it is passed to the store
            // screen.
            mAdapter.getItem(position).type = type;
            FragmentContainerActivity.enterStore(getActivity(), mAdapter.getItem(position));
        }
    }

}
