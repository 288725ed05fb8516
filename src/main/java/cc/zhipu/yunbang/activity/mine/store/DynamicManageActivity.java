/*
 * Lists applications for the logged-in user's shop and lets the owner reject one here, or open it
 * in ApplyDetailActivity to agree. onCreate first reads the shop id, shop type and user id from
 * the logged-in user, because the requests below use them, then builds the list and starts a
 * refresh. fetchData loads pages of ApplyBean into mList, which the adapter draws. reject sends
 * the reply and refreshes the list on success, and a RESULT_OK return with request code 1
 * refreshes it too.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.ApplyBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态管理
 */
public class DynamicManageActivity extends AppCompatActivity implements XRecyclerView.LoadingListener {


    @BindView(R.id.listView) XRecyclerView mListView;
    @BindView(R.id.emptyView) EmptyView mEmptyView;
    /**
     * Filled by loadUserInfo; stays 0 if no user is logged in.
     */
    private int shopId;
    private int shoptype;
    /**
     * Last page that loaded successfully; onLoadMore asks for the one after it.
     */
    private int page;
    /**
     * Holds the latest subscription, from either a list fetch or a reject, and is disposed in
     * onDestroy.
     */
    private Disposable mDisposable;
    private CommonAdapter<ApplyBean> mCommonAdapter;
    private List<ApplyBean> mList;
    /**
     * Makes the blocking progress dialog appear only for the first list load.
     */
    private boolean isfirst =true;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_list);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("动态管理");

        loadUserInfo();
        initRecycleView();
    }

    public static void start(Context ctx){
        Intent intent = new Intent(ctx,DynamicManageActivity.class);
        ctx.startActivity(intent);
    }
    /**
     * Without a user the login screen opens and this activity finishes; onCreate still goes on to
     * build the list afterwards.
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

    private void initRecycleView(){
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        // The adapter keeps mList, so fetchData changes that list in place and then notifies.
        mCommonAdapter =new CommonAdapter<ApplyBean>(this, R.layout.list_item_dynamic_manage, mList) {
            @Override
            protected void convert(final ViewHolder holder, final ApplyBean item, int position) {
                holder.setText(R.id.tv_dynamic_name,item.userNicename);
                holder.setText(R.id.tv_dynamic_reason,String.format("申请理由：%s",item.applyReason));
                holder.setText(R.id.tv_dynamic_job,String.format("申请%s",item.roleName));
                holder.setText(R.id.tv_time, TimeUtil.getyMdHmTime(item.createtime));
                GlideUtils.load(mContext,item.avatar,(ImageView) holder.getView(R.id.iv_dynamic_icon));
                //拒绝
                holder.setOnClickListener(R.id.btn_reject, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        DialogMaster.showOkCancelDialog(v.getContext(), "确认拒绝改申请？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reject(item.id);

                            }
                        });
                    }
                });
                //同意
                holder.setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplyDetailActivity.start(DynamicManageActivity.this,item,1);
                    }
                });
            }

        };
        mListView.setAdapter(mCommonAdapter);
        // Starting a refresh here calls onRefresh, which makes the first load of page 1.
        mListView.refresh();

    }

    /**
     * Loads one page of applications for shopId and shoptype. Page 1 replaces mList, later pages
     * append, and an empty page turns off load-more.
     */
    private void fetchData(final int pageNum){
        if (isfirst){
            DialogMaster.showProgressDialog(this,"加载中");
            isfirst = false;
        }

        RetrofitFactory.getStoreApi().getApplyList(shopId,shoptype,0,pageNum)
                .map(new HttpRequestFunc<List<ApplyBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                mListView.loadMoreComplete();
                mListView.refreshComplete();
                mListView.setEmptyView(mEmptyView);
                DialogMaster.dismissProgressDialog();
            }
        }).subscribe(new HttpResultObserver<List<ApplyBean>>() {
            @Override
            public void onNext(@NonNull List<ApplyBean> deliveryTaskBeen) {
                // Recorded only on success, so a failed load-more retries the same page.
                page=pageNum;
                if (pageNum == 1) mList.clear();
                mList.addAll(deliveryTaskBeen);
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                mListView.setNoMore(true);
                // An empty first page clears the old rows so nothing stale stays listed.
                if (pageNum ==1){
                    mList.clear();
                    mCommonAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        fetchData(page+1);

    }

    /**
     * 拒绝动态申请
     * @param applyId
     */
    private void reject(int applyId){
        RetrofitFactory.getStoreApi().replyApply(uid,applyId,2,null,null)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Overwrites the list fetch's disposable, so onDestroy disposes whichever
                        // request started last.
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(DynamicManageActivity.this, "正在提交");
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
                        mListView.refresh();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 1 reloads the list; other results are ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:mListView.refresh();break;
            }
        }
    }
}
