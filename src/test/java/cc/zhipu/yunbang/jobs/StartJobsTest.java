/*
 * Robolectric tests of the launch route and the main screen. The splash screen sends the user to
 * the guide, the login screen or the main screen, depending on the stored last-login version and
 * whether someone is logged in. The main screen's pager is checked for its four tabs, its tab bar,
 * and how it handles a new intent. nextStarted moves the main looper's clock forward in 100 ms
 * steps, because the splash screen moves on only after a delay.
 */
package cc.zhipu.yunbang.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.AppTestRunner;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.TestSupport;
import cc.zhipu.yunbang.activity.GuideActivity;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.SplashActivity;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.fragment.AppointmentFragment;
import cc.zhipu.yunbang.fragment.BusinessFragment;
import cc.zhipu.yunbang.fragment.HomeFragment1;
import cc.zhipu.yunbang.fragment.MineFragment1;
import cc.zhipu.yunbang.model.Condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launch (splash, guide, login or main) and the main screen's four tabs. */
@RunWith(AppTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the ButterKnife click debounce so that clicks made in an earlier test do not
        // swallow this test's clicks.
        TestSupport.resetButterKnifeClickDebounce();
    }

    /** Idles the main looper (clock moving on) until the activity starts another one. */
    static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // idleFor moves the clock forward, so delayed posts such as the splash screen's
                // jump also run; plain idle would run only tasks already due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static int installedVersion(Activity activity) throws Exception {
        // The versionCode of the installed package; the splash screen compares it with the stored
        // last-login version.
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

    @Test
    public void firstLaunchStoresTheOpenedCitiesAndShowsTheGuide() throws Exception {
        TestSupport.loginAs(1);
        // A stored version of 0 differs from the installed one, and the test expects the guide,
        // which is the first-launch route; clearing the city JSON makes the splash screen fetch
        // the opened cities again.
        AppPrefs.getInstance().saveLastLoginVersion(0);
        AppPrefs.getInstance().setOpenedCityJson(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = nextStarted(splash);

        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        List<Condition> cities = UserInfoManager.loadOpendCity();
        assertEquals(State.t("opened_cities").size(), cities.size());
        assertEquals("池州市", cities.get(0).getName());
        assertEquals(installedVersion(splash), AppPrefs.getInstance().getLastLoginVersion());
        // User 1 was logged in before launch, yet the first-launch route leaves no one logged in.
        assertFalse(UserInfoManager.getInstance().isLogined());
        assertTrue(splash.isFinishing());

        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // The ViewPager is the banner's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) guideScreen.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1);
        // Idling runs the page-change callbacks that set the confirm button's visibility.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guideScreen.findViewById(R.id.confirm_btn).getVisibility());
        // The button shows only on page 2, the third page.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = guideScreen.findViewById(R.id.confirm_btn);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guideScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensLoginWhenLoggedOutAndMainWhenLoggedIn() throws Exception {
        TestSupport.loginAs(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version is saved after the splash screen is built; it still counts, because the
        // splash screen decides only when the clock advances inside nextStarted.
        AppPrefs.getInstance().saveLastLoginVersion(installedVersion(splash));
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        TestSupport.loginAs(6);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The login route opens the main screen on page 0.
        assertEquals(0, main.getIntExtra("pageIndex", -1));
    }

    @Test
    public void mainShowsFourTabsTheBarSwitchesAndEnterHandsThePageOver() throws Exception {
        TestSupport.loginAs(6);
        // The pageIndex extra opens the pager on that page, here the third tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pageIndex", 2)).setup();
        MainActivity main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        Class<?>[] tabs = {BusinessFragment.class, HomeFragment1.class, AppointmentFragment.class, MineFragment1.class};
        for (int i = 0; i < tabs.length; i++) {
            // Asks the adapter for the fragment at each position and compares its class with the
            // expected one.
            assertEquals(tabs[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tab_bar);
        assertEquals(4, bar.getChildCount());
        // Clicking a bar item moves the pager to that page and marks the item selected.
        bar.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(bar.getChildAt(3).isSelected());

        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        // Launch mode singleTask sends enter's intent to the running instance;
        // controller.newIntent delivers it, as the platform would.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        MainActivity.enter(main, MainActivity.TAB_NEAR);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        // The test expects TAB_NEAR to move the pager to page 1 and select bar item 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
    }
}
