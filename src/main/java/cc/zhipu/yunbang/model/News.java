/*
 * Gson model for one news entry: an id, a title, and a picture URL read from the "pic" key.
 */
package cc.zhipu.yunbang.model;

import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("id")
    public int id;
    @SerializedName("post_title")
    public String postTitle;
    @SerializedName("pic")
    public String imgUrl;

    /**
     * Category name and term id, mapped by their raw field names.
     */
    public class Cate {
        public String cate_name;
        public int term_id;
    }
}
