/*
 * Lists the opened city names that contain a search word, and saves the tapped name as the
 * selected city before closing the activity. The search listener and the item click listener share
 * the names list, which also backs the ArrayAdapter. Each search rewrites that list in place and
 * then notifies the adapter, so list positions always index straight into names.
 */
package cc.zhipu.yunbang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索城市: searches the opened cities by name; a tap makes the city the current one.
 */
public class SearchLocationFragment extends BaseFragment {
    /**
     * The adapter is given this list, so search must change its contents rather than replace it.
     * Otherwise the adapter would keep showing the old list.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static SearchLocationFragment newInstance() {
        return new SearchLocationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_location, container, false);
        NavigationBar navBar = view.findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setEditSearch("输入城市名", new NavigationBar.SearchListener() {
            @Override
            public void onListener(String content) {
                search(content);
            }
        });
        ListView listView = view.findViewById(R.id.listView);
        // mAdapter is assigned here, before the first search call, because search ends with
        // mAdapter.notifyDataSetChanged.
        listView.setAdapter(mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoManager.getInstance().saveSelectCity(names.get(position));
                finishActivity();
            }
        });
        // An empty word is contained in every name, so the list starts with all opened cities.
        search("");
        return view;
    }

    private void search(String word) {
        names.clear();
        List<Condition> cities = UserInfoManager.loadOpendCity();
        if (cities != null) {
            for (Condition city : cities) {
                // This is a plain substring test: it is case-sensitive and does not trim the typed
                // word.
                if (city.getName().contains(word)) {
                    names.add(city.getName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
