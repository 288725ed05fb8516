/*
 * Shows a paged list of the signed-in user's balance records. XRecyclerView drives loading through
 * LoadingListener: onRefresh resets to page 1, while onLoadMore advances the page. Both call
 * getUserIntegralList with type 1, the page and the useable filter. Page 1 replaces mData and
 * later pages append to it, and the adapter is then refreshed from the same list.
 * listView.refresh() in initView triggers the first load.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Account;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//余额明细列表页面
public class UserBalanceDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place instead of
     * being replaced.
     */
    private List<Account> mData = new ArrayList<>();
    private CommonAdapter<Account> mCommonAdapter;
    //第几页
    private int page = 1;
    //查询时传给接口的useable参数
    private int useable;
    /**
     * True until the first refresh, so the progress dialog appears only for the initial load;
     * later pulls rely on the list's own indicator.
     */
    private boolean isfirst = true;

    /**
     * Opens the list without a useable filter extra, so useable stays 0.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, UserBalanceDetailActivity.class);
        context.startActivity(intent);
    }

    public static void enters(Context context, int useable) {
        Intent intent = new Intent(context, UserBalanceDetailActivity.class);
        intent.putExtra("useable", useable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        if (getIntent().getExtras() != null) {
            useable = getIntent().getIntExtra("useable", -1);
        }
        initView();
    }

    private void initView() {
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.balance_detail));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setLoadingListener(this);
        mCommonAdapter = new CommonAdapter<Account>(this, R.layout.listitem_integral, mData) {

            @Override
            protected void convert(ViewHolder holder, Account item, int position) {
                holder.setText(R.id.tv_info, item.getMsg());
                holder.setText(R.id.tv_data, item.getInputtime());

                String num = item.getNum();
                // The first character decides the style: "-5.00" is shown as is in gray, while
                // "5.00" gets a "+" prefix and blue, giving "+5.00".
                String first = num.substring(0, 1);
                if (!TextUtils.isEmpty(first)) {
                    if (first.equals("-")) {
                        holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.gray4_txt));
                        holder.setText(R.id.tv_integral, "" + num);
                    } else {
                        holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.blue_txt));
                        holder.setText(R.id.tv_integral, "+" + num);
                    }
                }
            }
        };
        listView.setAdapter(mCommonAdapter);
        // Starts the first load through onRefresh, which also shows the one-time progress dialog.
        listView.refresh();
    }

    /**
     * p is final so the callback can tell a first page from an appended one; nothing is requested
     * when no user is cached.
     */
    private void getUserIntegralList(int type, final int p) {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            int uid = userInfo.getId();
            ApiInterface.QueryAccount mAccount = RetrofitFactory.get().create(ApiInterface.QueryAccount.class);
            new RequestBuilder<Response<List<Account>>>().call(mAccount.get(uid, type, p, useable))
                    .listener(new RequestBuilder.ResponseListener<Response<List<Account>>>() {
                        @Override
                        public void onResponse(Response<List<Account>> response) {
                            DialogMaster.dismissProgressDialog();
                            // The same callback serves refresh and load-more, so both completion
                            // calls are made to stop whichever indicator is active.
                            listView.setEmptyView(emptyView);
                            listView.refreshComplete();
                            listView.loadMoreComplete();
                            if (response.isSucess()) {
                                // Only page 1 discards earlier rows, so a refresh replaces the
                                // list and load-more appends to it.
                                if (p == 1) {
                                    mData.clear();
                                }
                                // An empty success still calls notifyDataSetChanged, so a page-1
                                // refresh with no data clears the list.
                                if (response.hasData()) {
                                    mData.addAll(response.getData());
                                }
                                mCommonAdapter.notifyDataSetChanged();
                            } else {
                                listView.setNoMore(false);
                                if (p > 1 && page == p) {
                                    page--;
                                }
                            }
                        }

                        // On error the existing rows are kept, the loading indicators are stopped
                        // and a failed later page is stepped back so it is requested again.
                        @Override
                        public void onError(Throwable throwable) {
                            DialogMaster.dismissProgressDialog();
                            if (p > 1 && page == p) {
                                page--;
                            }
                            listView.setEmptyView(emptyView);
                            listView.refreshComplete();
                            listView.loadMoreComplete();
                        }
                    })
                    .send();

        }
    }

    @Override
    public void onRefresh() {
        if (isfirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isfirst = false;
        }
        // Resets paging so a pull-to-refresh always starts from the first page.
        page = 1;
        getUserIntegralList(1, page);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the request asks for the next page.
        page++;
        getUserIntegralList(1, page);
    }
}
