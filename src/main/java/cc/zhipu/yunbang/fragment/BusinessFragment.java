/*
 * Merchant home tab with a navigation bar showing the chosen city and a merchant search, a
 * four-column grid of categories loaded once, and a paged list of recommended merchants near the
 * user's location. The category list and the recommendation list are shared with their adapters
 * and filled in place by the request callbacks. The page counter drives paging: onRefresh resets
 * it, onLoadMore raises it, and a failed request lowers it again. Picking a city returns through
 * onActivityResult, which saves the city and reloads the list.
 */
package cc.zhipu.yunbang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.SelectCityActivity;
import cc.zhipu.yunbang.activity.business.BusinessDetailActivity;
import cc.zhipu.yunbang.activity.business.ProductListActivity;
import cc.zhipu.yunbang.activity.business.VoucherActivity;
import cc.zhipu.yunbang.base.BaseMainFragment;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.business.ExtraCateModel;
import cc.zhipu.yunbang.model.business.RecommandBean;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家首页 (tab 0): city choice, merchant search, the categories (product or voucher lists) and
 * the recommended merchants near the user.
 */
public class BusinessFragment extends BaseMainFragment implements XRecyclerView.LoadingListener {
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private static final int REQUEST_CITY = 1;

    private NavigationBar navBar;
    private XRecyclerView listView;
    private CommonAdapter<ExtraCateModel> cateAdapter;
    private CommonAdapter<RecommandBean> mAdapter;
    /**
     * The adapters are given these same list objects. The callbacks therefore change them in place
     * and then call notifyDataSetChanged, instead of passing new lists.
     */
    private List<ExtraCateModel> cates = new ArrayList<>();
    private List<RecommandBean> list = new ArrayList<>();
    /**
     * One-based page of recommendations, sent with each request.
     */
    private int page = 1;

    public static BusinessFragment newInstance() {
        return new BusinessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business, container, false);
        initView(view);
        // The categories and the first page go out as two independent requests. refresh only
        // reaches onRefresh because initView has already set this fragment as the loading
        // listener.
        fetchCategory();
        listView.refresh();
        return view;
    }

    private void initView(View view) {
        navBar = view.findViewById(R.id.nav_bar);
        // Tapping the city opens the picker for a result, and the chosen city comes back in
        // onActivityResult.
        navBar.setTvLeft(UserInfoManager.getInstance().getCityName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), REQUEST_CITY);
            }
        });
        navBar.setEditSearch("搜索商家", new NavigationBar.SearchListener() {
            @Override
            public void onListener(String content) {
                // An empty search text is ignored; otherwise the text goes to the product list as
                // key_word.
                if (!TextUtils.isEmpty(content)) {
                    startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("key_word", content));
                }
            }
        });

        RecyclerView rvCategory = view.findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        cateAdapter = new CommonAdapter<ExtraCateModel>(getActivity(), R.layout.fragment_business_category, cates) {
            @Override
            protected void convert(ViewHolder holder, ExtraCateModel item, int position) {
                holder.setText(R.id.tv_name, item.name);
                GlideUtils.load(BusinessFragment.this, item.pic, (ImageView) holder.getView(R.id.iv_icon));
            }
        };
        cateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Grid positions map straight to cates, because this grid has no header.
                openCategory(cates.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategory.setAdapter(cateAdapter);

        listView = view.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setLoadingListener(this);
        mAdapter = new CommonAdapter<RecommandBean>(getActivity(), R.layout.fragment_business_item, list) {
            @Override
            protected void convert(ViewHolder holder, RecommandBean item, int position) {
                holder.setText(R.id.shopname, item.getName());
                holder.setText(R.id.type, item.getType());
                holder.setText(R.id.distance, item.getJuli() + "km");
                GlideUtils.load(BusinessFragment.this, ApiConfig.getNewImageUrl(item.getLogo()), (ImageView) holder.getView(R.id.image));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is XRecyclerView's refresh header.
                startActivity(new Intent(getActivity(), BusinessDetailActivity.class).putExtra("product_id", list.get(position - 1).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * extra_type 2 and 3 are voucher categories (VoucherActivity maps them to its voucher types);
     * any other one lists the merchants of the category.
     */
    private void openCategory(ExtraCateModel cate) {
        Intent intent;
        if (cate.extra_type == 2 || cate.extra_type == 3) {
            intent = new Intent(getActivity(), VoucherActivity.class).putExtra("category_type", cate.extra_type);
        } else {
            intent = new Intent(getActivity(), ProductListActivity.class).putExtra("category_id", cate.id).putExtra("category_level", cate.level);
        }
        // Both branches carry the category name to the screen they open.
        startActivity(intent.putExtra("category_name", cate.name));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives no OK result and changes nothing. On OK the city is saved and
        // shown, and the list is refreshed from page 1 for the new city code.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            UserInfoManager.getInstance().saveSelectCity(data.getStringExtra("city_name"));
            navBar.setTvLeft(UserInfoManager.getInstance().getCityName());
            listView.refresh();
        }
    }

    private void fetchCategory() {
        ApiInterface.getExtraCate api = RetrofitFactory.get().create(ApiInterface.getExtraCate.class);
        new RequestBuilder<Response<List<ExtraCateModel>>>().call(api.get()).listener(new RequestBuilder.ResponseListener<Response<List<ExtraCateModel>>>() {
            @Override
            public void onResponse(Response<List<ExtraCateModel>> response) {
                // isAdded stops a reply that arrives after the fragment has left its activity from
                // touching the adapter. A failed or empty reply keeps the old categories.
                if (isAdded() && response.isSucess() && response.hasData()) {
                    cates.clear();
                    cates.addAll(response.getData());
                    cateAdapter.notifyDataSetChanged();
                }
            }

            // A failed category load is ignored, leaving the grid as it was.
            @Override
            public void onError(Throwable throwable) {
            }
        }).send();
    }

    @Override
    public void onRefresh() {
        // Starting at page 1 makes the response handler clear the list, so a refresh replaces the
        // list rather than appending to it.
        page = 1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onError lowers it again if this page fails.
        page++;
        fetchData();
    }

    private void fetchData() {
        ApiInterface.getIndexRecommand api = RetrofitFactory.get().create(ApiInterface.getIndexRecommand.class);
        // Every call sends the current longitude and latitude, the saved city code and the page,
        // so a refresh after a city change uses the new code.
        new RequestBuilder<Response<List<RecommandBean>>>()
                .call(api.get(LocationService.get().getLongitude(), LocationService.get().getLatitude(), UserInfoManager.getInstance().getCityCode(), page))
                .listener(new RequestBuilder.ResponseListener<Response<List<RecommandBean>>>() {
                    @Override
                    public void onResponse(Response<List<RecommandBean>> response) {
                        // The same callback serves both refresh and load more, so both indicators
                        // are stopped, whichever one started the request.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        if (page == 1) {
                            list.clear();
                        }
                        if (response.isSucess() && response.hasData()) {
                            list.addAll(response.getData());
                        } else {
                            // A failed or empty reply marks the list as having no more pages, even
                            // on page 1. The page is not lowered here, so an empty page 3 leaves
                            // page at 3.
                            listView.setNoMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        // A failed load-more undoes its increment, so the next one asks for the
                        // same page: if page 2 fails, page goes back to 1 and the next onLoadMore
                        // requests 2 again. Page 1 is never lowered, and the list is kept as it
                        // was.
                        if (page > 1) {
                            page--;
                        }
                    }
                }).send();
    }
}
