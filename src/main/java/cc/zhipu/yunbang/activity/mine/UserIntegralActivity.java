/*
 * One screen serves three account values chosen by mine_intent_type. 400001 shows points with a
 * paged history list, 400002 only fills the amount text from getCoin, and 400003 shows the balance
 * with withdraw and transfer entries controlled by flags on UserInfo. All figures come from the
 * cached UserInfo in UserInfoManager. onCreate fetches the poundage config once, while onResume
 * resets the page to 1 and rebuilds the layout and amounts. The history uses XRecyclerView
 * load-more: onLoadMore raises page and calls getScore, which parses the reply, replaces list on
 * page 1 or appends to it otherwise, and steps page back after a failure.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Poundage;
import cc.zhipu.yunbang.model.user.ScoreModel;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Utils;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIntegralActivity extends AppCompatActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private TextView mCurrentIntegral;
    private LinearLayout llWithdraw, llTransfe;
    private XRecyclerView listView;
    private EmptyView emptyView;
    private CommonAdapter<ScoreModel> mAdapter;
    /**
     * This is the same list object the adapter holds. getScore changes it in place and then
     * notifies, so the field must not be reassigned.
     */
    private List<ScoreModel> list = new ArrayList<>();
    /**
     * This is the 1-based history page requested next. It is reset in onResume, raised in
     * onLoadMore, and lowered in getScore after a failed later page.
     */
    private int page=1;
   /**
    * layout1 (layout_btn0) opens the balance detail with 1 and layout (layout_btn1) opens it with
    * 0. layout is hidden for the points type.
    */
   private RelativeLayout layout,layout1;
    private NavigationBar navigationBar;
    private TextView mTitleCurrentIntegral, mCurrentTitle, mCurrentBalance;
    /**
     * This is read once in onCreate. A missing extra falls back to 400001, the points view.
     */
    private int mIntentType;

    public static void enter(Context context, int type) {
        Intent intent = new Intent(context, UserIntegralActivity.class);
        intent.putExtra("mine_intent_type", type);
        context.startActivity(intent);
    }

    /**
     * Same as enter, but FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task to
     * the front. mIntentType is read only in onCreate, so that instance keeps the type it was
     * created with.
     */
    public static void enters(Context context, int type) {
        Intent intent = new Intent(context, UserIntegralActivity.class);
        intent.putExtra("mine_intent_type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral);
        StatusBarUtil.setStutasBar(this);
        parserIntent(getIntent());
        initView();
        // The poundage config is requested once per creation, not on every resume.
        getConfigPoundageNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the point list is requested again from page 1, which replaces it.
        page=1;
        setData();
        setmCurrentIntegral();

    }

    private void parserIntent(Intent intent) {
        mIntentType = intent.getIntExtra("mine_intent_type", 400001);
    }

    private void initView() {
        navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.user_acount_integral));
        mTitleCurrentIntegral = findViewById(R.id.title_current_integral);
        mCurrentIntegral = findViewById(R.id.tv_current_integral);
        llTransfe = findViewById(R.id.ll_transfe);
        llWithdraw = findViewById(R.id.ll_withdraw);
        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        mCurrentTitle = findViewById(R.id.title_current);
        mCurrentBalance = findViewById(R.id.tv_current_balance);
        layout = findViewById(R.id.layout_btn1);
        layout1 = findViewById(R.id.layout_btn0);
        layout1.setOnClickListener(this);
        layout.setOnClickListener(this);
        llWithdraw.setOnClickListener(this);
        llTransfe.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        // Pull-to-refresh is off, so paging happens only through onLoadMore, and onRefresh stays
        // empty.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingListener(this);
        // Each history row shows the entry's tips, time and score.
        mAdapter=new CommonAdapter<ScoreModel>(this,R.layout.listitem_integral,list) {
            @Override
            protected void convert(ViewHolder viewHolder, ScoreModel item, int position) {
                viewHolder.setText(R.id.tv_info,item.getTips());
                viewHolder.setText(R.id.tv_data,item.getTime());
                viewHolder.setText(R.id.tv_integral,item.getScore());
            }
        };

        listView.setAdapter(mAdapter);

    }

    /**
     * Nothing is written when there is no cached user. For 400003 the main figure is shown as
     * parsed, so a value of 5 displays as "5.0". The unused balance goes through Utils.round with
     * 2.
     */
    private void setmCurrentIntegral() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            switch (mIntentType) {
                case 400001:
                    mCurrentIntegral.setText(userInfo.getScore() + "");
                    break;
                case 400002:
                    mCurrentIntegral.setText(userInfo.getCoin() + "");
                    break;
                case 400003:
                    double mcoin = Double.valueOf(userInfo.getM_coin());
                    double mCoinUnuse = Double.valueOf(userInfo.getM_coin_unuse());
                    mCurrentIntegral.setText(mcoin + "");
                    mCurrentBalance.setText(Utils.round(mCoinUnuse, 2) + "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the points type requests history. The balance type hides both the list and the empty
     * view, and 400002 leaves the layout as inflated.
     */
    private void setData() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            switch (mIntentType) {
                case 400001:
                    setTitleAndIntegral(getResources().getString(R.string.user_acount_integral), getResources().getString(R.string.current_integral));

                    llTransfe.setVisibility(View.GONE);
                    llWithdraw.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    getScore();
                    break;
                case 400003:
                    setTitleAndIntegral(getResources().getString(R.string.user_balance), "可用余额");
                    mCurrentTitle.setText("账户余额");
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // A cash_flag of 1 shows an enabled withdraw entry and 2 hides it. Any other
                    // value shows it disabled, so taps do not reach onClick.
                    if (userInfo.getCash_flag() == 1) {
                        llWithdraw.setVisibility(View.VISIBLE);
                        llWithdraw.setEnabled(true);
                    }else if (userInfo.getCash_flag() == 2) {
                        llWithdraw.setVisibility(View.GONE);
                        llWithdraw.setEnabled(true);
                    } else {
                        llWithdraw.setVisibility(View.VISIBLE);
                        llWithdraw.setEnabled(false);
                    }
                    // The transfer entry is visible only when move_flag is 1.
                    if (userInfo.getMove_flag() == 1) {
                        llTransfe.setVisibility(View.VISIBLE);
                    } else {
                        llTransfe.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sets the label above the amount and the navigation bar title.
     */
    public void setTitleAndIntegral(String title, String integral) {
        mTitleCurrentIntegral.setText(integral);
        navigationBar.setTvCenter(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn0:
                UserBalanceDetailActivity.enters(this,1);
                break;
            case R.id.layout_btn1:
                UserBalanceDetailActivity.enters(this,0);
                break;
            case R.id.ll_transfe:
                // This screen finishes after launching the transfer screen, so pressing back there
                // does not return here.
                TransferMoneyActivity.start(this);
                finish();
                break;
            case R.id.ll_withdraw:
                WalletWithdrawActivity.enter(this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page of point history and appends it to list (page 1 replaces it); page is raised only by onLoadMore
     * and stepped back when a later page fails.
     */
    private void getScore() {
        final UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            final int uid = userInfo.getId();
            ApiInterface.score scoreApi = RetrofitFactory.get().create(ApiInterface.score.class);
            new RequestBuilder<>().call(scoreApi.get(uid, page)).listener(new RequestBuilder.ResponseListener<Response<Object>>() {

                @Override
                public void onResponse(Response<Object> response) {
                    // The empty view is attached and the load-more footer is stopped on every
                    // response and every error, so the footer never stays spinning.
                    listView.setEmptyView(emptyView);
                    listView.loadMoreComplete();
                    Gson gson = new Gson();
                    // The response is serialized back to JSON so JSONObject can read code, message
                    // and data. data comes out as JSON text and is parsed again with the TypeToken
                    // into ScoreModel items.
                    String result = gson.toJson(response);
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                    } else {
                        try {
                            JSONObject json = new JSONObject(result);
                            // getInt and getString throw if a key is missing; the catch below then
                            // logs it, shows an error toast and the list stays unchanged.
                            int code = json.getInt("code");
                            String message = json.getString("message");
                            // A code of 1 means success. Any other code shows the server's message
                            // as a toast.
                            if (code == 1) {
                                String data = json.getString("data");
                                Type type = new TypeToken<ArrayList<ScoreModel>>() {
                                }.getType();
                                List<ScoreModel> modelList = gson.fromJson(data, type);
                                // For example, page 1 clears the list before adding, while page 3
                                // with no items leaves the list as it was and just notifies.
                                if (page == 1) list.clear();
                                if (modelList != null && modelList.size() > 0)
                                {
                                    list.addAll(modelList);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShortToastMsg(message);
                                // For example, if onLoadMore raised page from 2 to 3 and the
                                // request fails, page goes back to 2, so the next load-more asks
                                // for 3 again.
                                if (page > 1) page--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                    listView.setEmptyView(emptyView);
                    listView.loadMoreComplete();
                    if (page > 1) page--;
                }
            }).send();
        }

    }
    private void getConfigPoundageNum() {
        ApiInterface.PoundageNum poundageNum= RetrofitFactory.get().create(ApiInterface.PoundageNum.class);
        new RequestBuilder<>().call(poundageNum.get(2)).listener(new RequestBuilder.ResponseListener<Response<Poundage>>() {
            @Override
            public void onResponse(Response<Poundage> poundageResponse) {
                // The poundage is stored only when the response has data, and errors are ignored.
                // The argument 2 is passed as it is.
                if (poundageResponse.hasData()) UserInfoManager.getInstance().setPound(poundageResponse.getData());
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }).send();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so getScore fetches the next page.
        page++;
        getScore();
    }
}
