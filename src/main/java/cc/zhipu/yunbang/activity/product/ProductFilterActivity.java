/*
 * Lets the user narrow products by brand, manufacturer, specification and dosage form while
 * showing how many products match. Each filter row opens a list screen for a category number using
 * REQ_FILTERS. onActivityResult stores the picked term id in mFilterData for the row remembered in
 * mCate, updates that row's text and fetches the count again. The confirm button returns
 * mFilterData under "filter", which reaches the caller only if it started this screen with
 * enterResult. mCate and mFilterData carry state between the click and the result.
 */
package cc.zhipu.yunbang.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.fetch.ProductFetcher;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.FilterCategory;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.product.ProductSortModel;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.List;

public class ProductFilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that marks results coming back from the filter list screen.
     */
    private static final int REQ_FILTERS = 10001;
    private TextView mTvCount;
    private TextView mTvPrdName;
    private TextView mTvManufactor;
    private TextView mTvSpecification;
    private TextView mTvDrugForm;
    /**
     * Starts empty and collects one term id per picked row; the same object feeds every count
     * request and is the result that gets returned.
     */
    private ProductSortModel mFilterData = new ProductSortModel();

    public static void enter(Activity activity) {
        Intent it = new Intent(activity, ProductFilterActivity.class);
        activity.startActivity(it);
    }

    public static void enterResult(Activity activity, int requestCode) {
        Intent it = new Intent(activity, ProductFilterActivity.class);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_filter);
        StatusBarUtil.setStutasBar(this);
        fetchProduct();
        initView();
    }

    private void initView() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.reset));
        navBar.setTvRight(getString(R.string.filter), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTvSpecification = findViewById(R.id.tv_specification);
        mTvCount = findViewById(R.id.tv_count);
        mTvPrdName = findViewById(R.id.tv_prd_name);
        mTvManufactor = findViewById(R.id.tv_manufactor);
        mTvDrugForm = findViewById(R.id.tv_drug_form);
        findViewById(R.id.layout_prd_name).setOnClickListener(this);
        findViewById(R.id.layout_manufactor).setOnClickListener(this);
        findViewById(R.id.layout_specification).setOnClickListener(this);
        findViewById(R.id.layout_drug_form).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    private void enterFilters(int category) {
        FragmentContainerActivity.enterFilterList(this, category, REQ_FILTERS);
    }

    /**
     * Remembers which row opened the list, since the returned intent carries only the picked
     * category; onActivityResult switches on it.
     */
    private int mCate;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_prd_name:
                // The same number is stored in mCate and sent to the list, so the result can be
                // routed back to this row.
                mCate = FilterCategory.CATEGORY_BRAND;
                enterFilters(FilterCategory.CATEGORY_BRAND);
                break;
            case R.id.layout_manufactor:
                mCate = FilterCategory.CATEGORY_OFFER;
                enterFilters(FilterCategory.CATEGORY_OFFER);
                break;
            case R.id.layout_specification:
                mCate = FilterCategory.CATEGORY_FORMAT;
                enterFilters(FilterCategory.CATEGORY_FORMAT);
                break;
            case R.id.layout_drug_form:
                mCate = FilterCategory.CATEGORY_JIXING;
                enterFilters(FilterCategory.CATEGORY_JIXING);
                break;
            case R.id.btn_sure:
                // Returns all filters chosen so far; rows never picked leave their fields in
                // mFilterData unchanged.
                Intent it = new Intent();
                it.putExtra("filter", mFilterData);
                setResult(RESULT_OK, it);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or other request codes leave the filters and count untouched.
        if (resultCode == RESULT_OK && requestCode == REQ_FILTERS) {
            // Relies on the list screen putting a FilterCategory under "category" in its result.
            FilterCategory fc = (FilterCategory) data.getSerializableExtra("category");
            // For example, tapping the manufacturer row sets mCate to CATEGORY_OFFER; on return,
            // fc.name is shown in mTvManufactor, fc.term_id goes into create_user, and the count
            // is refreshed.
            switch (mCate) {
                case FilterCategory.CATEGORY_BRAND:
                    mTvPrdName.setText(fc.name);
                    mFilterData.brand = fc.term_id;
                    break;
                case FilterCategory.CATEGORY_OFFER:
                    mTvManufactor.setText(fc.name);
                    mFilterData.create_user = fc.term_id;
                    break;
                case FilterCategory.CATEGORY_FORMAT:
                    mTvSpecification.setText(fc.name);
                    mFilterData.format = fc.term_id;
                    break;
                case FilterCategory.CATEGORY_JIXING:
                    mTvDrugForm.setText(fc.name);
                    mFilterData.jixing = fc.term_id;
                    break;
            }
            // The count is recomputed with every filter chosen so far, because mFilterData keeps
            // earlier picks.
            fetchProduct();
        }
    }

    private void fetchProduct() {
        ProductFetcher fetcher = new ProductFetcher();
        // Sends the four filter fields as they stand, including unset ones, and passes null for p
        // and n.
        fetcher.brand(mFilterData.brand)
                .format(mFilterData.format)
                .create_user(mFilterData.create_user)
                .jixing(mFilterData.jixing)
                .p(null)
                .n(null)
                .listener(new ProductFetcher.Listener() {
                    @Override
                    public void onResponse(Response<List<Product>> response) {
                        // On failure the server message is shown as a toast and the label still
                        // updates, reading a count of 0.
                        int count = 0;
                        if (response.isSucess() && response.hasData()) {
                            // The count is the size of the list returned in this one response.
                            count = response.getData().size();
                        } else {
                            ToastUtil.showShortToastMsg(response.message);
                        }
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        // With 12 results, content is "共有12" with length 4, so the span from 2 to
                        // 4 colours only "12"; "种商品" is appended after the span's end.
                        String content = "共有" + count;
                        sb.append(content).append("种商品");
                        sb.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getApplicationContext(), R.color.blue_main)
                        ), 2, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvCount.setText(sb);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtil.showShortToastMsg(R.string.rc_network_error);
                    }
                }).fetch();
    }
}
