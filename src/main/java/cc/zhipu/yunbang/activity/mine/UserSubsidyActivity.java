/*
 * Lists the user's subsidy records, one row per order, with a header showing the amount received
 * so far and the expected total. onCreate binds the views, sends the first page request, installs
 * the adapter over mData and wires row clicks to the order detail screen. Further pages load from
 * the scroll listener, which shares the isBottom and isLoading flags with getUserIntegralList.
 * page holds the last page that returned rows, and getAcountTop fills the header on its own.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.store.OrderDetailActivity;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.AccountTop;
import cc.zhipu.yunbang.model.user.SubsidyModel;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.DoubleDeckTextView;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class UserSubsidyActivity extends AppCompatActivity {
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.tv_current_integral)
    TextView mCurrentIntegral;
    @BindView(R.id.tv_plan_integral)
    TextView mPlanIntegral;
    private int uid;
    /**
     * Backing list for the adapter; each reply clears or extends it in place and passes it back to
     * the adapter.
     */
    private List<SubsidyModel.SubsidyBean> mData;
    private IntegralAdapter mIntegralAdapter;
    /**
     * Last page that came back with rows; an empty or failed reply leaves it unchanged, so after
     * page 2 loads and page 3 comes back empty, page stays 2 and the next trigger asks for 3
     * again.
     */
    private int page = 1;
    /**
     * Set by onScroll when the last row is visible and read by onScrollStateChanged to decide
     * whether to load the next page.
     */
    private boolean isBottom = false;
    /**
     * True from sending a page request until its reply or error, so overlapping page requests are
     * not sent.
     */
    private boolean isLoading = false;

    public static void enter(Context context) {
        Intent intent = new Intent(context, UserSubsidyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_subsidy);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.user_subsidy));
        uid = UserInfoManager.getInstance().getId();
        mData = new ArrayList<>();
        // The reply handler uses mIntegralAdapter, so the adapter must be assigned in onCreate
        // right after this call.
        getUserIntegralList(1);
        mIntegralAdapter = new IntegralAdapter(UserSubsidyActivity.this, mData);
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mIntegralAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // order_id is parsed with Integer.valueOf, which throws NumberFormatException if
                // it is not a decimal integer; the record's own id is passed as the second
                // argument.
                OrderDetailActivity.start(UserSubsidyActivity.this, Integer.valueOf(mData.get(position).order_id), mData.get(position).id);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll state change while the last row is visible sends a request,
                // including idle and touch, unless an earlier page request has not replied yet.
                if (isBottom && !isLoading) {
                    getUserIntegralList(page + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the visible rows reach the end, e.g. first 20 plus 10 visible equals
                // 30 total; an empty list gives 0 + 0 == 0 and also counts as bottom.
                isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
        getAcountTop();
    }

    private void getAcountTop() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (null != userInfo) {
            int uid = userInfo.getId();
            ApiInterface.QueryaccountTop mAccount = RetrofitFactory.get().create(ApiInterface.QueryaccountTop.class);
            new RequestBuilder<Response<AccountTop>>()
                    .call(mAccount.get(uid))
                    .listener(new RequestBuilder.ResponseListener<Response<AccountTop>>() {
                        @Override
                        public void onResponse(Response<AccountTop> response) {
                            // Only a successful reply with data changes the header; errors are
                            // ignored, so the header keeps its layout text.
                            if (response.isSucess()) {
                                if (response.hasData()) {

                                    // Concatenating an empty string turns has_price into text
                                    // whatever its numeric type.
                                    mCurrentIntegral.setText(response.getData().getHas_price() + "");
                                    mPlanIntegral.setText("预计补贴￥" + response.getData().getTotal_price());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    })
                    .send();
        }
    }

    /**
     * 获取用户补贴记录
     */
    private void getUserIntegralList(final int pageNo) {
        UserInfo userInfo = UserInfoManager.getUser();
        if (null != userInfo) {
            int uid = userInfo.getId();
            // Set only when a request is actually sent; with no stored user nothing is sent and
            // the flag stays as it was.
            isLoading = true;
            ApiInterface.QueryAccountForSubsidy mAccount = RetrofitFactory.get().create(ApiInterface.QueryAccountForSubsidy.class);
            new RequestBuilder<Response<List<SubsidyModel.SubsidyBean>>>()
                    .call(mAccount.get(uid, 4, pageNo))
                    .listener(new RequestBuilder.ResponseListener<Response<List<SubsidyModel.SubsidyBean>>>() {

                        @Override
                        public void onResponse(Response<List<SubsidyModel.SubsidyBean>> response) {
                            isLoading = false;
                            if (response.isSucess()) {
                                if (response.hasData()) {
                                    // page and mData change only when rows arrive, so an empty
                                    // page neither clears the list nor advances the page.
                                    page = pageNo;
                                    if (pageNo == 1) {
                                        mData.clear();
                                    }
                                    mData.addAll(response.getData());
                                    mIntegralAdapter.setDataAndRefresh(mData);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            isLoading = false;
                            // A failed first page empties the list so the empty view shows; a
                            // failed later page keeps the rows already loaded.
                            if (pageNo == 1) {
                                mData.clear();
                                mIntegralAdapter.setDataAndRefresh(mData);
                            }
                        }
                    })
                    .send();
        }
    }

    private class IntegralAdapter extends DataAdapter<SubsidyModel.SubsidyBean> {
        Context context;

        public IntegralAdapter(Context context, List<SubsidyModel.SubsidyBean> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // On first use a row's layout is inflated, and the holder's constructor tags the view
            // with itself; recycled rows get their holder back from that tag.
            if (convertView == null) {
                convertView = inflate(R.layout.listitem_subsidy, parent);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindData(holder, getItem(position));
            return convertView;
        }

        @Override
        protected void bindData(BaseViewHolder viewHolder, SubsidyModel.SubsidyBean item) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvOrder.setText(item.order_num);
            holder.doubledeckMenu0.setUpText(String.valueOf(item.total_price));
            holder.doubledeckMenu1.setUpText(String.valueOf(item.has_price));
            // The third column is the remaining amount, total minus received: a total of 100 with
            // 30 received shows 70.
            holder.doubledeckMenu2.setUpText(String.valueOf(item.total_price - item.has_price));
            holder.doubledeckMenu3.setUpText(item.speed());
        }

        private class ViewHolder extends BaseViewHolder {
            TextView tvOrder;
            DoubleDeckTextView doubledeckMenu0, doubledeckMenu1, doubledeckMenu2, doubledeckMenu3;

            public ViewHolder(View convertView) {
                tvOrder = convertView.findViewById(R.id.tv_order);
                doubledeckMenu0 = convertView.findViewById(R.id.doubledeck_menu0);
                doubledeckMenu1 = convertView.findViewById(R.id.doubledeck_menu1);
                doubledeckMenu2 = convertView.findViewById(R.id.doubledeck_menu2);
                doubledeckMenu3 = convertView.findViewById(R.id.doubledeck_menu3);
                convertView.setTag(this);
            }
        }
    }
}
