/*
 * Robolectric tests that drive the home, news, merchant, voucher and city screens against the
 * in-memory backend `State` and check the dialogs, rows and started intents they produce. The
 * static helpers at the top wait on conditions (`until`, `rowsAre`, `shown`), lay out a list so
 * its rows exist (`row`), read recorded intents (`next`, `started`) and pick fragments by type
 * (`tab`). Each test builds an activity, waits for its asynchronous load, clicks a view, then
 * builds the next activity from the recorded intent. Tests that change shared `State` or
 * preferences (version, ads, selected city) put the values back in `finally` blocks so later tests
 * see the seeded data.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.MoreNewsActivity;
import cc.zhipu.yunbang.activity.SelectCityActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.business.BusinessDetailActivity;
import cc.zhipu.yunbang.activity.business.MeetUpActivity;
import cc.zhipu.yunbang.activity.business.ProductListActivity;
import cc.zhipu.yunbang.activity.business.VoucherActivity;
import cc.zhipu.yunbang.activity.business.VoucherDetailActivity;
import cc.zhipu.yunbang.activity.mine.MyCardVoucherActivity;
import cc.zhipu.yunbang.activity.near.DrugStoreActivity;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.MeetUpDialog;
import cc.zhipu.yunbang.dialog.NoticeDialog;
import cc.zhipu.yunbang.fragment.BusinessFragment;
import cc.zhipu.yunbang.fragment.HomeFragment1;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-10, 58, 59: start-up prompts, meet-up gift, home tab, more news, merchant browsing, city choice. */
@RunWith(AppTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that a click debounce left over from one test does not affect
        // the clicks of the next.
        TestSupport.resetButterKnifeClickDebounce();
    }

    static void until(Callable<Boolean> done) throws Exception {
        // Delegates waiting to `TestSupport.idleUntil`. The conditions passed in come from
        // `rowsAre`, `shown` or inline callables.
        TestSupport.idleUntil(done);
    }

    /** Rows of a list (XRecyclerView: without its refresh header and load-more footer). */
    static int rows(RecyclerView list) {
        int n = list.getAdapter().getItemCount();
        // For example, an XRecyclerView with 7 adapter items has 5 data rows. In such lists the
        // first data row is at adapter position 1, which is why the tests read `row(list, 1)` for
        // the first item.
        return list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView ? n - 2 : n;
    }

    static Callable<Boolean> rowsAre(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may not be set until data has loaded. The null check keeps `rows`
                // from throwing while the condition is polled.
                return list.getAdapter() != null && rows(list) == n;
            }
        };
    }

    static View row(RecyclerView list, int position) {
        // Gives the list a fixed 480x2000 size and a layout pass so it creates and binds view
        // holders. Without the layout, `findViewHolderForAdapterPosition` finds no holder. A
        // position that falls outside the 2000-pixel height has no holder either, and then the
        // dereference throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        // Robolectric removes each started intent as it is returned, so successive calls walk
        // through the intents in order and yield null once all are consumed. The drain loop in the
        // home test relies on this.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String started(Activity activity) {
        // Throws a NullPointerException when no activity was started, which fails the test.
        return next(activity).getComponent().getClassName();
    }

    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the requested type. If none is attached, the
        // `AssertionError` names the missing type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type);
    }

    static int count(Class<?> dialogType) {
        int n = 0;
        // Counts every dialog of the type shown so far in the test, including those from earlier
        // activities. So `shown(NoticeDialog.class, 2)` waits for a second notice, not for two
        // notices open at once.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (dialogType.isInstance(d)) n++;
        return n;
    }

    static Callable<Boolean> shown(final Class<?> dialogType, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(dialogType) == n;
            }
        };
    }

    /** A new common server user (copied from user 6, own id and keys), logged in. */
    static int freshUser() {
        int id = 0;
        // The new id is one above the highest existing id. For example, with a maximum of 9 the
        // user gets id 10, mobile "13710000010" and appkey "homekey10".
        for (JsonObject o : State.t("users")) id = Math.max(id, State.i(o, "id"));
        // Deep-copied so that setting the id, mobile and key leaves user 6 untouched.
        JsonObject u = State.byId("users", 6).deepCopy();
        u.addProperty("id", ++id);
        u.addProperty("mobile", "137" + (10000000 + id));
        u.addProperty("appkey", "homekey" + id);
        State.t("users").add(u);
        TestSupport.loginAs(id);
        return id;
    }

    @Test
    public void startUpPromptsAForcedUpdateAndTheNoticeOncePerDay() throws Exception {
        TestSupport.loginAs(1);
        JsonObject version = State.t("version").get(0);
        // A version code of 2 is used for the first launch, and `is_force` 1 is expected to make
        // the update prompt impossible to cancel, as the assertion at 166 checks.
        version.addProperty("version_code", 2);
        version.addProperty("version_name", "1.1");
        version.addProperty("is_force", 1);
        // A null notice date makes the first launch show the notice.
        AppPrefs.getInstance().saveNoticeDate(null);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            until(shown(NoticeDialog.class, 1));
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
            ShadowAlertDialog update = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("发现新版本 v1.1", update.getTitle().toString());
            assertFalse(update.isCancelable());
            // Showing the notice stores today's date, which suppresses the notice on later
            // launches the same day.
            assertEquals(Utils.getSystemCurrentTime(), AppPrefs.getInstance().getNoticeDate());
            JsonObject notice = State.byId("notices", 1);
            Dialog noticeDialog = null;
            // Keeps the last `NoticeDialog` shown so its title can be compared with notice 1.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof NoticeDialog) noticeDialog = d;
            assertEquals(State.s(notice, "post_title"), ((TextView) noticeDialog
                    .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

            // With the version code back at 1 and today's notice date stored, this launch is
            // expected to show neither the update prompt nor the notice.
            version.addProperty("version_code", 1);
            Robolectric.buildActivity(MainActivity.class).setup();
            // An old stored date makes the next launch show the notice again, giving two notices
            // in total.
            AppPrefs.getInstance().saveNoticeDate("2000-01-01");
            Robolectric.buildActivity(MainActivity.class).setup();
            until(shown(NoticeDialog.class, 2));
            // Exactly one dialog shown in the test is not a notice: the update prompt from the
            // first launch. Neither later launch raised another one.
            assertEquals(1, ShadowAlertDialog.getShownDialogs().size() - count(NoticeDialog.class));
        } finally {
            // Restores the seeded version row even when an assertion fails, so other tests start
            // without an update prompt.
            version.addProperty("version_code", 1);
            version.addProperty("version_name", "1.0");
            version.addProperty("is_force", 0);
        }
    }

    @Test
    public void meetUpGiftGivesOneToThreeChosenVouchers() throws Exception {
        // A new user is created so the meet-up dialog appears and no vouchers from earlier tests
        // are counted.
        int uid = freshUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(shown(MeetUpDialog.class, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_receive).performClick();
        assertEquals(MeetUpActivity.class.getName(), started(main));

        MeetUpActivity meet = Robolectric.buildActivity(MeetUpActivity.class).setup().get();
        RecyclerView list = (RecyclerView) meet.findViewById(R.id.listView);
        int gifts = 0;
        // The expected row count is taken from `State` with the same type and city filter the gift
        // list is expected to apply.
        for (JsonObject v : State.where("voucher_products", "voucher_type", 1)) if (State.i(v, "city") == 39) gifts++;
        until(rowsAre(list, gifts));
        meet.findViewById(R.id.tv_confirm).performClick();
        // Confirming with nothing selected only shows a toast. The voucher count checked at 212
        // shows that no voucher was granted at this point.
        assertEquals("请选择礼品", ShadowToast.getTextOfLatestToast());
        // Titles are read before the clicks, from the first two gift rows (position 0 is the list
        // header).
        String first = text(row(list, 1), R.id.tv_title), second = text(row(list, 2), R.id.tv_title);
        row(list, 1).performClick();
        row(list, 2).performClick();
        meet.findViewById(R.id.tv_confirm).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith("成功领取");
            }
        });
        // Selecting two gifts creates exactly two voucher records for this user.
        assertEquals(2, State.where("vouchers", "uid", uid).size());
        assertEquals(MyCardVoucherActivity.class.getName(), started(meet));

        MyCardVoucherActivity mine = Robolectric.buildActivity(MyCardVoucherActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) mine.findViewById(R.id.listView);
        until(rowsAre(cards, 2));
        // The two titles are concatenated and checked with `contains`, so the test passes whatever
        // order the card list uses.
        String listed = text(row(cards, 1), R.id.tv_title) + text(row(cards, 2), R.id.tv_title);
        assertTrue(listed.contains(first) && listed.contains(second));
    }

    @Test
    public void homeTabShowsTheCitysAdsAndTopNewsAndOpensTheirScreens() throws Exception {
        TestSupport.loginAs(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(main, HomeFragment1.class).getView();
        RecyclerView news = (RecyclerView) home.findViewById(R.id.recyclerview);
        // The banner's first child is its `ViewPager`. The adapter count checked below is
        // therefore the number of pages.
        final ViewPager ads = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner1)).getChildAt(0);
        final int cityAds = State.where("ads", "city", 39).size();
        until(rowsAre(news, 5));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.getAdapter() != null && ads.getAdapter().getCount() == cityAds;
            }
        });
        assertEquals(State.s(State.byId("news", 1), "post_title"), text(row(news, 1), R.id.textView1));
        row(news, 1).performClick();
        // Opening a news row passes a URL that ends in the news page path for that id.
        assertTrue(next(main).getStringExtra("url").endsWith("/new/1.html"));

        ads.getChildAt(0).performClick();
        Intent web = next(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The stored `ad_url` holds a `{base}` placeholder. The expected URL replaces it with the
        // address returned by `backend.Server.start()`.
        assertEquals(State.s(State.t("ads").get(0), "ad_url").replace("{base}", backend.Server.start()), web.getStringExtra("url"));
        // Jumps to page 3 without animation. `row(news, 0)` is called only for its measure and
        // layout pass, and then every page child currently attached is clicked.
        ads.setCurrentItem(3, false);
        row(news, 0);
        for (int i = 0; i < ads.getChildCount(); i++) ads.getChildAt(i).performClick();
        boolean product = false;
        // Drains all recorded intents and passes if any of them opens `ProductDetailActivity`.
        for (Intent it; (it = next(main)) != null; ) product |= it.getComponent().getClassName().equals(ProductDetailActivity.class.getName());
        assertTrue(product);

        home.findViewById(R.id.btn_menu1).performClick();
        Intent stores = next(main);
        assertEquals(DrugStoreActivity.class.getName(), stores.getComponent().getClassName());
        // The first menu button opens the store list with `drugstore_type` 1. The third menu
        // button only shows a toast.
        assertEquals(1, stores.getIntExtra("drugstore_type", 0));
        home.findViewById(R.id.btn_menu3).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_more).performClick();
        assertEquals(MoreNewsActivity.class.getName(), started(main));

        // The copy keeps the first ad's city, so the page count rises by one only if that ad
        // belongs to the listed city.
        JsonObject ad = State.t("ads").get(0).deepCopy();
        State.t("ads").add(ad);
        try {
            // Reads the private `mListener` field of `SwipeRefreshLayout` by reflection and calls
            // `onRefresh()` directly, which starts the same reload a swipe would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipe))).onRefresh();
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ads.getAdapter().getCount() == cityAds + 1;
                }
            });
        } finally {
            // Removes the extra ad even if the wait fails, so other tests see the seeded ads.
            State.t("ads").remove(ad);
        }
    }

    @Test
    public void moreNewsPagesAndOpensTheNewsPage() throws Exception {
        TestSupport.loginAs(1);
        MoreNewsActivity more = Robolectric.buildActivity(MoreNewsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.listView);
        until(rowsAre(list, 5));
        // Scrolling to the last adapter item triggers load-more. After that the list holds every
        // news item in `State`.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(rowsAre(list, State.t("news").size()));
        // A second scroll past the end finds nothing more to load, and the test waits for the "no
        // more data" toast.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The sixth news item (index 5) sits at row 6 because row 0 is the header.
        JsonObject sixth = State.t("news").get(5);
        assertEquals(State.s(sixth, "post_title"), text(row(list, 6), R.id.textView1));
        row(list, 6).performClick();
        String url = next(more).getStringExtra("url");
        assertTrue(url.endsWith("/new/" + State.i(sixth, "id") + ".html"));
        // Fetches the page from the test server. The `\\A` delimiter makes `Scanner` return the
        // whole stream as one token, which must contain the item's title.
        InputStream page = new URL(url).openStream();
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains(State.s(sixth, "post_title")));
        page.close();
    }

    @Test
    public void merchantTabOpensACategorysMerchantsAndTheMerchantWithItsDistance() throws Exception {
        TestSupport.loginAs(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View biz = tab(main, BusinessFragment.class).getView();
        RecyclerView cates = (RecyclerView) biz.findViewById(R.id.rv_category);
        RecyclerView recs = (RecyclerView) biz.findViewById(R.id.listView);
        until(rowsAre(cates, State.t("merchant_cates").size()));
        until(rowsAre(recs, State.where("merchants", "is_rec", 1).size()));
        // Row 1 of the recommended list is expected to be merchant 1.
        assertEquals(State.s(State.byId("merchants", 1), "name"), text(row(recs, 1), R.id.shopname));

        // Category row 0 opens `ProductListActivity`, which lists the merchants of category 1
        // under that category's title.
        row(cates, 0).performClick();
        Intent byCate = next(main);
        assertEquals(ProductListActivity.class.getName(), byCate.getComponent().getClassName());
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, byCate).setup().get();
        RecyclerView list = (RecyclerView) products.findViewById(R.id.listView);
        until(rowsAre(list, State.where("merchants", "cate", 1).size()));
        assertEquals("美食", text(products.findViewById(R.id.nav_bar), R.id.tv_center));
        row(list, 2).performClick();
        Intent detail = next(products);
        // Takes the merchant id from the `product_id` extra and checks it matches the name shown
        // in the clicked row.
        int id = detail.getIntExtra("product_id", 0);
        assertEquals(State.s(State.byId("merchants", id), "name"), text(row(list, 2), R.id.shopname));

        ActivityController<BusinessDetailActivity> shopScreen = Robolectric.buildActivity(BusinessDetailActivity.class, detail).setup();
        final BusinessDetailActivity shop = shopScreen.get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(shop.getWindow().getDecorView(), R.id.store_name).length() > 0;
            }
        });
        assertEquals(State.s(State.byId("merchants", id), "name"), text(shop.getWindow().getDecorView(), R.id.store_name));
        // The private field named `map`, along with its `overlays` list and the view inside
        // `infoWindow`, is read by reflection through `field`.
        Object map = field(shop, "map");
        assertEquals(1, ((List<?>) field(map, "overlays")).size());
        String distance = ((TextView) field(field(map, "infoWindow"), "view")).getText().toString();
        // The distance text has a fixed prefix, a number starting with 1-9, and then "m" or "km",
        // for example "…350m" or "…1.2km".
        assertTrue(distance, distance.matches("距您约[1-9][0-9.]*k?m"));
        // Pausing and resuming must keep exactly one overlay on the map.
        shopScreen.pause().resume();
        assertEquals(1, ((List<?>) field(map, "overlays")).size());
    }

    @Test
    public void voucherCategoryListsItsVouchersAndOpensTheDetail() throws Exception {
        TestSupport.loginAs(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cates = (RecyclerView) tab(main, BusinessFragment.class).getView().findViewById(R.id.rv_category);
        until(rowsAre(cates, State.t("merchant_cates").size()));
        // Category row 3 opens the voucher list instead of a product list.
        row(cates, 3).performClick();
        Intent byCate = next(main);
        assertEquals(VoucherActivity.class.getName(), byCate.getComponent().getClassName());

        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, byCate).setup().get();
        RecyclerView list = (RecyclerView) vouchers.findViewById(R.id.listView);
        until(rowsAre(list, State.where("voucher_products", "voucher_type", 2).size()));
        row(list, 1).performClick();
        Intent detail = next(vouchers);
        assertEquals(VoucherDetailActivity.class.getName(), detail.getComponent().getClassName());

        final VoucherDetailActivity card = Robolectric.buildActivity(VoucherDetailActivity.class, detail).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(card.getWindow().getDecorView(), R.id.tv_explain).length() > 0;
            }
        });
        // Finds the voucher product by the title shown on screen, then checks its type, rule text
        // and price.
        JsonObject v = State.find("voucher_products", "product_name", text(card.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(2, State.i(v, "voucher_type"));
        assertEquals(State.s(v, "use_rule"), text(card.getWindow().getDecorView(), R.id.tv_explain));
        // The price is the double's default string after the currency sign. For example, a price
        // of 10 shows as "￥10.0".
        assertEquals("￥" + State.d(v, "price"), text(card.getWindow().getDecorView(), R.id.tv_amount));
    }

    @Test
    public void chosenCityReturnsToTheMerchantTab() throws Exception {
        TestSupport.loginAs(1);
        // The opened cities from `State` are parsed into `Condition` objects with Gson and saved,
        // so the city picker has entries to list.
        List<Condition> opened = new Gson().fromJson(State.t("opened_cities").toString(), new TypeToken<List<Condition>>() {
        }.getType());
        UserInfoManager.saveOpenedCity(opened);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View biz = tab(main, BusinessFragment.class).getView();
        final TextView city = (TextView) biz.findViewById(R.id.tv_left);
        assertEquals("池州市", city.getText().toString());
        city.performClick();
        Intent ask = next(main);
        assertEquals(SelectCityActivity.class.getName(), ask.getComponent().getClassName());

        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, ask).setup().get();
        RecyclerView cities = (RecyclerView) select.findViewById(R.id.recyclerview);
        // The picker shows exactly one row per opened city, with no header rows added.
        assertEquals(opened.size(), rows(cities));
        assertEquals("合肥市", text(row(cities, 1), R.id.tv_city));
        row(cities, 1).performClick();
        // Choosing a city is expected to finish the picker with a result.
        assertTrue(select.isFinishing());
        try {
            // Robolectric does not pass results back on its own. `receiveResult` hands the
            // picker's result code and intent to the main activity.
            shadowOf(main).receiveResult(ask, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            assertEquals("合肥市", city.getText().toString());
            // After the switch the city code is 1, and the merchant list reloads with that city's
            // merchants.
            assertEquals(1, UserInfoManager.getInstance().getCityCode());
            until(rowsAre((RecyclerView) biz.findViewById(R.id.listView), State.where("merchants", "city", 1).size()));
        } finally {
            // Restores the selected city by name even if an assertion fails, so other tests start
            // from the seeded city.
            UserInfoManager.getInstance().saveSelectCity("池州市");
        }
    }

    static Object field(Object o, String name) throws Exception {
        // `getDeclaredField` looks only at the object's own class, not its superclasses. A field
        // declared in a parent class throws `NoSuchFieldException`.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
