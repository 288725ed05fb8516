/*
 * Lists the stores the logged-in user has visited in a paged, pull-to-refresh list. onCreate first
 * looks up the user, and when there is none it opens login and finishes. It then sets up the
 * adapter and triggers a refresh, which calls fetchData(1), while loading more calls
 * fetchData(page + 1). Each request sends the user id, the page and the current location from
 * LocationService. Page 1 replaces the list and later pages are appended, the page counter
 * advances only when a page returns data, and the latest subscription is kept so that onDestroy
 * can dispose of it.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.StarView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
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

public class HistoryStoreActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.listView)
    XRecyclerView mListView;
    /**
     * Backing list shared with the adapter; it is changed only in the observer callbacks, which
     * run on the main thread.
     */
    private List<Store> mList;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    private Disposable mDisposable;
    private CommonAdapter<Store> mCommonAdapter;
    /**
     * Last page that returned data; onLoadMore requests the page after it.
     */
    private int page;
    /**
     * Makes the blocking progress dialog appear only on the first load; later refreshes and page
     * loads rely on the list's own indicators.
     */
    private boolean isFirst = true;
    private int shopId;
    private int shoptype;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_store);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("常去的店");
        // Runs before initRecycleView so that uid is set before the refresh triggers the first
        // request.
        loadUserInfo();
        initRecycleView();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryStoreActivity.class);
        context.startActivity(intent);
    }

    //读取当前登录用户信息，未登录则跳转登录
    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            shoptype = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }

    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mListView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.gray_line), 1));
        mList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<Store>(this, R.layout.listitem_store, mList) {
            @Override
            protected void convert(ViewHolder holder, Store item, int position) {
                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_distance, item.getDistance());
                holder.setText(R.id.tv_tags, item.tags);
                GlideUtils.load(HistoryStoreActivity.this, item.icon, (ImageView) holder.getView(R.id.img));
                StarView starView = holder.getView(R.id.startView);
                starView.setScore(item.grade);
                // Both badge images are always hidden in this list.
                holder.setVisible(R.id.img_bu, false);
                holder.setVisible(R.id.img_hui, false);
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is one past the store's index in mList, hence the
                // subtraction; store_type is copied into type before the store is passed to
                // enterStore.
                Store data = mList.get(position - 1);
                data.type = data.store_type;
                FragmentContainerActivity.enterStore(HistoryStoreActivity.this, data);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mCommonAdapter);
        // Starts the first load through onRefresh.
        mListView.refresh();
    }

    private void fetchData(final int p) {
        if (isFirst) {
            isFirst = false;
            DialogMaster.showProgressDialog(this, "加载中");
        }

        // HttpRequestFunc unwraps the response, which is fetched on the io scheduler and delivered
        // on the main thread.
        RetrofitFactory.getStoreApi().getVisitedStores(uid, p, LocationService.get().getLatitude(), LocationService.get().getLongitude()).map(new HttpRequestFunc<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only the latest request's Disposable is kept, overwriting any earlier
                        // one.
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after both success and error: it ends both loading indicators,
                        // attaches the empty view and closes the dialog.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                }).subscribe(new HttpResultObserver<List<Store>>() {
            @Override
            public void onNext(@NonNull List<Store> deliveryTaskBeen) {
                // Example: with page at 2, a successful load more passes p=3, so page becomes 3
                // and its items are appended; a refresh with p=1 clears the list first.
                page = p;
                if (p == 1) mList.clear();
                mList.addAll(deliveryTaskBeen);
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
                // An empty page 1 clears the list so that stale stores disappear, while an empty
                // later page leaves both the list and page unchanged.
                super.onEmpty();
                mListView.setNoMore(true);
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
        // Disposing the last request stops its callbacks from reaching the views after the
        // activity is destroyed.
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    public void onRefresh() {
        mListView.setNoMore(false);
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        fetchData(page + 1);
    }
}
