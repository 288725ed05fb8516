/*
 * Shows the current user's collected products in a list and opens a product's detail screen when a
 * row is tapped. onCreate starts the network request and onCreateView builds the ListView with its
 * empty view and adapter. A successful response is stored in the field and pushed into the
 * adapter. Because the field keeps that list, a view rebuilt later hands it to its new adapter.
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

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.CollectProduct;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 收藏的商品列表
 */

public class CollectProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private EmptyView mEmptyView;
    private ProductCollectAdapter mAdapter;
    /**
     * Holds the list from the last successful response. It is null until one arrives and is passed
     * to the adapter whenever the view is built.
     */
    private List<CollectProduct> mCollectProductData;

    public static CollectProductFragment newInstance() {
        CollectProductFragment fragment = new CollectProductFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts here, before any view exists, so it runs once per fragment instance
        // rather than once per view.
        fetchProduct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collect_product, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mListView = v.findViewById(R.id.listView);
        mEmptyView = v.findViewById(R.id.emptyView);
        // The ListView shows this empty view while its adapter has no rows.
        mListView.setEmptyView(mEmptyView);

        mListView = v.findViewById(R.id.listView);
        // mCollectProductData is null until the first successful response, so a view built before
        // then starts without that data and is filled in onResponse.
        mAdapter = new ProductCollectAdapter(getActivity(), mCollectProductData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void fetchProduct() {
        ApiInterface.CollectlistProduct product = RetrofitFactory.get().create(ApiInterface.CollectlistProduct.class);
        // Asks for the collected products using the current user's id from UserInfoManager and a
        // fixed 0. The listener below runs when the call finishes.
        new RequestBuilder<Response<List<CollectProduct>>>()
                .call(product.get(UserInfoManager.getInstance().getId(), 0))
                .listener(new RequestBuilder.ResponseListener<Response<List<CollectProduct>>>() {
                    @Override
                    public void onResponse(Response<List<CollectProduct>> response) {
                        // Both the success flag and data are required. Any other response leaves
                        // both the field and the adapter unchanged.
                        if (response.isSucess() && response.hasData()) {
                            mCollectProductData = response.getData();
                            mAdapter.setDataAndRefresh(response.getData());
                        }
                    }

                    // Errors only show a message; the list keeps its previous contents.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastMsg("加载失败");
                    }
                })
                .send();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the ListView, so it is the CollectProduct the adapter holds
        // at that position.
        CollectProduct product = (CollectProduct) mListView.getItemAtPosition(position);
        // Only the item's shop_drug_id is passed to the detail screen.
        ProductDetailActivity.enter(mContext, product.getShop_drug_id());
    }

    /**
     * Binds CollectProduct rows from the listitem_product_collect layout and reuses each row's
     * ViewHolder through the view tag.
     */
    public class ProductCollectAdapter extends DataAdapter<CollectProduct> {
        Context context;

        public ProductCollectAdapter(Context context, List data) {
            super(context, data);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets a ViewHolder whose constructor stores itself as the row's tag. A
            // recycled row returns that stored holder instead.
            if (convertView == null) {
                convertView = inflate(R.layout.listitem_product_collect, parent);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindData(holder, getItem(position));

            return convertView;
        }

        @Override
        protected void bindData(BaseViewHolder viewHolder, CollectProduct item) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // A null name clears the text a recycled row may have had from an earlier item.
            if (item.getName() != null) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }

            // The price is formatted by TextUtil.fomatMoneyString before it is shown.
            holder.price.setText(TextUtil.fomatMoneyString(item.getPrice()));

            // A null vendor prints as an empty name.
            holder.type.setText("商家：" + (item.getVender() == null ? "" : item.getVender()));

            // A null icon is loaded too, so the error image replaces a recycled row's earlier one.
            Glide.with(getActivity()).load(item.getIcon()).error(R.drawable.icon_shop_noimg).into(holder.img);
        }

        /**
         * Looks up the row's four views once. The setTag call at the end is what lets getView find
         * this holder when the row is recycled.
         */
        private class ViewHolder extends BaseViewHolder {

            TextView name;
            TextView type;
            TextView price;
            ImageView img;

            public ViewHolder(View convertView) {

                name = convertView.findViewById(R.id.tv_name);
                type = convertView.findViewById(R.id.tv_type);
                price = convertView.findViewById(R.id.tv_price);
                img = convertView.findViewById(R.id.img);

                convertView.setTag(this);
            }
        }
    }
}
