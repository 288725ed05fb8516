/*
 * Drives the store-management screens under Robolectric against the backend tables held in State.
 * Each test seeds its own store, users, offers and orders through add and the helpers built on it,
 * logs in as one of them, builds an activity and asserts on the shown text. Before asserting, it
 * uses until to wait for the loaded data. Ids come from each table's current maximum, so tests
 * share tables but never rows. Clicks go through click, which clears ButterKnife's debounce first.
 * Activities a screen starts are read back with HomeJobsTest.next.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.UserSubsidyActivity;
import cc.zhipu.yunbang.activity.mine.store.AllProductActivity;
import cc.zhipu.yunbang.activity.mine.store.ApplyDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.CustomerDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.CustomerManageActivity;
import cc.zhipu.yunbang.activity.mine.store.DynamicManageActivity;
import cc.zhipu.yunbang.activity.mine.store.MemberDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.MemberManageActivity;
import cc.zhipu.yunbang.activity.mine.store.MyManagerActivity;
import cc.zhipu.yunbang.activity.mine.store.OrderManageActivity;
import cc.zhipu.yunbang.activity.mine.store.ShopManagerActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsdyListActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsidyActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsidyDetailActivity;
import cc.zhipu.yunbang.dialog.SubsidyDialog;
import cc.zhipu.yunbang.view.NavigatorView;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static cc.zhipu.yunbang.jobs.HomeJobsTest.next;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.row;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.rows;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.rowsAre;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.text;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-54: the store side of a manager and its staff, each test on a store and users of its own. */
@RunWith(AppTestRunner.class)
public class ManagerJobsTest {

