/*
 * Lists the signed-in user's order gifts in pages, with pull-to-refresh and load more, and lets
 * the user claim each one. fetchData sends uid and page: a response for page 1 replaces mList,
 * later pages append, and a failed load-more steps the page counter back so the same page is asked
 * for again. getGift sends the row's id and uid; on success the money and type come from the
 * response's data object, the money is added to the stored user's m_coin_unuse, the row is marked
 * claimed and a RedEnvelopeDialog is shown. mList is shared by the adapter and both callbacks.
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
import cc.zhipu.yunbang.model.order.RedEnvelopeOrderModel;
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
 * Order gift list
 */
public class RedEnvelopeFragment1 extends BaseFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    Unbinder unbinder;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Next page to ask for; onRefresh sets it to 1, onLoadMore raises it first, and failed loads
     * above page 1 lower it again.
     */
    private int page = 1;
    private CommonAdapter<RedEnvelopeOrderModel> mCommonAdapter;
    private List<RedEnvelopeOrderModel> mList;
    /**
     * Rows' icon paths are appended to this upload base to form image URLs.
     */
    private String BaseIamgeUrl = ApiConfig.getBaseUrl("/back/data/upload/");
    /**
     * Filled by loadUserInfo and sent with both the list and the claim requests; stays 0 with no
     * stored user.
     */
    private int uid;
    /**
     * Only the first fetch shows the blocking progress dialog.
     */
    private boolean isFirst = true;
    public static RedEnvelopeFragment1 newInstance() {
        RedEnvelopeFragment1 fragment = new RedEnvelopeFragment1();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and uid is read before initRecycleView starts the first refresh, which
        // needs both.
        View view = inflater.inflate(R.layout.fragment_redenvelope, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadUserInfo();
        initRecycleView();
        return view;
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        // With no stored user the login screen opens and the activity finishes, yet the list is
        // still built with uid 0.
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
        mCommonAdapter = new CommonAdapter<RedEnvelopeOrderModel>(mContext, R.layout.redenvelope_list_item_layout, mList) {
            @Override
            protected void convert(ViewHolder holder, RedEnvelopeOrderModel item, int position) {
                holder.setText(R.id.tv_shopname,item.getName());
                holder.setText(R.id.tv_ordernum,"订单号 "+item.getOrder_num());
                // The row's own money text is shown as is; the amount actually credited comes from
                // the claim response.
                holder.setText(R.id.tv_amount,item.getMoney());
                Glide.with(mContext).load(BaseIamgeUrl+item.getIcon()).error(R.drawable.noimg).centerCrop().into(((ImageView)holder.getView(R.id.iv_icon)));

                Button tv = holder.getView(R.id.tv_btn);
                // The button state follows the gift_able string; a null value throws during
                // binding, and any other string leaves the button as the recycled view had it.
                if(item.getGift_able().equals("可领") ){
                 tv.setText("领红包");
                    tv.setTextColor(getResources().getColor(R.color.white));
                 tv.setEnabled(true);
                }else if (item.getGift_able().equals("已领")){
                 tv.setEnabled(false);
                 tv.setText("已领取");
                    tv.setTextColor(getResources().getColor(R.color.gray9_txt));
                }
                // Re-set on each bind so the click uses the position of the row now shown.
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
        listView.refresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        fetchData(page);
    }

    @Override
    public void onLoadMore() {
        // The counter moves before the request; the callbacks undo this if the page fails.
        page += 1;
        fetchData(page);
    }
    private void fetchData(final int page){
        if(isFirst){
            DialogMaster.showProgressDialog(getActivity(),"加载中");
            isFirst = false;
        }
        ApiInterface.orderGift apiInterface = RetrofitFactory.get().create(ApiInterface.orderGift.class);

        // The request carries both uid and the page number.
        new RequestBuilder<Response<Object>>().call(apiInterface.get(uid,page)).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> data) {
                if (listView == null) {
                    DialogMaster.dismissProgressDialog();
                    return;
                }
                listView.refreshComplete();
                listView.loadMoreComplete();
                listView.setEmptyView(emptyView);
                DialogMaster.dismissProgressDialog();
                // Here page is the parameter of this request, not the field; page 1 drops the old
                // rows and notifies at once, before parsing.
                if (page == 1) {
                    if (mList != null || mList.size() > 0) {
                        mList.clear();
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }
                // The response is turned back into JSON so code, message and data can be read by
                // name, and data is parsed again by Gson into rows.
                Gson gson = new Gson();
                String json = gson.toJson(data);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if (code == 1) {
                        String orders = jsonObject.getString("data");
                        Type type = new TypeToken<ArrayList<RedEnvelopeOrderModel>>() {
                        }.getType();
                        List<RedEnvelopeOrderModel> result = gson.fromJson(orders, type);
                        mList.addAll(result);
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        // The counter is lowered only if no later call has moved it, e.g. field 3
                        // and a failed page 3 give 2, so the next load more asks for 3 again; a
                        // refresh that reset it to 1 meanwhile is left as is.
                        if (page > 1 && RedEnvelopeFragment1.this.page == page) {
                            RedEnvelopeFragment1.this.page = page - 1;
                        }
                        ToastUtil.showShortToastMsg(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is reported with the same network error toast as a failed
                    // call.
                    ToastUtil.showShortToastMsg("网络错误");
                }
            }

            @Override
            public void onError(Throwable t) {
                // The rollback runs before the null check so the counter is corrected even after
                // the view is gone.
                if (page > 1 && RedEnvelopeFragment1.this.page == page) {
                    RedEnvelopeFragment1.this.page = page - 1;
                }
                // After onDestroyView the bound fields are null, so only the dialog is closed.
                if (listView == null) {
                    DialogMaster.dismissProgressDialog();
                    return;
                }
                listView.loadMoreComplete();
                listView.refreshComplete();
                listView.setEmptyView(emptyView);
                DialogMaster.dismissProgressDialog();
                ToastUtil.showShortToastMsg("网络错误");
            }
        }).send();
    }
    /**
     * position is an index into mList, already shifted past the list header by the click handler.
     */
    private void getGift(final int position){
        DialogMaster.showProgressDialog(mContext,"正在领红包");
        ApiInterface.getGift apiInterface = RetrofitFactory.get().create(ApiInterface.getGift.class);
        // Captured before the request so the callback marks this same object even if mList changes
        // meanwhile.
        final RedEnvelopeOrderModel order = mList.get(position);
        new RequestBuilder<Response<Object>>().call(apiInterface.get(mList.get(position).getId(),uid)).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> data) {
                DialogMaster.dismissProgressDialog();
                Gson gson = new Gson();
                String json = gson.toJson(data);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.optString("message");
                    if (code == 1) {
                        // On success, data is an object holding type and money; a missing field
                        // throws and ends in the network error toast.
                        JSONObject message = jsonObject.getJSONObject("data");
                        int type = message.getInt("type");
                        UserInfo userInfo = UserInfoManager.getUser();
                        double amout = message.getDouble("money");
                        // This list credits m_coin_unuse, not m_coin; a balance that is not
                        // numeric throws NumberFormatException, which the JSONException handler
                        // does not catch.
                        double m_coin = Double.valueOf(userInfo.getM_coin_unuse());
                        double total = amout + m_coin;
                        userInfo.setM_coin_unuse(String.valueOf(total));
                        // The changed user is stored back so later reads of the stored user see
                        // the new balance.
                        UserInfoManager.getInstance().setUser(userInfo);
                        // The row captured when the claim was sent is marked using the same string the
                        // binder checks so the button turns disabled after rebinding.
                        order.setGift_able("已领");
                        mCommonAdapter.notifyDataSetChanged();
                        // The dialog gets the money and type sent by the server.
                        showDialog(amout, type);
                    } else {
                        ToastUtil.showShortToastMsg(msg);
                    }

                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    ToastUtil.showShortToastMsg("网络错误");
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
     * A new dialog is built on each call from the amount and type it is given.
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
        // Unbinding sets the bound views to null, which the callbacks' listView checks rely on.
        unbinder.unbind();
    }

}
