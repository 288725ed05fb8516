/*
 * Robolectric tests of the nearby store list, a store's page and introduction, the apply-to-work
 * form and the visited-store list, run against the in-process backend in State. store opens a
 * store page through a container with type 3000 and waits until the page shows the name stored for
 * that id; other tests start from that page. Pages load asynchronously, so the helpers poll with
 * TestSupport.idleUntil, while click idles the main looper once for screens that react at once.
 * favourite looks up a store favourite directly in the collects table, so the favourite tests
 * check the server and not only the button. The nearby test adds store rows and removes them in a
 * finally block.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.near.DrugStoreActivity;
import cc.zhipu.yunbang.activity.mine.HistoryStoreActivity;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.service.LocationService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-14 and 30: nearby stores, a store's page, its introduction, applying to work there, stores visited. */
@RunWith(AppTestRunner.class)
public class StoreJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the ButterKnife click debounce so that the clicks in this test are not swallowed
        // by clicks from an earlier test.
        TestSupport.resetButterKnifeClickDebounce();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity pops the intent from the queue, so each call returns the next
        // start and null when there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void waitText(final Activity a, final int id, final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires an exact match of the whole text of view id.
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    private static void waitChecked(final View v, final boolean checked) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view must implement Checkable, or the cast fails inside the poll.
                return ((Checkable) v).isChecked() == checked;
            }
        });
    }

    /**
     * Passes a Store with only id and type set; waiting for the name taken from State ensures the
     * page has loaded the store.
     */
    private static FragmentContainerActivity store(int id, int type) throws Exception {
        Store s = new Store();
        s.id = id;
        s.type = type;
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, new Intent()
                .putExtra("type", 3000).putExtra("store", s)).setup().get();
        waitText(a, R.id.tv_store_name, State.s(State.byId("stores", id), "name"));
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the posted tasks so toasts, dialogs and label changes are in place before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject favourite(int uid, int shopId) {
        for (JsonObject c : State.where("collects", "uid", uid)) {
            // Only rows with is_shop 1 and the given shop_id count; null means the user has no
            // favourite for that store.
            if (State.i(c, "is_shop") == 1 && State.i(c, "shop_id") == shopId) return c;
        }
        return null;
    }

    @Test
    public void nearbyDrugstoresShowTheNearestAsMainCardAndMorePagesOn() throws Exception {
        TestSupport.loginAs(6);
        // Places the user at x 30.659, y 117.485; the nearest store is expected to show as the
        // main card at "距离0m".
        LocationService.get().setLocation(30.659, 117.485, null);
        DrugStoreActivity a = Robolectric.buildActivity(DrugStoreActivity.class, new Intent()
                .putExtra("drugstore_titel", "附近药店").putExtra("drugstore_type", 1)).setup().get();
        waitText(a, R.id.tv_name, "康民大药房(秋浦路店)");
        assertEquals("距离0m", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.listView_stores);
        // The list below the main card holds three items; items 1 and 2 are stores 1 and 3.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(1, ((Store) list.getAdapter().getItem(1)).id);
        assertEquals(3, ((Store) list.getAdapter().getItem(2)).id);

        a.findViewById(R.id.btn_call).performClick();
        // The call button dials the main card's store.
        assertEquals("tel:13800000003", next(a).getData().toString());
        a.findViewById(R.id.layout_main_store).performClick();
        assertEquals(2, ((Store) next(a).getSerializableExtra("store")).id);
        list.performItemClick(null, 2, 0);
        assertEquals(3, ((Store) next(a).getSerializableExtra("store")).id);
        a.findViewById(R.id.btn_more_store).performClick();
        Intent more = next(a);
        // The "more" intent carries the same location as x and y extras.
        assertEquals(30.659, more.getDoubleExtra("x", 0), 1e-9);
        assertEquals(117.485, more.getDoubleExtra("y", 0), 1e-9);

        List<JsonObject> far = new ArrayList<>();
        // Nine copies of store 3 with ids 900 to 908 and x from 31.00 to 31.08, for example 908 at
        // x 31.08, so a second page has rows to load.
        for (int n = 0; n < 9; n++) {
            JsonObject s = State.byId("stores", 3).deepCopy();
            s.addProperty("id", 900 + n);
            s.addProperty("x", 31 + n * 0.01);
            far.add(s);
        }
        State.t("stores").addAll(far);
        try {
            // The try block makes sure the finally removes the copies even if an assertion fails,
            // so later tests see the original table.
            FragmentContainerActivity nearStores = Robolectric.buildActivity(FragmentContainerActivity.class, more).setup().get();
            final ListView all = (ListView) nearStores.findViewById(R.id.listView);
            TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return all.getCount() == 11;
                }
            });
            // Selects the second-last row and lays the list out so its last visible position is
            // 10, the end; the scroll-idle call then loads more.
            all.setSelection(all.getCount() - 2);
            all.layout(0, 0, all.getWidth(), all.getHeight());
            assertEquals(10, all.getLastVisiblePosition());
            ((AbsListView.OnScrollListener) all).onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return all.getCount() == 13;
                }
            });
            // Item 11 is store 908, the copy with the largest x.
            assertEquals(908, ((Store) all.getItemAtPosition(11)).id);
            all.performItemClick(null, 11, 0); // the last store opens too
            assertEquals(908, ((Store) next(nearStores).getSerializableExtra("store")).id);
        } finally {
            // Removes exactly the copies added above.
            State.t("stores").removeAll(far);
        }
    }

    @Test
    public void storePageShowsItsDrugsAndActivitiesAndKeepsTheFavouriteOnTheServer() throws Exception {
        TestSupport.loginAs(6);
        final FragmentContainerActivity a = store(1, 1);
        assertEquals("安徽省池州市", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
        // The activity count arrives from a separate request, so the test waits for it.
        waitText(a, R.id.tv_activity_count, "2个活动");
        final android.widget.TextSwitcher activity = (android.widget.TextSwitcher) a.findViewById(R.id.tv_bu);
        // The TextSwitcher gets its text asynchronously; clicking before it is set would not open
        // an activity.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.getCurrentView()).getText().length() > 0;
            }
        });
        a.findViewById(R.id.tv_bu).performClick();
        assertTrue(next(a).getStringExtra("url").endsWith("/activity/1.html"));
        final android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.gridView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() > 0;
            }
        });
        grid.performItemClick(null, 0, 0);
        int offer = next(a).getIntExtra("id", 0);
        // The grid item opens an offer whose shop_id is store 1, which shows the grid lists this
        // store's own offers.
        assertEquals(1, State.i(State.byId("offers", offer), "shop_id"));

        View collect = a.findViewById(R.id.btn_collect);
        // Each click toggles the favourite on the server; the test waits for the box and then
        // checks that the row was added and later removed.
        collect.performClick();
        waitChecked(collect, true);
        assertNotNull(favourite(6, 1));
        collect.performClick();
        waitChecked(collect, false);
        assertNull(favourite(6, 1));

        a.findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser; the real share intent is in its EXTRA_INTENT.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/1.html"));
        a.findViewById(R.id.btn_phone).performClick();
        assertEquals("tel:0566-2001001", next(a).getData().toString());
        a.findViewById(R.id.btn_all).performClick();
        assertEquals(1, next(a).getIntExtra("shopId", 0));
        a.findViewById(R.id.item3).performClick();
        assertEquals(3, next(a).getIntExtra("tab", -1));
        a.findViewById(R.id.btn_intro).performClick();
        // The introduction opens in a container with type 3006.
        assertEquals(3006, next(a).getIntExtra("type", 0));
    }

    @Test
    public void storeIntroShowsItsRatingsAndTogglesTheFavourite() throws Exception {
        TestSupport.loginAs(9);
        FragmentContainerActivity page = store(4, 2);
        page.findViewById(R.id.btn_intro).performClick();
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, next(page)).setup().get();
        // Store 4's introduction shows its overall score and the scores per rating, as formatted
        // text.
        assertEquals("4.7", ((TextView) a.findViewById(R.id.tv_main_score)).getText().toString());
        assertEquals("4.8", ((TextView) a.findViewById(R.id.starView1_value)).getText().toString());
        assertEquals("4.7", ((TextView) a.findViewById(R.id.starView4_value)).getText().toString());
        assertEquals("周医生", ((TextView) a.findViewById(R.id.tv_staff_name)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_location_distance)).getText().toString().startsWith("距离 "));
        // The cooperation row is visible; the apply test uses it to reach the form.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_cop).getVisibility());

        View collect = a.findViewById(R.id.btn_collect);
        collect.performClick();
        waitChecked(collect, true);
        assertNotNull(favourite(9, 4));
        collect.performClick();
        waitChecked(collect, false);
        assertNull(favourite(9, 4));
        a.findViewById(R.id.btn_phone).performClick();
        assertEquals("tel:0566-3002001", next(a).getData().toString());
    }

    @Test
    public void applyingToWorkAtAStoreNeedsAWayAndAReasonAndReachesTheStore() throws Exception {
        TestSupport.loginAs(9);
        FragmentContainerActivity page = store(3, 1);
        page.findViewById(R.id.btn_intro).performClick();
        FragmentContainerActivity intro = Robolectric.buildActivity(FragmentContainerActivity.class, next(page)).setup().get();
        // Store 3's cooperation row opens the apply form in another container.
        intro.findViewById(R.id.layout_cop).performClick();
        FragmentContainerActivity a = Robolectric.buildActivity(FragmentContainerActivity.class, next(intro)).setup().get();

        // With nothing filled in, the way is checked first; the reason is checked only once a way
        // is chosen.
        click(a, R.id.btn_add);
        assertEquals("请选择合作方式", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_apply_way);
        // Choosing the way opens an AlertDialog list; item 1 is "申请成为营业员".
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((AlertDialog) sheet).getListView().performItemClick(null, 1, 0);
        assertEquals("申请成为营业员", ((TextView) a.findViewById(R.id.tv_apply_way)).getText().toString());
        click(a, R.id.btn_add);
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_apply_reason)).setText("周末可以来帮忙");
        // A plain click, because the submit goes to the server; the test polls for the success
        // toast instead of idling once.
        a.findViewById(R.id.btn_add).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "申请已提交，请等待店铺审核".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The test finds the saved application by its reason text and checks its user, store and
        // role.
        JsonObject apply = State.find("applies", "apply_reason", "周末可以来帮忙");
        assertEquals(9, State.i(apply, "uid"));
        assertEquals(3, State.i(apply, "store_id"));
        assertEquals(5, State.i(apply, "apply_role"));
        // The form closes itself after a successful submit.
        assertTrue(a.isFinishing());
    }

    @Test
    public void visitedStoresListTheStoresOpenedNewestFirst() throws Exception {
        TestSupport.loginAs(5);
        // Opening store 3 and then store 5 records both visits for user 5.
        store(3, 1);
        store(5, 2);
        HistoryStoreActivity a = Robolectric.buildActivity(HistoryStoreActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.listView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for at least three items, because user 5's history may hold other entries
                // besides these two.
                return list.getAdapter().getItemCount() >= 3;
            }
        });
        // A layout pass makes the RecyclerView create its row views; position 1 should be store 5,
        // opened last, and position 2 store 3.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("康宁中医诊所", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The distance is digits followed by "m" or "km", for example "850m" or "3km".
        assertTrue(((TextView) first.findViewById(R.id.tv_distance)).getText().toString().matches("\\d+k?m"));
        assertEquals("康民大药房(清溪店)", ((TextView) list.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        Store opened = (Store) next(a).getSerializableExtra("store");
        // The opened Store keeps both the id and the type of the visited store.
        assertEquals(5, opened.id);
        assertEquals(2, opened.type);
    }
}
