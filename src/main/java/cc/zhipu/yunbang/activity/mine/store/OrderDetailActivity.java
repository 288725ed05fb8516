package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;

import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;

/**
 * An order's detail (/v1/viewOrder) is the one screen OrderDetailForMgrActivity shows.
 */
public class OrderDetailActivity {

    public static void start(Context context, int id) {
        OrderDetailForMgrActivity.start(context, id);
    }

    /**
     * The subsidy row's id is not needed: /v1/viewOrder takes the order id only.
     */
    public static void start(Context context, int orderId, int id) {
        OrderDetailForMgrActivity.start(context, orderId);
    }
}
