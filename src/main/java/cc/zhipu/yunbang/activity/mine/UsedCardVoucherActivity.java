/*
 * Detail screen for a voucher that is used or expired. The header fields come from the
 * VoucherModel passed as the Serializable "model" extra. A detail request by the voucher's id then
 * fills the serial number, price, count and order number. Status picks the label and the time
 * source: for status 0 the time arrives with the detail response, while for -1 it is the model's
 * end time, shown right away.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.VoucherDetailModel;
import cc.zhipu.yunbang.model.VoucherModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

//已使用的卡卷详情页面
public class UsedCardVoucherActivity extends BaseActivity {
    /**
     * Set in initView; also read in the response callback, to use its status when choosing which
     * time to show.
     */
    private VoucherModel model;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_mount)
    TextView tvMount;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;

    @BindView(R.id.tv2)
    TextView tv2;

    /**
     * extras must carry the VoucherModel under the key "model"; it is passed to the new screen
     * unchanged.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, UsedCardVoucherActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardvoucherdetailused);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    private void initView() {
        navBar.setTvCenter("卡券详情");
        navBar.showBackIcon();
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen stays blank and no request is sent.
        if (bundle != null) {
            model = (VoucherModel) bundle.getSerializable("model");
            tvTitle.setText(model.getProduct_name());
            tvShopname.setText(model.getSeller_name());
            tvMoney.setText("￥" + model.getFace_value());
            // Status 0 shows "已使用" and waits for the detail time; -1 shows "已失效", relabels the
            // time row and shows end_time. Any other status leaves the status and time views
            // unchanged.
            if (model.getStatus() == 0) {
                tvStatus.setText("已使用");

            } else if (model.getStatus() == -1) {
                tvStatus.setText("已失效");
                tv2.setText("失效时间");
                tvTime.setText(model.getEnd_time());
            }
            tv05.setText(model.getUse_rule());

            // Builds one HTML string so the address and the distance get different colours in a
            // single TextView, e.g. a juli of 1.2 renders as " | 距您1.2km" after the address.
            String text1 = "<font color='#666666' >" + model.getAddrss() + "</font>"
                    + "<font color='#AAAAAA' > | 距您" + model.getJuli() + "km</font>";
            tvAddress.setText(Html.fromHtml(text1));

            fetchdata();
        }
    }

    /**
     * The progress dialog is dismissed in both the response and error callbacks.
     */
    private void fetchdata() {
        DialogMaster.showProgressDialog(this, "加载中");
        ApiInterface.voucherDetail voucherDetail = RetrofitFactory.get().create(ApiInterface.voucherDetail.class);
        new RequestBuilder<Response<VoucherDetailModel>>().call(voucherDetail.get(model.getId()))
                .listener(new RequestBuilder.ResponseListener<Response<VoucherDetailModel>>() {
                    @Override
                    public void onResponse(Response<VoucherDetailModel> response) {
                        DialogMaster.dismissProgressDialog();
                        if (response.isSucess()) {
                            VoucherDetailModel m = response.getData();
                            tvId.setText(m.getSn());
                            tvAmount.setText("￥" + m.getPrice());
                            // The count shown is always one voucher.
                            tvMount.setText("1张");
                            tvOrdernum.setText(m.getOrder_no());
                            // Only used vouchers take their time from the detail; expired ones
                            // keep the end_time set in initView.
                            if (model.getStatus() == 0) {
                                tvTime.setText(m.getTime());
                            }

                        } else {
                            // On a non-success response the server's message is toasted and the
                            // detail fields stay empty.
                            ToastUtil.showShortToastMsg(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                        ToastUtil.showShortToastMsg("网络错误");
                    }
                }).send();
    }


}
