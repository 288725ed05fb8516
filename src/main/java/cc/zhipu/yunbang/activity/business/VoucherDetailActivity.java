/*
 * Shows the details of one voucher passed in from the list screen and rotates its pictures in a
 * banner. initView reads the BusinessVoucherModel stored under "key" and calls getDetail with its
 * id. The response fills price, face value, rating and usage rules, while shop name, title and
 * address come from the passed model. Pictures go into the list that the banner pages through, and
 * an AdsHolder draws each page. A successful response starts the banner turning automatically, and
 * onDestroy stops it.
 */
package cc.zhipu.yunbang.activity.business;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.business.BusinessVoucherModel;
import cc.zhipu.yunbang.model.business.VoucherDetailModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.OvalImageView;
import cc.zhipu.yunbang.view.StarView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VoucherDetailActivity extends BaseActivity {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_facevaluse)
    TextView tvFacevaluse;
    @BindView(R.id.tv_pingfen)
    TextView tvPingfen;
    @BindView(R.id.star)
    StarView star;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Summary passed in by the list screen. The response callback reads it again, so it must be
     * set before getDetail is called.
     */
    private BusinessVoucherModel voucherModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carddetail);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    /**
     * Image paths the banner shows; filled from the detail response.
     */
    private List<String> list = new ArrayList<>();

    private void initView() {
        navBar.setTvCenter("详情");
        navBar.showBackIcon();
        banner.setPageIndicator(new int[]{R.drawable.business_normal_point, R.drawable.business_selected_point});
        // Without extras no request is made, and apart from the title bar the screen keeps its
        // layout defaults.
        if (getIntent().getExtras()!=null){
            voucherModel= (BusinessVoucherModel) getIntent().getExtras().getSerializable("key");
            getDetail(voucherModel.getId());
        }

    }

    private void getDetail(int voucher_id) {
        ApiInterface.getVoucherDetail getVoucherDetail = RetrofitFactory.get().create(ApiInterface.getVoucherDetail.class);
        new RequestBuilder<Response<VoucherDetailModel>>().call(getVoucherDetail.get(voucher_id)).listener(new RequestBuilder.ResponseListener<Response<VoucherDetailModel>>() {
            @Override
            public void onResponse(Response<VoucherDetailModel> response) {
                if (response.isSucess()) {
                    VoucherDetailModel model = response.getData();
                    // The rating string is shown as text and is also parsed as a float to drive
                    // the star view, so it is expected to hold a number such as 4.5.
                    tvPingfen.setText(model.pingfen);
                    tvFacevaluse.setText(String.valueOf(model.face_value));
                    tvAmount.setText("￥" + model.price);
                    tvExplain.setText(model.use_rule);

                    tvShopname.setText(voucherModel.getSeller_name());
                    tvTitle.setText(voucherModel.getProduct_name());
                    tvAddress.setText(voucherModel.getAddress());
                    star.setScore(Float.valueOf(model.pingfen));
                    // When the detail has no pictures, the seller logo becomes the banner's only
                    // page.
                    if (model.pics!=null&&model.pics.size()>0){
                        list.addAll(model.pics);
                    }else {
                        list.add(voucherModel.getLogo());
                    }
                    banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public com.bigkoo.convenientbanner.holder.Holder createHolder() {
                            return new AdsHolder();
                        }
                    }, list);
                    // A single picture disables looping so the banner does not cycle back onto the
                    // same page; two or more pictures loop.
                    if (list.size()==1){
                        banner.setCanLoop(false);
                    }else {
                        banner.setCanLoop(true);
                    }
                    // Pages turn every 3000 milliseconds, that is every three seconds.
                    banner.startTurning(3000);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShortToastMsg(R.string.rc_network_error);
            }
        }).send();
    }

    /**
     * Builds and fills one banner page. UpdateUI loads into the image view kept from createView,
     * so each holder serves exactly one page view.
     */
    private class AdsHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {

        OvalImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.image_layout1, null);
            imageView = view.findViewById(R.id.image);

            // Only the image view is returned as the page, not the inflated wrapper layout.
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(ApiConfig.getNewImageUrl(data)).into(imageView);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the automatic page turning started in getDetail.
        banner.stopTurning();
    }
}
