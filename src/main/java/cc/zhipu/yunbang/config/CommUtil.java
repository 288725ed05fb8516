/*
 * Shared display strings: the yuan sign and a fixed prompt shown where a price would go.
 */
package cc.zhipu.yunbang.config;

public class CommUtil {
    private CommUtil() {
    }

    public static final String CNY_UNIT = "￥";//货币标记
    public static final String PRICE_TIP = "预约可见";
}
