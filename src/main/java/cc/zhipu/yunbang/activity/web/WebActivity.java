package cc.zhipu.yunbang.activity.web;

import android.content.Context;

import cc.zhipu.yunbang.activity.WebViewActivity;

/**
 * The web pages opened without a title bar; they are shown by WebViewActivity (has_title false).
 */
public class WebActivity {

    public static void openNewWebNoTitle(Context context, String url, String title) {
        WebViewActivity.openNews(context, url);
    }
}
