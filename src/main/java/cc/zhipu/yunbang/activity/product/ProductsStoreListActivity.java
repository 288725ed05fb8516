/*
 * Shows one product's details above a list of stores selling it, sorted by one of four mutually
 * exclusive buttons. onCreate reads the Product extra, builds the views and then sends two
 * separate requests. The detail request fills the header, and the store request fills the adapter
 * and the seller count. Each button press sets the checked state through changeBtnChecked and then
 * calls fetchStores, which works out the order code from the checked button and its direction.
 * Tapping a store row opens product detail for that row's id.
 */
package cc.zhipu.yunbang.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.ProductsStoreListAdapter;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.product.ProductInfo;
import cc.zhipu.yunbang.model.product.ProductStore;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 类描述： spu支持配送的商店
 */
public class ProductsStoreListActivity extends BaseActivity implements FilterUpDownTextView.OnUpDownChangeListener, AdapterView.OnItemClickListener {
    private ImageView img;
    private TextView tvName, tvInfo, tvDescription, tvCount;
    private CheckedTextView mBtnDefault;
    private FilterUpDownTextView mBtnPrice, mBtnEvaluate, mBtnDistance;

    private ProductsStoreListAdapter mListApater;
    /**
     * Required extra: initView and both requests dereference it, so a launch without a "product"
     * extra fails.
     */
    private Product mProduct;

    /**
     * The array position is the index used by changeBtnChecked and getOrder: 0 default, 1 price, 2
     * evaluate, 3 distance.
     */
    private CheckedTextView[] mCheckBtns;
    private View mLayContent, mTvEmpty;

    public static void enter(Activity from, Product product) {
        from.startActivity(new Intent(from, ProductsStoreListActivity.class).putExtra("product", product));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which uses the product name as the title.
        mProduct= (Product) getIntent().getSerializableExtra("product");
        setContentView(R.layout.activity_products_store_list);
        StatusBarUtil.setStutasBar(this);
        initView();
        // Both requests run independently, and their callbacks may arrive in either order.
        fetchProductDetail();
        fetchStores();
    }

    private void initView() {
        NavigationBar navBar= findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(mProduct.name);
        mLayContent = findViewById(R.id.layout_content);
        mTvEmpty = findViewById(R.id.tv_empty);
        img = findViewById(R.id.img_product);
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_info);
        tvDescription = findViewById(R.id.tv_description);
        tvCount = findViewById(R.id.tv_count);

        mBtnDefault = findViewById(R.id.btn_default);
        mBtnPrice = findViewById(R.id.btn_filter_price);
        mBtnEvaluate = findViewById(R.id.btn_filter_evaluate);
        mBtnDistance = findViewById(R.id.btn_filter_distance);
        mCheckBtns = new CheckedTextView[]{mBtnDefault, mBtnPrice, mBtnEvaluate, mBtnDistance};

