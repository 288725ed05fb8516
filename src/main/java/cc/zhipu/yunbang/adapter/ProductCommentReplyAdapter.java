/*
 * List adapter for the replies to a product comment, showing each reply as one TextView line: the
 * nickname and its separator in blue, followed by the content.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zhipu.yunbang.model.product.Comment;
import cc.zhipu.yunbang.util.SpanableUtil;

import java.util.List;

/**
 * Replies under a product comment, one line each: "name：content".
 */
public class ProductCommentReplyAdapter extends DataAdapter<Comment> {

    public ProductCommentReplyAdapter(Context context, List<Comment> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever TextViews created here, so convertView is cast directly and a new one
        // is made only when none can be reused. The size 13 is in sp and the padding is in pixels.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(mContext);
            text.setTextSize(13);
            text.setPadding(0, 4, 0, 4);
        }
        Comment reply = getItem(position);
        text.setText(new SpanableUtil().appendString(reply.user_nicename + "：", Color.parseColor("#3F7FBF"))
                .appendString(reply.content).build());
        return text;
    }

    @Override
    protected void bindData(BaseViewHolder holder, Comment item) {
    }
}
