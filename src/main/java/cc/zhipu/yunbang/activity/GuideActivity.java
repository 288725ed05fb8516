/*
 * Shows a one-way, non-looping pager of three guide images. The confirm button appears only on the
 * last page. Tapping it calls enterMain, which sends the user to login or to the main screen and
 * then closes the guide. The pager holder reads the same image list that builds the pages, and it
 * toggles the activity's confirm button as pages are bound.
 */
package cc.zhipu.yunbang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.util.StatusBarUtil;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页界面
 */
public class GuideActivity extends BaseActivity {


    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.confirm_btn)
    ImageView confirmBtn;

    /**
     * Drawable ids of the guide pages. The list is both the data given to the banner and what
     * ImgHolder uses to find the image and spot the last page.
     */
    private List<Integer> list = new ArrayList<>();

    public static void enter(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
		initView();
    }

    private void initView() {
        list.add(R.drawable.guide_one);
        list.add(R.drawable.guide_two);
        list.add(R.drawable.guide_three);
        // The first drawable marks unselected pages in the indicator and the second marks the
        // current page.
        banner.setPageIndicator(new int[]{R.drawable.guide_normal_point, R.drawable.guide_selected_point});
        // Looping is turned off so the last image is a real end of the pager, which is where the
        // confirm button is shown.
        banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public ImgHolder createHolder() {
                                return new ImgHolder();
                            }
                        }, list)
                .setCanLoop(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                confirmBtn.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });
    }

    /**
     * Inflates a plain image view for each page. It also controls the visibility of the outer
     * activity's confirm button.
     */
    private class ImgHolder implements Holder<Integer> {
        ImageView img;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.image_layout, null);
            img = view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // Looks the image up in list by position instead of using data. This gives the same
            // result because the pages were built from that same list.
            img.setImageResource(list.get(position));
            // With three images, len is 2, so the button shows only while page 2 is the page
            // displayed, whichever page is being bound.
            int len = list.size() - 1;
            if (banner.getCurrentItem() == len) {
                confirmBtn.setVisibility(View.VISIBLE);
            } else {
                confirmBtn.setVisibility(View.GONE);
            }
        }


    }

    private void enterMain() {
        int lastLoginVersion = AppPrefs.getInstance().getLastLoginVersion();
        int currentVersionCode = AppUpdateUtils.getVersionCode(this);
        // A stored version lower than the installed one forces the login screen even when a
        // session exists. For example, stored 5 with installed 6 goes to login. Otherwise the
        // choice between login and the home tab follows the login state.
        if (lastLoginVersion < currentVersionCode) {
            // 跳转到登陆首页
            LoginActivity.start(this);
            finish();
        } else {
            if (UserInfoManager.getInstance().isLogined()) {
                MainActivity.enter(this, MainActivity.TAB_HOME);
            } else {
                LoginActivity.start(this);
            }
            finish();
        }
    }

}
