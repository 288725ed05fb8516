/*
 * Robolectric tests that drive the product screens against the in-process backend tables in State,
 * then check the text rendered on screen, the intents started and the rows written to those
 * tables. Each test builds activities directly and polls with TestSupport.idleUntil, because the
 * screens load their data asynchronously. The seed helpers add rows only when a marker row is
 * missing, so calling them from several tests adds each row once. text flattens every visible
 * TextView into one '|'-separated string, and first finds the first visible view of a type; most
 * assertions go through these two helpers. setUp starts every test logged out, and the tests that
 * need a user log one in themselves.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.product.ProductCategoryActivity;
import backend.State;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.mine.UserCollectionActivity;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.activity.product.ProductFilterActivity;
import cc.zhipu.yunbang.activity.product.ProductListActivity;
import cc.zhipu.yunbang.activity.product.ProductsStoreListActivity;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.product.ProductStore;
import cc.zhipu.yunbang.view.LoadMoreListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-21: category tree, product list, filters, search, stores selling a product, favourites, product detail. */
@RunWith(AppTestRunner.class)
public class ProductJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the ButterKnife click debounce so that the first performClick of this test is not
        // dropped because of a click made in an earlier test.
        TestSupport.resetButterKnifeClickDebounce();
        // Logs out before each test; the favourite and detail tests log in their own users
        // afterwards.
        TestSupport.loginAs(null);
    }

    @Test
    public void categoryTreeTabsAndChildOpenProductList() throws Exception {
        // The "tab" extra picks the tab to open; the test expects tab 1, the second radio button,
        // to be checked.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryActivity.class).putExtra("tab", 1);
        final Activity act = Robolectric.buildActivity(ProductCategoryActivity.class, it).setup().get();
        final RadioGroup tabs = (RadioGroup) act.findViewById(R.id.switcher);
        // The tabs and category rows arrive asynchronously, so the test waits until all six tabs
        // and one known child category are both shown before it asserts anything.
        TestSupport.idleUntil(() -> tabs.getChildCount() == 6 && text(act).contains("钙铁锌"));
        assertEquals("营养保健", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        assertTrue(text(act).contains("维生素矿物质"));
        // The first row of the category ListView holds a grid of child categories; clicking grid
        // position 1 opens the product list for the second child.
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) first(act, ListView.class).getChildAt(0)).findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(212, next.getIntExtra("id", 0));
        assertEquals("钙铁锌", next.getStringExtra("name"));
    }

    @Test
    public void productListSortsPagesAndTogglesGrid() throws Exception {
        // Adds category 9001 with 21 drugs priced 1 to 21, so paging and sorting have known
        // results.
        seedCategory();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("id", 9001).putExtra("name", "测试分类");
        ProductListActivity act = Robolectric.buildActivity(ProductListActivity.class, it).setup().get();
        // The trailing '|' makes this an exact match: "测试药品1" alone would also match "测试药品10" to
        // "测试药品21".
        waitText(act, "测试药品1|");
        final ListView list = first(act, ListView.class);
        // The list counts one extra row after the products, so the first page holds 20 products;
        // items 0 to 20 are products once the second page arrives.
        assertEquals(20, list.getCount() - 1);
        // Sorting by price puts the highest price first: drug 21 (price 21) becomes item 0 and
        // drug 1 (price 1) becomes the last one.
        act.findViewById(R.id.btn_price).performClick();
        waitText(act, "测试药品21|");
        assertEquals("测试药品21", ((Product) list.getItemAtPosition(0)).name);
        // The second page adds the one drug left out of the 21, which brings the products to 21
        // with drug 1 last, at index 20.
        loadMore(act, list);
        TestSupport.idleUntil(() -> list.getCount() - 1 == 21);
        assertEquals("测试药品1", ((Product) list.getItemAtPosition(20)).name);
        // A third load finds nothing more, shows the "暂无更多数据" toast and leaves the count at 21.
        loadMore(act, list);
        TestSupport.idleUntil(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, list.getCount() - 1);
        // The grid toggle shows the same products in a GridView, which has no extra row, so its
        // count is 21 and not 22.
        act.findViewById(R.id.btn_filter_list_grid).performClick();
        GridView grid = first(act, GridView.class);
        assertEquals(21, grid.getCount());
        // Grid item 0 is still drug 21 under the price sort; clicking it opens the list of stores
        // that sell that product.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductsStoreListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("测试药品21", ((Product) next.getSerializableExtra("product")).name);
        act.findViewById(R.id.btn_default).performClick(); // page 1 again, in place of the pages shown
        // Polls the same GridView instance, so the default sort is expected to refill the grid in
        // place rather than swap the view.
        TestSupport.idleUntil(() -> "测试药品1".equals(((Product) grid.getItemAtPosition(0)).name));
        assertEquals(20, grid.getCount());
    }

    @Test
    public void filterByBrandCountsAndFiltersTheList() throws Exception {
        // Category 1 from the standard backend data, which holds the drugs the brand filter
        // narrows down.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("id", 1).putExtra("name", "中西药品");
        ProductListActivity listAct = Robolectric.buildActivity(ProductListActivity.class, it).setup().get();
        waitText(listAct, "健胃消食片");
        listAct.findViewById(R.id.btn_filter).performClick();
        // The filter screen is started for a result; the test builds it from the captured intent
        // because Robolectric does not run started activities.
        ShadowActivity.IntentForResult toFilter = shadowOf(listAct).getNextStartedActivityForResult();
        ProductFilterActivity filter = Robolectric.buildActivity(ProductFilterActivity.class, toFilter.intent).setup().get();
        waitText(filter, "种商品");
        filter.findViewById(R.id.layout_prd_name).performClick();
        // Clicking the name row opens a brand picker for a result; the category it passes is the
        // value the filter screen holds, which here differs from the list's id 1.
        ShadowActivity.IntentForResult toPick = shadowOf(filter).getNextStartedActivityForResult();
        assertEquals(58, toPick.intent.getIntExtra("category", 0));
        FragmentContainerActivity pick = Robolectric.buildActivity(FragmentContainerActivity.class, toPick.intent).setup().get();
        waitText(pick, "汤臣倍健|");
        ListView brands = first(pick, ListView.class);
        // Row 1 is the second brand in the picker; tv_right confirms the choice and sets the
        // picker's result.
        brands.performItemClick(brands.getChildAt(1), 1, 1);
        pick.findViewById(R.id.tv_right).performClick();
        // Results are not delivered between activities built separately, so the picker's result
        // intent is handed back to the filter by hand, and the same is done for the filter's
        // result below.
        shadowOf(filter).receiveResult(toPick.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // Once the brand is chosen, the filter recounts the matching products and shows the total.
        waitText(filter, "共有2种商品");
        assertEquals("白云山", ((TextView) filter.findViewById(R.id.tv_prd_name)).getText().toString());
        filter.findViewById(R.id.btn_sure).performClick();
        shadowOf(listAct).receiveResult(toFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        final ListView list = first(listAct, ListView.class);
        TestSupport.idleUntil(() -> list.getCount() - 1 == 2);
        assertTrue(text(listAct).contains("布洛芬缓释胶囊|") && text(listAct).contains("板蓝根颗粒|"));

        seedCategory(); // after a second page, the filter shows its own first page alone
        // putExtra changes `it` itself, so the same intent now opens category 9001 with the name
        // left unchanged.
        ProductListActivity paged = Robolectric.buildActivity(ProductListActivity.class, it.putExtra("id", 9001)).setup().get();
        waitText(paged, "测试药品1|");
        final ListView pages = first(paged, ListView.class);
        loadMore(paged, pages);
        TestSupport.idleUntil(() -> pages.getCount() - 1 == 21);
        paged.findViewById(R.id.btn_filter).performClick();
        // Reuses the result intent from the first filter screen instead of opening a new one;
        // seedCategory gives brand 60 only to drug 1, and the test expects exactly that one row,
        // shown in place of both loaded pages.
        shadowOf(paged).receiveResult(shadowOf(paged).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestSupport.idleUntil(() -> pages.getCount() - 1 == 1);
        assertEquals("测试药品1", ((Product) pages.getItemAtPosition(0)).name);
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndOpensResults() throws Exception {
        // A container with type 2000 hosts the search screen this test drives.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class).putExtra("type", 2000);
        FragmentContainerActivity act = Robolectric.buildActivity(FragmentContainerActivity.class, it).setup().get();
        final ViewGroup hot = (ViewGroup) act.findViewById(R.id.layout_hot_search);
        // The hot words load asynchronously; the test waits for all five.
        TestSupport.idleUntil(() -> hot.getChildCount() == 5);
        assertEquals("感冒", ((TextView) hot.getChildAt(0)).getText().toString());
        // Reads the hit count of the "板蓝根" keyword before searching, so the increase can be
        // checked afterwards.
        int hits = State.i(State.find("hotkeys", "hotkey", "板蓝根"), "hits");
        search(act, "板蓝根");
        // The results screen may start after a request, so the test polls for the started intent
        // instead of reading it at once.
        Intent next = waitStarted(act);
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        ProductListActivity results = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        assertTrue(text(results).contains("板蓝根颗粒|"));
        // A search with no match shows a toast and starts nothing, but the word still enters the
        // history.
        search(act, "不存在的药");
        TestSupport.idleUntil(() -> "没有找到相关药品".equals(ShadowToast.getTextOfLatestToast()));
        // History lists the newest search first, so the two words appear in reverse order of
        // searching.
        assertTrue(text(act).contains("不存在的药|板蓝根|"));
        // Across both searches the "板蓝根" row gains exactly one hit.
        assertEquals(hits + 1, State.i(State.find("hotkeys", "hotkey", "板蓝根"), "hits"));
        act.findViewById(R.id.btn_clear_history).performClick();
        assertEquals(0, ((ListView) act.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void storesSellingAProductSortAndOpenTheOffer() throws Exception {
        // The Product carries only an id and a medicine type, which is all this screen is given
        // here.
        Product p = new Product();
        p.id = seedOffers();
        p.medicine_type = 1;
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProductsStoreListActivity.class).putExtra("product", p);
        ProductsStoreListActivity act = Robolectric.buildActivity(ProductsStoreListActivity.class, it).setup().get();
        // "4在售商家" counts the four stores added by seedOffers.
        waitText(act, "4在售商家");
        waitText(act, "测试好药 2盒|");
        ListView list = (ListView) act.findViewById(R.id.listView);
        // Default order is newest offer first: seedOffers sets createtime to -n, so offer 951
        // (createtime -1) leads.
        assertEquals("951,952,953,954", ids(list, 0));
        // Pairs of button id name and expected order; clicking the same button again reverses the
        // order. Prices (n*3%5+10) are 951:13, 952:11, 953:14, 954:12, so the first price click
        // gives 14,13,12,11. Grades (4+(n+1)%4/10.0) are 4.2, 4.3, 4.0, 4.1, so evaluate gives
        // 952,951,954,953. The distance orders are computed from the list's own distance values
        // before any clicks.
        String[] sorts = {"btn_filter_price", "953,951,954,952", "btn_filter_evaluate", "952,951,954,953", "btn_filter_evaluate", "953,954,951,952",
                "btn_filter_price", "952,954,951,953", "btn_filter_distance", ids(list, -1), "btn_filter_distance", ids(list, 1)};
        for (int n = 0; n < sorts.length; n += 2) {
            // Turns each button name into its view id through the resources, so one loop covers
            // every sort button.
            act.findViewById(act.getResources().getIdentifier(sorts[n], "id", act.getPackageName())).performClick();
            waitIds(list, sorts[n + 1]);
        }
        act.findViewById(R.id.btn_default).performClick();
        waitIds(list, "951,952,953,954");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the offer's id (the ProductStore id), not the drug id 950.
        assertEquals(((ProductStore) list.getItemAtPosition(0)).id, next.getIntExtra("id", 0));
    }

    @Test
    public void favouriteProductAndStoreAreListedThenRemoved() throws Exception {
        // User 901 is added by newUser if missing and becomes the logged-in user for this test.
        TestSupport.loginAs(newUser(901));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", 9)).setup().get();
        waitText(detail, "布洛芬缓释胶囊");
        // The favourite check box may be reset by a late status reply, so the test waits on the
        // server rows rather than on the box.
        detail.findViewById(R.id.btn_collection).performClick();
        waitFavs(1);
        Store store = new Store();
        store.id = 2;
        // A container with type 3000 and a Store extra opens store 2's page, which has its own
        // favourite button.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class).putExtra("type", 3000).putExtra("store", store);
        FragmentContainerActivity storePage = Robolectric.buildActivity(FragmentContainerActivity.class, it).setup().get();
        waitText(storePage, "秋浦路店");
        storePage.findViewById(R.id.btn_collect).performClick();
        waitFavs(2);

        // The collection screen opens on its products tab.
        UserCollectionActivity mine = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        waitText(mine, "布洛芬缓释胶囊|");
        ListView products = first(mine, ListView.class);
        products.performItemClick(products.getChildAt(0), 0, 0);
        assertEquals(9, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));
        // btn_store switches to the stores tab, which lists the favourite store added above.
        mine.findViewById(R.id.btn_store).performClick();
        waitText(mine, "康民大药房(秋浦路店)|");
        ListView stores = first(mine, ListView.class);
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        assertEquals(2, ((Store) shadowOf(mine).getNextStartedActivity().getSerializableExtra("store")).id);

        // A new detail activity built from the same intent reads the favourite state from the
        // server, so the box is expected to come back checked.
        detail = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        CheckedTextView fav = (CheckedTextView) detail.findViewById(R.id.btn_collection);
        waitChecked(fav, true);
        fav.performClick();
        waitChecked(fav, false);
        // Unchecking removes the product favourite, which leaves only the store favourite for user
        // 901.
        assertEquals(1, State.where("collects", "uid", 901).size());
        mine = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        mine.findViewById(R.id.btn_store).performClick();
        waitText(mine, "康民大药房(秋浦路店)|");
        mine.findViewById(R.id.btn_prduct).performClick();
        // Going back to the products tab no longer shows the drug.
        assertTrue(!text(mine).contains("布洛芬缓释胶囊"));
    }

    @Test
    public void productDetailParamsCommentsAndAppointmentBadge() throws Exception {
        TestSupport.loginAs(newUser(902));
        ProductDetailActivity act = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", 1)).setup().get();
        JsonObject last = null;
        // Picks the comment on drug 1 with the largest createtime; a later comment with an equal
        // time does not replace the first one found.
        for (JsonObject c : State.where("comments", "target_id", 1)) if (last == null || State.i(c, "createtime") > State.i(last, "createtime")) last = c;
        int comments = State.where("comments", "target_id", 1).size();
        // The page shows the comment total as "<n>条评论"; waiting for it means the comments have
        // loaded.
        waitText(act, comments + "条评论");
        String shown = text(act);
        assertTrue(shown, shown.contains("感冒清热颗粒 12g*10袋|") && shown.contains("康民大药房(总店)|") && shown.contains(State.s(last, "content")));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_hui).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_butie).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_price).getVisibility());
        assertEquals("1 / 2", ((TextView) act.findViewById(R.id.tv_count_img)).getText().toString());
        act.findViewById(R.id.layout_store).performClick();
        assertEquals(1, ((Store) shadowOf(act).getNextStartedActivity().getSerializableExtra("store")).id);
        act.findViewById(R.id.tv_right).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT wraps the share intent; the link is read
        // from that inner intent's text.
        String shared = ((Intent) shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The URL runs from the first "http" to the end of the shared text.
        String url = shared.substring(shared.indexOf("http"));
        // Fetches the shared page over the network; the "\A" delimiter makes next() return the
        // whole body, which must name the drug.
        assertTrue(url, url.endsWith("/drugs/1.html") && new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("感冒清热颗粒"));
        act.findViewById(R.id.btn_add_appoint).performClick();
        final TextView badge = (TextView) act.findViewById(R.id.tv_my_appointment_count);
        // Adding to appointments shows the badge with a count of 1 once the server reply arrives.
        TestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        assertEquals(1, State.where("carts", "uid", 902).size());
        // The specification tab shows the drug's ingredients row.
        act.findViewById(R.id.tv_param_specification).performClick();
        waitText(act, "荆芥穗、薄荷、防风、柴胡等|");
        act.findViewById(R.id.layout_comment).performClick();
        waitText(act, "效果很好，送货也快|");
        shown = text(act);
        // The store's grade is printed as a float between two '|' marks, so its exact text must
        // match the float form of the stored value.
        assertTrue(shown, shown.contains("评价（" + comments + "）|") && shown.contains("感谢您的支持|")
                && shown.contains("|" + (float) State.d(State.byId("stores", 1), "grade") + "|"));
    }

    // ---- helpers ----

    /** A category (9001) of 21 drugs priced 1..21, offered by a store of a type that no store list shows. */
    private static void seedCategory() {
        // Store 900 marks that seeding has already run; without this check, a second call would
        // add every row again.
        if (State.byId("stores", 900) != null) return;
        State.t("stores").add(obj("id", 900, "type", 9, "status", 1, "city_id", 39, "name", "测试药房", "x", 30.66, "y", 117.49));
        for (int n = 1; n <= 21; n++) {
            // Drug n has price n; only drug 1 has brand 60, which the paged filter check relies
            // on.
            State.t("drugs").add(obj("id", 900 + n, "name", "测试药品" + n, "price", n, "cate", 9001, "format", "1盒", "medicine_type", 1, "brand", n == 1 ? 60 : 0));
            // Offer ids equal drug ids, and each offer's price equals its drug's price.
            State.t("offers").add(obj("id", 900 + n, "shop_id", 900, "drugs_id", 900 + n, "price", n, "online", 1));
        }
    }

    /** Drug 950, offered (offers 951-954, newest first) by four stores of that type; price and grade rank them in other orders. */
    private static int seedOffers() {
        // Drug 950 marks that seeding has already run; the id is returned either way.
        if (State.byId("drugs", 950) != null) return 950;
        State.t("drugs").add(obj("id", 950, "name", "测试好药", "format", "2盒", "cate", 9002, "medicine_type", 1));
        for (int n = 1; n <= 4; n++) {
            // Grade 4+(n+1)%4/10.0 gives 4.2, 4.3, 4.0, 4.1 for n = 1 to 4, and x grows by 0.02
            // with each store, so the three sorts give different orders.
            State.t("stores").add(obj("id", 950 + n, "type", 9, "status", 1, "city_id", 39, "name", "测试药房" + n, "grade", 4 + (n + 1) % 4 / 10.0,
                    "x", 30.6 + n * 0.02, "y", 117.49));
            // Price n*3%5+10 gives 13, 11, 14, 12; createtime -n makes offer 951 the newest.
            State.t("offers").add(obj("id", 950 + n, "shop_id", 950 + n, "drugs_id", 950, "price", n * 3 % 5 + 10, "online", 1, "createtime", -n));
        }
        return 950;
    }

    /** A common user of that id, made once, with its own appkey for signing. */
    private static Integer newUser(int id) {
        // Adds the user only once; the id is returned so it can go straight into loginAs.
        if (State.byId("users", id) == null) {
            State.t("users").add(obj("id", id, "mobile", "139000" + id, "user_nicename", "测试" + id, "user_type", 1,
                    "appkey", "key" + id, "appsecret", "secret" + id));
        }
        return id;
    }

    /**
     * Reads alternating key and value pairs: a Number value is stored as a number and any other
     * value is cast to String, so another value type fails with ClassCastException and an
     * odd-length array fails on the missing value.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    /** Scrolls the list to its end and lets it settle, as a fling to the last row does. */
    private static void loadMore(Activity act, ListView list) {
        // Selects the last row, the extra row after the products, so the list sits at its end.
        list.setSelection(list.getCount() - 1);
        // Called only for its measure and layout pass, so the selection is applied before the
        // scroll state is reported.
        text(act);
        ((LoadMoreListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void search(Activity act, String key) {
        EditText et = (EditText) act.findViewById(R.id.et_search);
        et.setText(key);
        // Fires the search action as the keyboard's search key would, which triggers the screen's
        // editor action listener.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void waitText(final Activity act, final String part) throws Exception {
        TestSupport.idleUntil(() -> text(act).contains(part));
    }

    private static void waitChecked(final CheckedTextView v, final boolean checked) throws Exception {
        TestSupport.idleUntil(() -> v.isChecked() == checked);
    }

    /** Waits for user 901's favourites on the server (a late status reply may reset the box). */
    private static void waitFavs(final int n) throws Exception {
        // Reads only user 901's rows, the user the favourite test logs in.
        TestSupport.idleUntil(() -> State.where("collects", "uid", 901).size() == n);
    }

    /** The offer ids of the stores listed, in order (sign 0) or by their distance (1 nearest first, -1 farthest first). */
    private static String ids(ListView list, int sign) {
        List<ProductStore> l = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) l.add((ProductStore) list.getItemAtPosition(i));
        // Collections.sort is stable: with sign 0 the comparator always returns 0, so the order on
        // screen stays; sign 1 sorts nearest first and -1 farthest first.
        Collections.sort(l, (a, b) -> sign * Float.compare(a.distance, b.distance));
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and no comma before the first, for example "951,952,953,954".
        for (ProductStore ps : l) sb.append(sb.length() > 0 ? "," : "").append(ps.id);
        return sb.toString();
    }

    private static void waitIds(final ListView list, final String ids) throws Exception {
        // Compares the on-screen order (sign 0) with the expected id string.
        TestSupport.idleUntil(() -> ids(list, 0).equals(ids));
    }

    private static Intent waitStarted(Activity act) throws Exception {
        final ShadowActivity shadow = shadowOf(act);
        // A one-element array lets the lambda keep the intent it pops.
        final Intent[] next = new Intent[1];
        // The intent is stored and tested in the same step, so the started intent is read from the
        // queue once and then returned.
        TestSupport.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of every shown TextView under the activity's window, after a layout pass. */
    static String text(Activity act) {
        View root = act.getWindow().getDecorView();
        // Lays the window out at an exact 720 by 4000 so lists create their row views before the
        // text is read; without this pass, rows may have no views yet.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with everything beneath it.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons, EditTexts and CheckedTextViews are TextViews too, so their text is collected as
        // well; each piece ends with '|'.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static <T extends View> T first(Activity act, Class<T> type) {
        // Searches the window without a layout pass, so only views that already exist are found.
        return find(act.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth first in child order and returns the first visible match; views beneath a
        // view that is not VISIBLE are skipped, and null comes back when nothing matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
