/*
 * Lets the user pick a city, showing the located city at the top and the opened cities in a list
 * below. Tapping the top row returns the current city to the caller as an activity result, but
 * only if it is one of the opened cities; otherwise a toast says it is not yet available. The
 * opened cities come from the list UserInfoManager saved earlier, not from a network call here.
 */
package cc.zhipu.yunbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.SelectCityAdapter;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.IndexBar;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.tv_currentcity)
    TextView tvCurrentcity;
    @BindView(R.id.layout_currentcity)
    RelativeLayout layoutCurrentcity;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.indexbar)
    IndexBar indexbar;

    private LinearLayoutManager layoutManger;
    private SelectCityAdapter adapter;
    private String currentCity;
    private List<Condition> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
        fetchcity();
    }

    private void initView() {
        navBar.showBackIcon();
        navBar.setTvCenter("选择城市");
        // Falls back to a fixed default city name when the location service has no city yet.
        currentCity=(TextUtils.isEmpty(LocationService.get().getCity())?"池州": LocationService.get().getCity());
        tvCurrentcity.setText(currentCity);
        layoutCurrentcity.setOnClickListener(this);
        layoutManger = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManger);
        // The adapter is given list by reference, so fetchcity fills it afterwards and then
        // notifies the adapter.
        adapter = new SelectCityAdapter(this, list);
        recyclerview.setAdapter(adapter);
    }

    private void fetchcity() {
        // Reads the opened cities stored locally, which SplashActivity writes after its city
        // request.
        list.addAll(UserInfoManager.loadOpendCity());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_currentcity:
                // The current city is checked against the opened cities, so this screen returns a
                // result only for an opened city.
                if (UserInfoManager.getInstance().hasOpenCity(currentCity)) {
                    Intent intent = new Intent();
                    // The caller reads the chosen name from the city_name extra, together with
                    // RESULT_OK.
                    intent.putExtra("city_name", currentCity);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showShortToastMsg("当前城市尚未开通，敬请期待");
                }
                break;
        }

    }
}
