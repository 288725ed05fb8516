/*
 * Shows the current user's shop subsidy records in a pull-to-refresh, load-more list, fetched page
 * by page from the managerSubsidyList endpoint. onCreate reads shopId and type from the stored
 * user, and then initView builds the adapter over list and calls listView.refresh() to start the
 * first load. onRefresh and onLoadMore only set page p and call loadData. The response callback
 * replaces list on page 1 and appends to it otherwise, so list is state shared between the adapter
 * and the network callback. Tapping a row opens SubsidyDetailActivity with that record.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.store.SubsidyModel;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubsdyListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * Backed by list itself, so changes to list appear after notifyDataSetChanged.
     */
    private CommonAdapter<SubsidyModel> mAdapter;
    /**
     * Copied from the logged-in user and sent with every page request.
     */
    private int shopId, type;
    /**
     * Page number starting at 1; onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int p = 1;
    private List<SubsidyModel> list = new ArrayList<>();
    /**
     * Makes loadData show the blocking progress dialog only for the very first request; later
     * loads rely on the list's own indicators.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        // Must run before initView, because the first request started there sends shopId and type.
        loadUserInfo();
        initView();
    }

    private void loadUserInfo() {
        UserInfo user = UserInfoManager.getUser();
        if (user == null) {
            finish();
        } else {
            shopId = user.getOwn_shop();
            type = user.getShop_type();
        }
    }

    private void initView() {
        navBar.setTvCenter("补贴列表");
        navBar.showBackIcon();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        mAdapter = new CommonAdapter<SubsidyModel>(this, R.layout.subsidy_item, list) {
            @Override
            protected void convert(ViewHolder holder, SubsidyModel item, int position) {
                Log.i("TAG", "convert: "+item.avatar);
                holder.setText(R.id.tv_phone, item.mobile);
                holder.setText(R.id.tv_time, item.time);
                holder.setText(R.id.tv_state, item.shen_info);
                // Prefixes the amount with a full-width yuan sign; sub_price is shown as received.
                holder.setText(R.id.tv_money, "￥" + item.sub_price);
                // Glide loads the avatar into the round view and shows the default head image
                // while loading and when the load fails.
                Glide.with(SubsdyListActivity.this).load(item.avatar).error(R.drawable.headportrait).placeholder(R.drawable.headportrait).centerCrop().into((CircleImageView) holder.getView(R.id.iv_avatar));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The reported position is one higher than the list index, e.g. a tap reported at
                // position 1 opens list.get(0).
                SubsidyModel subsidyModel = list.get(position - 1);
                Intent intent = new Intent(SubsdyListActivity.this, SubsidyDetailActivity.class);
                Bundle bundle = new Bundle();
                // The record is passed to the detail screen as a Serializable extra under
                // model_key.
                bundle.putSerializable("model_key", subsidyModel);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        listView.setAdapter(mAdapter);
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response handler clear list instead of appending to it.
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        p++;
        loadData();
    }

    private void loadData() {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        ApiInterface.managerSubsidyList request = RetrofitFactory.get().create(ApiInterface.managerSubsidyList.class);
        new RequestBuilder<Response<List<SubsidyModel>>>().call(request.get(shopId, type, p))
                .listener(new RequestBuilder.ResponseListener<Response<List<SubsidyModel>>>() {
                    @Override
                    public void onResponse(Response<List<SubsidyModel>> response) {
                        // Both indicators are stopped, because this callback does not know whether
                        // a refresh or a load-more started the request.
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        if (response.isSucess()) {
                            // Page 1 replaces the contents: refreshing with 20 rows loaded clears
                            // them before adding the new page. Later pages append.
                            if (p == 1 && list.size() > 0) {
                                list.clear();
                            }
                            // The adapter keeps the same list object, so adding in place followed
                            // by notifyDataSetChanged is enough to redraw.
                            list.addAll(response.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The empty view is attached only when the first page fails; a failed
                            // later page keeps the rows already shown.
                            if (p == 1) {
                                listView.setEmptyView(emptyView);
                            } else {
                                p--;
                            }
                            ToastUtil.showShortToastMsg(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                        DialogMaster.dismissProgressDialog();
                        // Network errors show no message; only a failed first page switches to the
                        // empty view.
                        if (p == 1) {
                            listView.setEmptyView(emptyView);
                        } else {
                            p--;
                        }
                    }
                }).send();
    }
}
