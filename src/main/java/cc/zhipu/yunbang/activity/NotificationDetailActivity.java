/*
 * Shows one notice passed in the launching intent: its date, title, HTML content and image.
 */
package cc.zhipu.yunbang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.model.user.NoticeBean;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;

public class NotificationDetailActivity extends AppCompatActivity {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.image)
    ImageView image;

    private NoticeBean bean;

    /**
     * Callers pass a bundle that holds the notice under the key notice_bean, which init reads.
     */
    public static void start(Context context, Bundle bundle){
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        navBar.showBackIcon();
        init();
    }

    private void init() {
        // Without extras, nothing is filled in and the views keep their layout defaults.
        if (getIntent().getExtras()!=null){
            bean = (NoticeBean) getIntent().getExtras().getSerializable("notice_bean");
            tvDate.setText(bean.getPost_date());
            tvTitle.setText(bean.getPost_title());
            // The post content is HTML markup, shown here as styled text.
            tvContent.setText(Html.fromHtml(bean.getPost_content()));
            // The image path is relative: the base URL, then /back/data/upload/, then the pic
            // name; the longseating drawable shows while loading and when loading fails.
            Glide.with(this).load(ApiConfig.BASE_URL+"/back/data/upload/"+bean.getPic())
                    .placeholder(R.drawable.longseating)
                    .error(R.drawable.longseating)
                    .centerCrop()
                    .into(image);
        }
    }
}
