package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import cc.zhipu.yunbang.dialog.SubsidyDialog;
import cc.zhipu.yunbang.view.NavigatorView;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.UserSubsidyActivity;
import cc.zhipu.yunbang.activity.mine.store.AllProductActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsdyListActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsidyActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsidyDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.CustomerDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.ApplyDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.DynamicManageActivity;
import cc.zhipu.yunbang.activity.mine.store.MemberDetailActivity;
import cc.zhipu.yunbang.activity.mine.store.CustomerManageActivity;
import cc.zhipu.yunbang.activity.mine.store.MemberManageActivity;
import cc.zhipu.yunbang.activity.mine.store.MyManagerActivity;
import cc.zhipu.yunbang.activity.mine.store.OrderManageActivity;
import cc.zhipu.yunbang.activity.mine.store.ShopManagerActivity;

import static cc.zhipu.yunbang.jobs.HomeJobsTest.next;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.row;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.rowsAre;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.text;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-54: the store side of a manager and its staff, each on a store of its own made here. */
@RunWith(AppTestRunner.class)
public class ManagerJobsTest {

    private static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** A server row with the next id of its table, from name/value pairs. */
    private static JsonObject add(String table, Object... kv) {
        int id = 0;
        for (JsonObject o : State.t(table)) id = Math.max(id, State.i(o, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id + 1);
        for (int n = 0; n < kv.length; n += 2) {
            if (kv[n + 1] instanceof Number) o.addProperty((String) kv[n], (Number) kv[n + 1]);
            else if (kv[n + 1] instanceof JsonElement) o.add((String) kv[n], (JsonElement) kv[n + 1]);
            else o.addProperty((String) kv[n], (String) kv[n + 1]);
        }
        State.t(table).add(o);
        return o;
    }

    private static int id(JsonObject o) {
        return State.i(o, "id");
    }

    /** A store under review (so no public list shows it). */
    private static JsonObject store() {
        JsonObject s = add("stores", "type", 1, "name", "测试药房", "status", 0, "pid", 0, "trans_money", 3);
        s.addProperty("shop_yqm", "SY" + (1000 + id(s)));
        return s;
    }

    /** A user with that role at that store (a member row for roles 3-5). */
    private static JsonObject user(String name, int role, JsonObject store) {
        int shop = store == null ? 0 : id(store);
        JsonObject u = add("users", "user_nicename", name, "password", "123456", "avatar", "{base}/img/avatar5.png", "user_type", role,
                "own_shop", shop, "shop_type", shop == 0 ? 0 : 1, "shop_check", 1);
        u.addProperty("mobile", "136" + (10000000 + id(u)));
        u.addProperty("appkey", "mgrkey" + id(u));
        u.addProperty("appsecret", "mgrsecret" + id(u));
        if (role > 2) add("members", "shop_id", shop, "member_id", id(u), "member_role", role, "create_time", NOW - 100000 + id(u));
        return u;
    }

    /** An offer of the store: drug 2, price 22. */
    private static JsonObject offer(JsonObject store) {
        return add("offers", "shop_id", id(store), "drugs_id", 2, "price", 22, "num", 40, "sell_num", 18, "online", 1, "createtime", NOW - 50);
    }

    /** An order of n items of the offer, sold by the seller, made ago seconds before now (more pairs set other fields). */
    private static JsonObject order(JsonObject buyer, JsonObject seller, JsonObject offer, int n, long ago, Object... kv) {
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("shop_drug_id", id(offer));
        line.addProperty("drug_num", n);
        line.addProperty("price", 22);
        lines.add(line);
        JsonObject o = add("orders", "uid", id(buyer), "shop_id", State.i(offer, "shop_id"), "seller", id(seller), "send_type", 1,
                "price", 22 * n, "create_time", NOW - ago, "lines", lines);
        o.addProperty("order_num", "T" + (900000 + id(o)));
        for (int k = 0; k < kv.length; k += 2) o.addProperty((String) kv[k], (Number) kv[k + 1]);
        return o;
    }

    private static Callable<Boolean> shows(final Activity a, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a.getWindow().getDecorView(), id).length() > 0;
            }
        };
    }

    /** A click on a ButterKnife-bound view (its debounce reset, as the main looper would between two taps). */
    private static void click(Activity a, int id) throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
        a.findViewById(id).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String startedClass(Activity a) {
        return next(a).getComponent().getClassName();
    }

    @Test
    public void managerDashboardShowsTodaysFiguresAndOpensTheMenuOtherRolesAreClosed() throws Exception {
        JsonObject s = store(), mgr = user("店长甲", 3, s), of = offer(s);
        JsonObject staff = user("店员乙", 5, s), buyer = user("买家丙", 1, null);
        order(buyer, staff, of, 2, 60, "return_money", 1.5);
        order(buyer, staff, of, 1, 40 * 86400);
        TestSupport.loginAs(id(mgr));
        MyManagerActivity a = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        View v = a.getWindow().getDecorView();
        until(shows(a, R.id.tv_today_turnover));
        assertEquals("测试药房 邀请码：" + State.s(s, "shop_yqm"), text(v, R.id.tv_left));
        assertEquals("￥44.00", text(v, R.id.tv_today_turnover));
        assertEquals("1", text(v, R.id.tv_today_order_num));
        assertEquals("2", text(v, R.id.tv_today_member_num));
        assertEquals("1.50", text(v, R.id.tv_today_subsidy_num));
        assertEquals("布洛芬缓释胶囊", text(v, R.id.tv_product_name));
        assertEquals("￥22.00", text(v, R.id.tv_product_price));
        assertTrue(text(v, R.id.tv_order_sum).startsWith("交易量：18件\t库存：40件"));
        assertEquals("店员乙", text(v, R.id.tv_member_name));
        assertEquals("营业员", text(v, R.id.tv_member_job));

        v.findViewById(R.id.tv_right).performClick();
        assertEquals(ShopManagerActivity.class.getName(), startedClass(a));
        ShopManagerActivity menu = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        menu.findViewById(R.id.item_order_manager).performClick();
        assertEquals(OrderManageActivity.class.getName(), startedClass(menu));
        click(menu, R.id.item_product_manage);
        Intent products = next(menu);
        assertEquals(id(s), products.getIntExtra("shopId", 0));
        assertEquals(0, products.getIntExtra("online", -1));
        assertFalse(products.getBooleanExtra("hideManage", true));
        click(menu, R.id.item_member_manager);
        assertEquals(MemberManageActivity.class.getName(), startedClass(menu));
        click(menu, R.id.item_customer_manager);
        assertEquals(CustomerManageActivity.class.getName(), startedClass(menu));
        click(menu, R.id.item_activity_manager);
        assertNull(next(menu));

        for (int other : new int[]{id(buyer), 2}) {
            TestSupport.loginAs(other);
            assertTrue(Robolectric.buildActivity(MyManagerActivity.class).setup().get().isFinishing());
        }
    }

    private static void toastShows(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void staffOpenOrdersReadOnlyProductsAndCustomersAndLeaveTheStore() throws Exception {
        JsonObject s = store(), staff = user("店员丁", 4, s);
        TestSupport.loginAs(id(staff));
        MyManagerActivity a = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        assertEquals("店员管理", text(a.getWindow().getDecorView(), R.id.tv_center));
        click(a, R.id.item_order_manager);
        assertEquals(OrderManageActivity.class.getName(), startedClass(a));
        click(a, R.id.item_product_manage);
        Intent products = next(a);
        assertEquals(AllProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(id(s), products.getIntExtra("shopId", 0));
        assertEquals(1, products.getIntExtra("online", -1));
        assertTrue(products.getBooleanExtra("hideManage", false));
        click(a, R.id.item_customer_manager);
        assertEquals(CustomerManageActivity.class.getName(), startedClass(a));
        click(a, R.id.item_subsidy);
        assertNull(next(a));

        click(a, R.id.btn_cancel);
        confirm();
        toastShows("已取消关联该店铺");
        assertTrue(a.isFinishing());
        assertEquals(1, State.i(staff, "user_type"));
        assertEquals(0, State.i(staff, "own_shop"));
        assertNull(State.find("members", "member_id", id(staff)));
    }

    /** The newest chat's "target id/title" (the IM stand-in keeps them). */
    private static String lastChat() {
        final String[] chat = new String[1];
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> l) {
                chat[0] = l.get(0).getTargetId() + "/" + l.get(0).getConversationTitle();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
        return chat[0];
    }

    @Test
    public void storeOrdersByTabMoreStateAndKeywordThenTheDetailAndAChatWithTheBuyer() throws Exception {
        JsonObject s = store(), mgr = user("店长戊", 3, s), of = offer(s);
        JsonObject a = user("买家己", 1, null), b = user("买家庚", 1, null);
        JsonObject waiting = order(a, mgr, of, 2, 100);
        order(b, mgr, of, 1, 200, "send_type", 2, "is_send", 1);
        JsonObject done = order(a, mgr, of, 3, 300, "status", 1, "is_send", 1, "is_comment", 1);
        TestSupport.loginAs(id(mgr));
        OrderManageActivity m = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        until(rowsAre(list, 3));
        assertEquals("订单编号:" + State.s(waiting, "order_num"), text(row(list, 1), R.id.tv_order_num));
        assertEquals("待发货", text(row(list, 1), R.id.tv_order_status));
        assertEquals("购买人：买家己   交易额：￥44.00", text(row(list, 1), R.id.tv_order_sum));

        NavigatorView tabs = (NavigatorView) m.findViewById(R.id.navi_view);
        tabs.getChildAt(2).performClick();
        until(rowsAre(list, 1));
        assertEquals("订单完成", text(row(list, 1), R.id.tv_order_status));
        tabs.getChildAt(3).performClick();
        row((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView), 1).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(list, 1), R.id.tv_order_status).equals("待取货");
            }
        });
        assertEquals("到店自取", text(m.getWindow().getDecorView(), R.id.tv_more));
        tabs.getChildAt(0).performClick();
        until(rowsAre(list, 3));
        ((TextView) m.findViewById(R.id.editText)).setText(State.s(done, "order_num"));
        click(m, R.id.btn_search);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeJobsTest.rows(list) == 1 && text(row(list, 1), R.id.tv_order_status).equals("订单完成");
            }
        });

        row(list, 1).performClick();
        Intent detail = next(m);
        assertEquals(id(done), detail.getIntExtra("orderId", 0));
        OrderDetailForMgrActivity d = Robolectric.buildActivity(OrderDetailForMgrActivity.class, detail).setup().get();
        until(shows(d, R.id.tv_status));
        View v = d.getWindow().getDecorView();
        assertEquals("订单：" + State.s(done, "order_num"), text(v, R.id.tv_order_num));
        assertEquals("￥66.00", text(v, R.id.tv_order_money));
        assertEquals("买家己", text(v, R.id.tv_buyer_name));
        assertEquals(1, ((android.widget.ListView) d.findViewById(R.id.listView)).getAdapter().getCount());
        d.findViewById(R.id.btn_message).performClick();
        assertEquals(id(a) + "/买家己", lastChat());
    }

    @Test
    public void membersListedSearchedSortedDeletedAfterConfirmingAndTheDetailsTwoTabs() throws Exception {
        JsonObject s = store(), mgr = user("店长壬", 3, s), of = offer(s), buyer = user("买家癸", 1, null);
        JsonObject seller = user("店员辛", 5, s), gone = user("店员子", 4, s);
        order(buyer, seller, of, 2, 100, "return_money", 2.2);
        order(buyer, seller, of, 1, 200);
        TestSupport.loginAs(id(mgr));
        MemberManageActivity m = Robolectric.buildActivity(MemberManageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        until(rowsAre(list, 3));
        ((TextView) m.findViewById(R.id.editText)).setText("辛");
        click(m, R.id.btn_search);
        until(rowsAre(list, 1));
        assertEquals("店员辛", text(row(list, 1), R.id.tv_member_name));
        ((TextView) m.findViewById(R.id.editText)).setText("");
        m.findViewById(R.id.btn_filter_count).performClick();
        until(rowsAre(list, 3));
        assertEquals("店员辛", text(row(list, 1), R.id.tv_member_name));
        assertEquals("营业员", text(row(list, 1), R.id.tv_member_job));
        assertEquals("店员子", text(row(list, 3), R.id.tv_member_name));

        row(list, 3).findViewById(R.id.btn_delete).performClick();
        confirm();
        toastShows("成员已删除");
        until(rowsAre(list, 2));
        assertEquals(1, State.i(gone, "user_type"));
        assertNull(State.find("members", "member_id", id(gone)));

        row(list, 1).performClick();
        Intent detail = next(m);
        assertEquals(id(State.find("members", "member_id", id(seller))), detail.getIntExtra("id", 0));
        MemberDetailActivity d = Robolectric.buildActivity(MemberDetailActivity.class, detail).setup().get();
        RecyclerView orders = (RecyclerView) d.findViewById(R.id.listView);
        until(rowsAre(orders, 2));
        View v = d.getWindow().getDecorView();
        assertEquals("店员辛", text(v, R.id.tv_name));
        assertEquals("营业员", text(v, R.id.tv_job));
        assertEquals("￥66.00", text(v, R.id.tv_consume_money));
        assertEquals("2", text(v, R.id.tv_consume_count));
        assertEquals("￥2.20", text(v, R.id.tv_payment));
        assertEquals("1", text(v, R.id.tv_customer_count));
        assertEquals("送货上门", text(row(orders, 1), R.id.tv_order_status));
        ((TabLayout) d.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until(rowsAre(orders, 1));
        assertEquals("商品数：2", text(row(orders, 1), R.id.tv_order_sum));
    }

    @Test
    public void applicationsListedThenOneRejectedAndOneAcceptedAsAssistant() throws Exception {
        JsonObject s = store(), mgr = user("店长丑", 3, s), no = user("申请寅", 1, null), yes = user("申请卯", 1, null);
        JsonObject refused = add("applies", "uid", id(no), "store_id", id(s), "store_type", 1, "apply_role", 5, "apply_reason", "想做营业员",
                "status", 0, "createtime", NOW - 10);
        JsonObject accepted = add("applies", "uid", id(yes), "store_id", id(s), "store_type", 1, "apply_role", 5, "apply_reason", "有经验",
                "status", 0, "createtime", NOW - 20);
        TestSupport.loginAs(id(mgr));
        DynamicManageActivity m = Robolectric.buildActivity(DynamicManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        until(rowsAre(list, 2));
        assertEquals("申请寅", text(row(list, 1), R.id.tv_dynamic_name));
        assertEquals("申请营业员", text(row(list, 1), R.id.tv_dynamic_job));
        assertEquals("申请理由：想做营业员", text(row(list, 1), R.id.tv_dynamic_reason));
        row(list, 1).findViewById(R.id.btn_reject).performClick();
        confirm();
        toastShows("已拒绝");
        until(rowsAre(list, 1));
        assertEquals(2, State.i(refused, "status"));
        assertEquals(1, State.i(no, "user_type"));

        row(list, 1).findViewById(R.id.btn_agree).performClick();
        Intent detail = next(m);
        ApplyDetailActivity a = Robolectric.buildActivity(ApplyDetailActivity.class, detail).setup().get();
        assertEquals("申请卯", text(a.getWindow().getDecorView(), R.id.tv_name));
        click(a, R.id.tv_role);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("店长助理", text(a.getWindow().getDecorView(), R.id.tv_role));
        click(a, R.id.btn_confirm);
        toastShows("已同意");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(4, State.i(yes, "user_type"));
        assertEquals(id(s), State.i(yes, "own_shop"));
        assertEquals(4, State.i(State.find("members", "member_id", id(yes)), "member_role"));
        assertEquals(1, State.i(accepted, "status"));
        shadowOf(m).receiveResult(detail, Activity.RESULT_OK, null);
        until(rowsAre(list, 0));
    }

    private static Callable<Boolean> firstIs(final RecyclerView list, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeJobsTest.rows(list) > 0 && text(row(list, 1), id).equals(text);
            }
        };
    }

    @Test
    public void customersInFourSortsThenTheDetailAndChats() throws Exception {
        JsonObject s = store(), mgr = user("店长辰", 3, s), of = offer(s), big = user("大客户", 1, null), small = user("小客户", 1, null);
        add("customers", "shop_id", id(s), "member_id", id(big), "create_time", NOW - 9000, "return_coin", 1.5, "has_return_coin", 1);
        JsonObject c = add("customers", "shop_id", id(s), "member_id", id(small), "create_time", NOW - 100, "return_coin", 2);
        order(big, mgr, of, 2, 500, "return_money", 1.5);
        order(big, mgr, of, 1, 600);
        order(small, mgr, of, 1, 700, "return_money", 2);
        TestSupport.loginAs(id(mgr));
        CustomerManageActivity m = Robolectric.buildActivity(CustomerManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.listView);
        until(rowsAre(list, 2));
        int[] sorts = {R.id.btn_filter_time, R.id.btn_filter_consume_money, R.id.btn_filter_subsidy_money, R.id.btn_filter_already_subsidy};
        for (int k = 0; k < 4; k++) {
            m.findViewById(sorts[k]).performClick();
            until(firstIs(list, R.id.tv_customer_name, k % 2 == 0 ? "小客户" : "大客户"));
        }
        View first = row(list, 1);
        assertEquals("￥66.00", text(first, R.id.tv_consume_count));
        assertEquals("2", text(first, R.id.tv_order_count));
        assertEquals("￥1.50", text(first, R.id.tv_subsidy_count));
        assertEquals("￥1.00", text(first, R.id.tv_already_subsidy_count));
        first.findViewById(R.id.btn_say).performClick();
        assertEquals(id(big) + "/大客户", lastChat());

        row(list, 2).performClick();
        Intent detail = next(m);
        assertEquals(id(c), detail.getIntExtra("id", 0));
        CustomerDetailActivity d = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        until(rowsAre((RecyclerView) d.findViewById(R.id.listView), 1));
        View v = d.getWindow().getDecorView();
        assertEquals("小客户", text(v, R.id.tv_name));
        assertEquals("￥22.00", text(v, R.id.tv_consume_money));
        assertEquals("1", text(v, R.id.tv_subsidy_count));
        assertEquals("￥2.00", text(v, R.id.tv_remain_money));
        d.findViewById(R.id.btn_message).performClick();
        assertEquals(id(small) + "/小客户", lastChat());
    }

    @Test
    public void subsidyForAMembersPhoneGrantedAfterTheDialogListedWithItsDetailUnknownPhoneRefused() throws Exception {
        JsonObject s = store(), mgr = user("店长巳", 3, s), member = user("会员午", 1, null);
        JsonObject bought = order(member, mgr, offer(s), 1, 100);
        TestSupport.loginAs(id(mgr));
        SubsidyActivity a = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_phone)).setText("13699999999");
        ((TextView) a.findViewById(R.id.et_money)).setText("10");
        click(a, R.id.btn_submit);
        toastShows("该手机号不是平台会员");
        ((TextView) a.findViewById(R.id.et_phone)).setText(State.s(member, "mobile"));
        ((TextView) a.findViewById(R.id.et_money1)).setText("2.5");
        ((TextView) a.findViewById(R.id.et_remark)).setText("老客户");
        click(a, R.id.btn_submit);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SubsidyDialog;
            }
        });
        SubsidyDialog dialog = (SubsidyDialog) ShadowDialog.getLatestDialog();
        assertEquals("￥12.5", ((TextView) dialog.findViewById(R.id.tv_actual)).getText().toString());
        assertEquals("￥10", ((TextView) dialog.findViewById(R.id.tv_benifit)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(SubsdyListActivity.class.getName(), StartJobsTest.nextStarted(a).getComponent().getClassName());
        JsonObject granted = State.find("subsidies", "shop_id", id(s));
        assertEquals(id(member), State.i(granted, "uid"));
        assertEquals("2.50", State.s(granted, "no_sub_price"));
        assertEquals("老客户", State.s(granted, "tips"));

        SubsdyListActivity l = Robolectric.buildActivity(SubsdyListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) l.findViewById(R.id.listView);
        until(rowsAre(list, 1));
        assertEquals(State.s(member, "mobile"), text(row(list, 1), R.id.tv_phone));
        assertEquals("￥10.00", text(row(list, 1), R.id.tv_money));
        assertEquals("审核中", text(row(list, 1), R.id.tv_state));
        row(list, 1).performClick();
        SubsidyDetailActivity d = Robolectric.buildActivity(SubsidyDetailActivity.class, next(l)).setup().get();
        View v = d.getWindow().getDecorView();
        assertEquals(State.s(bought, "order_num"), text(v, R.id.singlenum));
        assertEquals("￥12.50", text(v, R.id.tv_allmoney));
        assertEquals("￥2.50", text(v, R.id.tv_unmoney));

        TestSupport.loginAs(id(member));
        final android.widget.ListView mine = (android.widget.ListView) Robolectric.buildActivity(UserSubsidyActivity.class).setup().get()
                .findViewById(R.id.listView);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getAdapter().getCount() == 1;
            }
        });
        assertEquals(State.s(bought, "order_num"), text(mine.getAdapter().getView(0, null, mine), R.id.tv_order));
    }
}
