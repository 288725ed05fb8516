/*
 * Loads remote images into ImageViews with Glide, resolving each path through
 * ApiConfig.getFullUrl, center-cropping it and showing a local drawable on failure.
 */
package cc.zhipu.yunbang.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.config.ApiConfig;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void load(Context context, String imgUrl,
                            ImageView imageView) {
        Logger.d("加载图片：" + imgUrl);
        Glide.with(context)
                .load(ApiConfig.getFullUrl(imgUrl))
                .error(R.drawable.noimg)
                .centerCrop()
                .into(imageView);
    }
    /**
     * Passing a Fragment ties the request to that fragment's lifecycle in Glide rather than to a
     * Context.
     */
    public static void load(Fragment context, String imgUrl,
                            ImageView imageView) {
        Logger.d("加载图片：" + imgUrl);
        Glide.with(context)
                .load(ApiConfig.getFullUrl(imgUrl))
                .error(R.drawable.noimg)
                .centerCrop()
                .into(imageView);
    }
    /**
     * Same as load, except that a failed avatar falls back to the user head icon instead of the
     * no-image drawable.
     */
    public static void loadAvatar(Context context, String imgUrl,
                            ImageView imageView) {
        Logger.d("加载头像：" + imgUrl);
        Glide.with(context)
                .load(ApiConfig.getFullUrl(imgUrl))
                .error(R.drawable.user_icon_head)
                .centerCrop()
                .into(imageView);
    }
}
