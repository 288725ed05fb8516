/*
 * Turns Unix timestamps in seconds into date strings, either fixed-format or relative to now, such
 * as seconds ago, today or yesterday.
 */
package cc.zhipu.yunbang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The timestamp is in seconds, so it is scaled to milliseconds first; for example 0 gives
     * 1970-01-01 in the device time zone.
     */
    public static String getyMdHmTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(new Date(timestamp * 1000));
    }

    public static String getFriendlyTimeSpanByNow(Date time) {
        // the long overload takes seconds
        return getFriendlyTimeSpanByNow(time.getTime() / 1000);
    }

    public static String getFriendlyTimeSpanByNow(long timeStamp) {
        long now = System.currentTimeMillis();
        // From here on timeStamp holds milliseconds, so every comparison uses the same unit as
        // now.
        timeStamp *= 1000;
        long span = now - timeStamp;

        String timeSpanStr;
        // A timestamp in the future gives a negative span and is printed as a full date and time
        // instead of a relative phrase.
        if (span < 0)
            timeSpanStr = String.format("%tc", timeStamp);
        else if (span < 1000)
            timeSpanStr = "刚刚";
        else if (span < 60000L)
            timeSpanStr = String.format(Locale.getDefault(), "%d秒前", span / 1000L);
        else if (span < 3600000L)
            timeSpanStr = String.format(Locale.getDefault(), "%d分钟前", span / 60000L);
        else {
            // start of today, shifted by the UTC+8 offset
            long wee = (now + 28800000L) / 86400000L * 86400000L
                    - 28800000L;
            // Times from today's midnight on say today with hours and minutes, those from the
            // previous 24 hours say yesterday, and older ones show yyyy-MM-dd. Example: at 10:00,
            // a time of 08:30 is 5.4 million ms back, past the one-hour limit, and prints as
            // 今天08:30.
            long weeEnd = wee ;
            long weeStart = wee - 86400000L;
            if (timeStamp >= weeEnd) {
                timeSpanStr = String.format("今天%tR", timeStamp);
            } else if (timeStamp >= weeStart) {
                timeSpanStr = String.format("昨天%tR", timeStamp);
            } else {
                timeSpanStr = String.format("%tF", timeStamp);
            }
        }
        return timeSpanStr;
    }

}
