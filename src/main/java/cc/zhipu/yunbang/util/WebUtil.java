/*
 * Builds web page URLs by appending fixed paths to ApiConfig.BASE_URL, with content ids inserted
 * as plain decimal numbers.
 */
package cc.zhipu.yunbang.util;

import cc.zhipu.yunbang.config.ApiConfig;

public class WebUtil {
    /**
     * For example id 12 gives BASE_URL followed by /new/12.html; the id is not checked, so 0 or
     * negatives are inserted as is.
     */
    public static String getNewsUrl(int id) {
        return ApiConfig.BASE_URL + "/new/" + id + ".html";
    }
    public static String getDrugUrl(int shop_drugs_id) {
        return ApiConfig.BASE_URL + "/drugs/" + shop_drugs_id + ".html";
    }
    public static String getStoreUrl(int storeId) {
        return ApiConfig.BASE_URL + "/store/" + storeId + ".html";
    }
    public static String getActivityeUrl(int id) {
        return ApiConfig.BASE_URL + "/activity/" + id + ".html";
    }
    /**
     * The remaining pages take no id and always resolve to the same path under BASE_URL.
     */
    public static String getWithdrawRuleUrl() {
        return ApiConfig.BASE_URL + "/rule.html";
    }
    public static String getAuthhelpUrl() {
        return ApiConfig.BASE_URL + "/help.html";
    }
    public static String getImproveCardUrl() {
        return ApiConfig.BASE_URL + "/improve_card.html";
    }
    public static String getRegisterProtocol() {
        return ApiConfig.BASE_URL + "/register.html";
    }
}
