/*
 * Holds the server address and the relative paths of the API endpoints. Paths in API use one of
 * two prefixes: BASEURL for the PHP-style routes, or V1 for the versioned routes, plus a single
 * /v2 entry. getBaseUrl and getNewImageUrl put BASE_URL in front of such a path to form a full
 * address, while getFullUrl returns its argument unchanged. ResponseCode lists the numeric status
 * codes, with zero for success.
 */
package cc.zhipu.yunbang.config;

public class ApiConfig {
	public static final String OFFICAL_SITE = "http://www.baidu.com/";
	/**
	 * SCHEME, HOST and PORT are read once, when BASE_URL is initialised as the class loads.
	 * Assigning them afterwards does not change BASE_URL.
	 */
	public static String SCHEME = "http://";
	public static String HOST = "app.service.example";
	public static int PORT = 80;
	public static String DEBUG_HOST = "203.0.113.10";
	public static int DEBUG_PORT = 8080;
	/**
	 * A system property named yunbang.api.base overrides the address when set. Otherwise it is
	 * scheme, host, a colon and the port; with PORT 80 it ends in ":80" with no trailing slash,
	 * which is why every path starts with "/".
	 */
	public static String BASE_URL = System.getProperty("yunbang.api.base", SCHEME + HOST + ":" + PORT);
	public static final String V1 = "/v1";


	public interface API {
		/**
		 * Interface fields are implicitly public static final, so each path here is a compile-time
		 * constant joined from its prefix. For example, VOUCHER is BASEURL followed by "/Voucher".
		 */
		String BASEURL = "/shangjia.php/api";
		String VOUCHER = BASEURL + "/Voucher";
		String ORDERY = BASEURL + "/Ordery";
		String PRODUCTLIST = BASEURL + "/Member/getProductList_v4";
		String PRODUCTDETAIL = BASEURL + "/Member/getProductDetail";
		String ADANDCATEGORY = BASEURL + "/Member/getAdAndCategory_v2";
		String MORENEWS = BASEURL + "/Member/moreNews";
		String MYVOUCHER = BASEURL + "/Voucher/myVoucher_v2";
		String INDEXRECOMMAND = BASEURL + "/Member/getIndexRecommand_v4";
		String VOUCHERDETAIL = BASEURL + "/Voucher/voucherDetail";
		String GETFREECOIN = BASEURL + "/Member/getFreeCoin";
		String MYWALLET = BASEURL + "/Member/myMoney2";
		String MEMBER = BASEURL + "/Member";
		String COIN = BASEURL + "/Member/getCoinByMemberId_v2";
		String SCORE = BASEURL + "/Member/scoreList";
		String SJHONGBAO = BASEURL + "/Member/getSjHongbao";
		String ORDERGIFT = BASEURL + "/Ordery/orderGift_v2";
		String GIFTCOUNT = BASEURL + "/Ordery/orderGiftCount_v2";
		String GIFT = BASEURL + "/Ordery/getGift_v2";
		String GETSJHB = BASEURL + "/Member/getSjHb";
		String MYCUPONLIST = BASEURL + "/Member/myCuponList";
		String GETEXTRACATE = BASEURL + "/Member/getExtraCate";
		String GETVOUCHERDETAIL = BASEURL + "/Member/getVoucherDetail";
		String GETVOUCHER = BASEURL + "/Member/getVoucherProducts";
		String GETEXTRAAD = BASEURL + "/Member/getExtraAd";
		String NOTICE_LIST = BASEURL + "/Member/newsList";
		String FREEVOUCHER = BASEURL + "/Member/getFreeVoucher";
		String FREECOIN = BASEURL + "/Member/freeCoin";
		String CHECKMOBILE = BASEURL + "/Voucher/checkMember";
		String CITYLIST = BASEURL + "/Member/getCity";
		String NOTICEID = BASEURL + "/Member/getPopOutNewsId";
		String POPOUTAD = BASEURL + "/Member/getPopOutAd";

