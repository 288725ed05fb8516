/*
 * Shows a web page whose URL comes from the "url" intent extra, with an optional title bar. The
 * static start and openNews helpers build that intent, and openNews also hides the bar. onCreate
 * binds the views, wires the back icon, configures the WebView in init and then loads the URL.
 * InnerWebChrome keeps the bar title and the progress bar in step with the page as it loads. Both
 * exit paths clear the WebView's cache, history and form data and destroy it before finishing.
 */
package cc.zhipu.yunbang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class WebViewActivity extends AppCompatActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Not bound by ButterKnife; it is looked up by id in onCreate, and init needs that lookup to
     * have happened first.
     */
    NavigationBar navBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon wipes cache, history and form data, destroys the WebView and drops
                // the reference before closing the screen.
                mWebView.clearCache(true);
                mWebView.clearHistory();
                mWebView.clearFormData();
                mWebView.destroy();
                mWebView = null;
                finish();
            }
        });

        url = getIntent().getStringExtra("url");
        init();
        // With no "url" extra, the page stays blank and nothing is loaded.
        if (url != null) {
            mWebView.loadUrl(url);

        }
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as start, but with "has_title" set to false, so init hides the navigation bar.
     */
    public static void openNews(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("has_title", false);
        context.startActivity(intent);
    }

    private void init() {
        // A missing "has_title" extra defaults to true, so intents from start show the bar.
        navBar.setVisibility(getIntent().getBooleanExtra("has_title", true) ? View.VISIBLE : View.GONE);
        mProgressBar.setMax(100);
        mWebView.setWebChromeClient(new InnerWebChrome());
        // Setting any WebViewClient, even this empty one, makes links open inside this WebView
        // rather than in an external browser.
        mWebView.setWebViewClient(new InnerWebView());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
    }

    private class InnerWebChrome extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            navBar.setTvCenter(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, progress 40 shows the bar at 40, and progress 100 sets it full and
            // hides it until the next load drops below 100.
            if (newProgress < 100) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            } else {
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private class InnerWebView extends WebViewClient {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.destroy();
        finish();
    }
}
