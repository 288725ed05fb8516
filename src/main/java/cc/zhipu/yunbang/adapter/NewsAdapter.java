/*
 * Recycler adapter that puts one fixed header view at position 0 and the news list below it, so
 * every list index is the position minus one. The header and the news rows use different view
 * types. News rows are inflated from a layout, filled with image, title and name, and open the
 * news page on tap.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.model.home.NewsModel;
import cc.zhipu.yunbang.util.WebUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home news list: the header view is row 0, news rows follow in the same form as the more-news
 * screen; a tap opens the news page.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NEWS = 1;

    private Context mContext;
    private View mHeadView;
    private List<NewsModel> mList;

    public NewsAdapter(Context context, View headView, List<NewsModel> list) {
        mContext = context;
        mHeadView = headView;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The same head view instance backs this holder. RecyclerView.ViewHolder is abstract,
            // hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        return new NewsHolder(LayoutInflater.from(mContext).inflate(R.layout.new_home_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view is not filled here, so binding skips it.
        if (!(holder instanceof NewsHolder)) {
            return;
        }
        // Position 3, for example, shows mList.get(2).
        final NewsModel item = mList.get(position - 1);
        NewsHolder news = (NewsHolder) holder;
        Glide.with(mContext).load("http://" + item.pic).error(R.drawable.noimg).centerCrop().into(news.image);
        news.title.setText(item.post_title);
        news.name.setText(item.name);
        news.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(v.getContext(), WebUtil.getNewsUrl(item.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list, for the header. With an empty list the count is 1
        // and only the header shows.
        return mList.size() + 1;
    }

    private static class NewsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, name;

        NewsHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            title = view.findViewById(R.id.textView1);
            name = view.findViewById(R.id.textView2);
        }
    }
}
