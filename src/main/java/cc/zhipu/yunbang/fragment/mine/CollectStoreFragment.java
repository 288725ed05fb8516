/*
 * Shows the current user's collected stores, pharmacies and clinics in a list and opens the store
 * screen for a tapped row. It follows the same flow as the product list: the fetch starts in
 * onCreate, the view reuses the fragment_collect_product layout, and a successful response is
 * stored in mData and passed to the adapter. A tap builds a minimal Store from the collected
 * record before navigating.
 */
package cc.zhipu.yunbang.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.product.CollectStore;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;

import java.util.List;

/**
 * 商家，药店，诊所的收藏列表
 */

public class CollectStoreFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private EmptyView mEmptyView;
    private StoreCollectAdapter mAdapter;
    /**
     * Holds the latest successful response list. It is null before one arrives and is passed to
     * each adapter built in initView.
     */
    private List<CollectStore> mData;

    public static CollectStoreFragment newInstance() {
        CollectStoreFragment fragment = new CollectStoreFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch runs once per fragment instance, before the view is created.
        fetchStores();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the product list layout, which supplies the listView and emptyView ids used in
        // initView.
        View v = inflater.inflate(R.layout.fragment_collect_product, container, false);
        ButterKnife.bind(getActivity());

        initView(v);
        return v;
    }

    private void initView(View v) {
        mListView = v.findViewById(R.id.listView);
        mEmptyView = v.findViewById(R.id.emptyView);
        mListView.setEmptyView(mEmptyView);

        mListView = v.findViewById(R.id.listView);
        mAdapter = new StoreCollectAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void fetchStores() {
        ApiInterface.CollectlistStore store = RetrofitFactory.get().create(ApiInterface.CollectlistStore.class);
        // Requests the collected stores with the current user's id and a fixed 1. A failed call
        // only shows a toast and keeps the current rows.
        new RequestBuilder<Response<List<CollectStore>>>()
                .call(store.get(UserInfoManager.getInstance().getId(), 1))
                .listener(new RequestBuilder.ResponseListener<Response<List<CollectStore>>>() {
                    @Override
                    public void onResponse(Response<List<CollectStore>> response) {
                        // Both success and data are needed; otherwise nothing changes.
                        if (response.isSucess() && response.hasData()) {
                            mData = response.getData();
                            mAdapter.setDataAndRefresh(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastMsg("加载失败");

                    }
                })
                .send();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectStore product = (CollectStore) mListView.getItemAtPosition(position);
        // Only id and type are filled in, taken from shop_id and the record's type. The store
        // screen gets no other fields from here.
        Store store = new Store();
        store.id = product.getShop_id();
        store.type = product.getType();
        FragmentContainerActivity.enterStore(mContext, store);
    }

    public class StoreCollectAdapter extends DataAdapter<CollectStore> {
        Context context;

        public StoreCollectAdapter(Context context, List data) {
            super(context, data);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // New rows use listitem_store_collect and get a ViewHolder that tags itself onto
                // the row. Recycled rows reuse that tag.
                convertView = inflate(R.layout.listitem_store_collect, parent);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindData(holder, getItem(position));

            return convertView;
        }

        @Override
        protected void bindData(BaseViewHolder viewHolder, CollectStore item) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Name, address and icon all come from the record's nested shop info object.
            holder.name.setText(item.getShop_info().getName());
            holder.address.setText(item.getShop_info().getDetailAddress());
            // The icon is loaded through GlideUtils into the row's ImageView.
            GlideUtils.load(mContext, item.getShop_info().getIcon(), holder.icon);
        }

        private class ViewHolder extends BaseViewHolder {

            ImageView icon;
            TextView name;
            TextView address;

            public ViewHolder(View convertView) {

                icon = convertView.findViewById(R.id.img);
                name = convertView.findViewById(R.id.tv_name);
                address = convertView.findViewById(R.id.tv_address);

                convertView.setTag(this);
            }
        }
    }
}
