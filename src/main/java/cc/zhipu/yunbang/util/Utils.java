package cc.zhipu.yunbang.util;

import android.content.Context;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String DAY = "yyyy-MM-dd";

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String getSystemCurrentTime() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * True when the first "yyyy-MM-dd" date is later than the second; false if either is unreadable.
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        try {
            return format.parse(date1).after(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Rounds half up to the given number of decimals, e.g. round(2.345, 2) is 2.35.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void call(Context context, String phone) {
        PhoneUtil.call(context, phone);
    }
}
