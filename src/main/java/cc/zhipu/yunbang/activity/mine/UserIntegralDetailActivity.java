/*
 * Shows the signed-in user's account records as a scrolling list with pull-to-refresh and
 * load-more. initView builds the list and its adapter over mData, then triggers the first refresh.
 * onRefresh and onLoadMore both go through getUserIntegralList, which fetches one page. On success
 * it replaces or extends mData and stores the page number that onLoadMore counts from. Each row
 * shows a message, a time and a signed, color-coded amount.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Account;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserIntegralDetailActivity extends AppCompatActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView listView;
    /**
     * True until the first request is made, so the blocking progress dialog appears only for the
     * initial load, not for later refreshes or pages.
     */
    private boolean isFirst = true;
    private CommonAdapter<Account> mCommonAdapter;
    private List<Account> mData;
    /**
     * Last page that loaded successfully; it starts at 0 and is set only in a successful reply, so
     * a failed load-more asks for the same next page again.
     */
    private int page;

    public static void enter(Context context) {
        Intent intent = new Intent(context, UserIntegralDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral_detail);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    private void initView() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.balance_detail));

        listView = findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.gray_line), 1));
        listView.setLoadingListener(this);

        // mData is created here and handed to the adapter, so changes the reply handler makes to
        // it appear after notifyDataSetChanged.
        listView.setAdapter(mCommonAdapter = new CommonAdapter<Account>(this, R.layout.listitem_integral, mData = new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, Account item, int position) {
                holder.setText(R.id.tv_info, item.getMsg());
                holder.setText(R.id.tv_data, item.getInputtime());
                String num = item.getNum();
                // Only the first character decides the style: "-3" keeps its own sign and is drawn
                // gray, while "5" becomes "+5" in blue; an empty or null amount sets neither text
                // nor color on the amount view.
                String first = TextUtils.isEmpty(num) ? "" : num.substring(0, 1);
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
        });

        // Starts the first load: with the loading listener set above, the list's refresh runs
        // onRefresh, which requests page 1.
        listView.refresh();

    }

    @Override
    public void onRefresh() {
        // A successful page 1 replaces everything in mData.
        getUserIntegralList(1, 1);
    }

    @Override
    public void onLoadMore() {
        getUserIntegralList(1, page + 1);
    }

    /**
     * 获取用户积分记录
     */
    private void getUserIntegralList(final int type, final int pageNo) {

        // The dialog is dismissed in the success callback, when the activity is not finishing, and
        // in the error callback.
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }

        UserInfo userInfo = UserInfoManager.getUser();
        // With no stored user, no request is sent at all.
        if (null != userInfo) {
            int uid = userInfo.getId();
            ApiInterface.QueryAccount mAccount = RetrofitFactory.get().create(ApiInterface.QueryAccount.class);
            new RequestBuilder<Response<List<Account>>>()
                    .call(mAccount.get(uid, type, pageNo, -1))
                    .listener(new RequestBuilder.ResponseListener<Response<List<Account>>>() {
                        @Override
                        public void onResponse(Response<List<Account>> response) {
                            if (!isFinishing()){
                                // The empty view is attached only once a reply arrives, so it is
                                // not shown while the first page is still loading.
                                listView.setEmptyView(findViewById(R.id.emptyView));
                                DialogMaster.dismissProgressDialog();
                                if (response.isSucess()) {
                                    // A first-page reply clears old rows before adding, and any
                                    // later page is appended; page is set to pageNo even when a
                                    // successful reply carries no rows.
                                    if (pageNo == 1)
                                        mData.clear();
                                    if (response.hasData())
                                        mData.addAll(response.getData());
                                    mCommonAdapter.notifyDataSetChanged();

                                    page = pageNo;
                                }
                                // Both are completed because this one handler serves
                                // pull-to-refresh as well as load-more.
                                listView.refreshComplete();
                                listView.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            listView.setEmptyView(findViewById(R.id.emptyView));
                            listView.refreshComplete();
                            listView.loadMoreComplete();
                              DialogMaster.dismissProgressDialog();
                        }
                    })
                    .send();
        }
    }
}
