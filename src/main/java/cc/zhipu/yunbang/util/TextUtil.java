/*
 * Formats values for display: coloured spans, masked phone numbers, yuan amounts with two decimals
 * and percentages.
 */
package cc.zhipu.yunbang.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cc.zhipu.yunbang.config.ViewConfig;

import java.text.DecimalFormat;

public class TextUtil {

    /**
     * The span covers start to start + count; a range past the end of content makes setSpan throw
     * IndexOutOfBoundsException.
     */
    public static Spannable convertForegroundColor(String content, int color, int start, int count) {
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Only values of PHONE_NUM_LENGTH characters are masked, e.g. 13812345678 becomes 138****5678;
     * anything else comes back unchanged.
     */
    public static String hidePhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == ViewConfig.PHONE_NUM_LENGTH
                ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    public static String fomatMoneyString(String money) {
        // Empty input prints as ￥0.00; "12.5" is parsed to a float, widened to double and gives
        // ￥12.50, while non-numeric text throws NumberFormatException.
        return fomatMoneyString(TextUtils.isEmpty(money) ? 0 : Float.parseFloat(money));
    }

    public static String fomatMoneyString(int money) {
        // Multiplying by 1.0 turns the int into a double, which the %.2f pattern needs; 7 gives
        // ￥7.00.
        return String.format("￥%.2f", money * 1.0);
    }

    public static String fomatMoneyString(double money) {
        return String.format("￥%.2f", money);
    }


    public static String formatPercent(double num) {
        // The % suffix makes DecimalFormat multiply by 100, so 0.1234 gives 12.34% and 1.5 gives
        // 150%.
        DecimalFormat df = new DecimalFormat("###.##%");
        return df.format(num);
    }

}
