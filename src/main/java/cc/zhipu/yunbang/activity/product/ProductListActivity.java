/*
 * Shows products in either a paged list or a two-column grid, with both views backed by one shared
 * list. Screens open through three enter overloads: with no extras, with a category id and title,
 * or with a preloaded product list and keyword. Only a category launch fetches at creation.
 * Sorting, filtering and scrolling each set the page and other parameters on one reused
 * ProductFetcher and call fetch. A single fetcher listener replaces the data on page 1 and appends
 * it otherwise, and tapping a product opens the store list for it.
 */
package cc.zhipu.yunbang.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.adapter.ProductGridAdapter;
import cc.zhipu.yunbang.adapter.ProductListAdapter;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.fetch.ProductFetcher;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.product.ProductSortModel;
import cc.zhipu.yunbang.util.ActivityUtil;
import cc.zhipu.yunbang.util.DisplayUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.LoadMoreListView;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：药品列表
 */
public class ProductListActivity extends BaseActivity implements View.OnClickListener, FilterUpDownTextView.OnUpDownChangeListener
        , AdapterView.OnItemClickListener, LoadMoreListView.IloadListener {
    /**
     * Request code passed to ProductFilterActivity and matched in onActivityResult to pick up the
     * returned filter.
     */
    private static final int REQ_CODE_FILTER = 10001;
    private LoadMoreListView mListView;
    private GridView mGridView;
    private CheckedTextView mBtnDefault, mBtnLisGridSwitcher;
    private FilterUpDownTextView mBtnPrice;
    private FrameLayout mFrameLayout;
    private EmptyView mEmptyView;
    private ProductListAdapter mListAdapter;
    private ProductGridAdapter mGridAdapter;

    /**
     * Shared by both adapters and mutated in place by the fetcher listener, so list and grid
     * always show the same items.
     */
    private List<Product> mData;
    //分类ID
    private int termId;
    /**
     * One fetcher for the activity's lifetime; every query path configures it and then calls
     * fetch.
     */
    private ProductFetcher mProductFetcher;
    /**
     * One-based page number: onLoad increments it, sort and filter actions reset it to 1, and
     * onError rolls it back when above 1.
     */
    private int mPage=1;
    /**
     * Set only when the activity was opened with preloaded data; initData hands it to the fetcher.
     */
    private String mKeyWord;

    /**
     * No extras, so termId falls back to the -10000 sentinel and nothing is fetched until a sort,
     * filter or load action.
     */
    public static void enter(Activity from){
        Intent intent=new Intent(from,ProductListActivity.class);
        from.startActivity(intent);
    }

    /**
     * @param id   分类ID
     */
    public static void enter(Activity from, int id, String name) {
        Intent intent = new Intent(from, ProductListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        from.startActivity(intent);
    }

    /**
     * The data is copied into an ArrayList so it can travel as a Serializable extra; the keyword
     * serves as both title and fetcher keyword.
     */
    public static void enter(Activity from, List<Product> data, String keyword) {
        Intent intent = new Intent(from, ProductListActivity.class);
        intent.putExtra("name", keyword);
        ArrayList<Product> list = new ArrayList<>();
        list.addAll(data);
        intent.putExtra("data", list);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        StatusBarUtil.setStutasBar(this);
        // initView must run first, because its initTitle call reads termId, mData and mKeyWord
        // from the extras that initData depends on.
        initView();
        initData();
    }

    private void initView() {
        //商品列表父布局
        mFrameLayout = findViewById(R.id.list_parent);

        //默认排序按钮
        mBtnDefault = findViewById(R.id.btn_default);
        //列表/网格样式切换按钮
        mBtnLisGridSwitcher = findViewById(R.id.btn_filter_list_grid);
        //价格排序按钮
        mBtnPrice = findViewById(R.id.btn_price);
        //筛选
        findViewById(R.id.btn_filter).setOnClickListener(this);
        mBtnDefault.setOnClickListener(this);
        mBtnLisGridSwitcher.setOnClickListener(this);
        mBtnPrice.setUpDownChangeListener(this);
        // The same params object is given to both list and grid, so either one fills the frame
        // when attached.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //商品列表
        mListView = new LoadMoreListView(this);
        //商品网格
        mGridView = new GridView(this);

        mGridView.setNumColumns(2);

        //初始化商品列表样式
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight((int) DisplayUtil.convertDp2Px(1));
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.gray_line)));
        // Only the list has load-more paging, so scrolling the grid never requests further pages.
        mListView.setLoadListener(this);

        //初始化商品网格样式
        mGridView.setBackgroundColor(Color.WHITE);
        mGridView.setOnItemClickListener(this);

        mListView.setLayoutParams(params);
        mGridView.setLayoutParams(params);

        //空视图
        mEmptyView = emptyView("数据加载中...");
        // Both adapter views share one EmptyView, and each toggles its visibility depending on
        // whether its adapter is empty.
        mListView.setEmptyView(mEmptyView);
        mGridView.setEmptyView(mEmptyView);
        // Added before the list so the list or grid is drawn above it; the grid is not attached
        // until the first switch.
        mFrameLayout.addView(mEmptyView);
        mFrameLayout.addView(mListView);

        //默认列表样式，默认按钮选中
        mBtnDefault.setChecked(true);

        initTitle();
    }

    private void initTitle() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvRightDrawableLeft(R.drawable.nva_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.enter(ProductListActivity.this, ActivityUtil.FragmentType.TYPE_SEARCH_DRUG);
            }
        });
        if (getIntent() != null) {
            // -10000 is the "no category" sentinel checked in initData and defaultClick.
            termId = getIntent().getIntExtra("id", -10000);
            navBar.setTvCenter(getIntent().getStringExtra("name"));
            // Non-null only when the list-carrying enter overload was used; those items are shown
            // without an initial fetch.
            List<Product> products= (List<Product>) getIntent().getSerializableExtra("data");
            if(products!=null){
                mData=new ArrayList<>();
                mData.addAll(products);
                mKeyWord=getIntent().getStringExtra("name");
            }
        }
    }

    private void initData() {
        // mData may already hold items from the intent, so it is only created when absent.
        if(mData ==null){
            //初始化数据
            mData = new ArrayList<>();
        }

        mListView.setAdapter(mListAdapter = new ProductListAdapter(this, mData));
        mGridView.setAdapter(mGridAdapter = new ProductGridAdapter(this, mData));

        mProductFetcher = new ProductFetcher();
        mProductFetcher.keyword(mKeyWord);
        mProductFetcher.listener(new ProductFetcher.Listener() {
            @Override
            public void onResponse(Response<List<Product>> o) {
                // Called on every outcome so the list can trigger another load.
                mListView.loadComplete();
                if (o.isSucess()) {
                    // Page 1 replaces the contents while later pages append. For example, page 1
                    // returns 20 items, then onLoad asks for page 2 and its 20 items bring the
                    // list to 40.
                    if(mPage==1)
                    mData.clear();
                    mData.addAll(o.getData());
                    mListAdapter.setDataAndRefresh(mData);
                    mGridAdapter.setDataAndRefresh(mData);
                } else {
                    mEmptyView.setEmptyHint("暂未获取到该品种");
                    ToastUtil.showShortToastMsg("暂无更多数据");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mListView.loadComplete();
                // Rolling back lets the next onLoad request the same page again: if page 3 fails,
                // mPage returns to 2 and the next scroll asks for 3 once more.
                if (mPage > 1) {
                    mPage--;
                }
                mEmptyView.setEmptyHint("暂未获取到该品种");
            }
        });
        // Only a category launch loads at creation; a keyword launch shows the preloaded items.
        if (termId != -10000) {
            mProductFetcher.cate(termId);
            mProductFetcher.fetch();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_default:
                defaultClick();
                break;
            case R.id.btn_filter:
                ProductFilterActivity.enterResult(this, REQ_CODE_FILTER);
                break;
            case R.id.btn_filter_list_grid:
                listGridSwitch();
                break;
            default:
                break;
        }
    }

    /**
     * 默认按钮 - 点击功能
     */
    private void defaultClick() {
        // Reapplies the category and clears the order so the fetch uses the default sort, starting
        // again from page 1.
        if (termId != -10000) {
            mProductFetcher.cate(termId);
        }
        mProductFetcher.order(null);
        mPage=1;
        mProductFetcher.p(mPage);
        mProductFetcher.fetch();
        //默认按钮选中
        if (!mBtnDefault.isChecked()) {
            mBtnDefault.setChecked(true);
            mBtnPrice.setChecked(false);
        }
    }

    /**
     * 商品列表网格样式切换
     */
    private void listGridSwitch() {
        // The checked state is read before it is toggled: checked attaches the grid, unchecked
        // attaches the list, and the state is then inverted. The empty view is re-added each time
        // because removeAllViews detaches it.
        if (mBtnLisGridSwitcher.isChecked()) {
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mEmptyView);
            mFrameLayout.addView(mGridView);
        } else {
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mEmptyView);
            mFrameLayout.addView(mListView);
        }
        mBtnLisGridSwitcher.setChecked(!mBtnLisGridSwitcher.isChecked());
    }

    @Override
    public void onChange(View view, boolean isUp) {
        //默认按钮未选中
        mBtnDefault.setChecked(false);
        mProductFetcher.order(isUp ? 1 : 0);
        mPage=1;
        mProductFetcher.p(mPage);
        mProductFetcher.fetch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Product product = null;
        // The parent tells which adapter holds the tapped row; a GridView is not a ListView, so
        // grid taps fall to the else branch.
        if (parent instanceof ListView) {
            product = mListAdapter.getItem(position);
        } else {
            product = mGridAdapter.getItem(position);
        }
        ProductsStoreListActivity.enter(this, product);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed filter results are ignored, leaving the current query untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQ_CODE_FILTER:
                    if(data!=null){
                        // The filter criteria are added on top of the fetcher's current category,
                        // keyword and order. Paging restarts at 1 so the response replaces the list.
                        ProductSortModel filter= (ProductSortModel) data.getSerializableExtra("filter");
                        mPage=1;
                        mProductFetcher.p(mPage)
                                .brand(filter.brand)
                                .format(filter.format)
                                .create_user(filter.create_user)
                                .jixing(filter.jixing)
                                .fetch();
                    }

                    break;
            }
        }
    }

    /**
     * Builds a centred EmptyView that fills its parent and starts with the given hint.
     */
    private EmptyView emptyView(String content) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EmptyView textView = new EmptyView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setEmptyHint(content);
        return textView;
    }

    @Override
    public void onLoad() {
        // Moves to the next page; because mPage is now above 1, the listener appends instead of
        // replacing.
        mPage++;
        mProductFetcher.p(mPage);
        mProductFetcher.fetch();
    }
}
