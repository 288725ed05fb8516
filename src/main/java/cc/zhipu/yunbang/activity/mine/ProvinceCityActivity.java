/*
 * Runs a two-step province-then-city picker and returns both choices to the caller. Started
 * without a province id, it lists provinces; tapping one starts a second copy of this activity
 * with that id and request code 111, which lists that province's cities. Tapping a city finishes
 * the second copy with the city in the "city" extra. The first copy then adds its saved province
 * to that same intent and finishes too, so the original caller receives both. Callers read the
 * pair with parseProvince and parseCity.
 */
package cc.zhipu.yunbang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.listView)
    ListView mListView;
    /**
     * The adapter renders each Condition with toString and is backed by mList, so that list object
     * must be changed in place rather than replaced.
     */
    private CommonAdapter<Condition> mCommonAdapter;
    private List<Condition> mList;
    /**
     * 0, the default when the extra is missing, selects province mode; any other value is the
     * province whose cities are loaded.
     */
    private int provinceId;
    /**
     * Holds only the most recent subscription, so onDestroy can cancel a load that is still
     * running.
     */
    private Disposable mDisposable;
    /**
     * Remembers the tapped province between launching the city step and receiving its result.
     */
    private Condition mSelectCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_city);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        provinceId = getIntent().getIntExtra("provinceId", 0);
        if (savedInstanceState != null) {
            mSelectCondition = (Condition) savedInstanceState.getSerializable("selectCondition");
        }
        mCommonAdapter = new CommonAdapter<Condition>(this, R.layout.common_item_text, mList = new ArrayList<Condition>()) {
            @Override
            protected void convert(ViewHolder viewHolder, Condition item, int position) {
                viewHolder.setText(R.id.text, item.toString());
            }
        };
        mListView.setAdapter(mCommonAdapter);
        mListView.setOnItemClickListener(this);
        if (provinceId == 0) {
            navBar.setTvCenter("选择省份");
            fetchProvinceList();
        } else {
            navBar.setTvCenter("选择城市");
            fetchCityList();
        }
    }

    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ProvinceCityActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity context, int provinceId, int requestCode) {
        Intent intent = new Intent(context, ProvinceCityActivity.class);
        intent.putExtra("provinceId", provinceId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Swaps the rows shown for the loaded list and redraws.
     */
    private void fillData(List<Condition> list) {
        mList.clear();
        mList.addAll(list);
        mCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Loads on an io thread and delivers on the main thread. A progress dialog shows from
     * subscription until the stream ends, whether it succeeds or fails. Only onNext is overridden
     * here, so errors go to HttpResultObserver's own handling.
     */
    private void fetchProvinceList() {
        RetrofitFactory.getStoreApi().getProvinceList()
                .map(new HttpRequestFunc<List<Condition>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(ProvinceCityActivity.this, "加载中");
                    }
                }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                DialogMaster.dismissProgressDialog();
            }
        }).subscribe(new HttpResultObserver<List<Condition>>() {
            @Override
            public void onNext(@NonNull List<Condition> list) {
                fillData(list);
            }
        });
    }

    /**
     * Same flow as fetchProvinceList, but requests the cities of provinceId.
     */
    private void fetchCityList() {
        RetrofitFactory.getStoreApi().getCityList(provinceId)
                .map(new HttpRequestFunc<List<Condition>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(ProvinceCityActivity.this, "加载中");
                    }
                }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                DialogMaster.dismissProgressDialog();
            }
        }).subscribe(new HttpResultObserver<List<Condition>>() {
            @Override
            public void onNext(@NonNull List<Condition> list) {
                fillData(list);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectCondition", mSelectCondition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
            DialogMaster.dismissProgressDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In province mode a tap opens the city step instead of returning. In city mode it returns
        // the tapped Condition at once.
        if (provinceId == 0) {
            mSelectCondition = mCommonAdapter.getItem(position);
            start(ProvinceCityActivity.this, mSelectCondition.getId(), 111);
        } else {
            Intent intent = new Intent();
            intent.putExtra("city",mCommonAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city step leaves this province list open so another province can be picked.
        // data is the city step's intent, which already holds "city", so the final result carries
        // both extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    data.putExtra("province", mSelectCondition);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * Both readers expect the intent delivered with RESULT_OK and return null if their extra is
     * absent.
     */
    public static Condition parseProvince(Intent data) {
        return (Condition) data.getSerializableExtra("province");
    }

    public static Condition parseCity(Intent data) {
        return (Condition) data.getSerializableExtra("city");
    }
}
