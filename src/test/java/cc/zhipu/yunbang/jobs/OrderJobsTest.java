/*
 * Robolectric tests for the appointment cart, order confirmation, addresses, the buyer's order
 * tabs and order rating, run against the in-memory backend held in State. Most tests first create
 * a fresh buyer with newBuyer, so rows seeded by other tests never show up in their lists. New
 * rows get maxId plus one as their id. Each test builds the screen, waits with idleUntil until the
 * replies have reached the views, and then checks both the views and the changed State rows.
 * clickText presses dialog entries by their label.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.mine.AddressActivity;
import cc.zhipu.yunbang.activity.mine.OrderCommentActivity;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.UserOrderListActivity;
import cc.zhipu.yunbang.fragment.AppointmentFragment;
import cc.zhipu.yunbang.request.OkHttpClientFactory;
import cc.zhipu.yunbang.view.StarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cc.zhipu.yunbang.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-26: the appointments (cart), confirming an order, addresses, my orders, rating an order. */
@RunWith(AppTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        // Before each test the ButterKnife click debounce is reset through TestSupport, since
        // buttons are pressed back to back.
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** A fresh common user of the server, logged in, so no other test's orders or cart rows meet this one's. */
    private static int newBuyer() {
        // Copies user 9 and gives it the next free id. With a largest id of 40, for example, the
        // user becomes 41 with mobile 13910000041. appkey and appsecret are made unique too before
        // logging in.
        JsonObject u = State.byId("users", 9).deepCopy();
        int id = maxId("users") + 1;
        u.addProperty("id", id);
        u.addProperty("mobile", "139" + (10000000 + id));
        u.addProperty("appkey", "key-order-" + id);
        u.addProperty("appsecret", "secret-order-" + id);
        State.t("users").add(u);
        TestSupport.loginAs(id);
        return id;
    }

    private static int maxId(String table) {
        // Starts at 0, so an empty table yields 0 and the next id is 1.
        int max = 0;
        for (JsonObject o : State.t(table)) max = Math.max(max, State.i(o, "id"));
        return max;
    }

    private static JsonObject cart(int uid, int offer, int num) {
        // Cart rows are built field by field rather than copied. create_time is in seconds.
        JsonObject c = new JsonObject();
        c.addProperty("id", maxId("carts") + 1);
        c.addProperty("uid", uid);
        c.addProperty("shop_drug_id", offer);
        c.addProperty("goods_num", num);
        c.addProperty("create_time", System.currentTimeMillis() / 1000);
        State.t("carts").add(c);
        return c;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void appointmentsPerStoreQuantityDeleteCheckAndBook() throws Exception {
        int uid = newBuyer();
        // Offers 1 and 3 belong to the first store and offer 8 to another, so the list shows two
        // store groups, the first with two rows.
        final JsonObject a = cart(uid, 1, 1), b = cart(uid, 3, 2), c = cart(uid, 8, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppointmentFragment f = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x instanceof AppointmentFragment) f = (AppointmentFragment) x;
        final ListView list = (ListView) f.getView().findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        View store1 = list.getChildAt(0);
        assertEquals("康民大药房(总店)", text(store1, R.id.store_name));
        final ListView rows = (ListView) store1.findViewById(R.id.list);
        idleUntil(() -> rows.getChildCount() == 2);

        // The plus button on the first row raises a's quantity in State from 1 to 2.
        rows.getChildAt(0).findViewById(R.id.btn_up).performClick();
        idleUntil(() -> State.i(a, "goods_num") == 2);

        // The long press opens a dialog whose delete entry is found by its text. b's row then
        // leaves both the list and the table.
        rows.getChildAt(1).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        idleUntil(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 1);
        assertNull(State.byId("carts", State.i(b, "id")));

        // Checking the first store totals its remaining row: 2 x 17.5 = 35.0. Checking all then
        // adds offer 8.
        final View page = f.getView();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check_store)).setChecked(true);
        idleUntil(() -> text(page, R.id.tv_total).equals("合计：￥35.0"));
        ((CheckBox) page.findViewById(R.id.btn_check_all)).setChecked(true);
        // 2 x 17.5 + 1 x 18
        idleUntil(() -> text(page, R.id.tv_total).equals("合计：￥53.0"));
        // The button counts boxes, 2 of a plus 1 of c. Booking passes the checked cart ids,
        // comma-joined, to the confirm page.
        assertEquals("立即预约(3)", text(page, R.id.btn_appointment));
        page.findViewById(R.id.btn_appointment).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(State.i(a, "id") + "," + State.i(c, "id"), next.getStringExtra("ids"));

        // Logged in as user 2, the same button only shows a toast and starts nothing.
        TestSupport.loginAs(2);
        page.findViewById(R.id.btn_appointment).performClick();
        assertEquals("老板和店长不能预约药品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void confirmAndSubmitCreatesOneOrderPerStore() throws Exception {
        int uid = newBuyer();
        JsonObject a = cart(uid, 1, 2), c = cart(uid, 8, 1);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("type", 3004).putExtra("ids", State.i(a, "id") + "," + State.i(c, "id"));
        // Type 3004 with the ids extra opens the confirm page for those cart rows, grouped by
        // store, with one group per cart row here.
        FragmentContainerActivity act = Robolectric.buildActivity(FragmentContainerActivity.class, in).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.listView);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("康民大药房(总店)", text(list.getChildAt(0), R.id.tv_store));
        // The first group pays at pickup and no delivery address is shown. The total is 2 x 17.5 +
        // 18 = 53.0.
        assertEquals("到店自取（现金）", text(list.getChildAt(0), R.id.tv_pay));
        assertEquals("￥53.0", text(act.findViewById(android.R.id.content), R.id.tv_total_price));
        assertEquals(View.GONE, act.findViewById(R.id.tv_address).getVisibility());
        ((EditText) list.getChildAt(0).findViewById(R.id.edit_buyer_msg)).setText("下午来取");

        // Submitting finishes the page after the reply: one order per store is created and both
        // cart rows are removed. The store 1 order keeps the buyer message, a price of 35 and
        // send_type 2.
        act.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> act.isFinishing());
        assertEquals("预约成功，共生成2个订单", ShadowToast.getTextOfLatestToast());
        assertTrue(State.where("carts", "uid", uid).isEmpty());
        List<JsonObject> orders = State.where("orders", "uid", uid);
        assertEquals(2, orders.size());
        // The test does not rely on the order of the returned orders, so the store 1 order is
        // picked by its shop_id.
        JsonObject first = State.i(orders.get(0), "shop_id") == 1 ? orders.get(0) : orders.get(1);
        assertEquals("下午来取", State.s(first, "buy_msg"));
        assertEquals(35, State.d(first, "price"), 0.001);
        assertEquals(2, State.i(first, "send_type"));
    }

    /** Fills the open address form with a receiver, a phone, the given street and the region picker's first choice. */
    private static void fillAddress(Activity act, String detail) throws Exception {
        ((EditText) act.findViewById(R.id.edit_people)).setText("刘洋");
        ((EditText) act.findViewById(R.id.edit_phone)).setText("13911112222");
        ((EditText) act.findViewById(R.id.editText_detail)).setText(detail);
        // The region picker's positive button accepts its initial choice. Idling afterwards lets
        // the form show that region before the caller saves.
        act.findViewById(R.id.tv_region).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addressesAddEditDefaultDeleteAndPick() throws Exception {
        int uid = newBuyer();
        // An existing address is added for this buyer first, so the saved one becomes the second
        // row.
        JsonObject c = cart(uid, 1, 1), other = State.byId("addresses", 1).deepCopy();
        other.addProperty("id", maxId("addresses") + 1);
        other.addProperty("uid", uid);
        State.t("addresses").add(other);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("type", 3004).putExtra("ids", "" + State.i(c, "id"));
        FragmentContainerActivity submit = Robolectric.buildActivity(FragmentContainerActivity.class, in).setup().get();
        // Tapping the address on the confirm page starts the address list for a result.
        submit.findViewById(R.id.tv_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        final AddressActivity act = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        act.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the empty form is refused with a toast about the missing receiver.
        act.findViewById(R.id.btn_save).performClick();
        assertEquals("收货人不得为空", ShadowToast.getTextOfLatestToast());
        fillAddress(act, "长江路1号");
        assertEquals("所在地区：北京市北京市东城区", text(act.findViewById(android.R.id.content), R.id.tv_region));
        act.findViewById(R.id.btn_save).performClick();
        final ListView list = (ListView) act.findViewById(R.id.listView);
        idleUntil(() -> list.isShown() && list.getChildCount() == 2);
        // Index 1 relies on where keeping insertion order: the copied address comes first and the
        // saved one second.
        JsonObject mine = State.where("addresses", "uid", uid).get(1);
        assertEquals("北京市北京市东城区长江路1号", text(list.getChildAt(1), R.id.tv_address));

        list.getChildAt(1).findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.editText_detail)).setText("长江路2号");
        act.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> list.isShown() && text(list.getChildAt(1), R.id.tv_address).endsWith("长江路2号"));
        assertEquals("长江路2号", State.s(mine, "detail_addr"));

        // Making the second address the default also clears the flag on the first.
        list.getChildAt(1).findViewById(R.id.btn_default).performClick();
        idleUntil(() -> State.i(mine, "is_default") == 1 && State.i(other, "is_default") == 0);
        // Deleting the first address by long press and its delete entry removes it from State.
        list.getChildAt(0).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        idleUntil(() -> State.byId("addresses", State.i(other, "id")) == null);

        idleUntil(() -> list.getChildCount() == 1);
        // Picking the remaining row finishes the list with it as the result. Handing that result
        // back makes the confirm page show the edited address.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(act.isFinishing());
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(act).getResultIntent());
        assertEquals("北京市北京市东城区长江路2号", text(submit.findViewById(android.R.id.content), R.id.tv_address));
    }

    @Test
    public void addressFormsLeftBeforeTheirRepliesStillSave() throws Exception {
        int uid = newBuyer();
        JsonObject mine = State.byId("addresses", 1).deepCopy();
        mine.addProperty("id", maxId("addresses") + 1);
        mine.addProperty("uid", uid);
        State.t("addresses").add(mine);
        AddressActivity act = Robolectric.buildActivity(AddressActivity.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.listView);
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.editText_detail)).setText("长江路3号");
        // Back is pressed right after saving, before the reply arrives. Waiting until OkHttp has
        // no running calls and then idling the looper lets the reply land, and the row still
        // changes.
        act.findViewById(R.id.btn_save).performClick();
        act.onBackPressed();
        idleUntil(() -> OkHttpClientFactory.get().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("长江路3号", State.s(mine, "detail_addr"));

        // The same holds for a new address that is saved and left at once; it becomes the buyer's
        // second address.
        act.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillAddress(act, "长江路4号");
        act.findViewById(R.id.btn_save).performClick();
        act.onBackPressed();
        idleUntil(() -> OkHttpClientFactory.get().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("长江路4号", State.s(State.where("addresses", "uid", uid).get(1), "detail_addr"));
    }

    /** An order of the buyer at store 1 for one box of offer 1, in the given state. */
    private static JsonObject order(int uid, int sendType, int isSend, int status) {
        JsonObject o = State.byId("orders", 9).deepCopy();
        int id = maxId("orders") + 1;
        o.addProperty("id", id);
        o.addProperty("order_num", "ORD" + id);
        o.addProperty("uid", uid);
        o.addProperty("send_type", sendType);
        o.addProperty("is_send", isSend);
        o.addProperty("status", status);
        o.addProperty("is_delete", 0);
        // create_time drops one second per id, so an order made later looks older. With ids 50 and
        // 51, the first gets now - 50 and the second now - 51.
        o.addProperty("create_time", System.currentTimeMillis() / 1000 - id);
        State.t("orders").add(o);
        return o;
    }

    /** The first order row shown by a tab of my orders (an empty tab hides its list). */
    private static View orderRow(UserOrderListActivity act, int tab) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which is how
        // the tab's fragment is found. The page must already exist.
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
        ViewGroup list = (ViewGroup) f.getView().findViewById(R.id.listView);
        // A hidden list means the tab is empty, which gives null. Children without a store name
        // view are skipped.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_store_name) != null) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void myOrdersConfirmCancelAndOpenDetail() throws Exception {
        int uid = newBuyer();
        // pickup is a send_type 2 order not yet sent, and sent is a send_type 1 order already
        // sent. Both have status 0.
        final JsonObject pickup = order(uid, 2, 0, 0), sent = order(uid, 1, 1, 0);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UserOrderListActivity.class)
                .putExtra("type", UserOrderListActivity.ENUM_ORDER_TYPE.WAIT_GET);
        final UserOrderListActivity act = Robolectric.buildActivity(UserOrderListActivity.class, in).setup().get();
        // WAIT_GET opens tab 2, where the sent order waits for receipt and its cancel button is
        // hidden.
        idleUntil(() -> orderRow(act, 2) != null);
        View row = orderRow(act, 2);
        assertEquals("待收货", text(row, R.id.tv_store_status));
        assertEquals("康民大药房(总店)", text(row, R.id.tv_store_name));
        View line = ((ViewGroup) row.findViewById(R.id.listView)).getChildAt(0);
        assertEquals(View.VISIBLE, line.findViewById(R.id.tv_product_price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel).getVisibility());
        // Confirming receipt sets status 1 and empties the tab.
        row.findViewById(R.id.btn_confirm).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idleUntil(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()) && orderRow(act, 2) == null);
        assertEquals(1, State.i(sent, "status"));

        ((ViewPager) act.findViewById(R.id.mViewPager)).setCurrentItem(1);
        idleUntil(() -> orderRow(act, 1) != null);
        row = orderRow(act, 1);
        assertEquals("备货中", text(row, R.id.tv_store_status));
        // Cancelling the pickup order sets is_delete 1 and empties tab 1.
        row.findViewById(R.id.btn_cancel).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idleUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && orderRow(act, 1) == null);
        assertEquals(1, State.i(pickup, "is_delete"));

        ((ViewPager) act.findViewById(R.id.mViewPager)).setCurrentItem(0);
        idleUntil(() -> orderRow(act, 0) != null);
        // Tab 0 lists the pickup order first: it was made first, so it has the later create_time.
        // Its detail then shows it as cancelled.
        orderRow(act, 0).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        final OrderDetailForMgrActivity d = Robolectric.buildActivity(OrderDetailForMgrActivity.class, detail).setup().get();
        final View page = d.findViewById(android.R.id.content);
        idleUntil(() -> text(page, R.id.tv_order_num).length() > 0);
        assertEquals("订单：" + State.s(pickup, "order_num"), text(page, R.id.tv_order_num));
        assertEquals("已取消", text(page, R.id.tv_status));
        assertEquals("感冒清热颗粒", text(((ViewGroup) page.findViewById(R.id.listView)).getChildAt(0), R.id.tv_product_name));
    }

    @Test
    public void rateOrderReachesProductsAndStore() throws Exception {
        int uid = newBuyer();
        final JsonObject done = order(uid, 2, 1, 1);
        // A second line for offer 3 gives the rating page two product rows.
        done.getAsJsonArray("lines").add(new Gson().fromJson("{\"shop_drug_id\":3,\"drug_num\":1,\"price\":12}", JsonObject.class));
        JsonObject store = State.byId("stores", 1);
        // The store's service score and the comment count are kept so they can be compared after
        // rating.
        double service = State.d(store, "customer_service");
        int comments = State.t("comments").size();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UserOrderListActivity.class)
                .putExtra("type", UserOrderListActivity.ENUM_ORDER_TYPE.WAIT_COMMENT);
        ActivityController<UserOrderListActivity> list = Robolectric.buildActivity(UserOrderListActivity.class, in).setup();
        final UserOrderListActivity act = list.get();
        idleUntil(() -> orderRow(act, 3) != null);
        assertEquals("待评价", text(orderRow(act, 3), R.id.tv_store_status));
        orderRow(act, 3).findViewById(R.id.btn_comment).performClick();
        final OrderCommentActivity rate = Robolectric.buildActivity(OrderCommentActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        ViewGroup products = (ViewGroup) rate.findViewById(R.id.listView);
        assertEquals(2, products.getChildCount());
        ((StarView) rate.findViewById(R.id.star_service)).setScore(1);
        ((StarView) rate.findViewById(R.id.star_delivery)).setScore(5);
        // Service and delivery stars are set but product stars are not, so submitting is refused
        // with a toast.
        rate.findViewById(R.id.btn_add).performClick();
        assertEquals("请为商品评分", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The two products get 4 and 3 stars and texts ending in 0 and 1.
        for (int i = 0; i < 2; i++) {
            ((StarView) products.getChildAt(i).findViewById(R.id.star)).setScore(4 - i);
            ((EditText) products.getChildAt(i).findViewById(R.id.et_content)).setText("好药" + i);
        }
        // Submitting adds one comment per product and marks the order as commented. The 1-star
        // service rating lowers the store's score.
        rate.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> rate.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, State.i(done, "is_comment"));
        assertEquals(comments + 2, State.t("comments").size());
        JsonObject c = State.find("comments", "content", "好药0");
        assertEquals("1 4 好药0", State.i(c, "target_id") + " " + State.i(c, "star") + " " + State.s(c, "content"));
        assertTrue(State.d(store, "customer_service") < service);

        // The list activity is paused and resumed; afterwards tab 3 no longer shows the rated
        // order.
        list.pause().resume();
        idleUntil(() -> orderRow(act, 3) == null);
    }

    /**
     * Searches depth first for a TextView whose text equals s and clicks it. Returns false when
     * nothing matches; a match whose click returns false does not stop the search.
     */
    private static boolean clickText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }
}
