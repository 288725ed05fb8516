/*
 * Grid of thumbnails in which each item is a path string that ApiConfig.getNewImageUrl turns into
 * a load address. Glide shows each one center-cropped in an 80dp-high cell.
 */
package cc.zhipu.yunbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.util.DisplayUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Thumbnail cells of a merchant row; each item is a picture path on the image server.
 */
public class BusinessImageAdapter extends DataAdapter<String> {

    public BusinessImageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever an ImageView this adapter made, so it is cast directly. A new
        // one is built only when there is none to reuse.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) DisplayUtil.convertDp2Px(80)));
        }
        // Glide shows noimg when the load fails. bindData stays empty because all binding happens
        // here.
        Glide.with(mContext).load(ApiConfig.getNewImageUrl(getItem(position))).centerCrop().error(R.drawable.noimg).into(image);
        return image;
    }

    @Override
    protected void bindData(BaseViewHolder holder, String item) {
    }
}
