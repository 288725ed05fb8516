/*
 * List adapter for products. getView inflates the row from rowLayout and keeps its views in a
 * ViewHolder stored as the row's tag, and bindData fills in the picture, name, price and marks
 * text. ProductGridAdapter reuses all of this with a grid-cell layout by overriding rowLayout.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.util.TextUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Product rows of the product list: picture, name, price and the subsidy/discount/coupon marks.
 */
public class ProductListAdapter extends DataAdapter<Product> {

    public ProductListAdapter(Context context, List<Product> data) {
        super(context, data);
    }

    /**
     * Every layout returned here must contain img, tv_name, tv_price and tv_tags, because the
     * ViewHolder looks up these ids.
     */
    protected int rowLayout() {
        return R.layout.adapter_product_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(rowLayout(), parent);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row always carries the ViewHolder that its constructor set as the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position));
        return convertView;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, Product item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Glide.with(mContext).load(item.iconUrl()).error(R.drawable.list_noimg).into(holder.img);
        holder.name.setText(item.name);
        holder.price.setText(TextUtil.fomatMoneyString(item.price));
        // Each present mark adds its word and a space, and trim then removes the last space. With
        // subsidy and coupon the text is "补贴 券", with only the discount mark it is "惠", and with
        // none it is an empty string.
        String marks = (item.isBu() ? "补贴 " : "") + (item.isHui() ? "惠 " : "") + (item.isQuan() ? "券" : "");
        holder.marks.setText(marks.trim());
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView img;
        TextView name, price, marks;

        public ViewHolder(View view) {
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.tv_name);
            price = view.findViewById(R.id.tv_price);
            marks = view.findViewById(R.id.tv_tags);
            view.setTag(this);
        }
    }
}