        mBtnPrice.setUpDownChangeListener(this);
        mBtnEvaluate.setUpDownChangeListener(this);
        mBtnDistance.setUpDownChangeListener(this);
        mBtnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBtnChecked(0);
                fetchStores();
            }
        });
        ListView listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The adapter starts with no data until the first store response arrives.
        listView.setAdapter(mListApater = new ProductsStoreListAdapter(this, null));
    }

    @Override
    public void onChange(View view, boolean isUp) {
        // Only the three up/down buttons report here; the default button has its own click
        // listener.
        switch (view.getId()) {
            case R.id.btn_filter_distance:
                changeBtnChecked(3);
                fetchStores();
                break;
            case R.id.btn_filter_price:
                changeBtnChecked(1);
                fetchStores();
                break;
            case R.id.btn_filter_evaluate:
                changeBtnChecked(2);
                fetchStores();
                break;
        }
    }

    /**
     * Leaves exactly one button checked, which is the state getOrder relies on.
     */
    private void changeBtnChecked(int index) {
        for(int i=0;i<mCheckBtns.length;i++){
            if(index==i){
                mCheckBtns[i].setChecked(true);
            }else{
                mCheckBtns[i].setChecked(false);
            }
        }
    }

    private void fetchStores() {
        ApiInterface.DrugsStoreList distributionProductListController = RetrofitFactory.get().create(ApiInterface.DrugsStoreList.class);
        // Sends the city code, product id, medicine type, the current order code and the current
        // location as string coordinates.
        new RequestBuilder<Response<List<ProductStore>>>()
                .call(distributionProductListController.get(UserInfoManager.getInstance().getCityCode(), mProduct.id,mProduct.medicine_type,getOrder(), 1, String.valueOf(LocationService.get().getLatitude()), String.valueOf(LocationService.get().getLongitude())))
                .listener(new RequestBuilder.ResponseListener<Response<List<ProductStore>>>() {
                    @Override
                    public void onResponse(Response<List<ProductStore>> response) {
                        // A successful response fills the list, while any other result hides the
                        // content and shows the empty view.
                        if (response.isSucess()) {
                            mListApater.setDataAndRefresh(response.getData());
                        } else {
                            updateView();
                        }
                        // The count is still updated after a failure; null data counts as 0.
                        int count = 0;
                        if (response.getData() != null) {
                            count=response.getData().size();
                        }
                        String s = String.valueOf(count);
                        SpannableString span = new SpannableString(s + "在售商家");
                        // Only the digits are coloured: a count of 12 gives s = "12", so
                        // characters 0 to 2 take the blue colour and the rest keep the default.
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.blue_main)), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvCount.setText(span);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        updateView();
                    }
                }).send();
    }

    /**
     * The first checked button wins, and its direction picks the pair member. For example, price
     * checked with isUp true gives 2. If no button is checked, the result is 0.
     */
    private int getOrder(){
        int order=0;
        /*0最新更新，1价格降序，2价格升序，3评分降序，4评分升序，5距离降序,6距离升序
          [0,1,2,3,4,5,6]
          */
        if (mCheckBtns[0].isChecked()) {
            order = 0;
        } else if (mCheckBtns[1].isChecked()) {
            if (mBtnPrice.isUp()) {
                order = 2;
            } else {
                order = 1;
            }
        } else if (mCheckBtns[2].isChecked()) {
            if (mBtnEvaluate.isUp()) {
                order = 4;
            } else {
                order = 3;
            }
        } else if (mCheckBtns[3].isChecked()) {
            if (mBtnDistance.isUp()) {
                order = 6;
            } else {
                order = 5;
            }
        }
        return order;
    }

    private void fetchProductDetail() {
        ApiInterface.DRUGS_INFO drugsInfoController = RetrofitFactory.get().create(ApiInterface.DRUGS_INFO.class);
        new RequestBuilder<Response<ProductInfo>>().call(drugsInfoController.get(mProduct.id))
                .listener(new RequestBuilder.ResponseListener<Response<ProductInfo>>() {
                    @Override
                    public void onResponse(Response<ProductInfo> response) {
                        // The header is filled only when the response is both successful and
                        // carries data; otherwise the server message is shown as a toast.
                        if (response.isSucess() && response.hasData()) {
                            ProductInfo productInfo = response.getData();
                            updateViews(productInfo);
                        } else {
                            ToastUtil.showShortToastMsg(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShortToastMsg("网络请求失败");
                    }
                }).send();
    }

    private void updateViews(ProductInfo productInfo) {
        // The response can arrive after the activity has started closing, and loading images or
        // text into views at that point is skipped.
        if (isFinishing() || isDestoryed)
            return;

        // Falls back to the no-image drawable when the icon fails to load.
        Glide.with(this).load(productInfo.iconUrl()).error(R.drawable.icon_shop_noimg).into(img);
        tvName.setText(productInfo.name + " " + productInfo.format);
        tvInfo.setText("批准文号：国药准字号" + productInfo.code + "\n厂家：" + productInfo.vender);
        tvDescription.setText(productInfo.desc);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens detail by the id of the store entry in the tapped row, not by mProduct's id.
        ProductDetailActivity.enter(this, mListApater.getItem(position).id);
    }

    private void updateView() {
        mLayContent.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }
}
