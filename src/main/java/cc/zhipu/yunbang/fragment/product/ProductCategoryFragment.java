/*
 * Shows product categories as a vertical list in which each row holds a category name above a
 * non-scrolling grid of its child categories. Tapping a child opens the product list for that
 * child's term_id and name. The view is built in code: a ListView and an EmptyView stacked in a
 * FrameLayout, with the list showing the empty view while it has no rows. Data arrives later
 * through setCategories, which needs mAdapter, so it may only be called after onCreateView has
 * run.
 */
package cc.zhipu.yunbang.fragment.product;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.product.ProductListActivity;
import cc.zhipu.yunbang.adapter.DataAdapter;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.model.product.ProductCategory;
import cc.zhipu.yunbang.model.product.ProductCategoryChild;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NoScrollGridView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 产品选项
 */
public class ProductCategoryFragment extends BaseFragment {

    private List<ProductCategory> mCategories;
    private CategoryListAdapter mAdapter;

    public static ProductCategoryFragment newInstance() {
        return new ProductCategoryFragment();
    }

    public void setCategories(List<ProductCategory> data) {
        mCategories = data;
        mAdapter.setDataAndRefresh(mCategories);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getContext());

        ListView mListView = new ListView(getActivity());
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A selector of color 0 (fully transparent) plus a zero divider height removes the press
        // highlight and the lines between rows.
        mListView.setSelector(new ColorDrawable(0));
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // Starts with no data; rows appear once setCategories is called.
        mListView.setAdapter(mAdapter = new CategoryListAdapter(getActivity(), null));
        mAdapter.setItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductCategoryChild categoryChild) {
                // Ignores a null child, so no product list is opened without a term id.
                if (categoryChild != null) {
                    ProductListActivity.enter(getActivity(), categoryChild.term_id, categoryChild.name);
                }
            }
        });
        mListView.setFocusable(false);
        layout.addView(mListView);

        // Added after the list so it sits above it in the FrameLayout; setEmptyView then switches
        // which of the two is visible.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyHint("暂无品种");
        layout.addView(emptyView);
        mListView.setEmptyView(emptyView);

        return layout;
    }

    /**
     * Binds one category row: its name and a grid of child categories whose clicks are forwarded
     * to the fragment's listener.
     */
    private static class CategoryListAdapter extends DataAdapter<ProductCategory> {

        @Override
        protected void bindData(BaseViewHolder holder, final ProductCategory item) {
            ((ViewHolder) holder).text.setText(item.name);
            ((ViewHolder) holder).grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks. The grid position indexes item.child; for example, the third cell
                    // gives child.get(2).
                    if (listener != null) {
                        listener.onItemClick(item.child.get(position));
                    }
                }
            });
            ((ViewHolder) holder).grid.setAdapter(((ViewHolder) holder).adapter);
            ((ViewHolder) holder).adapter.setDataAndRefresh(item.child);
        }

        public CategoryListAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row builds its holder, including a grid adapter seeded with this position's
            // children. A recycled row reuses the holder from the tag, and bindData then swaps in
            // the current item's children.
            if (convertView == null) {
                convertView = inflate(R.layout.listitem_category, parent);
                holder = new ViewHolder(convertView, getItem(position));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindData(holder, getItem(position));
            return convertView;
        }

        private OnItemClickListener listener;

        public void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(ProductCategoryChild categoryChild);
        }

        private class ViewHolder extends BaseViewHolder {

            TextView text;
            NoScrollGridView grid;
            GridAdapter adapter;

            public ViewHolder(View convertView, ProductCategory item) {
                text = convertView.findViewById(R.id.tv_category);
                grid = convertView.findViewById(R.id.grid);
                grid.setAdapter(adapter = new GridAdapter(mContext, item.child));
                convertView.setTag(this);
            }
        }
    }

    /**
     * Fills one grid cell with a child category's name and icon.
     */
    private static class GridAdapter extends DataAdapter<ProductCategoryChild> {

        public GridAdapter(Context context, List<ProductCategoryChild> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflate(R.layout.griditem_category, parent);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindData(holder, getItem(position));
            return convertView;
        }

        @Override
        protected void bindData(BaseViewHolder holder, ProductCategoryChild item) {
            ((ViewHolder) holder).text.setText(item.name);
            // Loads the icon with center crop to fill the image, falling back to the noimg
            // drawable if the load fails.
            Glide.with(mContext).load(item.getIconUrl()).error(R.drawable.noimg).centerCrop().into(((ViewHolder) holder).img);
        }

        private class ViewHolder extends BaseViewHolder {

            private ImageView img;
            private TextView text;

            /**
             * Storing the holder in the tag lets getView skip findViewById on recycled cells.
             */
            public ViewHolder(View convertView) {
                img = convertView.findViewById(R.id.img);
                text = convertView.findViewById(R.id.tv_name);
                convertView.setTag(this);
            }
        }
    }

}
