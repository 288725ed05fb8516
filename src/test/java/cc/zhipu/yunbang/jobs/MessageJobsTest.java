/*
 * Robolectric tests that drive the message, notice, delivery and QR screens against the in-memory
 * backend held in State. Each test seeds rows by deep-copying fixture rows under fresh ids, logs
 * in through TestSupport and builds the activity. It then polls with idleUntil until the
 * asynchronous replies show up, and asserts on both the views and the State rows the server side
 * changed. The rows, reloaded and label helpers build the Callables for those waits. row lays a
 * RecyclerView out at a fixed size so view holders exist before a row is read.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.NotificationDetailActivity;
import cc.zhipu.yunbang.activity.NotificationMsgActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.PersonQRActivity;
import cc.zhipu.yunbang.activity.mine.SystemMsgActivity;
import cc.zhipu.yunbang.activity.mine.store.BatchDeliveryActivity;
import cc.zhipu.yunbang.activity.mine.store.DistributionRecordActivity;
import cc.zhipu.yunbang.activity.mine.store.MyDistributionActivity;
import cc.zhipu.yunbang.activity.mine.store.PersonSelectActivity;
import cc.zhipu.yunbang.fragment.near.ScanCodeFragment;
import cc.zhipu.yunbang.im.ConversationListActivity;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 55-57 and 60-62: conversations, system notices, notices, my deliveries, batch delivery, QR card and scanning. */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {

    /**
     * Before each test TestSupport resets the ButterKnife click debounce, because the tests press
     * several views in quick succession.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** n rows in an XRecyclerView, after its refresh header (and before its load-more footer, if more loads). */
    private static Callable<Boolean> rows(final RecyclerView list, final int n, final boolean more) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The item count is n data rows plus one for the refresh header, plus one more for
                // the load-more footer when more is true. rows(list, 5, false) waits for 6 items
                // and rows(list, 3, true) for 5. A null adapter counts as not ready yet.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n + (more ? 2 : 1);
            }
        };
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 4000 makes the RecyclerView bind holders for
        // the rows that fit. A position with no bound holder gives null from
        // findViewHolderForAdapterPosition, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls read two different
        // starts. With nothing started it returns null and this line throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A fresh user like the given one, with its own id, mobile and signing key. */
    private static JsonObject user(int like, int id) {
        // The deep copy leaves the fixture row untouched. Only id, mobile and appkey are replaced,
        // so the new user keeps every other field of the row it copies, such as its type.
        JsonObject u = State.byId("users", like).deepCopy();
        u.addProperty("id", id);
        u.addProperty("mobile", "139000" + id);
        u.addProperty("appkey", "key" + id);
        State.t("users").add(u);
        return u;
    }

    /**
     * Presses the positive button of the newest dialog, which must be an AppCompat AlertDialog for
     * the cast to hold. The tests use it to confirm the reject and agree prompts.
     */
    private static void okDialog() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void conversationsShowPinnedSystemAndNoticeItemsAndChatsStarted() throws Exception {
        TestSupport.loginAs(3);
        RongIM.getInstance().logout();
        OrderDetailForMgrActivity order = Robolectric.buildActivity(OrderDetailForMgrActivity.class,
                new Intent().putExtra("orderId", 6)).setup().get();
        final TextView buyer = (TextView) order.findViewById(R.id.tv_buyer_name);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "孙丽".equals(buyer.getText().toString());
            }
        });
        // Starts a chat with the order's buyer; the conversation list later shows it as its third
        // row, headed by the buyer's name.
        order.findViewById(R.id.btn_message).performClick();
        int unread = 0;
        JsonObject last = null;
        // Works out the first row's expected text from the same data. unread counts the system
        // notices with status 0, and last is the one with the largest createtime, found in a
        // single pass.
        for (JsonObject m : State.where("sysmsgs", "uid", 3)) {
            if (State.i(m, "status") == 0) unread++;
            if (last == null || State.i(m, "createtime") > State.i(last, "createtime")) last = m;
        }
        // With unread notices the head is the label plus the count in parentheses, so 2 unread
        // gives the label followed by " (2)". With none it is the label followed by two spaces.
        final String latest = State.s(last, "msg"), head = unread > 0 ? "系统通知 (" + unread + ")" : "系统通知  ";
        final ConversationListActivity a = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.listView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A receive-message event is posted on every poll, so the list gets another chance
                // to refresh until all three rows and the count have arrived.
                EventBus.getDefault().post(new Event.OnReceiveMessageEvent());
                return list.getCount() == 3 && line(list, 1).contains("平台升级公告") && line(list, 0).contains(latest)
                        && line(list, 0).startsWith(head); // the unread count comes in a reply of its own
            }
        });
        assertTrue(line(list, 1).startsWith("通知消息"));
        assertTrue(line(list, 2).startsWith("孙丽"));

        // Rows 0 and 1 open the system-notice and notice screens. Row 2, the chat, leaves no
        // started activity in the shadow.
        list.performItemClick(null, 0, 0);
        assertEquals(SystemMsgActivity.class.getName(), started(a));
        list.performItemClick(null, 1, 0);
        assertEquals(NotificationMsgActivity.class.getName(), started(a));
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** An invitation from a store to the user (an application the store has replied to) and its type-8 notice. */
    private static JsonObject invite(int id, int uid, int store, long time) {
        // The application and its notice share one id, and the notice's detail points back at the
        // application through apply_id, so answering the notice updates this application row. The
        // notice text is built from the store's name.
        JsonObject a = State.byId("applies", 3).deepCopy();
        a.addProperty("id", id);
        a.addProperty("uid", uid);
        a.addProperty("store_id", store);
        State.t("applies").add(a);
        JsonObject m = State.byId("sysmsgs", 7).deepCopy();
        m.addProperty("id", id);
        m.addProperty("uid", uid);
        m.addProperty("createtime", time);
        m.getAsJsonObject("detail").addProperty("apply_id", id);
        m.getAsJsonObject("detail").addProperty("msg", State.s(State.byId("stores", store), "name") + "邀请您成为店长助理");
        State.t("sysmsgs").add(m);
        return a;
    }

    @Test
    public void systemNoticesShowEachTypeAndAnswerInvitations() throws Exception {
        // User 961 copies user 1, and every notice seeded below belongs to this user, which is why
        // the list is expected to hold five rows.
        JsonObject u = user(1, 961);
        long now = System.currentTimeMillis() / 1000;
        // The store 3 invitation is 100 seconds old and the store 1 one is 200. In the
        // newest-first list they land at rows 1 and 2, right after the refresh header at row 0.
        JsonObject fromStore3 = invite(961, 961, 3, now - 100), fromStore1 = invite(962, 961, 1, now - 200);
        // Copies of notices 6 and 8 supply the shipped-order card and the withdrawal notice
        // checked at rows 3 and 4.
        for (int id : new int[]{6, 8}) {
            JsonObject m = State.byId("sysmsgs", id).deepCopy();
            m.addProperty("id", 957 + id);
            m.addProperty("uid", 961);
            State.t("sysmsgs").add(m);
        }
        JsonObject pickUp = State.byId("sysmsgs", 1).deepCopy(); // a new-order card about buyer 6, picked up at the store
        pickUp.addProperty("id", 963);
        pickUp.addProperty("uid", 961);
        // 900000 seconds, a little over ten days, makes this the oldest notice, so it becomes the
        // last row, 5.
        pickUp.addProperty("createtime", now - 900000);
        // With send_type 2 the card's second line ends with the pickup-at-store payment type, as
        // asserted below.
        pickUp.getAsJsonObject("detail").addProperty("send_type", 2);
        State.t("sysmsgs").add(pickUp);
        TestSupport.loginAs(961);
        SystemMsgActivity a = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.listView);
        TestSupport.idleUntil(rows(list, 5, false));
        assertTrue(text(row(list, 5), R.id.second_tip).endsWith("拍下，支付类型为到店自取"));
        // The card's message button opens a chat with buyer 6, which ManagerJobsTest.lastChat
        // reports as id/name.
        row(list, 5).findViewById(R.id.msg).performClick();
        assertEquals("6/孙丽", ManagerJobsTest.lastChat());
        assertEquals(State.s(State.byId("stores", 3), "name") + "邀请您成为店长助理", text(row(list, 1), R.id.second_tip));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.layout_bar).getVisibility());
        assertEquals("订单：201901010002", text(row(list, 3), R.id.order_num));
        assertTrue(text(row(list, 3), R.id.second_tip).matches("已有卖家康民大药房\\(总店\\)于.*发货，配送人员赵助理,请您在收到宝贝后再确认收货"));
        assertEquals("你好，你的银行号卡尾号0123申请提现50.00元，预计三个工作日到账，请耐心等待", text(row(list, 4), R.id.second_tip));
        // Unlike the invitation rows, the withdrawal notice shows no agree and reject bar.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.layout_bar).getVisibility());

        // Rejecting the newer invitation asks for confirmation first. The wait holds until the
        // toast shows and that row's bar is hidden; the application's status is then 2.
        row(list, 1).findViewById(R.id.btn_reject).performClick();
        okDialog();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已拒绝".equals(ShadowToast.getTextOfLatestToast()) && row(list, 1).findViewById(R.id.layout_bar).getVisibility() == View.GONE;
            }
        });
        assertEquals(2, State.i(fromStore3, "status"));
        // Agreeing to the store 1 invitation sets its status to 1 and also changes the user:
        // user_type becomes 4 and own_shop becomes 1.
        row(list, 2).findViewById(R.id.btn_agree).performClick();
        okDialog();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已同意".equals(ShadowToast.getTextOfLatestToast()) && row(list, 2).findViewById(R.id.layout_bar).getVisibility() == View.GONE;
            }
        });
        assertEquals(1, State.i(fromStore1, "status"));
        assertEquals(4, State.i(u, "user_type"));
        assertEquals(1, State.i(u, "own_shop"));
        // Removes the members row found for user 961 after accepting, so later tests do not meet
        // that membership.
        State.t("members").remove(State.find("members", "member_id", 961));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticesListAndDetailWithPicture() throws Exception {
        // The test runs in native graphics mode so the detail picture is a real bitmap. It ends
        // when the image view holds a TransitionDrawable, which is how the loaded picture is set.
        TestSupport.loginAs(6);
        NotificationMsgActivity a = Robolectric.buildActivity(NotificationMsgActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.listView);
        int n = State.t("notices").size();
        TestSupport.idleUntil(rows(list, n, false));
        JsonObject second = State.t("notices").get(1);
        // Row 2 holds the second notice because row 0 is the refresh header and the list follows
        // the table's order.
        assertEquals(State.s(second, "post_date"), text(row(list, 2), R.id.tv_date));
        // The row shows the content without HTML tags, so the expected text strips every <...> run
        // and the shown text is trimmed.
        assertEquals(State.s(second, "post_content").replaceAll("<[^>]*>", ""), text(row(list, 2), R.id.tv_content).trim());

        row(list, 2).performClick();
        // Robolectric does not launch a started activity by itself, so the recorded intent is used
        // to build the detail activity.
        Intent detail = shadowOf(a).getNextStartedActivity();
        NotificationDetailActivity d = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        assertEquals(State.s(second, "post_title"), text(d.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(State.s(second, "post_date"), text(d.getWindow().getDecorView(), R.id.tv_date));
        final ImageView image = (ImageView) d.findViewById(R.id.image);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() instanceof TransitionDrawable;
            }
        });
    }

    /**
     * Adds a delivery task copied from delivery 1 for the given courier and order, with its start,
     * status, confirm time and star rating. end_time is always start_time plus 7200 seconds, that
     * is two hours.
     */
    private static JsonObject task(int id, int person, int order, long start, int status, long confirm, int star) {
        JsonObject t = State.byId("deliveries", 1).deepCopy();
        t.addProperty("id", id);
        t.addProperty("order_id", order);
        t.addProperty("send_person", person);
        t.addProperty("start_time", start);
        t.addProperty("end_time", start + 7200);
        t.addProperty("confirm_time", confirm);
        t.addProperty("status", status);
        t.addProperty("comments_star", star);
        State.t("deliveries").add(t);
        return t;
    }

    private static void clickRow(RecyclerView list, int position) {
        clickAndIdle(row(list, position));
    }

    /**
     * Clicks, then runs everything queued on the main looper, so work the click posted is done
     * before the caller asserts.
     */
    private static void clickAndIdle(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void myDeliveriesByStatusAndTimeAndTheRecordByMonth() throws Exception {
        user(5, 962);
        // march is a time in March 2019, as the record's month and year headers assert. now is in
        // seconds, like the stored times.
        long march = 1552183200L, now = System.currentTimeMillis() / 1000;
        // There are two delivered tasks (status 1) ten days, or 864000 seconds, apart. The first
        // is confirmed after 3600 seconds with 5 stars. The second is confirmed after 9000
        // seconds, past its 7200-second window, with 2 stars. The third task, started a minute
        // ago, is undelivered (status 2).
        task(960, 962, 5, march, 1, march + 3600, 5);
        task(961, 962, 5, march + 864000, 1, march + 864000 + 9000, 2);
        task(962, 962, 10, now - 60, 2, 0, 0);
        TestSupport.loginAs(962);
        MyDistributionActivity a = Robolectric.buildActivity(MyDistributionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.listView);
        // Three tasks plus header and footer. By default the undelivered task is at row 1 and a
        // delivered one at row 3.
        TestSupport.idleUntil(rows(list, 3, true));
        assertEquals("未配送", text(row(list, 1), R.id.tv_product_status));
        assertEquals("已配送", text(row(list, 3), R.id.tv_product_status));
        assertEquals("感冒清热颗粒", text(row(list, 3), R.id.tv_product_name));
        assertEquals("成交2件", text(row(list, 3), R.id.tv_product_sum));

        a.findViewById(R.id.btn_filter_time).performClick();
        TestSupport.idleUntil(reloaded(list)); // else the two taps' replies may come in either order
        // Two taps on the time filter reverse the order, bringing a delivered task to row 1 and
        // the undelivered one to row 3.
        a.findViewById(R.id.btn_filter_time).performClick();
        TestSupport.idleUntil(label(list, 1, "已配送"));
        assertEquals("未配送", text(row(list, 3), R.id.tv_product_status));
        // The status menu opens in a popup. Its row 1 keeps only the undelivered task and sets the
        // button label to that status.
        a.findViewById(R.id.btn_all_status).performClick();
        RecyclerView menu = (RecyclerView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        clickRow(menu, 1);
        TestSupport.idleUntil(rows(list, 1, true));
        assertEquals("未配送", text(a.getWindow().getDecorView(), R.id.btn_all_status));
        assertEquals("未配送", text(row(list, 1), R.id.tv_product_status));

        a.findViewById(R.id.tv_right).performClick();
        // The record screen is built from the intent that the tv_right tap started.
        DistributionRecordActivity r = Robolectric.buildActivity(DistributionRecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView record = (RecyclerView) r.findViewById(R.id.listView);
        TestSupport.idleUntil(rows(record, 1, true)); // the undelivered task of this month is no delivery yet
        View m = row(record, 1);
        // One month row for March. It shows two deliveries: one on time (confirmed 3600 s after
        // start, within 7200) and one late (9000 s). It also shows one complaint and a 50%
        // good-rating share from the 5-star and 2-star ratings.
        assertEquals("3月|好评率50%|2|1|1|1", text(m, R.id.tv_record_month) + "|" + text(m, R.id.tv_good_repute) + "|" + text(m, R.id.tv_delivery_count)
                + "|" + text(m, R.id.tv_on_time_count) + "|" + text(m, R.id.tv_outtime_count) + "|" + text(m, R.id.tv_buyer_complaint));
        // The decoration keeps its header holders in a private mHeaders map, read here by
        // reflection. The TreeSet drops duplicate year labels and sorts them, so each distinct
        // year appears once in the string.
        Field headers = StickyHeaderDecoration.class.getDeclaredField("mHeaders");
        headers.setAccessible(true);
        java.util.Set<String> years = new java.util.TreeSet<>();
        for (Object h : ((Map<?, ?>) headers.get(record.getItemDecorationAt(0))).values()) {
            years.add(((TextView) ((RecyclerView.ViewHolder) h).itemView).getText().toString());
        }
        assertEquals("[2019年]", years.toString());

        user(5, 963); // a record of eleven years spans two pages of ten
        // Each task starts 31622400 seconds, or 366 days, before the previous one, so the eleven
        // tasks fall in different years and each gives its own month row.
        for (int k = 0; k < 11; k++) task(970 + k, 963, 5, march - k * 31622400L, 1, march + 3600, 5);
        TestSupport.loginAs(963);
        DistributionRecordActivity r2 = Robolectric.buildActivity(DistributionRecordActivity.class).setup().get();
        RecyclerView record2 = (RecyclerView) r2.findViewById(R.id.listView);
        // The first page holds ten month rows, which makes 12 items with the header and footer.
        TestSupport.idleUntil(rows(record2, 10, true));
        // Scrolling to the footer asks for the next page. The wait ends when the count leaves 12,
        // and 13 means the eleventh row arrived with the footer still in place.
        record2.scrollToPosition(record2.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> record2.getAdapter().getItemCount() != 12);
        assertEquals(11 + 2, record2.getAdapter().getItemCount());
    }

    /** Until the list's reload is in: its refresh header row (position 0) is folded again. */
    private static Callable<Boolean> reloaded(final RecyclerView list) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, 0).getLayoutParams().height == 0;
            }
        };
    }

    private static Callable<Boolean> label(final RecyclerView list, final int position, final String status) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.equals(text(row(list, position), R.id.tv_product_status));
            }
        };
    }

    @Test
    public void batchDeliveryAssignsCheckedOrdersToAPersonAtATime() throws Exception {
        // The courier copies user 5 and gets the nickname the person picker is later searched for.
        // The members row copied from row 3 makes 963 a member like member 3.
        JsonObject courier = user(5, 963);
        courier.addProperty("user_nicename", "配送员小刘");
        JsonObject member = State.byId("members", 3).deepCopy();
        member.addProperty("id", 963);
        member.addProperty("member_id", 963);
        State.t("members").add(member);
        JsonObject ord = State.byId("orders", 6).deepCopy();
        ord.addProperty("id", 963);
        ord.addProperty("order_num", "201901019963");
        // The new order is stamped with the current time, and the wait below expects it at row 1,
        // the first row under the header.
        ord.addProperty("create_time", System.currentTimeMillis() / 1000);
        State.t("orders").add(ord);
        TestSupport.loginAs(3);
        BatchDeliveryActivity a = Robolectric.buildActivity(BatchDeliveryActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.listView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 1 && "订单编号:201901019963".equals(text(row(list, 1), R.id.tv_order_num));
            }
        });
        // Tapping the row checks it. Confirming then fails twice, first for the missing time and
        // then for the missing person, each time with its own toast.
        clickRow(list, 1);
        assertTrue(((Checkable) row(list, 1).findViewById(R.id.btn_check)).isChecked());
        clickAndIdle(a.findViewById(R.id.btn_confirm));
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.item_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The time picker is a DialogFragment tagged all. Its positive button accepts the picker's
        // current value, and the shown text is kept for the later checks.
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("all");
        clickAndIdle(((android.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String time = text(a.findViewById(R.id.item_time), R.id.tv_content_status);
        clickAndIdle(a.findViewById(R.id.btn_confirm));
        assertEquals("请选择配送人", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.item_person).performClick();
        // The person picker is started for a result. Its intent is used to build it, and its
        // result intent is handed back with receiveResult, because Robolectric delivers neither by
        // itself.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PersonSelectActivity p = Robolectric.buildActivity(PersonSelectActivity.class, pick).setup().get();
        final RecyclerView people = (RecyclerView) p.findViewById(R.id.listView);
        // A one-slot array lets the anonymous Callable store the index of the courier's row for
        // the click after the wait. The scan starts at 1 to skip the header.
        final int[] at = new int[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (at[0] = 1; at[0] < people.getAdapter().getItemCount(); at[0]++) {
                    if ("配送员小刘".equals(text(row(people, at[0]), R.id.text))) return true;
                }
                return false;
            }
        });
        clickRow(people, at[0]);
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals("配送员小刘", text(a.findViewById(R.id.item_person), R.id.tv_content_status));
        a.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已安排配送1个订单".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Confirming marks the order as sent and creates a delivery task for it. That task's
        // start_time, formatted by TimeUtil.getyMdHmTime, equals the time chosen in the picker.
        assertEquals(1, State.i(ord, "is_send"));
        JsonObject task = State.find("deliveries", "order_id", 963);
        assertEquals(963, State.i(task, "send_person"));
        assertEquals(time, cc.zhipu.yunbang.util.TimeUtil.getyMdHmTime(State.i(task, "start_time")));
        State.t("members").remove(member);

        // Logged in as the courier, the list holds just the new task, and it shows the same time.
        TestSupport.loginAs(963);
        MyDistributionActivity mine = Robolectric.buildActivity(MyDistributionActivity.class).setup().get();
        RecyclerView tasks = (RecyclerView) mine.findViewById(R.id.listView);
        TestSupport.idleUntil(rows(tasks, 1, true));
        assertEquals(time, text(row(tasks, 1), R.id.tv_product_time));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalQrCardAndScanning() throws Exception {
        TestSupport.loginAs(6);
        PersonQRActivity a = Robolectric.buildActivity(PersonQRActivity.class).setup().get();
        final ImageView qr = (ImageView) a.findViewById(R.id.qr);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qr.getDrawable() != null;
            }
        });
        // The card's bitmap is decoded with ZXing from its ARGB pixels. The content must carry the
        // logged-in user's id 6 as uid.
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals("http://www.baidu.com/?uid=6", text);

        // Type 3001 opens the scanner fragment inside the container activity.
        FragmentContainerActivity scan = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("type", 3001)).setup().get();
        ScanCodeFragment scanner = (ScanCodeFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Feeding the card's text shows a toast, vibrates for 200 ms and leaves the scanner open.
        // The other URL below opens the web view with it and finishes the scanner.
        scanner.onScanQRCodeSuccess(text);
        assertEquals("扫描成功！但是关注还没接口^_^|||", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf((android.os.Vibrator) scan.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(scan.isFinishing());
        scanner.onScanQRCodeSuccess("https://example.org/page");
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/page", web.getStringExtra("url"));
        assertTrue(scan.isFinishing());
    }

    /** A conversation row's two lines, as the list shows them. */
    private static String line(ListView list, int position) {
        // getView with no convertView builds a fresh row. Its first two children are read as the
        // title and content lines and joined by |, so the tests match on startsWith and contains.
        ViewGroup v = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((TextView) v.getChildAt(0)).getText() + "|" + ((TextView) v.getChildAt(1)).getText();
    }
}
