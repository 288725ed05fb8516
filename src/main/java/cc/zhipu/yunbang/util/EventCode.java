/*
 * Holds integer codes for app events, kept as plain constants so callers can compare them with ==.
 */
package cc.zhipu.yunbang.util;

/**
 * 事件码，如ErrorCode，MsgCode
 */
public class EventCode {
    public static final int APPKEY_INVALID = 100001;
    public static final int USERINFO_CHANGED = 100002;
    public static final int USERINFO_REQUEST = 100003;
    public static final int ORDERLIST_REFRESH = 100004;
    public static final int HOME_NEARY_TAB1 = 9999;
    public static final int HOME_NEARY_TAB2 = 19999;
}
