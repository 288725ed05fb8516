/*
 * Tests a list for content, treating null the same as an empty list.
 */
package cc.zhipu.yunbang.util;

import java.util.List;

public class ListUtil {
    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
