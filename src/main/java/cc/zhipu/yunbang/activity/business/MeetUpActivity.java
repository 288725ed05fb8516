/*
 * Lists gift vouchers near the user's city and location, lets the user pick up to three of them,
 * and claims the picked ones in one request. onCreate calls initView, which builds the adapter and
 * calls listView.refresh(); the list's loading listener then sends pulls to onRefresh and scrolls
 * to onLoadMore, and both go through fetchData. The field list holds every loaded voucher.
 * selectorlist holds the same objects for the ones picked, and each model's isselector flag
 * mirrors whether it is in selectorlist. The confirm button sends the picked ids to freeVoucher,
 * which opens MyCardVoucherActivity and closes this screen once the server answers.
 */
package cc.zhipu.yunbang.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.App;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.MyCardVoucherActivity;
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
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeetUpActivity extends BaseActivity implements XRecyclerView.LoadingListener{
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.listView)
    XRecyclerView listView;
    /**
     * Rebuilt from list on every notifyDataSetChanged; convert draws each row's selection mark
     * from the model's isselector flag.
     */
    private CommonAdapter<BusinessVoucherModel> mAdapter;

    private List<BusinessVoucherModel> list = new ArrayList<>();
    /**
     * Picked vouchers, capped at three by the item click handler; the confirm button requires at
     * least one before freeVoucher runs.
     */
    private List<BusinessVoucherModel> selectorlist = new ArrayList<>();
    /**
     * One-based page sent to the server; onRefresh resets it to 1 and onLoadMore increments it
     * before fetching.
     */
    private int page = 1;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetup);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    private void initView() {
        navBar.setTvCenter("见面礼");
        navBar.showBackIcon();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // freeVoucher trims the last character of the joined ids, so it needs at least one
                // pick; this check guarantees that.
                if(selectorlist==null||selectorlist.size()==0){
                    ToastUtil.showShortToastMsg("请选择礼品");
                }else{
                    freeVoucher();
                }
            }
        });

        llMain.setBackgroundColor(getResources().getColor(R.color.gray_line));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        mAdapter = new CommonAdapter<BusinessVoucherModel>(this, R.layout.meetup_item, list) {
            @Override
            protected void convert(ViewHolder holder, BusinessVoucherModel model, int position) {
                holder.setText(R.id.tv_title,model.getProduct_name());
                holder.setText(R.id.tv_shopname,model.getSeller_name());
                holder.setText(R.id.tv_amount,"￥"+model.getFace_value());
                // The first thumbnail is preferred and the shop logo is the fallback; both are
                // relative paths prefixed with ApiConfig.BASE_URL.
                if(model.getThumb_pic()!=null&&model.getThumb_pic().size()>0){
                    Glide.with(App.getAppContext()).load(ApiConfig.BASE_URL+model.getThumb_pic().get(0)).into((ImageView) holder.getView(R.id.iv_shop));
                }else{
                    Glide.with(App.getAppContext()).load(ApiConfig.BASE_URL+model.getLogo()).into((ImageView) holder.getView(R.id.iv_shop));
                }

          ImageView ivMarl= holder.getView(R.id.iv_mark);
                if(model.isIsselector()){
                    ivMarl.setImageResource(R.drawable.icon_gift_selected_pick);
                }else{
                    ivMarl.setImageResource(R.drawable.icon_gift_normal_pick);
                }




            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // XRecyclerView puts its refresh header at adapter position 0, so rows are offset
                // by one: tapping the first voucher gives position 1, which is list index 0.
                if(list.get(position-1).isIsselector()){
                    list.get(position-1).setIsselector(false);

                    selectorlist.remove(list.get(position-1));
                }else{
                    // The cap is checked only when adding, so unselecting always works even with
                    // three picked.
                    if(selectorlist.size()>=3){
                        ToastUtil.showShortToastMsg("最多只能选择3个");
                        return;
                    }
                    list.get(position-1).setIsselector(true);
                    selectorlist.add(list.get(position-1));
                }
                // A full rebind makes convert redraw every row's mark icon to match the flags just
                // changed.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setAdapter(mAdapter);

        // Starts the refresh path, which ends in onRefresh and so loads the first page.
        listView.refresh();

    }
    /**
     * Set to false after the first fetch, so the blocking progress dialog appears only for the
     * initial load; later loads rely on the list's own indicators.
     */
    private boolean isFirst=true;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        page = 1;
        fetchData();
        // Picks are cleared when a refresh starts, because page 1 replaces every loaded voucher
        // once it arrives.
        for (BusinessVoucherModel m : selectorlist) {
            m.setIsselector(false);
        }
        selectorlist.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        page++;
        fetchData();
    }


    private void fetchData() {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        ApiInterface.getVoucher api = RetrofitFactory.get().create(ApiInterface.getVoucher.class);
        new RequestBuilder<Response<List<BusinessVoucherModel>>>().call(api.get(UserInfoManager.getInstance().getCityCode(),LocationService.get().getLongitude(),LocationService.get().getLatitude(),1,page))
                .listener(new RequestBuilder.ResponseListener<Response<List<BusinessVoucherModel>>>() {
                    @Override
                    public void onResponse(Response<List<BusinessVoucherModel>> response) {
                        // Refresh and load-more share this callback, so both indicators are
                        // stopped whichever one started the request.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        if(response.isSucess()){
                            if(response.getData()==null||response.getData().size()<=0){
                                listView.setEmptyView(emptyView);
                            }
                            // Page 1 replaces the list and later pages append to it, so a refresh
                            // never mixes old and new rows.
                            if(page==1){
                                if(list.size()>0){
                                    list.clear();
                                }
                            }
                            if(response.getData()!=null){
                                list.addAll(response.getData());
                            }
                            mAdapter.notifyDataSetChanged();
                        }else{
                            listView.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(page>1){
                            page--;
                        }
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                    }
                }).send();
    }
    /**
     * Joins the picked voucher ids with "-": ids 12 and 15 build "12-15-", and dropping the last
     * character sends "12-15" along with the current user's id.
     */
    private void freeVoucher() {
        StringBuffer sb = new StringBuffer();
        for (BusinessVoucherModel m : selectorlist) {
            sb.append(m.getId() + "-");
        }
        String ids = sb.toString();
        ids = ids.substring(0, ids.length() - 1);
        ApiInterface .freeVoucher api=RetrofitFactory.get().create(ApiInterface.freeVoucher.class);

        new RequestBuilder<Response<Object>>()
                .call(api.post(ids,UserInfoManager.getUser().getId())
                ).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Any server answer, whatever its status, shows its message, opens the voucher
                // list and closes this screen.
                ToastUtil.showShortToastMsg(response.message);
                MyCardVoucherActivity.start(MeetUpActivity.this);
                finish();

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToastMsg(R.string.rc_network_error);
            }
        }).send();
    }


}
