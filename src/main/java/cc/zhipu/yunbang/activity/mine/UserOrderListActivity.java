/*
 * Presents the user's orders in four swipeable tabs, each a UserOrderListFragment told which order
 * status to list. enter passes an ENUM_ORDER_TYPE extra. onCreate builds the pager and tabs,
 * converts that type to a tab index with getItemPosition and opens that tab. getItemType and
 * getItemPosition map between tab index and type in opposite directions for the four types that
 * have tabs.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.fragment.order.UserOrderListFragment;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListActivity extends AppCompatActivity {


    private ViewPager mViewPager;

    /**
     * type must not be null: getItemPosition switches on it, and a switch on a null enum throws
     * NullPointerException.
     */
    public static void enter(Context context, ENUM_ORDER_TYPE type) {
        Intent intent = new Intent(context, UserOrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_list);
        StatusBarUtil.setStutasBar(this);
        ENUM_ORDER_TYPE type = (ENUM_ORDER_TYPE) getIntent().getSerializableExtra("type");
        // The adapter has to be set before setCurrentItem, otherwise there is no page to select.
        initView();
        // Example: WAIT_COMMENT maps to position 3, the tab whose fragment was given order_status
        // 4.
        int position = ENUM_ORDER_TYPE.getItemPosition(type);
        mViewPager.setCurrentItem(position);
    }

    private void initView() {
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);

        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.user_order));
    }


    public enum ENUM_ORDER_TYPE {
        /**
         * value is what the fragments receive as order_status and name is the tab title; the
         * declaration order differs from the tab order.
         */
        ALL(0, "全部"), WAIT_PAY(1, "代付款"), WAIT_SEND(2, "待发货"), WAIT_GET(3, "待收货"), WAIT_COMMENT(4, "待评价"),SELF_GET(5, "待取货");
        private final int value;
        private final String name;

          ENUM_ORDER_TYPE(int value, String name) {
            this.value = value;
            this.name = name;

        }


        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static ENUM_ORDER_TYPE getItemType(int position) {
            ENUM_ORDER_TYPE type;
            // The default label sits on case 0, so any index outside 0 to 3 yields ALL; the tab
            // order is ALL, SELF_GET, WAIT_GET, WAIT_COMMENT.
            switch (position) {
                default:
                case 0:
                    type = ALL;
                    break;
                case 1:
                    type = SELF_GET;
                    break;
                case 2:
                    type = WAIT_GET;
                    break;
                case 3:
                    type = WAIT_COMMENT;
                    break;

            }
            return type;
        }
        public static int getItemPosition(ENUM_ORDER_TYPE type) {
            int pos;
            // WAIT_PAY and WAIT_SEND have no tab and fall through the default into the ALL case,
            // giving position 0.
            switch (type) {
                default:
                case ALL:
                    pos = 0;
                    break;
                case WAIT_GET:
                    pos = 2;
                    break;
                case WAIT_COMMENT:
                    pos = 3;
                    break;
               case SELF_GET:
                    pos = 1;
                    break;

            }
            return pos;
        }

    }



    public class MyAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are built once, in the constructor, and kept at matching indexes.
         */
        private  List<Fragment> list_fragment;
        private  List<String> list_Title;


        public MyAdapter(FragmentManager fm) {
            super(fm);
            initFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }

        private void initFragment() {
            list_fragment = new ArrayList<>();
            list_Title = new ArrayList<>();
            // One tab for each index that getItemType maps explicitly, each fragment's status
            // taken from that type's value; index 1, for instance, gives SELF_GET, so order_status
            // 5 and its name as the title.
            for (int i = 0; i < 4; i++) {
                Bundle data = new Bundle();
                data.putInt("order_status", ENUM_ORDER_TYPE.getItemType(i).getValue());
                UserOrderListFragment firstFragment = new UserOrderListFragment();
                firstFragment.setArguments(data);
                list_fragment.add(firstFragment);
                list_Title.add(ENUM_ORDER_TYPE.getItemType(i).getName());

            }
        }
    }

}
