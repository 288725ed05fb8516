/*
 * Shows a server-supplied list of options for the given type and returns the tapped one to the
 * caller. start puts "type" in the intent and launches for a result. onCreate reads it, reads the
 * cached user, builds the XRecyclerView and calls refresh(), whose onRefresh runs fetchData to
 * request getConfigParams(type). Each item is a map holding "name" and "term_id"; a tap wraps them
 * in a Condition, sets it as the RESULT_OK data under "content" and finishes. Paging is off, so
 * pull-to-refresh is the only reload.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.EmptyView;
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
import java.util.Map;

public class StoreTypeSelectActivity extends BaseActivity implements XRecyclerView.LoadingListener,
        MultiItemTypeAdapter.OnItemClickListener {
    private CommonAdapter<Map<String, Object>> mCommonAdapter;
    private List<Map<String, Object>> mList;
    private int uid;
    private int shopId;
    private int shoptype;
    private int type;
    private Disposable mDisposable;
    /**
     * Shows the progress dialog only on the first load; later pull refreshes rely on the list's
     * own refresh header.
     */
    private boolean isFirst = true;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_list);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        // Must come before initRecycleView, because the refresh() started there requests data with
        // type.
        parseIntent();
        loadUserInfo();
        initRecycleView();
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("选择类型");
    }

    private void parseIntent() {
        // Defaults to 0 when the caller passed no "type".
        type = getIntent().getIntExtra("type", 0);
    }

    public static void start(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, StoreTypeSelectActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    private void loadUserInfo() {
        final UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            // With no cached user the login screen opens and this one closes.
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            shoptype = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }

    private void initRecycleView() {
        mListView.setLoadingMoreEnabled(false);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The listener must be set before refresh() below, since XRecyclerView's refresh() calls
        // onRefresh on it to start the first load.
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<Map<String, Object>>(this, R.layout.common_item_text, mList) {
            @Override
            protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
                // Every map must hold a non-null "name"; a missing one throws here while the row
                // is bound.
                holder.setText(R.id.text, item.get("name").toString());
            }
        };

        mCommonAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mCommonAdapter);
        mListView.refresh();
    }

    private void fetchData() {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        RetrofitFactory
                .getStoreApi()
                .getConfigParams(type)
                .map(new HttpRequestFunc<List<Map<String, Object>>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Keeps only the latest request's subscription; each refresh overwrites
                        // it, and onDestroy disposes whichever is current.
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Ends the header and footer loading states after success or error, then
                        // attaches the empty view, which XRecyclerView shows when the list has no
                        // rows.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<Map<String, Object>>>() {
                    @Override
                    public void onNext(@NonNull final List<Map<String, Object>> item) {
                        // Replaces the list rather than appending, so each refresh shows exactly
                        // the latest server result.
                        mList.clear();
                        mList.addAll(item);
                        mCommonAdapter.notifyDataSetChanged();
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
        fetchData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();
        // position counts the refresh header XRecyclerView puts above the rows, so tapping the
        // first row gives 1 and reads mList.get(0). "term_id" must be a Double, where 7.0 becomes
        // 7; any other type throws ClassCastException.
        Condition condition = new Condition(((Double) mList.get(position - 1).get("term_id")).intValue(),
                mList.get(position - 1).get("name").toString());
        intent.putExtra("content", condition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