		/**
		 * Versioned routes join V1 with the route name, so LOGIN becomes "/v1/login". These are
		 * relative and still need BASE_URL in front.
		 */
		String ACCOUNT = V1 + "/account";
		String ACCOUNTTOP = V1 + "/accountTop";
		String CARDCERTIFY = V1 + "/cardCertify";
		String CITY = V1 + "/city";
		String PROVINCE = V1 + "/province";
		String USER = V1 + "/user";
		String VIEW_ORDER = V1 + "/viewOrder";
		String SHOP_VIEW_ORDER = V1 + "/shopViewOrder";
		String REGISTER = V1 + "/register";
		String LOGIN = V1 + "/login";
		String SENDCODE = V1 + "/sendCode";
		String UPDATTEUSERINFO = V1 + "/update";
		String PASSWORD = V1 + "/password";
		String PASSWORDREVISE = V1 + "/password";
		String ACTIVITY = V1 + "/activity";
		String DRUGS_CATE = V1 + "/drugsCate";
		String DRUGS_STORE_LIST = V1 + "/DrugsStoreList";
		String DRUGS_INFO = V1 + "/drugsInfo";
		String HOT_KEY = V1 + "/hotKey";
		String DRUG_CATEGORY = V1 + "/category";
		String DRUG_SEARCH = V1 + "/drugsSearch";
		String DRUG_SINGE_CATEGORY = V1 + "/singeCateDrugs";
		String NEARBY = V1 + "/nearby";
		String SUBMIT = V1 + "/submit";
		String CHANGE_STORE_MANAGE = V1 + "/changeStoreManager";
		String PREPARE_DEL = V1 + "/delPrepare";
		String CANCEL_ORDER = V1 + "/cancelOrder";
		String MEMBER_DEL = V1 + "/memberDel";
		String MEMBER_VIEW_ORDER = V1 + "/memberViewOrder";
		String NEWS = V1 + "/news";
		String COMMENTS = V1 + "/comments";
		String COMMENT_SUBMIT = V1 + "/commentsAdd";
		String COLLECT = V1 + "/collect";
		String COLLECTLIST = V1 + "/collectList";
		String COLLECT_STATUS = V1 + "/collectStatus";
		String PHONECERTIFY = V1 + "/phoneCertify";
		String APPLYLIST = V1 + "/applyList";
		String PREPARE = V1 + "/prepare";
		String MONEY2BANK = V1 + "/money2bank";
		String CONFIRM_GET = V1 + "/confirmGet";
		String RETURN_APPLY = V1 + "/returnApply";
		String APPLY_MANAGER = V1 + "/applyManager";
		String DEAL_APPLY = V1 + "/dealApply";
		String CANCEL_APPLY = V1 + "/cancelApply";
		String CUSTOMERLIST = V1 + "/customerList";
		String CUSTOMER_DETAIL = V1 + "/customer";
		String SHOP_CENTER = V1 + "/shopCenter_v2";
		String UPD_NUM = V1 + "/updnum";
		String BATCH_DELIVERY = V1 + "/delivery";
		String ONLINE = V1 + "/online";
		String STORE = V1 + "/store";
		String OPEN_STORE = V1 + "/openStore";
		String SHOP_DRUGS_LIST = V1 + "/shopDrugsList";
		String SHOP_REC_DRUGS = V1 + "/shopRecDrugs";
		String SHOP_DRUGS_INFO = V1 + "/shopDrugsInfo";
		String CREATE = V1 + "/create";
		String STORE_DRUGS = V1 + "/storeDrugs";
		String DRUGS_DEL = V1 + "/drugsDel";
		String INVITECODE = V1 + "/inviteCode";
		String MY_CENTER = V1 + "/myCenter";
		String STOREMEMBER = V1 + "/storeMember";
		String BANKCERTIFY = V1 + "/bankCertify";
		String CERTIFYSHOW = V1 + "/certifyShow";
		String ZIZHICERTIFY = V1 + "/zizhiCertify";
		String STORECERTIFY = V1 + "/storeCertify";
		String DELIVERY_SUBMIT = V1 + "/deliverySubmit";
		String MY_DELIVERY = V1 + "/myDelivery";
		String DELIVERY_RECORD = V1 + "/deliveryRecord";
		String DELIVERY_MEMEBER = V1 + "/showMember";
		String ADDRESS_ADD = V1 + "/addAddress";
		String ADDRESS_EDIT = V1 + "/editAddress";
		String ADDRESS_DEL = V1 + "/delAddress";
		String ADDRESS_DEFAULT = V1 + "/setDefault";
		String GET_ACTIVITY = V1 + "/activity";
		String CREATESUBSIDY = V1 + "/createSubsidy";
		String MANGERSUBSIDYLIST = V1 + "/managerSubsidyList";
		String TRANSFER_MONEY = V1 + "/moneyMove";
		String ADDBANKCARD = V1 + "/bankCard";
		String ADDRESS = V1 + "/address";
		String DELETEBANKCARD = V1 + "/bankCardDel";
		String SHOW_CHILD_ORDER_LIST = V1 + "/showChildOrderList";
		String CHILD_ORDER = V1 + "/childOrder";
		String CHILD_STORE = V1 + "/childStore";
		String CREATE_CHILD_STORE = V1 + "/createChildStore";
		String GET_CONFIG = V1 + "/getConfig";
		String GET_CITY = V1 + "/getCity";
		String GET_SYSTEM_UNREAD_COUNT = V1 + "/sysMsg_num";
		String SYS_MSG_LIST = V1 + "/sysMsg";
		String SHOW_MEMBER_DETAIL = V1 + "/showMemberDetail";
		/**
		 * This path already carries a query string, so any further parameters must be appended
		 * with "&" rather than "?".
		 */
		String UPDATE_URL = V1 + "/version?status=1";
		String GET_RED_PACKETS = V1 + "/red_packets";
		String GO_RED_PACKETS = V1 + "/go_red";
		String GET_VISIT_SHOP = V1 + "/getVisitShop";
		String SHOW_ADS = V1 + "/show_ads";

