package cc.zhipu.yunbang.jobs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.FragmentContainerActivity;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.fragment.AppointmentFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-26: the appointments (cart), confirming an order, addresses, my orders, rating an order. */
@RunWith(AppTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** A fresh common user of the server, logged in, so no other test's orders or cart rows meet this one's. */
    private static int newBuyer() {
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
        int max = 0;
        for (JsonObject o : State.t(table)) max = Math.max(max, State.i(o, "id"));
        return max;
    }

    private static JsonObject cart(int uid, int offer, int num) {
        JsonObject c = new JsonObject();
        c.addProperty("id", maxId("carts") + 1);
        c.addProperty("uid", uid);
        c.addProperty("shop_drug_id", offer);
        c.addProperty("goods_num", num);
        c.addProperty("create_time", System.currentTimeMillis() / 1000);
        State.t("carts").add(c);
        return c;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        TestSupport.idleUntil(done);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void appointmentsPerStoreQuantityDeleteCheckAndBook() throws Exception {
        int uid = newBuyer();
        final JsonObject a = cart(uid, 1, 1), b = cart(uid, 3, 2), c = cart(uid, 8, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppointmentFragment f = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x instanceof AppointmentFragment) f = (AppointmentFragment) x;
        final ListView list = (ListView) f.getView().findViewById(R.id.listView);
        until(() -> list.getAdapter().getCount() == 2);
        View store1 = list.getChildAt(0);
        assertEquals("云帮大药房(总店)", text(store1, R.id.store_name));
        final ListView rows = (ListView) store1.findViewById(R.id.list);
        until(() -> rows.getChildCount() == 2);

        rows.getChildAt(0).findViewById(R.id.btn_up).performClick();
        until(() -> State.i(a, "goods_num") == 2);

        rows.getChildAt(1).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(State.byId("carts", State.i(b, "id")));

        final View page = f.getView();
        ((CheckBox) page.findViewById(R.id.btn_check_all)).setChecked(true);
        // 2 x 17.5 + 1 x 18
        until(() -> text(page, R.id.tv_total).equals("合计：￥53.0"));
        assertEquals("立即预约(3)", text(f.getView(), R.id.btn_appointment));
        f.getView().findViewById(R.id.btn_appointment).performClick();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(State.i(a, "id") + "," + State.i(c, "id"), next.getStringExtra("ids"));

        TestSupport.loginAs(2);
        page.findViewById(R.id.btn_appointment).performClick();
        assertEquals("老板和店长不能预约药品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static boolean clickText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }
}
