/*
 * Shows a product's shop ratings and its comments. newInstance stores a ShopDrugInfo in the
 * arguments, onCreate reads it back, and onCreateView fills the header from it before requesting
 * the comment list. The four star views show the shop's customer-service, send-speed, ship-speed
 * and packing scores, with the grade and comment count beside them. Comments are fetched once per
 * created view and shown in a list that falls back to an empty view.
 */
package cc.zhipu.yunbang.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.ProductCommentAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.Comment;
import cc.zhipu.yunbang.model.product.ShopDrugInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.StarView;

import java.util.List;

/**
 * 商品评论
 */
public class ProductCommentFragment extends BaseFragment{

    private StarView mStarView1;
    private StarView mStarView2;
    private StarView mStarView3;
    private StarView mStarView4;
    private TextView mTvScore;
    private TextView mTvCount;
    private ListView mListView;
    private ProductCommentAdapter mAdapter;
    private ShopDrugInfo mShopDrugInfo;

    public static ProductCommentFragment newInstance(ShopDrugInfo shopDrugInfo) {
        ProductCommentFragment fragment = new ProductCommentFragment();
        Bundle bundle = new Bundle();
        // Serialized into the arguments so the info survives the framework recreating the
        // fragment.
        bundle.putSerializable("mShopDrugInfo", shopDrugInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShopDrugInfo = (ShopDrugInfo) getArguments().getSerializable("mShopDrugInfo");
        }
    }

    /**
     * Fragments are recreated through a public no-argument constructor, so state must come from
     * the arguments rather than constructor parameters.
     */
    public ProductCommentFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_commets, container, false);
        initView(view);
        fetchComments();
        return view;
    }

    private void initView(View view) {
        NavigationBar navigationBar = view.findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.evaluate));

        mTvScore = view.findViewById(R.id.tv_score);
        mTvCount = view.findViewById(R.id.tv_count);
        mStarView1 = view.findViewById(R.id.starView1);
        mStarView2 = view.findViewById(R.id.starView2);
        mStarView3 = view.findViewById(R.id.starView3);
        mStarView4 = view.findViewById(R.id.starView4);
        mListView = view.findViewById(R.id.listView);

        // The adapter starts without data and is filled when the comment response arrives.
        mListView.setAdapter(mAdapter = new ProductCommentAdapter(this, null));

        mListView.setEmptyView(view.findViewById(R.id.emptyView));

        // Reads mShopDrugInfo.shop directly, so the fragment needs a ShopDrugInfo whose shop is
        // set.
        mStarView1.setScore(mShopDrugInfo.shop.customer_service);
        mStarView2.setScore(mShopDrugInfo.shop.send_speed);
        mStarView3.setScore(mShopDrugInfo.shop.ship_speed);
        mStarView4.setScore(mShopDrugInfo.shop.goods_pack);
        mTvScore.setText(String.valueOf(mShopDrugInfo.shop.grade));
        // With comments_sum 12, this reads 评价（12）.
        mTvCount.setText("评价（" + mShopDrugInfo.comments_sum + "）");
    }

    private void fetchComments() {
        // Without product info, no request is sent and the list keeps showing its empty view.
        if(mShopDrugInfo != null){
            ApiInterface.Comments comments = RetrofitFactory.get().create(ApiInterface.Comments.class);
            new RequestBuilder<Response<List<Comment>>>()
                    .call(comments.get(mShopDrugInfo.id, 1))
                    .listener(new RequestBuilder.ResponseListener<Response<List<Comment>>>() {
                        @Override
                        public void onResponse(Response<List<Comment>> response) {
                            // The response can arrive after the fragment is detached; a null
                            // context means the result is dropped, with no adapter update and no
                            // toast.
                            if(getContext() != null){
                                if (response.isSucess()){
                                    mAdapter.setDataAndRefresh(response.getData());
                                } else {
                                    // A server-side failure shows the response's own message.
                                    ToastUtil.showShortToastMsg(response.message);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (getContext() != null) {
                                // Any request failure shows a fixed retry hint instead.
                                ToastUtil.showShortToastMsg("评论加载失败，请检查网络后重试");
                            }
                        }
                    }).send();
        }
    }


}
