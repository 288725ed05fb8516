/*
 * One announcement: title, body, post date and picture reference, all strings. It is Serializable,
 * so the whole object can be written out with Java serialization.
 */
package cc.zhipu.yunbang.model.user;

import java.io.Serializable;

/**
 * 公告
 */
public class NoticeBean implements Serializable {
    private String post_title;
    private String post_content;
    private String post_date;
    private String pic;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPic() {
        return pic;
    }
}
