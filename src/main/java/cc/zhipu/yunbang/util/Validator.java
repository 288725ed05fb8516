/*
 * Checks text against two formats, a mainland mobile pattern and a Luhn-checked bank card number;
 * both return false for null.
 */
package cc.zhipu.yunbang.util;

import java.util.regex.Pattern;

public class Validator {

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * 15 to 19 digits whose last digit is the Luhn check digit.
     */
    public static boolean isBankCard(String card) {
        if (card == null || !card.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        // n counts positions from the right, with 0 for the check digit; every second position (n
        // odd) is doubled.
        for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = card.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    // Subtracting 9 equals adding the digits of the doubled value: 7 doubles to
                    // 14, and 1 + 4 = 5 = 14 - 9.
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
