/*
 * Shows a paged list of vouchers for one category near the user's location, and opens a detail
 * screen when a row is tapped. onCreate binds the views and calls initView, which maps the
 * incoming category to a voucher type, builds the row adapter over the list field and starts a
 * refresh. Pull-to-refresh and load-more each set page and then call fetchData. Its response
 * either replaces the list (page 1) or appends to it, and then the adapter is notified. The
 * adapter and the click handler both read this same list object, which this activity owns.
 */
package cc.zhipu.yunbang.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.App;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.business.BusinessVoucherModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    private List<BusinessVoucherModel> list = new ArrayList<>();
    private CommonAdapter<BusinessVoucherModel> mAdapter;
    /**
     * Page number that fetchData requests. It is reset to 1 on refresh and incremented on
     * load-more, so it names the page the next response belongs to.
     */
    private int page = 1;
    /**
     * Makes the blocking progress dialog appear only for the first fetch; later loads rely on the
     * list's own refresh and load-more indicators.
     */
    private boolean isFirst = true;
    /**
     * Filter sent with every request; set only in initView.
     */
    private int voucher_type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);

        initView();
    }

    private void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            String titel=bundle.getString("category_name");
            int type=bundle.getInt("category_type");
            // Category type 2 maps to voucher type 1 and type 3 to voucher type 2; any other value
            // leaves voucher_type at 0.
            if (type==2){
                voucher_type=1;
            }else if (type==3){
                voucher_type=2;
            }
            navBar.setTvCenter(titel);
        }
        navBar.showBackIcon();
        llMain.setBackgroundColor(getResources().getColor(R.color.gray_line));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        mAdapter = new CommonAdapter<BusinessVoucherModel>(this, R.layout.voucher_item, list) {

            @Override
            protected void convert(ViewHolder holder, BusinessVoucherModel model, int position) {
                holder.setText(R.id.tv_title,model.getProduct_name());
                holder.setText(R.id.tv_shopname, model.getSeller_name());
                holder.setText(R.id.tv_amount, "￥"+model.getFace_value());
                holder.setText(R.id.distance,model.getJuli()+"km");
                holder.setText(R.id.tv_address,model.getAddress());
                // Uses the first thumbnail when any exist, otherwise the seller logo; both are
                // relative paths that get BASE_URL prefixed.
                if (model.getThumb_pic()!=null&&model.getThumb_pic().size()>0){
                    Glide.with(App.getAppContext()).load(ApiConfig.BASE_URL+ model.getThumb_pic().get(0)).into((ImageView) holder.getView(R.id.iv_shop));
                }else {
                    Glide.with(App.getAppContext()).load(ApiConfig.BASE_URL+ model.getLogo()).into((ImageView) holder.getView(R.id.iv_shop));
                }
            }

        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The reported position counts the list's refresh header row, so the first voucher
                // arrives as position 1 and maps to list index 0.
                BusinessVoucherModel model=list.get(position-1);
                Intent intent=new Intent( VoucherActivity.this,VoucherDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("key",model);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setAdapter(mAdapter);
        // Starts the refresh animation and fires onRefresh, which performs the initial page-1
        // load; no separate first fetch is made.
        listView.refresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onRefresh() {
        page=1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        // From page 1 this requests page 2, whose results fetchData appends rather than using them
        // to replace the list.
        page++;
        fetchData();
    }
    private void fetchData() {
        if (isFirst){
            DialogMaster.showProgressDialog(this,"加载中");
            isFirst=false;
        }
        ApiInterface.getVoucher getVoucher= RetrofitFactory.get().create(ApiInterface.getVoucher.class);
        new RequestBuilder().
                call(getVoucher.get(UserInfoManager.getInstance().getCityCode(), LocationService.get().getLongitude(), LocationService.get().getLatitude(),voucher_type,page)).
                listener(new RequestBuilder.ResponseListener<Response<List<BusinessVoucherModel>>>() {
                    @Override
                    public void onResponse(Response<List<BusinessVoucherModel>> response) {
                        // Both indicators are stopped because refresh and load-more share this
                        // callback, and it does not track which one started the request.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        if (response.isSucess()){
                            // An empty or missing page still falls through, so a refresh that
                            // returns nothing clears the old rows and leaves the empty view
                            // showing.
                            if (response.getData()==null||response.getData().size()<=0){
                                listView.setEmptyView(emptyView);
                            }
                            // Only a page-1 response replaces the contents; every later page is
                            // appended to what is already shown.
                            if (page==1){
                                if (list.size()>0){
                                    list.clear();
                                }
                            }
                            if (response.getData()!=null){
                                list.addAll(response.getData());
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            listView.setEmptyView(emptyView);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the indicators and dialog are closed, but the list is left as
                        // it was.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        if (page>1){
                            page--;
                        }
                    }
                }).
                send();
    }
}
