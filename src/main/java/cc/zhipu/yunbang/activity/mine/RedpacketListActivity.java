/*
 * Shows a paged, pull-to-refresh list of red packets for the logged-in user and opens a dialog for
 * the tapped one. onCreate reads the user id in loadUserInfo before initRecycleView starts the
 * first refresh, so the first request, fetchData(1) through onRefresh, already carries uid. Each
 * fetch subscribes on an IO thread, delivers on the main thread and, when it ends, stops both
 * spinners. page records the last page that returned data, so onLoadMore asks for the one after
 * it. mList is shared by the adapter and the click handler and is only changed in main-thread
 * callbacks, each followed by notifyDataSetChanged.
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
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.RedPacketDialog;
import cc.zhipu.yunbang.model.RedPacket;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.GlideUtils;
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

public class RedpacketListActivity extends BaseActivity implements XRecyclerView.LoadingListener {


    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;


    /**
     * Backing list handed to mCommonAdapter; fetchData replaces its contents for page 1 and
     * appends to it for later pages.
     */
    private List<RedPacket> mList;
    private CommonAdapter<RedPacket> mCommonAdapter;
    /**
     * Holds only the subscription of the most recent request; onDestroy disposes it so its
     * callbacks stop reaching this activity's views.
     */
    private Disposable mDisposable;
    /**
     * Last page index that delivered items. It stays 0 until the first successful load; after a
     * refresh it is 1, so the next load-more requests page 2.
     */
    private int page;
    private int shopId;
    private int shoptype;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_list);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);

        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("抢红包");
        loadUserInfo();
        initRecycleView();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RedpacketListActivity.class);
        context.startActivity(intent);
    }


    /**
     * Without a logged-in user the login screen opens and this activity finishes. finish() only
     * schedules the close, so onCreate still goes on to initRecycleView with uid left at 0.
     */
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

        // XRecyclerView shows this view when the adapter has no items, for example after onEmpty
        // clears page 1.
        mListView.setEmptyView(mEmptyView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<RedPacket>(this, R.layout.list_item_redpacket, mList) {
            @Override
            protected void convert(ViewHolder holder, RedPacket o, int position) {
                holder.setText(R.id.tv_slogan,o.theme);
                holder.setText(R.id.tv_status,"领取红包");

                // mContext is the context passed to the CommonAdapter constructor, which here is
                // this activity.
                GlideUtils.load(mContext, o.logo, (ImageView) holder.getView(R.id.logo));
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // XRecyclerView counts its refresh header as position 0
                new RedPacketDialog(view.getContext())
                        .setData(mList.get(position - 1)).show();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mCommonAdapter);
        // refresh() starts the header animation and calls onRefresh, which loads page 1; this is
        // the screen's initial load.
        mListView.refresh();

    }


    /**
     * pageIndex 1 means a refresh, whose results replace mList instead of being appended. Example:
     * with pages 1 and 2 loaded, page is 2; a pull-to-refresh calls fetchData(1), and on success
     * mList is cleared, refilled with page 1 and page is set back to 1.
     */
    private void fetchData(final int pageIndex) {
        RetrofitFactory.getStoreApi()
                .getRedPacket(uid,pageIndex)
                .map(new HttpRequestFunc<List<RedPacket>>())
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
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                    }
                })
                .subscribe(new HttpResultObserver<List<RedPacket>>() {
                    @Override
                    public void onNext(@NonNull List<RedPacket> deliveryTaskBeen) {
                        // page moves only when data arrives, so a failed load-more leaves it
                        // unchanged and the next attempt asks for the same index again.
                        page = pageIndex;
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        mListView.setNoMore(true);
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
        fetchData(page + 1);
    }
}
