/*
 * Opens a detail screen for one coupon. Its caller passes a bundle whose "coupon_model" entry
 * holds a serialized CouponModel, and the screen binds a navigation bar and five text views.
 */
package cc.zhipu.yunbang.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.CouponModel;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class DetailActivity extends BaseActivity{
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    private CouponModel model;

    /**
     * The bundle is copied into the intent's extras, so the caller chooses the keys. onCreate
     * reads only "coupon_model".
     */
    public static void start(Context context,Bundle extras){
        Intent intent = new Intent(context,DetailActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discountconpons_details);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        // When no extras arrive, model stays null.
        if(getIntent().getExtras() != null ){
            model = (CouponModel) getIntent().getExtras().getSerializable("coupon_model");
        }
        initView();
    }

    private void initView() {
        
    }
}
