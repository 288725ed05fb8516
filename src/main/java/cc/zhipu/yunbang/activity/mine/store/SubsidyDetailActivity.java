/*
 * Shows one subsidy record handed over in the launching intent. After the layout is set, views are
 * bound and the status bar is styled, it sets the title and back icon and then copies the fields
 * of a serialized SubsidyModel into the text views, putting "￥" before each amount.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.store.SubsidyModel;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class SubsidyDetailActivity extends BaseActivity{
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.singlenum)
    TextView singlenum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_allmoney)
    TextView tvAllmoney;
    @BindView(R.id.tv_unmoney)
    TextView tvUnmoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidydetail);
        // Binding has to follow setContentView so the @BindView fields resolve; initView reads
        // them straight away.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    private void initView(){
        navBar.setTvCenter("补贴信息");
        navBar.showBackIcon();
        if(getIntent().getExtras() !=null){
            // Assumes the extras hold a SubsidyModel under "model_key"; the cast and every field
            // read below depend on it.
            SubsidyModel subsidyModel = (SubsidyModel) getIntent().getExtras().getSerializable("model_key");
            singlenum.setText(subsidyModel.order_num);
            // The value is appended to "￥" as text with no formatting, so an all_price of 12.5
            // shows as "￥12.5".
            tvAllmoney.setText("￥"+subsidyModel.all_price);
            tvMoney.setText("￥"+subsidyModel.sub_price);
            tvUnmoney.setText("￥"+subsidyModel.no_sub_price);
            tvDate.setText(subsidyModel.time);
            tvState.setText(subsidyModel.shen_info);
        }
    }
}
