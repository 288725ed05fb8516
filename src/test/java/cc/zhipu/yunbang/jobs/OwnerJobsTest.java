/*
 * Robolectric tests that walk a store owner through opening a store, the chain's home, branch
 * creation and management, branch orders and the product catalogue. They read the expected figures
 * from the in-memory tables in backend.State, the same data the screens are served from. Screens
 * are opened by hand from the intents that next() and asked() take from the caller. Results are
 * relayed with answer(), and conditions are handed to HomeJobsTest.until as Callable<Boolean>
 * checks. The tests share State, so a test that adds a branch removes it again before it ends.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.activity.mine.ProvinceCityActivity;
import cc.zhipu.yunbang.activity.mine.store.AllProductActivity;
import cc.zhipu.yunbang.activity.mine.store.BranchManageActivity;
import cc.zhipu.yunbang.activity.mine.store.BranchOrderActivity;
import cc.zhipu.yunbang.activity.mine.store.BranchOrderListActivity;
import cc.zhipu.yunbang.activity.mine.store.CreateSecondStoreActivity;
import cc.zhipu.yunbang.activity.mine.store.ProductSummaryActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreBossActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreCommonActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreTypeSelectActivity;
import cc.zhipu.yunbang.activity.mine.store.SubmitStoreActivity;
import cc.zhipu.yunbang.activity.mine.store.SubsidyActivity;
import cc.zhipu.yunbang.fragment.MineFragment1;

import static cc.zhipu.yunbang.jobs.HomeJobsTest.next;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.row;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.rows;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.rowsAre;
import static cc.zhipu.yunbang.jobs.HomeJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43-47: open a store, the chain's home, branches, branch orders, the catalogue. */
@RunWith(AppTestRunner.class)
public class OwnerJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the ButterKnife click debounce first keeps a click made in an earlier test
        // from causing this test's first click to be ignored.
        TestSupport.resetButterKnifeClickDebounce();
    }

    static String text(Object root, int id) {
        // root must be an Activity or a View, and the found view must be a TextView. Otherwise
        // this throws a ClassCastException, or a NullPointerException when the id is absent.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned screen is resumed and drawn. A null intent is used for screens that need no
        // extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static IntentForResult asked(Activity caller) {
        // This takes the oldest pending started-for-result intent off the caller's shadow queue
        // and returns null when none is queued. Each call therefore consumes one request, and its
        // requestCode is what answer() must be given.
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** The callee's result handed back to its caller, as the system does when the callee finishes. */
    static void answer(Activity caller, IntentForResult started, Activity callee) {
        // The callee's result code and intent are whatever it passed to setResult. They are
        // delivered under the request code the caller used when it started the callee.
        shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static void pick(final ListView list, String name) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is filled asynchronously, so the items are matched only once it
                // holds at least one.
                return list.getAdapter().getCount() > 0;
            }
        });
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            // Every item whose toString equals name is clicked, with a null view, position n and
            // id n. Duplicates are clicked once each, and a missing name clicks nothing without
            // failing.
            if (list.getAdapter().getItem(n).toString().equals(name)) list.performItemClick(null, n, n);
        }
    }

    static Callable<Boolean> toast(final String s) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on s means a missing toast (null text) reads as false rather than
                // throwing.
                return s.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** This month's order count and money of the shops (their orders not deleted), as the server sums them. */
    static double[] month(List<Integer> shops) {
        Calendar c = Calendar.getInstance();
        // The calendar is moved to the first of the month at 00:00:00 local time. Milliseconds are
        // left as they are, but the division by 1000 below drops them: 00:00:00.734 becomes the
        // same whole second as midnight.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        double[] sum = new double[2];
        for (JsonObject o : State.t("orders")) {
            // create_time is in seconds. An order counts when its shop is in the list, is_delete
            // is anything but 1, and it was made this month.
            if (shops.contains(State.i(o, "shop_id")) && State.i(o, "is_delete") != 1 && State.i(o, "create_time") >= c.getTimeInMillis() / 1000) {
                // sum[0] is the order count and sum[1] the total price. For example, orders of
                // 12.5 and 30 give {2, 42.5}.
                sum[0]++;
                sum[1] += State.d(o, "price");
            }
        }
        return sum;
    }

    /** The shop's offers on sale (online 1) or not (2). */
    static int count(int shop, int online) {
        int n = 0;
        // Only online == 1 is on sale. Any other online argument counts every offer whose online
        // is not 1, so an offer with online 0 is counted by count(shop, 2).
        for (JsonObject o : State.where("offers", "shop_id", shop)) if ((State.i(o, "online") == 1) == (online == 1)) n++;
        return n;
    }

    static View rowOf(RecyclerView list, String name) {
        // Rows are counted from 1. The first row whose store name equals name exactly is returned,
        // and an AssertionError is thrown if none matches.
        for (int n = 1; n <= rows(list); n++) if (text(row(list, n), R.id.tv_store_name).equals(name)) return row(list, n);
        throw new AssertionError("no row " + name);
    }

    static Callable<Boolean> shows(final Object root, final int id, final String s) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A substring check, so a short part such as 江南店 matches the full store name.
                return text(root, id).contains(s);
            }
        };
    }

    /** Types the mobile, has the code sent (type 3) and types it. */
    static void smsCode(final Activity form, final String mobile) throws Exception {
        ((TextView) form.findViewById(R.id.tv_phone)).setText(mobile);
        form.findViewById(R.id.tv_sendcode).performClick();
        until(toast("验证码已发送")); // the reply is shown, so it can't come after the next request's
        ((TextView) form.findViewById(R.id.et_code)).setText(State.codes.get(mobile + "_3"));
    }

    @Test
    public void openAStoreLeavesTheMeTabShowingTheShopUnderReview() throws Exception {
        // freshUser signs in a new user who has no store yet; the store row is later looked up by
        // this uid.
        final int uid = HomeJobsTest.freshUser();
        StoreCommonActivity common = open(StoreCommonActivity.class, null);
        // Picks the chain store kind and moves on; next(common) yields the intent for the submit
        // form.
        common.findViewById(R.id.layout_store_chain).performClick();
        common.findViewById(R.id.btn_next_step).performClick();
        SubmitStoreActivity form = open(SubmitStoreActivity.class, next(common));

        form.findViewById(R.id.layout_store_type).performClick();
        IntentForResult toKinds = asked(form);
        StoreTypeSelectActivity kinds = open(StoreTypeSelectActivity.class, toKinds.intent);
        RecyclerView list = (RecyclerView) kinds.findViewById(R.id.listView);
        until(rowsAre(list, State.where("terms", "parent", 90).size() - 1)); // this list has no load-more footer
        // The first row is expected to be the first term whose parent is 90, whose name the form
        // then shows.
        row(list, 1).performClick();
        answer(form, toKinds, kinds);
        assertEquals(State.s(State.where("terms", "parent", 90).get(0), "name"), text(form, R.id.tv_store_type));

        form.findViewById(R.id.layout_area).performClick();
        IntentForResult toProvinces = asked(form);
        // The controller is kept so the province screen can be recreated below.
        ActivityController<ProvinceCityActivity> provinceScreen = Robolectric.buildActivity(ProvinceCityActivity.class, toProvinces.intent).setup();
        ProvinceCityActivity provinces = provinceScreen.get();
        pick((ListView) provinces.findViewById(R.id.listView), "安徽省");
        IntentForResult toCities = asked(provinces);
        // recreate() returns a new instance. The city result is delivered to that rebuilt screen,
        // which must still pass it on.
        provinces = provinceScreen.recreate().get(); // the system may rebuild the screen while the cities are shown
        ProvinceCityActivity cities = open(ProvinceCityActivity.class, toCities.intent);
        pick((ListView) cities.findViewById(R.id.listView), "池州市");
        // The city goes back to the province screen, which then hands province and city together
        // to the form, shown as 安徽省池州市.
        answer(provinces, toCities, cities);
        answer(form, toProvinces, provinces);
        assertEquals("安徽省池州市", text(form, R.id.tv_location_area));

        ((TextView) form.findViewById(R.id.tv_store_name)).setText("百草连锁");
        ((TextView) form.findViewById(R.id.tv_tel_num)).setText("0566-1234567");
        ((TextView) form.findViewById(R.id.tv_location_address)).setText("长江路8号");
        // Drains tasks posted to the main looper by the text changes before the upload is started.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_icon_upload_hint).performClick();
        File logo = new File(form.getCacheDir(), "logo.jpg");
        // A three-byte file is enough for the upload; only the returned icon path is checked.
        new FileOutputStream(logo).write(new byte[]{1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(logo.getPath());
        // The photo picker's reply is sent straight to the form under the request code it asked
        // with, carrying the file path in select_photo_list.
        shadowOf(form).callOnActivityResult(asked(form).requestCode, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_photo_list", photos));
        while (next(form) != null) ; // the pickers' intents
        // Submitting needs the pickers' intents cleared from the queue first, so that next(form)
        // afterwards returns the intent started after submission.
        form.findViewById(R.id.rl_submit).performClick();
        until(toast("开店申请已提交，请等待审核"));
        JsonObject store = State.find("stores", "uid", uid);
        assertEquals("百草连锁", State.s(store, "name"));
        assertEquals("池州市", State.s(store, "city"));
        // The stored x coordinate is compared to within 1e-6.
        assertEquals(30.6648, State.d(store, "x"), 1e-6);
        assertTrue(State.s(store, "icon").contains("/upload/"));
        // After submission the user's shop_check is 0, the value the Me tab is expected to show as
        // 审核中.
        assertEquals(0, State.i(State.byId("users", uid), "shop_check"));

        Intent toMain = next(form);
        // With default 0, a missing pageIndex fails here instead of passing by chance.
        assertEquals(3, toMain.getIntExtra("pageIndex", 0));
        // newIntent delivers the intent to an already resumed MainActivity, which must switch to
        // the Me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(toMain).get();
        View me = HomeJobsTest.tab(main, MineFragment1.class).getView();
        until(shows(me, R.id.tv_right, "审核中"));
    }

    @Test
    public void chainHomeShowsTheServersFiguresAndEachMenuOpensItsScreen() throws Exception {
        TestSupport.loginAs(2);
        StoreBossActivity home = open(StoreBossActivity.class, null);
        until(shows(home, R.id.tv_title, "康民大药房(总店) 邀请码：SY1001"));
        // The chain is store 1 plus every store whose pid is 1. With two such branches, chain
        // holds three ids and tv_store_num must read 2.
        List<Integer> chain = new ArrayList<>(Arrays.asList(1));
        for (JsonObject s : State.where("stores", "pid", 1)) chain.add(State.i(s, "id"));
        double[] month = month(chain);
        assertEquals("" + (chain.size() - 1), text(home, R.id.tv_store_num));
        assertEquals("" + (int) month[0], text(home, R.id.tv_order_num));
        // The turnover is formatted to two decimals; 42.5 is expected as ￥42.50.
        assertEquals(String.format("￥%.2f", month[1]), text(home, R.id.tv_turnover));

        // Menus are matched to screens by index; menu3 is left out because it shows a toast
        // instead of opening a screen.
        int[] menus = {R.id.menu1, R.id.menu2, R.id.menu4, R.id.menu5, R.id.menu6};
        Class<?>[] screens = {CreateSecondStoreActivity.class, BranchManageActivity.class, ProductSummaryActivity.class,
                BranchOrderActivity.class, SubsidyActivity.class};
        for (int n = 0; n < menus.length; n++) {
            // No frame passes between these clicks, so without a reset each click after the first
            // would be debounced away.
            TestSupport.resetButterKnifeClickDebounce();
            home.findViewById(menus[n]).performClick();
            assertEquals(screens[n].getName(), next(home).getComponent().getClassName());
        }
        TestSupport.resetButterKnifeClickDebounce();
        home.findViewById(R.id.menu3).performClick();
        assertEquals("暂不支持充值，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBranchIsCreatedListedSearchedSortedAndGetsANewManager() throws Exception {
        TestSupport.loginAs(2);
        CreateSecondStoreActivity create = open(CreateSecondStoreActivity.class, null);
        ((TextView) create.findViewById(R.id.tv_name)).setText("康民大药房(江南店)");
        // Creation needs a valid code sent for the new manager's mobile.
        smsCode(create, "13904500001");
        create.findViewById(R.id.btn_confirm).performClick();
        until(toast("分店创建成功"));
        assertTrue(create.isFinishing());
        JsonObject branch = State.find("stores", "name", "康民大药房(江南店)");
        JsonObject first = State.find("users", "mobile", "13904500001");
        // The branch belongs to chain 1, and the manager's new account gets user_type 3 and
        // own_shop set to the branch id.
        assertEquals(1, State.i(branch, "pid"));
        assertEquals(3, State.i(first, "user_type"));
        assertEquals(State.i(branch, "id"), State.i(first, "own_shop"));

        BranchManageActivity manage = open(BranchManageActivity.class, null);
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.listView);
        // The count includes the branch just created.
        until(rowsAre(list, State.where("stores", "pid", 1).size()));
        // Sorting by time puts the newest branch, the one just created, in row 1.
        manage.findViewById(R.id.btn_filter_time).performClick();
        until(shows(row(list, 1), R.id.tv_store_name, "江南店"));
        ((TextView) manage.findViewById(R.id.editText)).setText("江南");
        manage.findViewById(R.id.btn_search).performClick();
        until(rowsAre(list, 1));
        row(list, 1).findViewById(R.id.btn_change).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's positive button posted, which starts the change-manager
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toChange = next(manage);
        assertEquals(State.i(branch, "id"), toChange.getIntExtra("id", 0));

        CreateSecondStoreActivity change = open(CreateSecondStoreActivity.class, toChange);
        // In change mode the same form hides the name row and only asks for the new manager's
        // mobile and code.
        assertEquals(View.GONE, change.findViewById(R.id.layout_name).getVisibility());
        smsCode(change, "13904500002");
        change.findViewById(R.id.btn_confirm).performClick();
        until(toast("店长已更换"));
        assertEquals(State.i(State.find("users", "mobile", "13904500002"), "id"), State.i(branch, "manager"));
        // Replacing the manager sets the previous manager's user_type back to 1.
        assertEquals(1, State.i(first, "user_type"));
        State.t("stores").remove(branch); // the nearby lists of other tests stay as seeded
    }

    @Test
    public void aBranchNeedsTheCodeSentToAMobileThatIsNoBoss() throws Exception {
        TestSupport.loginAs(2);
        CreateSecondStoreActivity create = open(CreateSecondStoreActivity.class, null);
        ((TextView) create.findViewById(R.id.tv_name)).setText("康民大药房(错码店)");
        ((TextView) create.findViewById(R.id.tv_phone)).setText("13904500003");
        ((TextView) create.findViewById(R.id.et_code)).setText("0000");
        create.findViewById(R.id.btn_confirm).performClick();
        until(toast("验证码错误"));
        // This mobile receives a genuine code but already owns a store, so only the second rule
        // can reject it.
        smsCode(create, "13800000007");
        // Needed because the second confirm follows the first with no frame in between.
        TestSupport.resetButterKnifeClickDebounce();
        create.findViewById(R.id.btn_confirm).performClick();
        until(toast("该用户已是店主，不能担任店长"));
        // Neither rejection may finish the screen or create the store.
        assertTrue(!create.isFinishing() && State.find("stores", "name", "康民大药房(错码店)") == null);
    }

    @Test
    public void branchOrdersShowEachBranchsMonthAndAnOrderOpensItsDetail() throws Exception {
        TestSupport.loginAs(2);
        BranchOrderActivity branches = open(BranchOrderActivity.class, null);
        RecyclerView list = (RecyclerView) branches.findViewById(R.id.listView);
        until(rowsAre(list, State.where("stores", "pid", 1).size()));
        // The row named 秋浦路店 is expected to carry store 2's figures for this month.
        double[] month = month(Arrays.asList(2));
        View qiupu = rowOf(list, "康民大药房(秋浦路店)");
        assertEquals(String.format("￥%.2f", month[1]), text(qiupu, R.id.tv_turnover));
        assertEquals("" + (int) month[0], text(qiupu, R.id.tv_order_count));
        qiupu.performClick();
        Intent toOrders = next(branches);
        // Clicking a row opens the order list with that branch's id as shopId.
        assertEquals(2, toOrders.getIntExtra("shopId", 0));

        BranchOrderListActivity orders = open(BranchOrderListActivity.class, toOrders);
        list = (RecyclerView) orders.findViewById(R.id.listView);
        List<JsonObject> all = State.where("orders", "shop_id", 2);
        // The list shows all of store 2's orders, deleted ones included, since the count is not
        // filtered on is_delete.
        until(rowsAre(list, all.size()));
        JsonObject newest = all.get(0);
        // Newest by create_time; on a tie the earlier row in the table is kept. The screen must
        // list it first.
        for (JsonObject o : all) if (State.i(o, "create_time") > State.i(newest, "create_time")) newest = o;
        assertEquals("订单编号:" + State.s(newest, "order_num"), text(row(list, 1), R.id.tv_order_num));
        row(list, 1).performClick();
        Intent toDetail = next(orders);
        assertEquals(OrderDetailForMgrActivity.class.getName(), toDetail.getComponent().getClassName());
        OrderDetailForMgrActivity detail = open(OrderDetailForMgrActivity.class, toDetail);
        // The manager's detail screen loads the order from the server and shows its number.
        until(shows(detail, R.id.tv_order_num, State.s(newest, "order_num")));
    }

    @Test
    public void theCatalogueShelvesUnshelvesAndDeletesAndIsReadOnlyFromAStorePage() throws Exception {
        TestSupport.loginAs(7);
        int id = 0;
        // The new offer's id is one more than the largest in the table, so it clashes with no
        // seeded offer.
        for (JsonObject o : State.t("offers")) id = Math.max(id, State.i(o, "id"));
        JsonObject offer = State.byId("offers", 16).deepCopy();
        offer.addProperty("id", ++id);
        offer.addProperty("online", 0);
        // A create time 1000 seconds ahead sorts the copy first in the newest-first lists below,
        // and online 0 places it among the offers not on sale.
        offer.addProperty("createtime", System.currentTimeMillis() / 1000 + 1000);
        State.t("offers").add(offer);
        String name = State.s(State.byId("drugs", State.i(offer, "drugs_id")), "name");
        ProductSummaryActivity summary = open(ProductSummaryActivity.class, null);

        summary.findViewById(R.id.item_all).performClick();
        RecyclerView list = (RecyclerView) open(AllProductActivity.class, next(summary)).findViewById(R.id.listView);
        // The full list shows every offer of shop 4, whatever its online value.
        until(rowsAre(list, State.where("offers", "shop_id", 4).size()));
        TestSupport.resetButterKnifeClickDebounce();
        summary.findViewById(R.id.item_offline).performClick();
        list = (RecyclerView) open(AllProductActivity.class, next(summary)).findViewById(R.id.listView);
        int off = count(4, 2);
        until(rowsAre(list, off));
        assertEquals(name, text(row(list, 1), R.id.tv_product_name));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_product_sendout_tip).getVisibility());
        // Shelving sets online to 1, which drops the offer from this list, shrinking it from off
        // to off - 1.
        row(list, 1).findViewById(R.id.btn_cartdown).performClick();
        until(toast("商品已上架"));
        until(rowsAre(list, off - 1));
        assertEquals(1, State.i(offer, "online"));

        TestSupport.resetButterKnifeClickDebounce();
        summary.findViewById(R.id.item_online).performClick();
        list = (RecyclerView) open(AllProductActivity.class, next(summary)).findViewById(R.id.listView);
        // The copy is now on sale and, being newest, sits in row 1.
        until(rowsAre(list, count(4, 1)));
        assertEquals(name, text(row(list, 1), R.id.tv_product_name));
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        until(toast("商品已删除"));
        // count is recomputed after the delete removes the offer from State, so it is one less
        // than before.
        until(rowsAre(list, count(4, 1)));
        assertNull(State.byId("offers", id));

        // Opened the way a store page opens it, rows hide the manage bar so nothing can be shelved
        // or deleted.
        AllProductActivity.start(summary, 4, 2);
        list = (RecyclerView) open(AllProductActivity.class, next(summary)).findViewById(R.id.listView);
        until(rowsAre(list, count(4, 1)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rl_manage_bar).getVisibility());
    }
}
