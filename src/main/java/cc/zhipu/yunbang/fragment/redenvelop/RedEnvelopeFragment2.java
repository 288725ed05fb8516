/*
 * Shows the logged-in user's red packets as a paged, pull-to-refresh list, and opens a
 * RedPacketDialog when a row is tapped. onCreateView first reads the user id (or sends a
 * logged-out user to the login screen), then builds the adapter over mList and starts a refresh.
 * Both onRefresh and onLoadMore go through fetchData: page 1 replaces the list, later pages append
 * to it, and page records the last page that returned data. Every request subscription is
 * collected so it can be disposed when the view is torn down.
 */
package cc.zhipu.yunbang.fragment.redenvelop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.RedPacketDialog;
import cc.zhipu.yunbang.model.RedPacket;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.view.EmptyView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包界面
 */
public class RedEnvelopeFragment2 extends BaseFragment implements XRecyclerView.LoadingListener {


    @BindView(R.id.listView)
    XRecyclerView listView;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private CommonAdapter<RedPacket> mCommonAdapter;

    /**
     * The adapter holds this same list, so it is cleared or appended to in place and then
     * announced with notifyDataSetChanged instead of being replaced.
     */
    private List<RedPacket> mList;

    /**
     * Last page number that delivered items; onLoadMore asks for page + 1, and it stays unchanged
     * when a request fails or comes back empty.
     */
    private int page;

    /**
     * Stays 0 when no user was found in loadUserInfo.
     */
    private int uid;

    /**
     * 标志第一次请求数据
     */
    private boolean isFirst = true;

    /**
     * The most recent request's subscription; every request is also held in mDisposables so all of
     * them are disposed when the view goes away.
     */
    private Disposable mDisposable;

    /**
     * Holds every request made by fetchData; onDestroyView clears it, which disposes them all
     * while leaving it usable for a new view.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static RedEnvelopeFragment2 newInstance() {
        RedEnvelopeFragment2 fragment = new RedEnvelopeFragment2();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redenvelope, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before initRecycleView because the refresh started there requests packets with uid.
        loadUserInfo();
        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setLoadingListener(this);
        mList = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<RedPacket>(mContext, R.layout.list_item_redpacket, mList) {

            @Override
            protected void convert(ViewHolder holder, RedPacket item, int position) {
                holder.setText(R.id.tv_slogan, item.theme);
                // Every row shows the same fixed status label; only the theme text and logo come
                // from the item.
                holder.setText(R.id.tv_status, "领现金");
                GlideUtils.load(mContext, item.logo, (ImageView) holder.getView(R.id.logo));
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // One is subtracted from the click position to index mList, so a click reported at
                // position 1 opens mList.get(0).
                new RedPacketDialog(view.getContext()).setData(mList.get(position - 1)).show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setAdapter(mCommonAdapter);
        // Starts the first load with the list's refreshing state shown, reaching fetchData(1)
        // through onRefresh.
        listView.refresh();
    }


    /**
     * 未登录时跳转登录页并关闭当前界面
     */
    private void loadUserInfo() {
        UserInfo user = UserInfoManager.getUser();
        // With no stored user the login screen opens and the host activity is finished; uid then
        // stays 0.
        if (user == null) {
            LoginActivity.start(mContext);
            getActivity().finish();
        } else {
            uid = user.getId();
        }
    }

    private void fetchData(int pager) {
        // Only the first request shows the blocking progress dialog; later refreshes and page
        // loads rely on the list's own indicators.
        if (isFirst) {
            DialogMaster.showProgressDialog(getActivity(), "努力加载中");
            isFirst = false;
        }
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // mList and the views are touched; each subscription is saved as the latest and added to
        // mDisposables.
        RetrofitFactory.getStoreApi().getRedPacket(uid, pager).map(new HttpRequestFunc<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                mDisposable = disposable;
                mDisposables.add(disposable);
            }
        }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Runs after success or error alike: both the refresh and load-more indicators are
                // stopped and the dialog is dismissed, so a failed page does not leave a spinner
                // running.
                listView.setEmptyView(emptyView);
                listView.loadMoreComplete();
                listView.refreshComplete();
                DialogMaster.dismissProgressDialog();
            }
        }).subscribe(new HttpResultObserver<List<RedPacket>>() {
            @Override
            public void onNext(@NonNull List<RedPacket> redPackets) {
                // page is advanced only here; for example, after pages 1 and 2 load, a failed
                // request for page 3 leaves page at 2, so the next load-more asks for page 3
                // again.
                page = pager;
                if (pager == 1) {
                    mList.clear();
                }
                mList.addAll(redPackets);
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                // An empty reply marks the end of the data; on page 1 it also clears old items so
                // a refresh that finds nothing shows an empty list.
                listView.setNoMore(true);
                if (pager == 1) {
                    mList.clear();
                    mCommonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the most recent request; the rest were already cleared in onDestroyView.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are disposed before unbind so their callbacks never touch views that
        // are no longer bound.
        mDisposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // For example, with page at 2 this requests page 3.
        fetchData(page + 1);
    }
}
