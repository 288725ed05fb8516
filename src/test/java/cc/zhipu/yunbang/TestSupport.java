package cc.zhipu.yunbang;

import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.State;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.util.DialogMaster;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: ButterKnife's click debounce reset, a logged-in user, and idling until a reply shows. */
public class TestSupport {

    /** DebouncingOnClickListener keeps a static flag that a dropped main-looper task would have re-enabled. */
    public static void resetButterKnifeClickDebounce() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The server's user of that id, stored as the login reply would store it (null: nobody logged in). */
    public static void loginAs(Integer userId) {
        UserInfoManager.getInstance().logout();
        if (userId != null) {
            UserInfoManager.getInstance().setUser(new Gson().fromJson(State.byId("users", userId), UserInfo.class), true);
        }
    }

    /**
     * Lets the replies still in flight reach the main looper while this test's app is alive, and drops the progress
     * dialog that DialogMaster keeps in a static field (its window is gone with the test).
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a late reply for a screen the test has left
            }
        }
        Field dialog = DialogMaster.class.getDeclaredField("mDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
