/*
 * Drug search screen that combines hot keywords from the server, shown as tappable labels, with a
 * search history kept in AppPrefs and shown as a list. Every search, whether typed in the
 * navigation bar, picked from a hot label or picked from history, goes through search(), which
 * reports the keyword to the server, stores it in history, redraws the list and then asks for
 * matching products. Only a non-empty product result opens ProductListActivity; other outcomes end
 * in a toast or nothing. The history adapter is created in onCreateView, so it exists before
 * onViewCreated first fills it.
 */
package cc.zhipu.yunbang.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.product.ProductListActivity;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.fetch.ProductFetcher;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.search.HotKey;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DisplayUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchDrugFragment extends BaseFragment implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    private NavigationBar navBar;
    private LinearLayout mLayoutHotSearch;
    /**
     * Holds the history keywords; must be set in initView before refreshHistoryList runs.
     */
    private HistoryAdapter mAdapter;

    public static SearchDrugFragment newInstance() {
        return new SearchDrugFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drug_search, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchHots();
        refreshHistoryList();
    }

    private void initView(View view) {
        navBar = view.findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        // Blank submissions are dropped here, so they are neither saved to history nor sent to the
        // server.
        navBar.setEditSearch("", new NavigationBar.SearchListener() {
            @Override
            public void onListener(String content) {
                if (!TextUtils.isEmpty(content)) {
                    search(content);
                }
            }
        });
        mLayoutHotSearch = view.findViewById(R.id.layout_hot_search);
        ListView listView = view.findViewById(R.id.listView);
        // Starts with no items; refreshHistoryList supplies the list.
        listView.setAdapter(mAdapter = new HistoryAdapter(getActivity(), null));
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.btn_clear_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:
                clearHistory();
                break;
        }
    }

    private void clearHistory() {
        AppPrefs.getInstance().clearSearch();
        refreshHistoryList();
    }

    private void refreshHistoryList() {
        String[] data = AppPrefs.getInstance().getSearch();
        // AppPrefs may have no stored history, and a null result becomes an empty array so the
        // adapter gets an empty list. Copying into an ArrayList gives a resizable list instead of
        // the fixed-size view that Arrays.asList returns.
        if (data == null) {
            data = new String[0];
        }
        mAdapter.setDataAndRefresh(new ArrayList<>(Arrays.asList(data)));
    }

    private void searchClick() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void fetchHots() {
        // Hot keys are requested on each view creation; a failed request is ignored and the hot
        // area stays empty.
        ApiInterface.HotKeyGet hotKeyGet = RetrofitFactory.get().create(ApiInterface.HotKeyGet.class);
        new RequestBuilder<Response<List<HotKey>>>()
                .call(hotKeyGet.get(5))
                .listener(new RequestBuilder.ResponseListener<Response<List<HotKey>>>() {
                    @Override
                    public void onResponse(Response<List<HotKey>> response) {
                        if (response.isSucess() && response.hasData()) {
                            addHotText(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .send();

    }

    private void addHotText(List<HotKey> hotKeys) {
        // The reply can arrive after the fragment has left its activity; with no context no labels
        // can be built, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        // One layout params object is shared by all labels: a 10dp left margin, plus 6dp
        // horizontal and 10dp vertical padding, each converted to pixels and truncated to int.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) DisplayUtil.convertDp2Px(10);
        int hor = (int) DisplayUtil.convertDp2Px(6);
        int ver = (int) DisplayUtil.convertDp2Px(10);

        for (final HotKey hotkey : hotKeys) {
            TextView textView = new TextView(getContext());
            textView.setBackgroundColor(Color.WHITE);
            textView.setLayoutParams(params);
            textView.setText(hotkey.hotkey);
            textView.setPadding(hor, ver, hor, ver);
            // Each label captures its own hotkey, so tapping it searches that exact keyword.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(hotkey.hotkey);
                }
            });
            mLayoutHotSearch.addView(textView);
        }
    }

    /**
     * Reports a searched keyword to the server; the reply and any error are ignored, so a failure
     * here never blocks the search.
     */
    private void postHotKey(String key) {
        ApiInterface.HotKeyPost hotKeyPost = RetrofitFactory.get().create(ApiInterface.HotKeyPost.class);
        new RequestBuilder<Response>()
                .call(hotKeyPost.get(key))
                .listener(new RequestBuilder.ResponseListener<Response>() {
                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .send();
    }

    private void search(final String key) {
        // History is saved and redrawn before the product request, so the keyword appears in the
        // list even when the product lookup fails.
        postHotKey(key);
        AppPrefs.getInstance().saveSearch(key);
        refreshHistoryList();

        new ProductFetcher().
                keyword(key)
                .listener(new ProductFetcher.Listener() {
                    @Override
                    public void onResponse(Response<List<Product>> response) {
                        if (response.isSucess() && response.hasData()) {
                            // A successful reply with an empty list does nothing; a failed reply
                            // or one without data shows the server's own message.
                            if (response.getData().size() > 0) {
                                ProductListActivity.enter(getActivity(), response.getData(),key);
                            }
                        } else {
                            ToastUtil.showShortToastMsg(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows a fixed toast instead of a server message.
                        ToastUtil.showShortToastMsg("查询失败");
                    }
                })
                .fetch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-running a history entry goes through search(), so the keyword is saved to history
        // again.
        search(mAdapter.getItem(position));
    }


    private class HistoryAdapter extends DataAdapter<String> {

        public HistoryAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text1;
            // The row's TextView is found once when the row is inflated and stored as its tag, so
            // recycled rows skip the lookup.
            if (convertView == null) {
                convertView = inflate(android.R.layout.simple_list_item_1, parent);
                text1 = convertView.findViewById(android.R.id.text1);
                convertView.setTag(text1);
            } else {
                text1 = (TextView) convertView.getTag();
            }
            text1.setBackgroundColor(Color.WHITE);
            text1.setText(getItem(position));
            return convertView;
        }

        @Override
        protected void bindData(BaseViewHolder holder, String item) {
        }
    }
}
