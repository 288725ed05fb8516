/*
 * Shows a paged list of shops filtered either by a category (id and level) or by a search keyword,
 * both read from the intent extras, together with the user's location and city code.
 * listView.refresh() in initView starts the first load through onRefresh, and onLoadMore fetches
 * the following pages. All of them go through fetchData, which fills the shared list that the
 * adapter draws. Tapping a row or one of its grid images opens BusinessDetailActivity with the
 * shop's product_id.
 */
package cc.zhipu.yunbang.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.BusinessImageAdapter;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.business.RecommandBean;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.DisplayUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.NoScrollGridView;
import cc.zhipu.yunbang.view.StarView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private int page = 1;
    /**
     * Search keyword; stays empty when the screen is opened by category, and every request sends
     * it.
     */
    private String word = "";
    /**
     * Category filter; stays 0 when the screen is opened by keyword. The request always sends both
     * filters.
     */
    private int category_id = 0;
    private int category_level = 0;
    /**
     * Replaced on every bind, so it only holds the grid adapter of the row drawn last.
     */
    private BusinessImageAdapter adapter;
    private List<RecommandBean> list = new ArrayList<>();
    private CommonAdapter<RecommandBean> mAdapter;
    private boolean isFirst=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Category extras take precedence, and the key_word extra is read only when no
            // category_id is present. The chosen category name or keyword becomes the title.
            if (bundle.containsKey("category_id")) {
                category_id = bundle.getInt("category_id");
                category_level = bundle.getInt("category_level");
                String name= bundle.getString("category_name");
                navBar.setTvCenter(name);
            } else if (bundle.containsKey("key_word")) {
                word = bundle.getString("key_word");
                navBar.setTvCenter(word);
            }

        }
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        navBar.showBackIcon();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        mAdapter = new CommonAdapter<RecommandBean>(this, R.layout.new_business_item1, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final RecommandBean item, int position) {
                View v1 = viewHolder.getView(R.id.v1);
                RelativeLayout rl01 = viewHolder.getView(R.id.rl_01);
                NoScrollGridView gridView = viewHolder.getView(R.id.gridView);
                StarView star = viewHolder.getView(R.id.star);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v1.getLayoutParams();
                // A kaquan value of exactly 1 switches the row to a grid of thumbnails; any other
                // value shows a single image. The grid layout gets a 12dp top margin on v1 only
                // when thumbnails exist, and its own padding differs from the single-image layout.
                if (item.getKaquan() == 1.0F) {
                    if (item.getThumb_pic() != null && item.getThumb_pic().size() > 0) {
                        params.setMargins(0, (int) DisplayUtil.convertDp2Px(12), 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                    rl01.setPadding((int) DisplayUtil.convertDp2Px(12), (int) DisplayUtil.convertDp2Px(12), 0, 0);
                    viewHolder.setVisible(R.id.image, false);
                    viewHolder.setVisible(R.id.gridView, true);
                } else {
                    params.setMargins(0, 0, 0, 0);
                    rl01.setPadding((int) DisplayUtil.convertDp2Px(6), (int) DisplayUtil.convertDp2Px(18), 0, 0);
                    viewHolder.setVisible(R.id.image, true);
                    viewHolder.setVisible(R.id.gridView, false);
                }
                // The margins are set again on every bind because recycled views keep the params
                // of the row they showed before.
                v1.setLayoutParams(params);
                if (item.getThumb_pic() != null && item.getThumb_pic().size() > 0) {
                    Glide.with(ProductListActivity.this)
                            .load(ApiConfig.getNewImageUrl(item.getThumb_pic().get(0)))
                            .centerCrop()
                            .error(R.drawable.noimg)
                            .into((ImageView) viewHolder.getView(R.id.image));
                } else {
                    Glide.with(ProductListActivity.this)
                            .load(ApiConfig.getNewImageUrl(item.getLogo()))
                            .centerCrop()
                            .error(R.drawable.noimg)
                            .into((ImageView) viewHolder.getView(R.id.image));
                }

                // The grid shows at most three thumbnails: a shop with five gets subList(0, 3),
                // and a shop with two gets both.
                if (item.getThumb_pic() != null && item.getThumb_pic().size() > 3) {

                    adapter = new BusinessImageAdapter(ProductListActivity.this, item.getThumb_pic().subList(0, 3));
                } else {
                    adapter = new BusinessImageAdapter(ProductListActivity.this, item.getThumb_pic());
                }
                gridView.setAdapter(adapter);
                star.setScore(item.getPingfen());
                viewHolder.setText(R.id.shopname, item.getName());
                viewHolder.setText(R.id.discount, String.valueOf(item.getDiscount_ratio()));
                String type = item.getType();
                // Cuts the type at the first full-width opening parenthesis, so "餐饮（中餐）" shows as
                // "餐饮"; a parenthesis at index 0 or none keeps the whole text.
                int dex = type.indexOf("（");
                if (dex > 0) {
                    type = type.substring(0, dex);
                }
                viewHolder.setText(R.id.type, type);
                String juli = String.valueOf(item.getJuli());
                // Keeps one digit after the decimal point without rounding, e.g. 3.14159 becomes
                // "3.1".
                int index = juli.indexOf(".");
                if (index > 0) {
                    juli = juli.substring(0, index + 2);
                }
                // Builds text such as "  4.5  |  3.1km" from the score and the shortened distance.
                StringBuffer sb = new StringBuffer();
                sb.append("  ");
                sb.append(item.getPingfen() + "  |  ");
                sb.append(juli + "km");
                viewHolder.setText(R.id.distance, sb.toString());

                // The listener captures this row's item, so it is set again on every bind so that
                // a recycled grid opens the right shop.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ProductListActivity.this, BusinessDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("product_id", item.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // XRecyclerView's refresh header takes position 0, so position 1 maps to list
                // index 0.
                RecommandBean data = list.get(position - 1);
                Intent intent = new Intent(ProductListActivity.this, BusinessDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("product_id", data.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setAdapter(mAdapter);
        // Starts the first load through onRefresh.
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        page++;
        fetchData();

    }

    private void fetchData() {
        // Only the first fetch shows the blocking progress dialog; later loads use the list's own
        // refresh and load-more indicators.
        if(isFirst){
            DialogMaster.showProgressDialog(this,"加载中");
            isFirst=false;
        }
        final int requestPage = page;
        ApiInterface.productList api = RetrofitFactory.get().create(ApiInterface.productList.class);

        new RequestBuilder<Response<List<RecommandBean>>>()
                .call(api.get(category_id, category_level, LocationService.get().getLongitude(), LocationService.get().getLatitude(),UserInfoManager.getInstance().getCityCode(), page, word)
                ).listener(new RequestBuilder.ResponseListener<Response<List<RecommandBean>>>() {
            @Override
            public void onResponse(Response<List<RecommandBean>> response) {
                DialogMaster.dismissProgressDialog();
                // A response for a page that a later refresh has replaced is dropped.
                if (requestPage != page) {
                    return;
                }
                // Both indicators are stopped because this one callback serves refresh and
                // load-more alike.
                listView.refreshComplete();
                listView.loadMoreComplete();
                // On page 1 the old rows are dropped before the new page is added, so a refresh
                // replaces the list while later pages append to it.
                if (page == 1) {
                    if (list != null || list.size() > 0) {
                        list.clear();
                    }
                }
                if (response.isSucess()) {
                    if (page == 1) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                    }
                    list.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();

                } else {
                    // The empty view is set only when the first page fails; a failed later page
                    // leaves the rows already shown, steps the page back and reports the server message.
                    if (page == 1) {
                        listView.setEmptyView(emptyView);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }
                    ToastUtil.showShortToastMsg(response.message);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors stop the loading indicators and step a failed load-more page back; the
                // list keeps its values.
                DialogMaster.dismissProgressDialog();
                if (requestPage != page) {
                    return;
                }
                listView.refreshComplete();
                listView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }
        })
                .send();
    }

}
