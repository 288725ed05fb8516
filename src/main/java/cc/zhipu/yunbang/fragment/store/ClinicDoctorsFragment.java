/*
 * Shows the doctors screen of a store: a navigation bar with a back icon and the clinic-doctors
 * title above a ListView. The Store is passed in the fragment arguments under the key "store" and
 * read back in onCreate. The list adapter is built with no data; its getView recycles row views by
 * keeping a Holder in each row's tag and hands each item to bindData, which sets nothing on the
 * row.
 */
package cc.zhipu.yunbang.fragment.store;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.List;

/**
 * 医生
 */
public class ClinicDoctorsFragment extends BaseFragment {

    private Store mStore;

    private Adapter mAdapter;

    /**
     * Stores the Store as a Serializable argument so it survives fragment re-creation; onCreate
     * reads it back with the same key.
     */
    public static ClinicDoctorsFragment newInstance(Store store) {
        ClinicDoctorsFragment fragment = new ClinicDoctorsFragment();
        Bundle args = new Bundle();
        args.putSerializable("store", store);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStore = (Store) getArguments().getSerializable("store");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_clinic_doctors, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        NavigationBar navBar = view.findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.clinic_doctors));
        ListView mListView = view.findViewById(R.id.listView);
        // The adapter is also kept in mAdapter.
        mListView.setAdapter(mAdapter = new Adapter(getActivity(), null));
    }

    private class Adapter extends DataAdapter {

        public Adapter(Context context, List data) {
            super(context, data);
        }

        @Override
        protected void bindData(BaseViewHolder holder, Object data) {

        }

        /**
         * Follows the view-holder pattern: a new row is inflated only when no recycled view is
         * offered, and a recycled view brings its Holder back through getTag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClinicDoctorsFragment.Adapter.Holder holder = null;
            if (convertView == null) {
                convertView = inflate(R.layout.listitem_clinic_doctor, parent);
                // The Holder constructor tags convertView with itself, which is what the getTag
                // cast relies on when this row is recycled.
                holder = new ClinicDoctorsFragment.Adapter.Holder(convertView);
            } else {
                holder = (ClinicDoctorsFragment.Adapter.Holder) convertView.getTag();
            }

            // bindData runs for new and recycled rows alike, so whatever it sets has to overwrite
            // the values left by the row's previous item.
            bindData(holder, getItem(position));
            return convertView;
        }

        class Holder extends BaseViewHolder {
            ImageView img;
            TextView top;
            TextView bottom;
            View btnMsg;

            /**
             * Looks up each child view once per inflated row; the views found here are reused for
             * every item this row later shows.
             */
            public Holder(View convertView) {
                img = convertView.findViewById(R.id.img_head);
                top = convertView.findViewById(R.id.tv_top);
                bottom = convertView.findViewById(R.id.tv_bottom);
                btnMsg = convertView.findViewById(R.id.btn_msg);

                // Without this tag, the cast in getView would return null for recycled rows.
                convertView.setTag(this);
            }
        }
    }
}
