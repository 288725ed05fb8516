/*
 * Lists the members of the signed-in user's shop in a paged list that can be searched and sorted,
 * with delete on each row and a tap that opens MemberDetailActivity. loadUserInfo reads the shop
 * fields from UserInfoManager, or opens login and finishes when no user is stored. initRecycleView
 * ends with the list's refresh, which reaches fetchData(1) through onRefresh. After that, search,
 * the sort buttons and a successful delete all reload through that refresh, and load-more asks
 * fetchData for page + 1. keyword, order and page are shared by these paths and read on every
 * fetch.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.MemberBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.ClearEditText;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MemberManageActivity extends AppCompatActivity implements XRecyclerView.LoadingListener, TextWatcher, FilterUpDownTextView.OnUpDownChangeListener {
    @BindView(R.id.editText)
    ClearEditText mEditText;
    @BindView(R.id.btn_search)
    TextView mBtnSearch;
    @BindView(R.id.btn_filter_time)
    FilterUpDownTextView mBtnFilterTime;
    @BindView(R.id.btn_filter_count)
    FilterUpDownTextView mBtnFilterCount;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Draws directly from mList, so every change to mList is followed by notifyDataSetChanged.
     */
    private CommonAdapter<MemberBean> mCommonAdapter;
    private List<MemberBean> mList;
    /**
     * Holds whichever request subscribed last, either a page fetch or a delete; onDestroy disposes
     * only that one.
     */
    private Disposable mDisposable;
    /**
     * Last page number that returned rows; it is 0 until the first page loads.
     */
    private int page;
    private boolean isfirst = true;
    /**
     * null means no filter. Only a non-empty search sets it, and emptying the field sets it back
     * to null.
     */
    private String keyword;//查询词
    /**
     * null until a sort button is tapped; onChange then sets it to a value from 1 to 4.
     */
    private Integer order;//排序条件
    private int shoptype;//店铺类型
    private int shopId;//店铺id
    private int uid;//用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manage);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        // The activity itself listens to the text field and both sort buttons, so onTextChanged
        // and onChange below receive these events.
        mEditText.addTextChangedListener(this);
        mBtnFilterTime.setUpDownChangeListener(this);
        mBtnFilterCount.setUpDownChangeListener(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);

        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.manage_member));
        // The right-hand navigation text opens DynamicManageActivity.
        navBar.setTvRight(getString(R.string.dynamic_manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicManageActivity.start(MemberManageActivity.this);
            }
        });

        // Runs before initRecycleView, because the refresh that initRecycleView starts sends
        // shopId and shoptype.
        loadUserInfo();
        initRecycleView();
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MemberManageActivity.class);
        ctx.startActivity(intent);
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        // With no stored user, the login screen opens, this activity finishes, and the id fields
        // stay 0.
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            shoptype = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }

    /*RecycleView数据初始化*/
    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);

        mList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<MemberBean>(this, R.layout.list_item_member_manage, mList) {
            @Override
            protected void convert(ViewHolder holder, final MemberBean item, int position) {
                holder.setText(R.id.tv_member_name, item.userNicename);
                holder.setText(R.id.tv_member_job, UserInfoManager.getRoleNameByType(item.memberRole));
                GlideUtils.load(MemberManageActivity.this, item.avatar, (ImageView) holder.getView(R.id.iv_member_icon));
                holder.setText(R.id.tv_time, "登记时间：" + TimeUtil.getyMdHmTime(item.createTime));
                TextView tv = holder.getView(R.id.tv_memnber_sum);
                String string = String.format("月交易额：￥%s    月订单：%d", item.monthSeller, item.monthOrder);
                // The label "月交易额：" is five characters long, so start 5 is the index just after
                // it. end comes from the length of monthSeller's text: for example, "1200" gives 4
                // + 1 = 5. Both values, with the red_txt color, go to
                // TextUtil.convertForegroundColor.
                int start = 5;
                int end = ("" + item.monthSeller).length() + 1;
                int color = getResources().getColor(R.color.red_txt);
                tv.setText(TextUtil.convertForegroundColor(string, color, start, end));

                // Deletion asks for confirmation first. Only the OK listener calls deleteMember,
                // and it passes memberId, which is a different field from the id used to open the
                // details.
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogMaster.showOkCancelDialog(v.getContext(), "确定删除该会员?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMember(item.memberId);
                            }
                        });
                    }
                });
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The callback's position is one higher than the index in mList, so position 1
                // reads mList.get(0).
                MemberBean item = mList.get(position - 1);
                MemberDetailActivity.start(view.getContext(), item.id);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mCommonAdapter);
        // Starts the first load: the list's refresh calls onRefresh, which fetches page 1.
        mListView.refresh();
    }

    private void fetchData(final int p) {
        // Only the first fetch shows the blocking dialog; later ones rely on the list's pull-down
        // or load-more indicator.
        if (isfirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isfirst = false;
        }
        // order and keyword go out as they are, including null when no sort or search is set.
        RetrofitFactory.getStoreApi().getMemberList(shopId, shoptype, order, p, keyword)
                .map(new HttpRequestFunc<List<MemberBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Ends both indicators, because either a refresh or a load-more could have
                        // started this request. It runs whether the stream completes or fails.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);

                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<MemberBean>>() {
                    @Override
                    public void onNext(@NonNull List<MemberBean> deliveryTaskBeen) {
                        // Page advances only on non-empty data, so a failed load-more retries the
                        // same next page.
                        page = p;
                        // Page 1 replaces the rows, so a new keyword or sort order does not append
                        // to the old results.
                        if (p == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty page ends load-more until the next refresh, so pulling up
                        // again does not request page + 1 once more.
                        mListView.setNoMore(true);
                        // An empty page 1, such as a search with no matches, wipes the old rows
                        // instead of leaving the previous results on screen.
                        if (p == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {

        // Example: with pages 1 and 2 loaded, page is 2 and this asks for 3.
        fetchData(page + 1);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Blank or whitespace-only input is ignored. The keyword is stored trimmed, so "  ab "
        // becomes "ab", and the refresh then reloads from page 1.
        if (!mEditText.getText().toString().trim().isEmpty()) {
            keyword = mEditText.getText().toString().trim();
            mListView.refresh();
        }
    }

    private void deleteMember(int id) {
        // The response is mapped to a String message, which onNext shows as a toast before
        // reloading.
        RetrofitFactory.getStoreApi().deleteMember(id)
                .map(new HttpRequestMsgFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        // The dialog opens when the request subscribes and closes in
                        // doOnTerminate, on success or on error.
                        DialogMaster.showProgressDialog(MemberManageActivity.this, "正在删除");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        ToastUtil.showShortToastMsg(s);
                        // Reloads from page 1 so the deleted member drops out of the list.
                        mListView.refresh();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field drops the keyword but does not reload; the next refresh, sort change
        // or load-more fetches without it.
        if (mEditText.getText().toString().trim().isEmpty()) {
            keyword = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onChange(View view, boolean isUp) {
        // Time button: up gives 2 and down gives 1. Count button: up gives 3 and down gives 4.
        // Each tap then reloads from page 1 with the new order.
        switch (view.getId()) {
            case R.id.btn_filter_time:
                order = isUp ? 2 : 1;
                break;
            case R.id.btn_filter_count:
                order = isUp ? 3 : 4;
                break;
        }
        mListView.refresh();
    }
}