    /**
     * Epoch seconds taken once when the class loads, so every seeded create_time in every test is
     * relative to the same instant; order with ago 40 * 86400 puts an order forty days back.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        // Clearing the debounce here keeps a test's first click from being dropped as a repeat of
        // another test's last click.
        TestSupport.resetButterKnifeClickDebounce();
    }

    /**
     * Sets alternating key/value pairs on o and returns it. Keys must be Strings and values
     * Numbers or Strings, since any other value fails the String cast, and an odd-length kv runs
     * past the array. A later pair overwrites an earlier one with the same key, which lets kv
     * replace the defaults set by add and order.
     */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int n = 0; n < kv.length; n += 2) {
            if (kv[n + 1] instanceof Number) o.addProperty((String) kv[n], (Number) kv[n + 1]);
            else o.addProperty((String) kv[n], (String) kv[n + 1]);
        }
        return o;
    }

    /** A server row with the next id of its table. */
    private static JsonObject add(String table, Object... kv) {
        int id = 0;
        // The next id is one above the table's largest, so an empty table starts at 1 and ids stay
        // unique after rows are removed, e.g. ids 1, 2, 5 give 6.
        for (JsonObject o : State.t(table)) id = Math.max(id, id(o));
        JsonObject o = put(new JsonObject(), "id", id + 1);
        // The row joins the table before kv is applied; the tests then read server-side changes,
        // such as user_type after a removal, through the returned object.
        State.t(table).add(o);
        return put(o, kv);
    }

    private static int id(JsonObject o) {
        return State.i(o, "id");
    }

    /** A store under review, so that no public list shows it. */
    private static JsonObject store() {
        // The invite code comes from the id, e.g. id 3 gives SY1003.
        JsonObject s = add("stores", "type", 1, "name", "测试药房", "status", 0, "pid", 0);
        return put(s, "shop_yqm", "SY" + (1000 + id(s)));
    }

    /** A user with that role at that store (and its member row for roles 3-5). */
    private static JsonObject user(String name, int role, JsonObject store) {
        // A null store gives a plain user with own_shop 0 and shop_type 0.
        int shop = store == null ? 0 : id(store);
        JsonObject u = add("users", "user_nicename", name, "avatar", "{base}/img/avatar5.png", "user_type", role, "own_shop", shop,
                "shop_type", shop == 0 ? 0 : 1);
        // Mobile, app key and secret are all derived from the id, so each seeded user can be
        // logged in and found by phone; id 7 gives mobile 13610000007.
        put(u, "mobile", "136" + (10000000 + id(u)), "appkey", "mgrkey" + id(u), "appsecret", "mgrsecret" + id(u));
        // The members row's create_time grows with the user id, so later staff count as newer.
        if (role > 2) add("members", "shop_id", shop, "member_id", id(u), "member_role", role, "create_time", NOW - 100000 + id(u));
        return u;
    }

    private static JsonObject offer(JsonObject store) {
        // Drug 2 at 22 each with stock 40 and 18 sold; every order price below assumes this 22,
        // and the dashboard test reads the two counts back.
        return add("offers", "shop_id", id(store), "drugs_id", 2, "price", 22, "num", 40, "sell_num", 18, "online", 1, "createtime", NOW);
    }

    /** An order of n items at 22 of the offer, made ago seconds before now (kv: other fields). */
    private static JsonObject order(JsonObject buyer, JsonObject seller, JsonObject offer, int n, long ago, Object... kv) {
        // The order's shop is taken from the offer, not the seller, and its price is 22 per item,
        // e.g. n 3 gives 66, shown as ￥66.00; kv goes last so it can override price or send_type,
        // or add status flags.
        JsonObject o = add("orders", "uid", id(buyer), "shop_id", State.i(offer, "shop_id"), "seller", id(seller), "send_type", 1,
                "price", 22 * n, "create_time", NOW - ago);
        // A single order line pointing at the offer; Gson's parser accepts the unquoted keys.
        o.add("lines", new JsonParser().parse("[{shop_drug_id:" + id(offer) + ",drug_num:" + n + ",price:22}]"));
        // The order number is built from the id, e.g. id 4 gives T900004; tests search and match
        // rows by it.
        put(o, "order_num", "T" + (900000 + id(o)));
        return put(o, kv);
    }

    private static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** A click on a ButterKnife-bound view (its debounce reset, as the main looper would between two taps). */
    private static void click(Activity a, int id) throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
        a.findViewById(id).performClick();
    }

    /**
     * Presses the positive button of the newest dialog, which must be a support AlertDialog, so it
     * belongs right after the click that opens a confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String started(Activity a) {
        // Use only after a click that is expected to start an activity.
        return next(a).getComponent().getClassName();
    }

    /**
     * Polls until the newest toast has exactly this text; with no toast yet the check is false and
     * until keeps polling.
     */
    private static void toastShows(final String s) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Callable<Boolean> firstIs(final RecyclerView list, final int id, final String s) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows is checked first so row(list, 1) is never asked for on an empty list; row
                // numbers here start at 1.
                return rows(list) > 0 && text(row(list, 1), id).equals(s);
            }
        };
    }

    /** The newest chat as "target id/title" (the IM stand-in keeps them). */
    static String lastChat() {
        // The callback cannot assign a local, so it writes into a one-element array; the value is
        // read straight after the call, so the result is null unless the callback has already run.
        final String[] chat = new String[1];
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> l) {
                // Entry 0 of the list is taken, formatted as target id and title joined by a
                // slash.
                chat[0] = l.get(0).getTargetId() + "/" + l.get(0).getConversationTitle();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
        return chat[0];
    }

    @Test
    public void managerDashboardShowsTodaysFiguresAndOpensTheMenuOtherRolesAreClosed() throws Exception {
        // A manager and a role-5 staff member of one store, plus an outside buyer whose orders
        // name the staff member as seller.
        JsonObject s = store(), mgr = user("店长甲", 3, s), of = offer(s), staff = user("店员乙", 5, s), buyer = user("买家丙", 1, null);
        // Today's order is 60 seconds old: 2 × 22 = 44 with a 1.50 return; the 40-day-old order
        // below must not count.
        order(buyer, staff, of, 2, 60, "return_money", 1.5);
        order(buyer, staff, of, 1, 40 * 86400);
        TestSupport.loginAs(id(mgr));
        final MyManagerActivity a = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        // Waits for the turnover to be filled before reading any figure.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(a, R.id.tv_today_turnover).length() > 0;
            }
        });
        assertEquals("测试药房 邀请码：" + State.s(s, "shop_yqm"), shown(a, R.id.tv_left));
        // ￥44.00 and 1 order come only from the 60-second-old order, and 1.50 is its return_money.
        assertEquals("￥44.00 1 2 1.50", shown(a, R.id.tv_today_turnover) + " " + shown(a, R.id.tv_today_order_num) + " "
                + shown(a, R.id.tv_today_member_num) + " " + shown(a, R.id.tv_today_subsidy_num));
        assertEquals("布洛芬缓释胶囊", shown(a, R.id.tv_product_name));
        // 18 sold and 40 in stock are the offer's sell_num and num.
        assertTrue(shown(a, R.id.tv_order_sum).startsWith("交易量：18件\t库存：40件"));
        assertEquals("店员乙营业员", shown(a, R.id.tv_member_name) + shown(a, R.id.tv_member_job));

        a.findViewById(R.id.tv_right).performClick();
        // The header's right button opens the management menu, which is then built on its own
        // rather than from that intent.
        assertEquals(ShopManagerActivity.class.getName(), started(a));
        ShopManagerActivity menu = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        click(menu, R.id.item_order_manager);
        assertEquals(OrderManageActivity.class.getName(), started(menu));
        click(menu, R.id.item_product_manage);
        // For the manager the product list gets this store, online 0 and hideManage false; the
        // staff test expects online 1 and hideManage true instead.
        Intent products = next(menu);
        assertEquals(id(s), products.getIntExtra("shopId", 0));
        assertEquals(0, products.getIntExtra("online", -1));
        assertFalse(products.getBooleanExtra("hideManage", true));
        click(menu, R.id.item_member_manager);
        assertEquals(MemberManageActivity.class.getName(), started(menu));
        click(menu, R.id.item_customer_manager);
        assertEquals(CustomerManageActivity.class.getName(), started(menu));
        click(menu, R.id.item_activity_manager);
        // The activity item starts nothing for a manager.
        assertNull(next(menu));

        // The buyer and seeded user 2 each see the dashboard finish during setup.
        for (int other : new int[]{id(buyer), 2}) {
            TestSupport.loginAs(other);
            assertTrue(Robolectric.buildActivity(MyManagerActivity.class).setup().get().isFinishing());
        }
    }

    @Test
    public void staffOpenOrdersReadOnlyProductsAndCustomersAndLeaveTheStore() throws Exception {
        // A role-4 member gets the same screen under the staff title, with its items on the
        // dashboard itself rather than in a separate menu.
        JsonObject s = store(), staff = user("店员丁", 4, s);
        TestSupport.loginAs(id(staff));
        MyManagerActivity a = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        assertEquals("店员管理", shown(a, R.id.tv_center));
        click(a, R.id.item_order_manager);
        assertEquals(OrderManageActivity.class.getName(), started(a));
        click(a, R.id.item_product_manage);
        Intent products = next(a);
        assertEquals(AllProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(id(s), products.getIntExtra("shopId", 0));
        // Staff get the store's products with online 1 and hideManage true, the reverse of the
        // manager's extras.
        assertEquals(1, products.getIntExtra("online", -1));
        assertTrue(products.getBooleanExtra("hideManage", false));
        click(a, R.id.item_customer_manager);
        assertEquals(CustomerManageActivity.class.getName(), started(a));
        click(a, R.id.item_subsidy);
        // The subsidy item starts nothing for staff.
        assertNull(next(a));

        // Leaving needs the confirmation; afterwards the server user is back to role 1 with no
        // shop and its members row is gone.
        click(a, R.id.btn_cancel);
        confirm();
        toastShows("已取消关联该店铺");
        assertTrue(a.isFinishing());
        assertEquals("1 0", State.i(staff, "user_type") + " " + State.i(staff, "own_shop"));
        assertNull(State.find("members", "member_id", id(staff)));
    }

    @Test
    public void storeOrdersPagedByTabMoreStateAndKeywordThenTheDetailAndAChatWithTheBuyer() throws Exception {
        // Twelve orders in all: waiting (newest, 100 s), a pickup order of b already sent, a
        // completed one of a, and nine older ones from b.
        JsonObject s = store(), mgr = user("店长戊", 3, s), of = offer(s), a = user("买家己", 1, null), b = user("买家庚", 1, null);
        JsonObject waiting = order(a, mgr, of, 2, 100);
        order(b, mgr, of, 1, 200, "send_type", 2, "is_send", 1);
        JsonObject done = order(a, mgr, of, 3, 300, "status", 1, "is_send", 1, "is_comment", 1);
        for (int k = 0; k < 9; k++) order(b, mgr, of, 1, 1000 + k);
        TestSupport.loginAs(id(mgr));
        OrderManageActivity m = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        // Orders come 10 to a page; scrolling to the last row loads the other 2.
        until(rowsAre(list, 10));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(rowsAre(list, 12));
        list.scrollToPosition(0);
        // Newest first, so the 100-second-old order leads with 2 × 22 = ￥44.00.
        View first = row(list, 1);
        assertEquals("订单编号:" + State.s(waiting, "order_num"), text(first, R.id.tv_order_num));
        assertEquals("待发货", text(first, R.id.tv_order_status));
        assertEquals("购买人：买家己   交易额：￥44.00", text(first, R.id.tv_order_sum));

        NavigatorView tabs = (NavigatorView) m.findViewById(R.id.navi_view);
        // Tab 2 keeps only completed orders, here just done.
        tabs.getChildAt(2).performClick();
        until(rowsAre(list, 1));
        assertEquals("订单完成", text(row(list, 1), R.id.tv_order_status));
        // Tab 3 opens a popup list; its first row keeps only the send_type 2 order, and tv_more
        // then shows the chosen kind.
        tabs.getChildAt(3).performClick();
        row((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView), 1).performClick();
        until(firstIs(list, R.id.tv_order_status, "待取货"));
        assertEquals("到店自取", shown(m, R.id.tv_more));
        tabs.getChildAt(0).performClick();
        until(rowsAre(list, 10));
        // Searching by done's order number narrows the list to that order.
        type(m, R.id.editText, State.s(done, "order_num"));
        click(m, R.id.btn_search);
        until(rowsAre(list, 1));
        assertEquals("订单完成", text(row(list, 1), R.id.tv_order_status));

        row(list, 1).performClick();
        // The row opens the manager's order detail with the order id as orderId.
        Intent detail = next(m);
        assertEquals(id(done), detail.getIntExtra("orderId", 0));
        final OrderDetailForMgrActivity d = Robolectric.buildActivity(OrderDetailForMgrActivity.class, detail).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(d, R.id.tv_buyer_name).equals("买家己");
            }
        });
        // 3 × 22 = ￥66.00 with one line item; the message button then opens a private chat with
        // buyer a.
        assertEquals("订单完成 订单：" + State.s(done, "order_num") + " ￥66.00", shown(d, R.id.tv_status) + " "
                + shown(d, R.id.tv_order_num) + " " + shown(d, R.id.tv_order_money));
        assertEquals(1, ((ListView) d.findViewById(R.id.listView)).getAdapter().getCount());
        d.findViewById(R.id.btn_message).performClick();
        assertEquals(id(a) + "/买家己", lastChat());
    }

    @Test
    public void membersListedSearchedSortedDeletedAfterConfirmingAndTheDetailsTwoTabs() throws Exception {
        JsonObject s = store(), mgr = user("店长壬", 3, s), of = offer(s), buyer = user("买家癸", 1, null);
        // seller (role 5) gets both orders; gone (role 4) has none and is removed later.
        JsonObject seller = user("店员辛", 5, s), gone = user("店员子", 4, s);
        // price is overridden to 44.5, so seller's month totals 44.5 + 22 = 66.50 over 2 orders,
        // with 2.20 returned.
        order(buyer, seller, of, 2, 100, "return_money", 2.2, "price", 44.5);
        order(buyer, seller, of, 1, 200);
        TestSupport.loginAs(id(mgr));
        MemberManageActivity m = Robolectric.buildActivity(MemberManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        // The manager and both staff make 3 rows.
        until(rowsAre(list, 3));
        // A one-character name search keeps only gone.
        type(m, R.id.editText, "子");
        click(m, R.id.btn_search);
        until(firstIs(list, R.id.tv_member_name, "店员子"));
        assertEquals(1, rows(list));
        // The keyword is cleared before sorting by order count, which puts seller first and gone,
        // with no orders, third.
        type(m, R.id.editText, "");
        m.findViewById(R.id.btn_filter_count).performClick();
        until(firstIs(list, R.id.tv_member_name, "店员辛"));
        assertEquals("营业员", text(row(list, 1), R.id.tv_member_job));
        assertEquals("月交易额：￥66.50    月订单：2", text(row(list, 1), R.id.tv_memnber_sum));
        assertEquals("店员子", text(row(list, 3), R.id.tv_member_name));

        // Deleting needs the confirmation; it removes gone's members row and returns the user to
        // role 1, leaving 2 rows.
        row(list, 3).findViewById(R.id.btn_delete).performClick();
        confirm();
        toastShows("成员已删除");
        until(rowsAre(list, 2));
        assertEquals(1, State.i(gone, "user_type"));
        assertNull(State.find("members", "member_id", id(gone)));

        row(list, 1).performClick();
        Intent detail = next(m);
        // The detail is opened with the members row id, not the user id.
        assertEquals(id(State.find("members", "member_id", id(seller))), detail.getIntExtra("id", 0));
        MemberDetailActivity d = Robolectric.buildActivity(MemberDetailActivity.class, detail).setup().get();
        RecyclerView orders = (RecyclerView) d.findViewById(R.id.listView);
        until(rowsAre(orders, 2));
        // ￥66.50 over 2 orders, ￥2.20 from the first order's return_money, and 1 customer, the
        // single buyer.
        assertEquals("店员辛营业员 ￥66.50 2 ￥2.20 1", shown(d, R.id.tv_name) + shown(d, R.id.tv_job) + " " + shown(d, R.id.tv_consume_money)
                + " " + shown(d, R.id.tv_consume_count) + " " + shown(d, R.id.tv_payment) + " " + shown(d, R.id.tv_customer_count));
        // send_type 1 gives the delivery status text; the second tab then lists one order whose
        // row shows 2 items.
        assertEquals("送货上门", text(row(orders, 1), R.id.tv_order_status));
        ((TabLayout) d.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until(rowsAre(orders, 1));
        assertEquals("商品数：2", text(row(orders, 1), R.id.tv_order_sum));
    }

    @Test
    public void applicationsListedThenOneRejectedAndOneAcceptedAsAssistant() throws Exception {
        JsonObject s = store(), mgr = user("店长丑", 3, s), no = user("申请寅", 1, null), yes = user("申请卯", 1, null);
        // refused is 10 s old and accepted 20 s old, so refused heads the list; both are pending
        // (status 0) applications for role 5.
        JsonObject refused = add("applies", "uid", id(no), "store_id", id(s), "store_type", 1, "apply_role", 5, "apply_reason", "想做营业员",
                "member_suggestion", "", "agree_role", "", "agree_ratio", "", "status", 0, "createtime", NOW - 10);
        JsonObject accepted = add("applies", "uid", id(yes), "store_id", id(s), "store_type", 1, "apply_role", 5, "apply_reason", "有经验",
                "status", 0, "createtime", NOW - 20);
        TestSupport.loginAs(id(mgr));
        DynamicManageActivity m = Robolectric.buildActivity(DynamicManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        until(rowsAre(list, 2));
        View first = row(list, 1);
        assertEquals("申请寅 申请营业员 申请理由：想做营业员", text(first, R.id.tv_dynamic_name) + " "
                + text(first, R.id.tv_dynamic_job) + " " + text(first, R.id.tv_dynamic_reason));
        // Rejecting needs the confirmation; it sets the application's status to 2 and leaves the
        // applicant at role 1.
        first.findViewById(R.id.btn_reject).performClick();
        confirm();
        toastShows("已拒绝");
        until(rowsAre(list, 1));
        assertEquals(2, State.i(refused, "status"));
        assertEquals(1, State.i(no, "user_type"));

        // Agreeing opens the application detail instead of acting at once.
        row(list, 1).findViewById(R.id.btn_agree).performClick();
        Intent detail = next(m);
        ApplyDetailActivity a = Robolectric.buildActivity(ApplyDetailActivity.class, detail).setup().get();
        assertEquals("申请卯", shown(a, R.id.tv_name));
        // Item 1 of the role dialog means role 4; the confirm stores it as user_type, sets
        // own_shop and adds a members row with member_role 4.
        click(a, R.id.tv_role);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("店长助理", shown(a, R.id.tv_role));
        click(a, R.id.btn_confirm);
        toastShows("已同意");
        // The detail finishes with RESULT_OK and sets status 1.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, State.i(accepted, "status"));
        assertEquals(4 + " " + id(s), State.i(yes, "user_type") + " " + State.i(yes, "own_shop"));
        assertEquals(4, State.i(State.find("members", "member_id", id(yes)), "member_role"));
        // Handing the result back under the same intent makes the list reload, now with no pending
        // applications.
        shadowOf(m).receiveResult(detail, Activity.RESULT_OK, null);
        until(rowsAre(list, 0));
    }

    @Test
    public void customersInFourSortsThenTheDetailAndChats() throws Exception {
        JsonObject s = store(), mgr = user("店长辰", 3, s), of = offer(s), big = user("大客户", 1, null), small = user("小客户", 1, null);
        // big: the older customer (9000 s), 1.50 due and has_return_coin 1, with orders of 44 + 22
        // = 66 in 2 orders.
        add("customers", "shop_id", id(s), "member_id", id(big), "create_time", NOW - 9000, "return_coin", 1.5, "has_return_coin", 1);
        // small: the newer customer (100 s), 2.00 due, with one order of 22.
        JsonObject c = add("customers", "shop_id", id(s), "member_id", id(small), "create_time", NOW - 100, "return_coin", 2);
        order(big, mgr, of, 2, 500, "return_money", 1.5);
        order(big, mgr, of, 1, 600);
        order(small, mgr, of, 1, 700, "return_money", 2);
        TestSupport.loginAs(id(mgr));
        CustomerManageActivity m = Robolectric.buildActivity(CustomerManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        until(rowsAre(list, 2));
        // Each sort button changes which customer leads: time puts small first (newer), money
        // spent big (66 vs 22), subsidy due small (2 vs 1.5) and subsidy paid big. The last sort
        // stays in place for the checks below.
        int[] sorts = {R.id.btn_filter_time, R.id.btn_filter_consume_money, R.id.btn_filter_subsidy_money, R.id.btn_filter_already_subsidy};
        for (int k = 0; k < 4; k++) {
            m.findViewById(sorts[k]).performClick();
            until(firstIs(list, R.id.tv_customer_name, k % 2 == 0 ? "小客户" : "大客户"));
        }
        View first = row(list, 1);
        // has_return_coin 1 is shown as ￥1.00 paid.
        assertEquals("￥66.00 2 ￥1.50 ￥1.00", text(first, R.id.tv_consume_count) + " " + text(first, R.id.tv_order_count)
                + " " + text(first, R.id.tv_subsidy_count) + " " + text(first, R.id.tv_already_subsidy_count));
        first.findViewById(R.id.btn_say).performClick();
        assertEquals(id(big) + "/大客户", lastChat());

        // Row 2 is small; its detail gets the customers row id, not the user id.
        row(list, 2).performClick();
        Intent detail = next(m);
        assertEquals(id(c), detail.getIntExtra("id", 0));
        CustomerDetailActivity d = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        until(rowsAre((RecyclerView) d.findViewById(R.id.listView), 1));
        // One order of ￥22.00 and ￥2.00 still due.
        assertEquals("小客户 ￥22.00 1 ￥2.00", shown(d, R.id.tv_name) + " " + shown(d, R.id.tv_consume_money) + " "
                + shown(d, R.id.tv_subsidy_count) + " " + shown(d, R.id.tv_remain_money));
        d.findViewById(R.id.btn_message).performClick();
        assertEquals(id(small) + "/小客户", lastChat());
    }

    @Test
    public void subsidyForAMembersPhoneGrantedAfterTheDialogListedWithItsDetailUnknownPhoneRefused() throws Exception {
        JsonObject s = store(), mgr = user("店长巳", 3, s), member = user("会员午", 1, null);
        JsonObject bought = order(member, mgr, offer(s), 1, 100);
        TestSupport.loginAs(id(mgr));
        SubsidyActivity a = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        // A phone that matches no seeded user is refused before any dialog opens.
        type(a, R.id.et_phone, "13699999999");
        type(a, R.id.et_money, "10");
        click(a, R.id.btn_submit);
        toastShows("该手机号不是平台会员");
        type(a, R.id.et_phone, State.s(member, "mobile"));
        // et_money1 2.5 plus et_money 10 gives the ￥12.5 total; they are saved as no_sub_price and
        // sub_price.
        type(a, R.id.et_money1, "2.5");
        type(a, R.id.et_money, "10");
        assertEquals("￥12.5", shown(a, R.id.tv_money));
        type(a, R.id.et_remark, "老客户");
        click(a, R.id.btn_submit);
        // With a known member, submitting opens the confirmation dialog showing the total and the
        // subsidised 10.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SubsidyDialog;
            }
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("￥12.5 ￥10", text(dialog, R.id.tv_actual) + " " + text(dialog, R.id.tv_benifit));
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming starts the subsidy list; the new subsidies row is found by shop id.
        assertEquals(SubsdyListActivity.class.getName(), StartJobsTest.nextStarted(a).getComponent().getClassName());
        JsonObject granted = State.find("subsidies", "shop_id", id(s));
        assertEquals(id(member) + " 10.00 2.50 老客户", State.i(granted, "uid") + " " + State.s(granted, "sub_price") + " "
                + State.s(granted, "no_sub_price") + " " + State.s(granted, "tips"));

        // The list shows the grant with the member's phone and ￥10.00; its detail ties it to the
        // member's only order here, with ￥12.50 total and ￥2.50 unsubsidised.
        SubsdyListActivity l = Robolectric.buildActivity(SubsdyListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) l.findViewById(R.id.listView);
        until(rowsAre(list, 1));
        View first = row(list, 1);
        assertEquals(State.s(member, "mobile") + " ￥10.00 审核中", text(first, R.id.tv_phone) + " "
                + text(first, R.id.tv_money) + " " + text(first, R.id.tv_state));
        first.performClick();
        SubsidyDetailActivity d = Robolectric.buildActivity(SubsidyDetailActivity.class, next(l)).setup().get();
        assertEquals(State.s(bought, "order_num") + " ￥12.50 ￥2.50", shown(d, R.id.singlenum) + " " + shown(d, R.id.tv_allmoney) + " "
                + shown(d, R.id.tv_unmoney));

        // Logged in as the member, the same grant appears in the member's own subsidy list under
        // that order number.
        TestSupport.loginAs(id(member));
        final ListView mine = (ListView) Robolectric.buildActivity(UserSubsidyActivity.class).setup().get().findViewById(R.id.listView);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getAdapter().getCount() == 1;
            }
        });
        assertEquals(State.s(bought, "order_num"), text(mine.getAdapter().getView(0, null, mine), R.id.tv_order));
    }
}
