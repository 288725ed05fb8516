/*
 * Holds one product review, with its nested replies, and formats its timestamp. createtime is in
 * seconds. getDate and getTime multiply it by 1000 before formatting in the default time zone,
 * using a new formatter on each call.
 */
package cc.zhipu.yunbang.model.product;

import cc.zhipu.yunbang.config.ApiConfig;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 商品的评论内容
 */
public class Comment implements Serializable {

    public String avatar;
    public String content;
    /**
     * Replies reuse the same type, so a review can nest further reviews.
     */
    public List<Comment> reply;
    public long createtime;
    public float star;
    public String user_nicename;
    public String user_login;

    public String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(createtime * 1000);
    }

    public String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(createtime * 1000);
    }

    public String avatarUrl() {
        return ApiConfig.getFullUrl(avatar);
    }
}
