/*
 * Shows the signed-in user's vouchers in a paged list with pull-to-refresh and load-more. Every
 * onResume triggers a refresh. onRefresh resets the page and onLoadMore advances it, and both go
 * through fetchData, which sends the user id, current longitude and latitude, and page number to
 * the myVoucher API. Page 1 replaces the shared list and later pages append to it. Because the
 * adapter wraps that same list, notifyDataSetChanged redraws it. Tapping a row opens one of two
 * screens depending on the voucher status, passing the model in a Bundle.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import cc.zhipu.yunbang.model.VoucherModel;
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
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券
 */

public class MyCardVoucherActivity extends BaseActivity implements XRecyclerView.LoadingListener{

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    /**
     * Backing data for the adapter, which is built over this same reference; fetchData changes it
     * in place, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<VoucherModel> list = new ArrayList<>();
    private CommonAdapter<VoucherModel> adapter;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * One-based page number of the next request: onRefresh sets it to 1 and onLoadMore increments
     * it before fetching, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int page = 1;

    /**
     * Needs no extras; everything the screen shows is fetched after it opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCardVoucherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        // Must follow setContentView because the bound views live in that layout, and initView
        // uses them right after.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    /**
     * Only configures the list and adapter; no data is requested here, as the first load comes
     * from onResume.
     */
    private void initView() {
        navBar.showBackIcon();
        navBar.setTvCenter("我的卡券");
        llMain.setBackgroundColor(getResources().getColor(R.color.gray_line));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        // The adapter reads directly from list, so rows always reflect whatever fetchData last put
        // there.
        adapter = new CommonAdapter<VoucherModel>(this, R.layout.cardvoucher_item, list) {
            @Override
            protected void convert(ViewHolder holder, final VoucherModel model, int position) {
                holder.setText(R.id.tv_title, model.getProduct_name());
                holder.setText(R.id.tv_shopname, model.getSeller_name());
                holder.setText(R.id.tv_amount, "￥" + model.getFace_value());
                // The distance is shown as the model returns it, with only "km" appended and no
                // rounding.
                holder.setText(R.id.distance, model.getJuli() + "km");
                // Status 1 gets the active "use now" style. Status 0 reads "used", and any other
                // value reads "expired". Both inactive cases share the gray text and the second
                // background.
                if (model.getStatus() == 1) {
                    holder.setText(R.id.iv_btn, "立即使用");
                    holder.setTextColor(R.id.iv_btn, getResources().getColor(R.color.white));
                    holder.setBackgroundRes(R.id.iv_btn, R.drawable.drugstore_btn_bg1);
                } else {
                    if (model.getStatus() == 0) {
                        holder.setText(R.id.iv_btn, "已使用");
                    } else {
                        holder.setText(R.id.iv_btn, "已失效");
                    }
                    holder.setTextColor(R.id.iv_btn, getResources().getColor(R.color.gray9_txt));
                    holder.setBackgroundRes(R.id.iv_btn, R.drawable.drugstore_btn_bg2);
                }
                // Re-registered on every bind so the listener captures the model of the row
                // currently shown in this recycled holder.
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", model);
                        // Only status 1 opens CardVoucherDetailActivity; status 0 and every other
                        // value open UsedCardVoucherActivity.
                        if (model.getStatus() == 1) {
                            CardVoucherDetailActivity.start(MyCardVoucherActivity.this, bundle);
                        } else {
                            UsedCardVoucherActivity.start(MyCardVoucherActivity.this, bundle);
                        }
                    }
                });
                //加载卡券图标
                Glide.with(App.getAppContext()).load(ApiConfig.BASE_URL + model.getLogo()).into((ImageView) holder.getView(R.id.iv_shop));
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * XRecyclerView.refresh calls back into onRefresh through the listener set in initView, so the
     * list reloads from page 1 whenever the screen returns to the front, for example after coming
     * back from a voucher screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        // Reset before fetching so the response handler sees page 1 and clears the old rows.
        page = 1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so fetchData sends the next page number.
        page++;
        fetchData();
    }

    /**
     * Limits the blocking progress dialog to the first fetch of this activity instance; later
     * loads show only the list's own refresh and load-more indicators.
     */
    private boolean isFirst = true;

    private void fetchData() {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        // A service proxy is created from the shared Retrofit instance on every call.
        ApiInterface.myVoucher v = RetrofitFactory.get().create(ApiInterface.myVoucher.class);
        new RequestBuilder<Response<List<VoucherModel>>>()
                .call(v.get(UserInfoManager.getInstance().getId(),
                        LocationService.get().getLongitude(),
                        LocationService.get().getLatitude(),
                        page))
                .listener(new RequestBuilder.ResponseListener<Response<List<VoucherModel>>>() {
                    @Override
                    public void onResponse(Response<List<VoucherModel>> response) {
                        // Both completion calls run whichever action started the request, so the
                        // active indicator always stops; the dismiss also runs on fetches that
                        // showed no dialog.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        if (response.isSucess()) {
                            // A refresh after three loaded pages drops all those rows here before
                            // page 1 is added back.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a failed response the list is left unchanged, and only the server
                            // message is shown.
                            ToastUtil.showShortToastMsg(response.message);
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport error stops the indicators and the dialog and steps a
                        // load-more page back; the current rows stay and no message is shown.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        if (page > 1) {
                            page--;
                        }
                    }
                }).send();
    }
}
