/*
 * Exercises the Me tab inside MainActivity, the profile editor and the settings screen under
 * Robolectric, against user rows in the backend tables of State. Tests that change a user first
 * clone one with fresh, so their edits land on a row of their own. Screens are driven by clicks,
 * and results between them are handed back by hand with receiveResult. waitText and
 * TestSupport.idleUntil poll until server data reaches the views. The first two tests end by
 * pausing, stopping and destroying their MainActivity controller.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.mine.HistoryStoreActivity;
import cc.zhipu.yunbang.activity.mine.ProfileActivity;
import cc.zhipu.yunbang.activity.mine.ProfileModifyActivity;
import cc.zhipu.yunbang.activity.mine.SettingActivity;
import cc.zhipu.yunbang.activity.mine.UserCollectionActivity;
import cc.zhipu.yunbang.activity.mine.WalletActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreBossActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.fragment.MineFragment1;
import cc.zhipu.yunbang.util.imagepicker.PhotoPickActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27-29: the "Me" tab, the profile and its edits, the settings. */
@RunWith(AppTestRunner.class)
public class MeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** A new server user copied from another (own id, mobile, keys), so a test that changes it depends on no other. */
    static int fresh(int like) {
        // The new id is one above the largest in users. The copy keeps every other field of the
        // source, such as password, money and appsecret, but gets its own mobile, app key and
        // invite code, e.g. id 12 gives 13910000012 and YB1012.
        int id = 0;
        for (JsonObject o : State.t("users")) id = Math.max(id, State.i(o, "id"));
        // Gson's deepCopy keeps edits to the clone off the source row.
        JsonObject u = State.byId("users", like).deepCopy();
        u.addProperty("id", ++id);
        u.addProperty("mobile", "139" + (10000000 + id));
        u.addProperty("appkey", "testkey" + id);
        u.addProperty("yqm", "YB" + (1000 + id));
        State.t("users").add(u);
        // Logging in here lets callers build screens right away.
        TestSupport.loginAs(id);
        return id;
    }

    static void waitText(final TextView view, final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().equals(text);
            }
        });
    }

    /** Clicks a view after idling, so ButterKnife's one-click-per-frame debounce is over. */
    static void click(Activity activity, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    static String started(Activity activity) {
        // Fails with a NullPointerException when nothing was started, since the next started
        // intent is then null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static MineFragment1 mine(MainActivity main) {
        // Searches MainActivity's support fragments and fails the test when the Me fragment is
        // absent.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment1) return (MineFragment1) f;
        }
        throw new AssertionError("no Me tab");
    }

    @Test
    public void meTabShowsTheServersMoneyAndOpensEachEntryByRole() throws Exception {
        // A clone of user 2, plus an sj_hongbao row with status 0 for it; the test later waits for
        // iv_float to become visible.
        int id = fresh(2);
        JsonObject u = State.byId("users", id);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("uid", id);
        envelope.addProperty("status", 0);
        State.t("sj_hongbao").add(envelope);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        View me = mine(main).getView();
        waitText((TextView) me.findViewById(R.id.tv_integral), String.valueOf(State.i(u, "score")));
        // The balance is m_coin plus m_coin_unuse as doubles in String.valueOf form, e.g. 1.5 and
        // 2.0 give 3.5.
        assertEquals(String.valueOf(State.d(u, "m_coin") + State.d(u, "m_coin_unuse")),
                ((TextView) me.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.shop_layout).getVisibility());
        // The floating icon shows only after loading, hence the wait instead of a direct check.
        final View floating = me.findViewById(R.id.iv_float);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floating.getVisibility() == View.VISIBLE;
            }
        });

        me.findViewById(R.id.wallet_layout).performClick();
        assertEquals(WalletActivity.class.getName(), started(main));
        me.findViewById(R.id.ll_menu1).performClick();
        assertEquals(400003, shadowOf(main).getNextStartedActivity().getIntExtra("mine_intent_type", 0));
        me.findViewById(R.id.btn_myshop).performClick();
        assertEquals(StoreBossActivity.class.getName(), started(main));
        me.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started(main));

        // After shop_check 0 is set on the server row, detaching and reattaching the fragment
        // rebuilds its view; commitNow does it synchronously, so the lookups below see the new
        // view.
        State.byId("users", id).addProperty("shop_check", 0);
        main.getSupportFragmentManager().beginTransaction().detach(mine(main)).attach(mine(main)).commitNow();
        waitText((TextView) mine(main).getView().findViewById(R.id.tv_right), "审核中");
        assertEquals(View.GONE, mine(main).getView().findViewById(R.id.shop_layout).getVisibility());
        // Ends the controller's lifecycle so MainActivity does not outlive the test.
        home.pause().stop().destroy();
    }

    /** Opens a profile row's edit screen, types the value, confirms, and hands the result back as the system would. */
    static void edit(Activity profile, int row, String text) {
        // The row click starts the editor for a result, which is read from the shadow's queue.
        profile.findViewById(row).performClick();
        ShadowActivity.IntentForResult req = shadowOf(profile).getNextStartedActivityForResult();
        ProfileModifyActivity modify = Robolectric.buildActivity(ProfileModifyActivity.class, req.intent).setup().get();
        ((EditText) modify.findViewById(R.id.editText)).setText(text);
        modify.findViewById(R.id.btn_confirm).performClick();
        // receiveResult is matched by the request intent, so req.intent goes back with the
        // editor's own result code and data.
        shadowOf(profile).receiveResult(req.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    }

    @Test
    public void profileEditsAndAvatarAreKeptOnTheServerAndShownOnReturn() throws Exception {
        // A clone of user 1, so the edits leave the seeded row alone.
        final int id = fresh(1);
        final JsonObject u = State.byId("users", id);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        mine(home.get()).getView().findViewById(R.id.iv_avatar).performClick();
        // The profile is built from the intent the avatar click started; home is paused so the
        // resume at the end goes through the return path.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        // The invite code fresh assigned, YB plus 1000 + id, shows the profile has loaded.
        waitText((TextView) profile.findViewById(R.id.tv_invitation), "YB" + (1000 + id));

        edit(profile, R.id.lr_nickname, "新昵称");
        edit(profile, R.id.lr_age, "33");
        edit(profile, R.id.lr_company, "新公司");
        edit(profile, R.id.lr_pas, "654321");
        // Item 1 of the sex dialog is stored as sex 2 and shown as 女.
        profile.findViewById(R.id.lr_sex).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The edits reach the server asynchronously, so the test polls the row for all five
        // values.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.s(u, "user_nicename").equals("新昵称") && State.i(u, "age") == 33 && State.i(u, "sex") == 2
                        && State.s(u, "company").equals("新公司") && State.s(u, "password").equals("654321");
            }
        });
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());

        profile.findViewById(R.id.head_portrait).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The avatar pick goes out with request code 12345.
        assertEquals(12345, pick.requestCode);
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick.intent).setup().get();
        File photo = new File(picker.getCacheDir(), "camera.png");
        // A 400 × 300 image of type 1 (TYPE_INT_RGB) is written as PNG into the picker's cache
        // dir, to be returned as the chosen photo.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, 1), "png", photo);
        // The picker's own pending request is answered first with the file URI; only then is the
        // picker's result passed to the profile.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the server row and the locally cached user must hold an uploaded avatar
                // path.
                return State.s(u, "avatar").contains("/upload/") && UserInfoManager.getUser().getAvatar().contains("/upload/");
            }
        });

        // Finishing the profile and resuming home brings the new nickname to the Me tab.
        profile.finish();
        home.resume();
        waitText((TextView) mine(home.get()).getView().findViewById(R.id.tv_username), "新昵称");
        home.pause().stop().destroy();
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenTheirPages() throws Exception {
        TestSupport.loginAs(1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 300 KiB of junk goes into the cache after the first screen is built.
        FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk"));
        out.write(new byte[300 * 1024]);
        out.close();
        // A second screen is built so the cache size is measured with the junk in place.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = (TextView) settings.findViewById(R.id.textView1);
        assertTrue(cache.getText().toString(), !cache.getText().toString().equals("0K"));
        assertEquals("当前版本1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.layout5);
        // layout5 clears the cache: the label resets to 0K and the directory is emptied.
        assertEquals("0K", cache.getText().toString());
        assertEquals(0, settings.getCacheDir().list().length);

        click(settings, R.id.layout1);
        assertEquals(HistoryStoreActivity.class.getName(), started(settings));
        click(settings, R.id.layout2);
        assertEquals(UserCollectionActivity.class.getName(), started(settings));
        click(settings, R.id.layout3);
        // layout3's URL is fetched through CouponJobsTest.page and must contain the about-us
        // title.
        assertTrue(CouponJobsTest.page(shadowOf(settings).getNextStartedActivity().getStringExtra("url")).contains("关于我们"));
        click(settings, R.id.layout6);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // layout6 opens the help page in WebViewActivity.
        assertTrue(help.getStringExtra("url").endsWith("/help.html"));
    }
}
