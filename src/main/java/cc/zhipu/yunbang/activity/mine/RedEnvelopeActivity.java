/*
 * Shows red-envelope pages in a swipeable pager under three text tabs, adding a leading page when
 * the start bundle's "shangjia_hb" is positive. initView builds the fragment list, attaches it
 * through MyAdapter and hooks page changes to pageChange. pageChange moves the pager and recolours
 * the tabs and their marker images. Tab clicks go through onViewClicked, which maps each tab to a
 * page index that depends on whether the leading page exists. A menu in the bar opens an
 * explanation page in WebViewActivity.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.fragment.redenvelop.RedEnvelopeFragment0;
import cc.zhipu.yunbang.fragment.redenvelop.RedEnvelopeFragment1;
import cc.zhipu.yunbang.fragment.redenvelop.RedEnvelopeFragment2;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.ActionSheetDialog;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeActivity extends AppCompatActivity {
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    private MyAdapter adapter;
    private List<Fragment> list = new ArrayList<>();
    @BindView(R.id.tv_btn0)
    TextView tvBtn0;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.iv_03)
    ImageView iv03;

    /**
     * Read once in initView and 0 when absent. Any value above 0 adds the leading page and shows
     * tvBtn0 and iv01.
     */
    private int shangjia_hb;


    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RedEnvelopeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redenvelope_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {

        navBar.setTvCenter("抢红包");
        navBar.showBackIcon();

        // The list dialog has a single entry, so any selection opens the explanation page.
        navBar.setTvRightDrawableLeft(R.drawable.redenvelope_more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMaster.showListDialog(RedEnvelopeActivity.this, new String[]{"红包说明"}, new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onSelect(int index, String name) {
                        String url = ApiConfig.getBaseUrl("/shangjia.php/api/member/giftTips.html");
                        WebViewActivity.start(RedEnvelopeActivity.this, url);
                    }
                });
            }
        });


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shangjia_hb = bundle.getInt("shangjia_hb");
        }


        // Page order is fixed here. With the leading page there are three pages, mapped to tvBtn0,
        // tvBtn1 and tvBtn2; without it there are two pages, mapped to tvBtn1 and tvBtn2.
        if (shangjia_hb > 0) {
            list.add(RedEnvelopeFragment0.newInstance());
            tvBtn0.setVisibility(View.VISIBLE);
            iv01.setVisibility(View.VISIBLE);
        } else {
            tvBtn0.setVisibility(View.GONE);
            iv01.setVisibility(View.GONE);
        }

        list.add(RedEnvelopeFragment1.newInstance());
        list.add(RedEnvelopeFragment2.newInstance());

        adapter = new MyAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);

        // Styles the tabs for the first page directly, since the page listener is only added
        // below.
        pageChange(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                pageChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Resets all tabs to black and hides iv02 and iv03, then highlights the tab for page i.
     * Example: with shangjia_hb 0, i = 1 colours tvBtn2 and shows iv03. iv01 is only shown or
     * hidden in the branches that use the leading page; without that page it stays gone from
     * initView. When called from onPageSelected, the pager is already on i, so setCurrentItem does
     * not fire the listener again.
     */
    private void pageChange(int i) {
        viewpager.setCurrentItem(i);

        tvBtn0.setTextColor(getResources().getColor(R.color.black));
        tvBtn1.setTextColor(getResources().getColor(R.color.black));
        tvBtn2.setTextColor(getResources().getColor(R.color.black));
        iv02.setVisibility(View.INVISIBLE);
        iv03.setVisibility(View.INVISIBLE);

        if (i == 0) {
            if (shangjia_hb > 0) {
                iv01.setVisibility(View.VISIBLE);
                tvBtn0.setTextColor(getResources().getColor(R.color.blue3_txt));
            } else {
                tvBtn1.setTextColor(getResources().getColor(R.color.blue3_txt));
                iv02.setVisibility(View.VISIBLE);
            }
        } else if (i == 1) {
            if (shangjia_hb > 0) {
                tvBtn1.setTextColor(getResources().getColor(R.color.blue3_txt));
                iv02.setVisibility(View.VISIBLE);
                iv01.setVisibility(View.INVISIBLE);
            } else {
                tvBtn2.setTextColor(getResources().getColor(R.color.blue3_txt));
                iv03.setVisibility(View.VISIBLE);
            }
        } else if (i == 2) {
            tvBtn2.setTextColor(getResources().getColor(R.color.blue3_txt));
            iv03.setVisibility(View.VISIBLE);
            iv01.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts a tab to a page index. Without the leading page, tvBtn1 is page 0 and tvBtn2 is
     * page 1. tvBtn0 is hidden in that case, so its branch only runs when the leading page exists.
     */
    @OnClick({R.id.tv_btn0, R.id.tv_btn1, R.id.tv_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn0:
                pageChange(0);
                break;
            case R.id.tv_btn1:
                if (shangjia_hb > 0) {
                    pageChange(1);
                } else {
                    pageChange(0);
                }

                break;
            case R.id.tv_btn2:
                if (shangjia_hb > 0) {
                    pageChange(2);
                } else {
                    pageChange(1);
                }

                break;
        }
    }

    /**
     * Serves fragments straight from the shared list, so the list must be complete before
     * setAdapter, as initView ensures.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mlist;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mlist = list;
        }

        @Override
        public Fragment getItem(int i) {
            return mlist == null ? null : mlist.get(i);
        }

        @Override
        public int getCount() {
            return mlist == null ? 0 : mlist.size();
        }
    }
}
