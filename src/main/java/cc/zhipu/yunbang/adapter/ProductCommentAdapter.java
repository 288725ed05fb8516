/*
 * Fills each row of a product comment list with the reviewer's avatar, name, text, date and star
 * score, plus a nested list of that comment's replies. getView builds a row and its ViewHolder
 * only when the list offers no recycled view. Otherwise it reads the holder back from the view's
 * tag. In both cases bindData then writes the current comment into the holder. Avatars load
 * through Glide, with a fallback drawable on error.
 */
package cc.zhipu.yunbang.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.product.Comment;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.StarView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductCommentAdapter extends DataAdapter<Comment> {
	public ProductCommentAdapter(Fragment fragment, List<Comment> list) {
		super(fragment, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.listitem_commet, parent);
			holder = new ViewHolder(convertView, getItem(position).reply);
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
		// A new reply adapter is made on every bind and kept in the holder. The nested list
		// therefore always shows comment.reply of the item now bound, not the one the row was
		// first built for.
		holder.listReply.setAdapter(holder.mReplyAdapter = new ProductCommentReplyAdapter(mContext, comment.reply));
		Glide.with(mContext).load(comment.avatarUrl()).error(R.drawable.noimg).into(holder.img);
	}

	private class ViewHolder extends BaseViewHolder {
		CircleImageView img;
		TextView peopleName;
		TextView date;
		TextView content;
		StarView startView;
		ListView listReply;
		ProductCommentReplyAdapter mReplyAdapter;

		/**
		 * Builds a first reply adapter from the list passed in. bindData swaps it out each time
		 * the row is bound.
		 */
		public ViewHolder(View view, List<Comment> replys) {
			img = view.findViewById(R.id.img_head);
			peopleName = view.findViewById(R.id.tv_people_name);
			date = view.findViewById(R.id.tv_date);
			content = view.findViewById(R.id.tv_content);
			peopleName = view.findViewById(R.id.tv_people_name);
			startView = view.findViewById(R.id.startView);
			listReply = view.findViewById(R.id.list_reply);
			listReply.setAdapter(mReplyAdapter = new ProductCommentReplyAdapter(mContext, replys));
			view.setTag(this);
		}
	}

}
