/*
 * The double overloads convert through Double.toString, so BigDecimal works on the short decimal
 * text, and they return a double at the end. The String overloads keep decimal text all the way
 * through.
 */
package cc.zhipu.yunbang.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money, done in BigDecimal so that e.g. 0.3 - 0.1 gives 0.2.
 */
public class Arith {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * mul(1.1, 3) multiplies "1.1" by "3.0" to get 3.30, returned as 3.3, where plain 1.1 * 3
     * gives 3.3000000000000003.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * Inputs must be numeric text: null throws NullPointerException and a non-number throws
     * NumberFormatException. toPlainString keeps the scale, so add("1.50", "2") is "3.50".
     */
    public static String add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }
}
