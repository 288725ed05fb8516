/*
 * Fills store rows with the icon, name, distance, tags and star grade, plus three badge icons
 * shown or hidden from the store's own flags. getView inflates a row and its holder only when no
 * recycled view is given; otherwise it reads the holder from the view's tag. bindData then writes
 * every field for the current store.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.view.StarView;

import com.bumptech.glide.Glide;

import java.util.List;

public class StoresAdapter extends DataAdapter<Store> {

	public StoresAdapter(Context context, List<Store> list) {
		super(context, list);
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, Store store) {
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.starView.setScore(store.grade);
		// No error image is set for the icon load.
		Glide.with(mContext).load(store.iconUrl()).into(holder.img);
		holder.tvName.setText(store.name);
		holder.tvDistance.setText(store.getDistance());
		holder.tags.setText(store.tags);
		// Each badge is set to VISIBLE or GONE on every bind, never left as it was. A recycled row
		// therefore can't keep a badge from an earlier store, and GONE also frees the badge's
		// space.
		holder.imgBu.setVisibility(store.isBu() ? View.VISIBLE : View.GONE);
		holder.imgQuan.setVisibility(store.isQuan() ? View.VISIBLE : View.GONE);
		holder.imgHui.setVisibility(store.isHui() ? View.VISIBLE : View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.listitem_store, parent);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindData(holder, getItem(position));
		return convertView;
	}

	class ViewHolder extends BaseViewHolder {
		ImageView img;
		ImageView imgBu;
		ImageView imgHui;
		ImageView imgQuan;
		TextView tvName;
		TextView tvDistance;
		StarView starView;
		TextView tags;

		/**
		 * Resolves the row's views once and tags the row view with this holder, which getView
		 * relies on when a view is reused.
		 */
		public ViewHolder(View view) {
			img = view.findViewById(R.id.img);
			imgBu = view.findViewById(R.id.img_bu);
			imgHui = view.findViewById(R.id.img_hui);
			imgQuan = view.findViewById(R.id.img_quan);
			tvName = view.findViewById(R.id.tv_name);
			tvDistance = view.findViewById(R.id.tv_distance);
			starView = view.findViewById(R.id.startView);
			tags = view.findViewById(R.id.tv_tags);
			view.setTag(this);
		}
	}

}
