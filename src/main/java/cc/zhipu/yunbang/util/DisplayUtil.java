package cc.zhipu.yunbang.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static float convertDp2Px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the system status bar in pixels, 0 if the system does not say.
     */
    public static int getStutasHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
