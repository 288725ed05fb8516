/*
 * Lists stores carrying a product, showing each store's name, province and city, and rating. Price
 * and freight text are filled in but then hidden, so only name, location and score are visible.
 * The holder constructor sets the view tag itself, which is why getView doesn't when it reuses
 * recycled rows.
 */
package cc.zhipu.yunbang.adapter;

import static cc.zhipu.yunbang.config.CommUtil.CNY_UNIT;
import static cc.zhipu.yunbang.config.CommUtil.PRICE_TIP;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.product.ProductStore;

import java.util.List;

public class ProductsStoreListAdapter extends DataAdapter<ProductStore> {
	public ProductsStoreListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.listitem_product_store, parent);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindData(holder, getItem(position));
		return convertView;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, ProductStore store) {
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.name.setText(store.name);
		// The price line is just the currency sign followed by a fixed prompt, never an amount.
		// The view is made invisible further down.
		holder.price.setText(CNY_UNIT + PRICE_TIP);
		holder.freight.setText("运费 " + CNY_UNIT + store.trans_money);
		// INVISIBLE rather than GONE keeps the space the freight text takes, so the row layout
		// doesn't shift.
		holder.freight.setVisibility(View.INVISIBLE);
		holder.address.setText(store.province+" "+store.city);
		// The rating label is followed by grade turned to text with String.valueOf.
		holder.evaluate.setText("评分" + String.valueOf(store.grade));
		holder.price.setVisibility(View.INVISIBLE);
	}

	private class ViewHolder extends BaseViewHolder {
		TextView name;
		TextView price;
		TextView address;
		TextView evaluate;
		TextView freight;

		public ViewHolder(View view) {
			name = view.findViewById(R.id.tv_name);
			price = view.findViewById(R.id.tv_price);
			address = view.findViewById(R.id.tv_address);
			evaluate = view.findViewById(R.id.tv_evaluate);
			freight = view.findViewById(R.id.tv_freight);
			view.setTag(this);
		}
	}
}
