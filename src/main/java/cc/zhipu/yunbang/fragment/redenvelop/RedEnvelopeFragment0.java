/*
 * Shows the signed-in user's red envelope rows in a pull-to-refresh list and lets the user claim
 * each row. onCreateView binds the views, reads the stored user id, then builds the adapter over
 * mList and starts a refresh, which reaches fetchData and refills mList from the response's data
 * field. Tapping a row's button calls getGift with that row's index, and on success the row's num
 * is added to the stored user's m_coin, the row is set to status 1 and a RedEnvelopeDialog is
 * opened. mList is shared by the adapter and both request callbacks, so each change to it is
 * followed by notifyDataSetChanged.
 */
package cc.zhipu.yunbang.fragment.redenvelop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.RedEnvelopeDialog;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.order.RedEnvelopeOrderModel1;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;

import com.bumptech.glide.Glide;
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

/**
 * 红包列表
 */

public class RedEnvelopeFragment0 extends BaseFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * Set in onCreateView; onDestroyView uses it to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * onRefresh sets this to 1 and onLoadMore raises it; fetchData uses it only to decide whether
     * to clear mList.
     */
    private int page = 1;
    private CommonAdapter<RedEnvelopeOrderModel1> mCommonAdapter;
    private List<RedEnvelopeOrderModel1> mList;
    /**
     * Each row's logo path is appended to this base to form the image URL.
     */
    private String BaseIamgeUrl = ApiConfig.getBaseUrl("/");
    /**
     * Filled by loadUserInfo; stays 0 when no user is stored.
     */
    private int uid;
    /**
     * Only the first fetch shows the blocking progress dialog; later refreshes rely on the list's
     * own pull indicator.
     */
    private boolean isFirst = true;
    public static RedEnvelopeFragment0 newInstance() {
        RedEnvelopeFragment0 fragment = new RedEnvelopeFragment0();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initRecycleView, which uses listView, and loadUserInfo must
        // come before it too, since the refresh it starts sends uid.
        View view = inflater.inflate(R.layout.fragment_redenvelope, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadUserInfo();
        initRecycleView();
        return view;
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        // With no stored user, the login screen opens and the host activity finishes, but
        // onCreateView still goes on to build the list with uid 0.
        if (userInfo == null) {
            LoginActivity.start(mContext);
            getActivity().finish();
        } else {
            uid = userInfo.getId();
        }
    }

    private void initRecycleView(){
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setLoadingListener(this);
        mList = new ArrayList<>();
        // The adapter holds the same mList reference, so the callbacks change mList in place and
        // then notify the adapter.
        mCommonAdapter = new CommonAdapter<RedEnvelopeOrderModel1>(mContext, R.layout.redenvelope_list_item_layout1, mList) {
            @Override
            protected void convert(ViewHolder holder, RedEnvelopeOrderModel1 item, int position) {
                holder.setText(R.id.tv_shopname,item.getSj_name());
                holder.setText(R.id.tv_ordernum,"订单号 "+item.getOrder_no());
                Glide.with(mContext).load(BaseIamgeUrl+item.getLogo()).error(R.drawable.noimg).centerCrop().into(((ImageView)holder.getView(R.id.iv_icon)));

                Button tv = holder.getView(R.id.tv_btn);
                // Status 0 gives an enabled claim button and 1 a disabled grey one; any other
                // value sets nothing, so the button keeps what the recycled view last showed.
                if(item.getStatus() == 0){
                 tv.setText("领现金");
                 tv.setEnabled(true);
                    tv.setTextColor(getResources().getColor(R.color.white));
                }else if (item.getStatus() == 1){
                 tv.setText("已领取");
                 tv.setEnabled(false);
                    tv.setTextColor(getResources().getColor(R.color.gray9_txt));
                }
                // The listener is set again on every bind, so it always carries the position of
                // the row now shown.
                holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position includes the list header
                        getGift(position - 1);
                    }
                });

            }
        };
        listView.setAdapter(mCommonAdapter);
        // The request sends uid alone and the whole list comes at once, so load more is off.
        listView.setLoadingMoreEnabled(false);
        listView.refresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        fetchData(page);
    }

    @Override
    public void onLoadMore() {
        page += 1;
        fetchData(page);
    }
    /**
     * The page argument only decides whether the list is cleared; the request sends uid alone.
     */
    private void fetchData(final int page){
        if(isFirst){
            DialogMaster.showProgressDialog(getActivity(),"加载中");
            isFirst = false;
        }
        ApiInterface.sjHongBao apiInterface = RetrofitFactory.get().create(ApiInterface.sjHongBao.class);

        // The listener receives the outcome of the call built from uid.
        new RequestBuilder<Response<Object>>().call(apiInterface.get(uid)).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> data) {
                // After onDestroyView the bound fields are null, so a late response only closes
                // the dialog and leaves the list alone.
                if (listView == null) {
                    DialogMaster.dismissProgressDialog();
                    return;
                }
                // Both pull indicators are stopped whatever the result, and the empty view is
                // attached so an empty list shows it.
                listView.refreshComplete();
                listView.loadMoreComplete();
                listView.setEmptyView(emptyView);
                DialogMaster.dismissProgressDialog();
                // The list is cleared before parsing, so a refresh whose code is not 1, or whose
                // JSON fails, leaves the list empty.
                if (page == 1) {
                    if (mList != null || mList.size() > 0) {
                        mList.clear();
                    }

                }
                // The response object is turned back into JSON so code, message and data can be
                // read by name; data is then parsed a second time by Gson into model rows.
                Gson gson = new Gson();
                String json = gson.toJson(data);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing code or message throws JSONException, which is only printed, so
                    // nothing is shown to the user.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if (code == 1) {
                        String orders = jsonObject.getString("data");
                        Type type = new TypeToken<ArrayList<RedEnvelopeOrderModel1>>() {
                        }.getType();
                        List<RedEnvelopeOrderModel1> result = gson.fromJson(orders, type);
                        mList.addAll(result);
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        // Any code other than 1 shows the server's message.
                        ToastUtil.showShortToastMsg(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (listView == null) {
                    DialogMaster.dismissProgressDialog();
                    return;
                }
                // On a network error the list keeps its rows and only the indicators and dialog
                // are closed.
                listView.loadMoreComplete();
                listView.refreshComplete();
                listView.setEmptyView(emptyView);
                DialogMaster.dismissProgressDialog();
                ToastUtil.showShortToastMsg("网络错误");
            }
        }).send();
    }
    /**
     * position is an index into mList, e.g. the first row, at adapter position 1, arrives here as
     * 0.
     */
    private void getGift(final int position){
        DialogMaster.showProgressDialog(mContext,"正在领红包");
        ApiInterface.getSjGift apiInterface = RetrofitFactory.get().create(ApiInterface.getSjGift.class);
        // The row is captured before the request so the callback updates this object even if mList
        // is refilled meanwhile.
        final RedEnvelopeOrderModel1 order = mList.get(position);
        new RequestBuilder<Response<Object>>().call(apiInterface.get(mList.get(position).getId())).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> data) {
                DialogMaster.dismissProgressDialog();
                Gson gson = new Gson();
                String json = gson.toJson(data);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // optString is used here, so a missing message does not throw, unlike in
                    // fetchData.
                    String msg = jsonObject.optString("message");
                    if (code == 1) {
                        UserInfo userInfo = UserInfoManager.getUser();
                        // The local balance is updated from the num of the row captured when the
                        // claim was sent (a refresh in between cannot make this another row),
                        // without reloading the user, e.g. num "5.5" on m_coin "10" stores "15.5".
                        double amout = Double.valueOf(order.getNum());
                        // A num or m_coin that is not numeric throws NumberFormatException, which
                        // the JSONException handler below does not catch.
                        double m_coin = Double.valueOf(userInfo.getM_coin());
                        double total = amout + m_coin;
                        userInfo.setM_coin(String.valueOf(total));
                        // Storing the changed user back through UserInfoManager makes the new
                        // balance visible to later reads of the stored user.
                        UserInfoManager.getInstance().setUser(userInfo);
                        // Status 1 makes the next bind show the row's button as claimed and
                        // disabled.
                        order.setStatus(1);
                        mCommonAdapter.notifyDataSetChanged();
                        // This list always passes type 3 to the dialog.
                        showDialog(amout, 3);
                    } else {
                        ToastUtil.showShortToastMsg(msg);
                    }

                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    ToastUtil.showShortToastMsg("领取失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                DialogMaster.dismissProgressDialog();
                ToastUtil.showShortToastMsg("网络错误");
            }
        }).send();
    }

    /**
     * A new dialog is built each call from the amount and type it is given.
     */
    private void showDialog(Double amount, int type){
        RedEnvelopeDialog dialog = new RedEnvelopeDialog(getActivity(), amount, type);
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why both fetch callbacks check listView
        // first.
        unbinder.unbind();
    }

}
