/*
 * Loads the current user's qualification certificates and lists them, and its next button opens
 * AuthenticationAddZizhiActivity. onCreate sends the request before initView builds the list and
 * adapter. The response handler uses mAdapter, which initView assigns right after the request goes
 * out. ZizhiAdapter draws one row per certificate, showing its code, name, major, a colored status
 * text and a picture.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.authentication.ZizhiCertify;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationZizhiActivity extends AppCompatActivity implements View.OnClickListener{
    private ListView zizhiListview;
    private TextView btnNextStep;
    private ZizhiAdapter mAdapter;
    /**
     * Starts as the empty list given to the adapter; replaced by reference with the response list
     * when that list is non-empty.
     */
    private List<ZizhiCertify>  mData;

    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationZizhiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_zizhi);
        StatusBarUtil.setStutasBar(this);
        // The request is sent here, before initView creates the adapter that its response handler
        // fills.
        getZizhiInfo();
        initView();
    }

    private void initView(){
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.user_authentication_zizhi));
        mData = new ArrayList<>();
        zizhiListview = findViewById(R.id.zizhi_list);
        mAdapter = new ZizhiAdapter(this,mData);
        zizhiListview.setAdapter(mAdapter);
        btnNextStep = findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(this);
    }

    /**
     * Fetches certificates for the stored user id. The progress dialog opens first and is closed
     * on both success and error.
     */
    private void getZizhiInfo() {
        DialogMaster.showProgressDialog(this,"加载中");
        ApiInterface.QueryZizhiCertify queryZizhiCertify = RetrofitFactory.get().create(ApiInterface.QueryZizhiCertify.class);
        new RequestBuilder<Response<List<ZizhiCertify>>>()
                .call(queryZizhiCertify.get(UserInfoManager.getInstance().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<List<ZizhiCertify>>>() {
                    @Override
                    public void onResponse(Response<List<ZizhiCertify>> listResponse) {
                        DialogMaster.dismissProgressDialog();
                        // The adapter is refreshed only when the call succeeded and carried data.
                        // mData is then reassigned only for a non-empty list, so an empty result
                        // refreshes the adapter but leaves mData as it was.
                        if (listResponse.isSucess() && listResponse.hasData()) {
                            mAdapter.setDataAndRefresh(listResponse.getData());
                            if(listResponse.getData().size()>0){
                                mData = listResponse.getData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .send();
    }

    /**
     * Only the next button registers this listener, so every call opens the add-certificate
     * screen.
     */
    @Override
    public void onClick(View v) {
        AuthenticationAddZizhiActivity.enter(this);
    }



    /**
     * Renders ZizhiCertify items by reusing row views through a ViewHolder stored as the view's
     * tag.
     */
    public class ZizhiAdapter extends DataAdapter<ZizhiCertify> {
        Context context;
        public ZizhiAdapter(Context context, List<ZizhiCertify> data) {
            super(context, data);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            if(convertView == null){
                convertView = inflate(R.layout.listitem_zizhi,parent);
                holder = new ViewHolder(convertView);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            bindData(holder,getItem(position));
            return convertView;
        }

        @Override
        protected void bindData(BaseViewHolder viewHolder, ZizhiCertify mZizhiCertify) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.zizhiCode.setText("资质编号："+ mZizhiCertify.getZz_code());
            holder.zizhiName.setText(mZizhiCertify.getZz_name());
            holder.zizhiNameInfo.setText("职称/专业:" + mZizhiCertify.getZz_major());
            holder.tvStatus.setTextColor(mZizhiCertify.getStatus() == 1 ?
                    getResources().getColor(R.color.green2_txt) :
                    getResources().getColor(R.color.red_txt));
            holder.tvStatus.setText(mZizhiCertify.getStatusStr());

            // Loads the certificate picture from getZz_pic into the row's image view.
            GlideUtils.load(mContext,mZizhiCertify.getZz_pic(),holder.img);
        }

        class ViewHolder extends BaseViewHolder {
            TextView zizhiName;
            TextView zizhiCode;
            TextView zizhiNameInfo;
            ImageView img;
            TextView tvStatus;

            /**
             * Tagging the view with this holder is what lets getView recover it for recycled rows.
             */
            public ViewHolder(View view) {
                img = view.findViewById(R.id.img);
                zizhiName = view.findViewById(R.id.zizhi_name);
                zizhiCode = view.findViewById(R.id.zizhi_code);
                zizhiNameInfo = view.findViewById(R.id.zizhi_name_info);
                tvStatus = view.findViewById(R.id.tv_status);
                view.setTag(this);
            }
        }
    }
}
