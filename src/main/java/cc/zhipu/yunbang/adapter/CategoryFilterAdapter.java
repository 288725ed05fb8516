/*
 * Shows filter categories with at most one marked checked, and draws a check image on that row.
 * setChecked updates every item's flag and remembers the position; getCheckItem returns the item
 * at that remembered position.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.product.FilterCategory;

import java.util.List;

public class CategoryFilterAdapter extends DataAdapter<FilterCategory> {

    /**
     * Starts at 0, so before any setChecked call getCheckItem returns the first item when the list
     * isn't empty.
     */
    private int mCheckPos;

    public CategoryFilterAdapter(Context context, List data) {
        super(context, data);
    }

    public void setChecked(int position) {
        this.mCheckPos = position;
        // Every item is reset, so only the given position ends up checked; a position past the end
        // leaves none checked.
        for (int i = 0; i < mData.size(); i++) {
            if (position == i) {
                mData.get(position).setChecked(true);
            } else {
                mData.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public FilterCategory getCheckItem() {
        // Guards positions past the end; for example, with 3 items, setChecked(5) makes this
        // return null.
        if (mCheckPos < getCount()) {
            return getItem(mCheckPos);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.listitem_filters, parent);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position));

        return convertView;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, FilterCategory item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(item.name);
        // INVISIBLE rather than GONE keeps the image's space in the layout on unchecked rows.
        holder.imgCheck.setVisibility(item.checked ? View.VISIBLE: View.INVISIBLE);
    }

    private class ViewHolder extends BaseViewHolder {

        TextView name;
        ImageView imgCheck;

        public ViewHolder(View convertView)  {
            name = convertView.findViewById(R.id.tv_name);
            imgCheck = convertView.findViewById(R.id.img_checked);
            convertView.setTag(this);
        }
    }
}
