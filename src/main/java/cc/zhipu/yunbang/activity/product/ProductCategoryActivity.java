/*
 * Builds product category tabs from server data and shows the chosen group's children in a
 * ProductCategoryFragment. onCreate adds the fragment, wires the navigation bar and requests the
 * categories. On success, setCategoryView stores the groups and creates one RadioButton per group
 * with a generated id. Only then does parseIntent check a tab. Checking a tab fires
 * onCheckedChanged, which maps the id back to a group index through mRadioBtnIds and passes that
 * group's child list to the fragment. mGroupData and mRadioBtnIds stay null until the response
 * arrives.
 */
package cc.zhipu.yunbang.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fragment.product.ProductCategoryFragment;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.ProductGroup;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.ViewUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.List;

public class ProductCategoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Extra key for the starting tab index; the index is applied to the fetched group list, not to
     * these constants directly.
     */
    private static final String KEY_TAB = "tab";
    public static final int TAB_INDEX_ZHONG = 0;
    public static final int TAB_INDEX_YANG = 1;
    public static final int TAB_INDEX_YI = 2;
    public static final int TAB_INDEX_JI = 3;
    public static final int TAB_INDEX_ZHONG_YAO = 4;
    public static final int TAB_INDEX_OTHER = 5;

    //主切换按钮组
    private RadioGroup mSwitcher;
    //列表数据
    private ProductCategoryFragment mFragment;
    //分类组数据
    private List<ProductGroup> mGroupData;
    //按钮id
    private int[] mRadioBtnIds;

    public static void enter (Activity activity) {
        Intent it = new Intent(activity, ProductCategoryActivity.class);
        activity.startActivity(it);
    }

    /**
     * position indexes the buttons created from the server response, so it must be below the
     * number of groups returned.
     */
    public static void enter (Activity activity, int position) {
        Intent it = new Intent(activity, ProductCategoryActivity.class);
        it.putExtra(KEY_TAB, position);
        activity.startActivity(it);
    }
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        StatusBarUtil.setStutasBar(this);

        StatusBarUtil.setStutasBar(this);
        initView();
        fetchCategory();
    }

    private void initView () {
        // A restored activity gets its fragment back; only a fresh start adds one.
        mFragment = (ProductCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            ActivityUtil.addFragment(
                    getSupportFragmentManager(),
                    R.id.fragment_container,
                    mFragment = ProductCategoryFragment.newInstance()
            );
        }
        mSwitcher = findViewById(R.id.switcher);
        mSwitcher.setOnCheckedChangeListener(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.setTvCenter(getString(R.string.product_category));
        navBar.showBackIcon();
        navBar.setTvRightDrawableLeft(R.drawable.nva_search, new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                FragmentContainerActivity.enter(ProductCategoryActivity.this, ActivityUtil.FragmentType.TYPE_SEARCH_DRUG);
            }
        });
    }

    /**
     * Runs only from setCategoryView, after mRadioBtnIds is filled; without the extra it checks
     * index 0. For example, enter(activity, 2) checks mRadioBtnIds[2], and the listener then loads
     * mGroupData.get(2).child.
     */
    protected void parseIntent () {
        if (getIntent() != null) {
            int tab = getIntent().getIntExtra(KEY_TAB, TAB_INDEX_ZHONG);
            // check() fires onCheckedChanged, which is what loads the first list into the
            // fragment.
            mSwitcher.check(mRadioBtnIds[tab]);
        }
    }

    @Override
    public void onCheckedChanged (RadioGroup group, @IdRes int checkedId) {
        // Button ids come from ViewUtil.generateId rather than from the index, so the position is
        // found by searching the id array; the same position indexes mGroupData.
        for (int i = 0 ; i < mRadioBtnIds.length ; i++) {
            if (checkedId == mRadioBtnIds[i]) {
                mFragment.setCategories(mGroupData.get(i).child);
            }
        }
    }

    private void fetchCategory () {
        ApiInterface.DrugsCate apiCategory = RetrofitFactory.get().create(ApiInterface.DrugsCate.class);
        // On a network error onError shows a message; no tabs appear and the fragment stays empty.
        new RequestBuilder<Response<List<ProductGroup>>>()
                .call(apiCategory.get(1))
                .listener(new RequestBuilder.ResponseListener<Response<List<ProductGroup>>>() {
                    @Override
                    public void onResponse (Response<List<ProductGroup>> response) {
                        // Only a successful response with data builds tabs; otherwise parseIntent
                        // never runs and no tab is selected.
                        if (response.isSucess() && response.hasData()) {
                            setCategoryView(response.getData());
                        }
                    }

                    @Override
                    public void onError (Throwable error) {
                        ToastUtil.showShortToastMsg("加载失败，请稍后重试");
                    }
                })
                .send();
    }

    private void setCategoryView (List<ProductGroup> data) {
        mGroupData = data;
        mRadioBtnIds = new int[data.size()];
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; one params object is shared by every tab.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2) ;
        for (int i = 0 ; i < data.size() ; i++) {
            // Inflating with a null parent drops the root's XML layout params, which is why
            // explicit params are set on the next line.
            RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.radiobutton_category, null);
            tab.setLayoutParams(params);
            tab.setText(data.get(i).name);
            // Tabs start unchecked so that the first selection, and the first fragment load, comes
            // from parseIntent.
            tab.setChecked(false);
            int id = ViewUtil.generateId();
            tab.setId(id);
            mRadioBtnIds[i] = id;
            mSwitcher.addView(tab);
        }
        // Selecting the starting tab has to wait until now, because the button ids and group data
        // exist only after the response.
        parseIntent();
    }
}
