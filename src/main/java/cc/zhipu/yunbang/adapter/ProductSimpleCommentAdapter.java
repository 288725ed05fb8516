/*
 * Shows product comments as flat rows of avatar, reviewer name, text, date and star score, without
 * replies. A new view and holder are made only when convertView is null; otherwise the holder
 * comes back from the view's tag. bindData then sets every view in the holder, so nothing from an
 * earlier item stays on screen.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.product.Comment;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.StarView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductSimpleCommentAdapter extends DataAdapter<Comment> {

	public ProductSimpleCommentAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.listitem_simple_commet, parent);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindData(holder, getItem(position));
		return convertView;
	}

	@Override
	protected void bindData(BaseViewHolder $holder, Comment comment) {
		final ViewHolder holder = (ViewHolder) $holder;
		holder.peopleName.setText(comment.user_nicename);
		holder.content.setText(comment.content);
		holder.date.setText(comment.getDate());
		holder.startView.setScore(comment.star);
		// If the avatar fails to load, Glide shows the noimg drawable instead.
		Glide.with(mContext).load(comment.avatarUrl()).error(R.drawable.noimg).into(holder.img);
	}

	private class ViewHolder extends BaseViewHolder {
		CircleImageView img;
		TextView peopleName;
		TextView date;
		TextView content;
		StarView startView;

		/**
		 * Looks up the row's views once so later binds skip findViewById. It also stores itself as
		 * the tag that getView reads back on reuse.
		 */
		public ViewHolder(View view) {
			img = view.findViewById(R.id.img_head);
			peopleName = view.findViewById(R.id.tv_people_name);
			date = view.findViewById(R.id.tv_date);
			content = view.findViewById(R.id.tv_content);
			peopleName = view.findViewById(R.id.tv_people_name);
			startView = view.findViewById(R.id.startView);
			view.setTag(this);
		}
	}

}
