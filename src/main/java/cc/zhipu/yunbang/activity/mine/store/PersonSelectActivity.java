/*
 * Lists the delivery people of the logged-in user's shop and returns the one the user taps to the
 * screen that started it for a result. User info loads before the view is built, because building
 * the view starts the first refresh, which sends the shop id and type. Only pull-to-refresh loads
 * data; one request returns the whole list, and the chosen person goes back in the result Intent
 * under the key "content".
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
import cc.zhipu.yunbang.model.store.DeliveryPersonBean;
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

public class PersonSelectActivity extends BaseActivity implements XRecyclerView.LoadingListener, MultiItemTypeAdapter.OnItemClickListener {


    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private List<DeliveryPersonBean> mList;
    private CommonAdapter<DeliveryPersonBean> mCommonAdapter;

    /**
     * shopId, type and uid are copied from the logged-in user; page records the last page index
     * that loaded.
     */
    private int shopId, type, page, uid;
    /**
     * Makes the progress dialog appear only on the first load.
     */
    private boolean isFirst = true;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_list);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        // Has to run before initView, since the refresh started there reads shopId and type.
        loadUserInfo();
        initView();
    }

    /**
     * The caller receives the selected person in onActivityResult under this request code.
     */
    public static void start(Activity ctx, int requestCode) {
        Intent intent = new Intent(ctx, PersonSelectActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            type = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }

    private void initView() {
        // 初始化view
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("选择配送人员");

        mListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        // Load-more is turned off because the request has no page parameter and returns the full
        // list at once.
        mListView.setLoadingMoreEnabled(false);

        mList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<DeliveryPersonBean>(this, R.layout.common_item_text, mList) {
            @Override
            protected void convert(ViewHolder holder, DeliveryPersonBean item, int position) {
                holder.setText(R.id.text, item.nickName);
            }
        };
        mCommonAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mCommonAdapter);
        // Fires onRefresh, which starts the first fetch.
        mListView.refresh();
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        fetchData(page + 1);
    }

    /**
     * pageIndex is not part of the request; it only decides whether the list is replaced and what
     * page records.
     */
    private void fetchData(final int pageIndex) {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        RetrofitFactory.getStoreApi().getDeliveryPersonList(shopId, type)
                .map(new HttpRequestFunc<List<DeliveryPersonBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Stored so onDestroy can cancel a request that is still running.
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on both success and error, so the list's loading indicators and the
                        // progress dialog are always cleared.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<DeliveryPersonBean>>() {
                    @Override
                    public void onNext(@NonNull List<DeliveryPersonBean> datas) {
                        // Page 1 replaces the current rows, so a pull-to-refresh never shows
                        // duplicates.
                        page = pageIndex;
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(datas);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty reply on page 1 clears the old rows so the empty view can show.
                        mListView.setNoMore(false);
                        if (pageIndex == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending request from updating views after the screen is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position 0 is the list header
        if (position != 0) {
            // Adapter positions start after the header, so position 1 maps to mList index 0.
            DeliveryPersonBean bean = mList.get(position - 1);
            Intent intent = new Intent();
            intent.putExtra("content", bean);
            // RESULT_OK plus the extra, followed by finish, is what hands the selection back to
            // the caller.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
