package cc.zhipu.yunbang;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: ButterKnife's click debounce reset, and idling the main looper until a reply shows. */
public class TestSupport {

    /** DebouncingOnClickListener keeps a static flag that a dropped main-looper task would have re-enabled. */
    public static void resetButterKnifeClickDebounce() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
