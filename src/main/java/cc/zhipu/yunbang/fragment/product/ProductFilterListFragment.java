/*
 * Lets the user pick one entry from a server list of filter values for the category passed in the
 * arguments and returns it to the calling activity. The category sets both the title and the
 * request. When the list arrives the first entry is pre-checked and taps move the check. The
 * confirm button puts the adapter's checked item in a result intent under "category", sets
 * RESULT_OK and finishes the activity.
 */
package cc.zhipu.yunbang.fragment.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.CategoryFilterAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.FilterCategory;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.List;

public class ProductFilterListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The category stored here is read in onCreate, before onCreateView uses it for the title and
     * the request.
     */
    public static ProductFilterListFragment newInstance(int category) {
        ProductFilterListFragment fragment = new ProductFilterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mCategory;
    private CategoryFilterAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategory = getArguments().getInt("category");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_filter_list, container, false);
        initView(view);
        fetchCategories();
        return view;
    }


    private void initView(View view) {
        final NavigationBar navBar = view.findViewById(R.id.nav_bar);
        navBar.setTvRight(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked item goes back under the same "category" key the arguments use,
                // whatever the adapter holds when confirm is tapped.
                Intent intent = new Intent().putExtra("category", mAdapter.getCheckItem());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        // 按分类 id 设置标题
        switch (mCategory) {
            // A category that matches none of these five cases leaves the title unset.
            case FilterCategory.CATEGORY_JIXING:
                navBar.setTvCenter("选择剂型");
                break;
            case FilterCategory.CATEGORY_BANK:
                navBar.setTvCenter("选择银行");
                break;
            case FilterCategory.CATEGORY_OFFER:
                navBar.setTvCenter("选择厂家");
                break;
            case FilterCategory.CATEGORY_BRAND:
                navBar.setTvCenter("选择品牌");
                break;
            case FilterCategory.CATEGORY_FORMAT:
                navBar.setTvCenter("选择规格");
                break;

        }
        ListView listView = view.findViewById(R.id.listView);
        // The adapter starts with no data and is kept in a field so the response and item clicks
        // can reach it.
        listView.setAdapter(mAdapter = new CategoryFilterAdapter(getActivity(), null));
        listView.setOnItemClickListener(this);
    }


    private void fetchCategories() {
        ApiInterface.DrugCategory api = RetrofitFactory.get().create(ApiInterface.DrugCategory.class);
        new RequestBuilder<Response<List<FilterCategory>>>()
                .call(api.get(mCategory))
                .listener(new RequestBuilder.ResponseListener<Response<List<FilterCategory>>>() {
                    @Override
                    public void onResponse(Response<List<FilterCategory>> response) {
                        // Only a successful response with data replaces the list and pre-checks
                        // position 0; errors and empty replies leave the list as it was.
                        if (response.isSucess() && response.hasData()) {
                            mAdapter.setDataAndRefresh(response.getData());
                            mAdapter.setChecked(0);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                })
                .send();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap hands the tapped position to the adapter, and the confirm button later reads
        // the checked item back from it.
        mAdapter.setChecked(position);
    }

}
