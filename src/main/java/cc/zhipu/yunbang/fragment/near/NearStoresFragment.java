/*
 * Shows a paged list of nearby pharmacies or clinics around a position passed in the arguments.
 * onViewCreated reads the type, sets the navigation bar title and requests page 1. Each load-more
 * callback from LoadMoreListView raises mPage and requests the next page for the same position.
 * Page 1 replaces the adapter's data and later pages are appended to it. A failed request steps
 * mPage back, so the same page is requested again.
 */
package cc.zhipu.yunbang.fragment.near;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.adapter.StoresAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.LoadMoreListView;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.List;

public class NearStoresFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreListView.IloadListener {

    private LoadMoreListView mListView;
    private NavigationBar navBar;
    private StoresAdapter mAdapter;
    /**
     * 1-based number of the page last requested. Each page holds up to 10 stores.
     */
    private int mPage = 1;

    private int type;

    /**
     * @param type 1附近的药店 2附近的诊所
     */
    public static NearStoresFragment newInstance(int type, double x, double y) {
        NearStoresFragment fragment = new NearStoresFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putDouble("x", x);
        bundle.putDouble("y", y);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_stores, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type is set here, before the title check and the first request that both use it.
        type = getArguments().getInt("type");
        // Any type other than TYPE_STORE or TYPE_CLINIC leaves the navigation bar title unset.
        if (type == Store.TYPE_STORE) {
            navBar.setTvCenter(getString(R.string.store_near));
        } else if (type == Store.TYPE_CLINIC) {
            navBar.setTvCenter(getString(R.string.clinic_near));
        }

        fetchStores(getArguments().getDouble("x"), getArguments().getDouble("y"));
    }

    private void initView(View view) {
        navBar = view.findViewById(R.id.nav_bar);
        navBar.showBackIcon();

        mListView = view.findViewById(R.id.listView);
        mListView.setAdapter(mAdapter = new StoresAdapter(getActivity(), null));
        mListView.setLoadListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the adapter count does not map to a store and is ignored.
        if (mAdapter.getData() != null && (position < mAdapter.getCount())) {
            mAdapter.getItem(position).type = type;
            FragmentContainerActivity.enterStore(getActivity(), mAdapter.getItem(position));
        }
    }

    private void fetchStores(double x, double y) {
        ApiInterface.NEARBY nearby = RetrofitFactory.get().create(ApiInterface.NEARBY.class);
        new RequestBuilder<Response<List<Store>>>()
                .call(nearby.get(x, y, type, mPage, 10))
                .listener(new RequestBuilder.ResponseListener<Response<List<Store>>>() {
                    @Override
                    public void onResponse(Response<List<Store>> response) {
                        if (NearStoresFragment.this == null)
                            return;
                        // The list is told the load finished on every response, and on every error
                        // below.
                        mListView.loadComplete();
                        if (response.isSucess() && response.hasData()) {
                            // For example, page 2 adds its stores after page 1's in the adapter's
                            // own list, then the adapter refreshes with that same list.
                            if (mPage > 1) {
                                mAdapter.getData().addAll(response.getData());
                                mAdapter.setDataAndRefresh(mAdapter.getData());
                            } else
                                mAdapter.setDataAndRefresh(response.getData());
                        } else {
                            // An empty or unsuccessful later page only shows a no-more-data toast,
                            // and mPage keeps its increased value.
                            if (mPage > 1) {
                                ToastUtil.showShortToastMsg("暂无更多数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListView.loadComplete();
                        // Undoing the increment makes the next load ask for the same page. For
                        // example, a failed page 3 sets mPage back to 2, and the next load asks
                        // for 3 again. Page 1 is never stepped back.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                })
                .send();
    }

    @Override
    public void onLoad() {
        // Each load uses the same position as page 1, taken from the fragment arguments.
        mPage++;
        fetchStores(getArguments().getDouble("x"), getArguments().getDouble("y"));
    }
}