		/**
		 * Spells its /v2 prefix out in full rather than through a constant.
		 */
		String VIEW_ORDER1 = "/v2/viewOrder";

	}

	public static class ApiChange {
		/**
		 * Not final, so unlike the API paths it can be reassigned at runtime. Its starting value
		 * equals API.ADDRESS.
		 */
		public static String ADDRESS = "/v1/address";
	}

    /**
     * Returns url exactly as given, with no base address added.
     */
    public static final String getFullUrl(String url) {
        return url;
    }

    /**
     * Plain string concatenation. A null url gives the base followed by the text "null", and a
     * path without a leading slash is joined straight onto the port.
     */
    public static final String getBaseUrl(String url) {
        return BASE_URL + url;
    }

    /**
     * Builds image addresses the same way as getBaseUrl, by putting BASE_URL in front of the given
     * path.
     */
    public static final String getNewImageUrl(String url) {
        return BASE_URL + url;
    }

    public interface Param {
        /**
         * Key names for paged requests, kept here so callers don't hard-code them.
         */
        String PAGE = "p";
        String NUM = "num";
    }

    public interface ResponseCode {
        /**
         * Zero means success and every other code here is an error. One is for a wrong app key;
         * the 2001 to 2005 range covers bad parameters and failed add, update, delete or query
         * operations.
         */
        int SUCCESS = 0;
        int ERROR_APPKEY = 1054;
        int ERROR_PARAMS = 2001;
        int ERROR_ADD_FAIL = 2002;
        int ERROR_UPDATE_FAIL = 2003;
        int ERROR_DELETE_FAIL = 2004;
        int ERROR_QUERY_FAIL = 2005;
    }
}
