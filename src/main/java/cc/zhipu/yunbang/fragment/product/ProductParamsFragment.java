/*
 * Shows the full parameter sheet of one drug. onCreateView binds fourteen text views and then
 * requests the drug's details by the id in its arguments. A successful response with data is
 * stored in mProductInfo, and each field is copied into its matching text view. The title reuses
 * the product detail string. Without arguments no request is made and the views stay as inflated.
 */
package cc.zhipu.yunbang.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.ProductInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class ProductParamsFragment extends BaseFragment {


    /**
     * Stores the id under the "id" key, which fetchProductDetail reads back as the key for the
     * drug info request.
     */
    public static ProductParamsFragment newInstance(int id) {
        ProductParamsFragment fragment = new ProductParamsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set only from a successful response with data; updateViews is called only right after that
     * assignment, so it can read the fields without a null check.
     */
    private ProductInfo mProductInfo;
    private TextView mTvName, mTvChenfen, mTvXingzhuang, mTvMajor, mTvFormat, mTvUseWay, mTvBadAction,
            mTvNotodo, mTvWatch, mTvEachOther, mTvPharmacology, mTvStoreby, mTvPack, mTvPeriodTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the request starts, so the response callback finds every text
        // view field already assigned.
        final View view = inflater.inflate(R.layout.fragment_product_param, container, false);
        initView(view);
        fetchProductDetail();
        return view;
    }

    private void initView(View view) {
        final NavigationBar mNavigationBar = view.findViewById(R.id.nav_bar);
        mNavigationBar.showBackIcon();
        mNavigationBar.setTvCenter(getString(R.string.product_detail));

        mTvName = view.findViewById(R.id.tv_name);
        mTvChenfen = view.findViewById(R.id.tv_chenfen);
        mTvXingzhuang = view.findViewById(R.id.tv_xingzhuang);
        mTvMajor = view.findViewById(R.id.tv_major_in);
        mTvFormat = view.findViewById(R.id.tv_format);
        mTvUseWay = view.findViewById(R.id.tv_use_way);
        mTvBadAction = view.findViewById(R.id.tv_bad_action);
        mTvNotodo = view.findViewById(R.id.tv_notodo);
        mTvWatch = view.findViewById(R.id.tv_watch);
        mTvEachOther = view.findViewById(R.id.tv_eachother);
        mTvPharmacology = view.findViewById(R.id.tv_pharmacology);
        mTvStoreby = view.findViewById(R.id.tv_storeby);
        mTvPack = view.findViewById(R.id.tv_pack);
        mTvPeriodTime = view.findViewById(R.id.tv_period_time);

    }


    /**
     * 获取药品详情
     */
    private void fetchProductDetail() {
        if (getArguments() != null) {
            int id = getArguments().getInt("id");
            ApiInterface.DRUGS_INFO api = RetrofitFactory.get().create(ApiInterface.DRUGS_INFO.class);
            new RequestBuilder<Response<ProductInfo>>()
                    .call(api.get(id))
                    .listener(new RequestBuilder.ResponseListener<Response<ProductInfo>>() {
                        @Override
                        public void onResponse(Response<ProductInfo> response) {
                            if (response.isSucess() && response.hasData()) {
                                mProductInfo = response.getData();
                                updateViews();
                            } else {
                                // A failed or empty response shows the server message;
                                // network errors show the network-error text.
                                ToastUtil.showShortToastMsg(response.message);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Unlike the server-message branch, the network error text comes from
                            // a string resource.
                            ToastUtil.showShortToastMsg(R.string.rc_network_error);
                        }
                    })
                    .send();
        }
    }

    /**
     * Copies each field straight into its view with no formatting or labels; a null field leaves
     * its TextView showing empty text.
     */
    private void updateViews() {
        mTvName.setText(mProductInfo.name);
        mTvChenfen.setText(mProductInfo.chengfen);
        mTvXingzhuang.setText(mProductInfo.xingzhuang);
        mTvMajor.setText(mProductInfo.major_in);
        mTvFormat.setText(mProductInfo.format);
        mTvUseWay.setText(mProductInfo.use_way);
        mTvBadAction.setText(mProductInfo.bad_action);

        mTvNotodo.setText(mProductInfo.notodo);
        mTvWatch.setText(mProductInfo.watch);
        mTvEachOther.setText(mProductInfo.eachother);
        mTvPharmacology.setText(mProductInfo.pharmacology);
        mTvStoreby.setText(mProductInfo.storeby);
        mTvPack.setText(mProductInfo.pack);
        mTvPeriodTime.setText(mProductInfo.period_time);



    }
}
