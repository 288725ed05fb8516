/*
 * Declares the app's HTTP endpoints as Retrofit service interfaces. Each nested interface holds
 * exactly one method, so a caller builds a proxy for just the endpoint it needs with
 * Retrofit.create and then executes or enqueues the returned Call. Paths start with a slash, so
 * Retrofit resolves them against the host of the configured base URL and drops any path on that
 * URL. The paths fall into two groups: /shangjia.php/api/... and /v1/.... GET methods send their
 * arguments as query parameters, while @FormUrlEncoded POST methods send them as form fields in
 * the body. Every response is wrapped in the Response model except those of checkMobile and City,
 * and several paths are shared by interfaces that differ only in HTTP method, fields or declared
 * payload type.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.model.News;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.VoucherModel;
import cc.zhipu.yunbang.model.appointment.StoreAppointment;
import cc.zhipu.yunbang.model.appointment.SubmitAppointOut;
import cc.zhipu.yunbang.model.authentication.BankCard;
import cc.zhipu.yunbang.model.authentication.BankCardList;
import cc.zhipu.yunbang.model.authentication.ZizhiCertify;
import cc.zhipu.yunbang.model.business.BusinessVoucherModel;
import cc.zhipu.yunbang.model.business.ExtraAdModel;
import cc.zhipu.yunbang.model.business.ExtraCateModel;
import cc.zhipu.yunbang.model.business.RecommandBean;
import cc.zhipu.yunbang.model.business.VoucherDetailModel;
import cc.zhipu.yunbang.model.home.Ads;
import cc.zhipu.yunbang.model.product.CollectProduct;
import cc.zhipu.yunbang.model.product.CollectStore;
import cc.zhipu.yunbang.model.product.Comment;
import cc.zhipu.yunbang.model.product.FilterCategory;
import cc.zhipu.yunbang.model.product.Product;
import cc.zhipu.yunbang.model.product.ProductGroup;
import cc.zhipu.yunbang.model.product.ProductInfo;
import cc.zhipu.yunbang.model.product.ProductStore;
import cc.zhipu.yunbang.model.search.HotKey;
import cc.zhipu.yunbang.model.store.Activity;
import cc.zhipu.yunbang.model.store.SubsidyModel;
import cc.zhipu.yunbang.model.user.Account;
import cc.zhipu.yunbang.model.user.AccountTop;
import cc.zhipu.yunbang.model.user.NoticeBean;
import cc.zhipu.yunbang.model.user.PasswordKey;
import cc.zhipu.yunbang.model.user.Poundage;
import cc.zhipu.yunbang.model.user.RegisterModel;
import cc.zhipu.yunbang.model.user.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The city id is a primitive int, so it is always present in the query string, and the payload
     * is parsed into a list of ExtraAdModel.
     */
    interface getExtraAd {
        @GET("/shangjia.php/api/Member/getExtraAd")
        Call<Response<List<ExtraAdModel>>> get(@Query("city")int city);
    }

    /**
     * Takes no arguments, so every call sends the same request.
     */
    interface getExtraCate {
        @GET("/shangjia.php/api/Member/getExtraCate")
        Call<Response<List<ExtraCateModel>>> get();
    }

    /**
     * Parses into the business-package VoucherDetailModel that this file imports, unlike
     * voucherDetail, which uses a different model of the same simple name.
     */
    interface getVoucherDetail {
        @GET("/shangjia.php/api/Member/getVoucherDetail")
        Call<Response<VoucherDetailModel>> get(@Query("id") int id);
    }

    /**
     * uid goes as an int and coin as a string, both in the query string, and the payload is read
     * as a String.
     */
    interface getFreeCoin {
        @GET("/shangjia.php/api/Member/getFreeCoin")
        Call<Response<String>> get(@Query("uid")int uid,@Query("coin") String coin);
    }

    /**
     * Takes no arguments, and the payload is deserialised as a boxed Float.
     */
    interface freeCoin {
        @GET("/shangjia.php/api/Member/freeCoin")
        Call<Response<Float>> get();
    }

    /**
     * Calls Voucher/checkMember with the mobile number in the query. The body is returned as a
     * plain Object without the Response wrapper, so the caller has to interpret its structure
     * itself.
     */
    interface checkMobile {
        @GET("/shangjia.php/api/Voucher/checkMember")
        Call<Object> get(@Query("mobile") String mobile);
    }

    /**
     * Several voucher ids travel as one ids string, so the caller must do any joining, and the
     * Java uid goes on the wire as member_id.
     */
    interface freeVoucher {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getFreeVoucher")
        Call<Response<Object>> post(@Field("ids") String ids, @Field("member_id") int uid);
    }

    /**
     * The user id is sent under the name member_id, and the payload is left untyped as Object.
     */
    interface popoutAd {
        @GET("/shangjia.php/api/Member/getPopOutAd")
        Call<Response<Object>> get(@Query("member_id") int uid);
    }

    /**
     * This is a form POST even though the method is named get; the page number is sent as the
     * field p.
     */
    interface managerSubsidyList {
        @FormUrlEncoded
        @POST("/v1/managerSubsidyList")
        Call<Response<List<SubsidyModel>>> get(@Field("shop_id") int shopId,@Field("type") int type,@Field("p") int page);
    }

    interface createSubsidy {
        @FormUrlEncoded
        @POST("/v1/createSubsidy")
        Call<Response<Object>> post(@Field("uid") int uid,@Field("shop_id") int shopId,@Field("type") int type,@Field("sub_price") String condition,@Field("no_sub_price") String donation,@Field("tips") String remark);
    }

    /**
     * The coordinates x and y go as doubles together with city, voucher_type and the page p, all
     * in the query string.
     */
    interface getVoucher {
        @GET("/shangjia.php/api/Member/getVoucherProducts")
        Call<Response<List<BusinessVoucherModel>>> get(@Query("city") int city, @Query("x") double x,
                @Query("y") double y, @Query("voucher_type") int voucherType, @Query("p") int page);
    }

    /**
     * Uses the fully qualified cc.zhipu.yunbang.model.VoucherDetailModel because the imported
     * simple name refers to the business-package class that getVoucherDetail uses.
     */
    interface voucherDetail {
        @GET("/shangjia.php/api/Voucher/voucherDetail")
        Call<Response<cc.zhipu.yunbang.model.VoucherDetailModel>> get(@Query("voucher_id") int id);
    }

    /**
     * uid is sent as member to the _v2 path, together with the coordinates and the page p.
     */
    interface myVoucher {
        @GET("/shangjia.php/api/Voucher/myVoucher_v2")
        Call<Response<List<VoucherModel>>> get(@Query("member") int uid,@Query("x") double x, @Query("y") double y, @Query("p") int page);
    }

    /**
     * Reads a count for one uid, and the payload is left untyped.
     */
    interface giftCount {
        @GET("/shangjia.php/api/Ordery/orderGiftCount_v2")
        Call<Response<Object>> get(@Query("uid") int uid);
    }

    /**
     * Takes no arguments and parses the payload into a list of NoticeBean.
     */
    interface noticeList {
        @GET("/shangjia.php/api/Member/newsList")
        Call<Response<List<NoticeBean>>> get();
    }

    /**
     * Takes no arguments, and the id comes back inside an untyped Object payload.
     */
    interface noticeId {
        @GET("/shangjia.php/api/Member/getPopOutNewsId")
        Call<Response<Object>> get();
    }


    /**
     * This is a form POST despite the method name get, and the single id goes in the body.
     */
    interface getSjGift {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getSjHb")
        Call<Response<Object>> get(@Field("id") int id);
    }

    /**
     * The Java gid is sent as the field id, alongside uid.
     */
    interface getGift {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Ordery/getGift_v2")
        Call<Response<Object>> get(@Field("id") int gid, @Field("uid") int uid);
    }

    /**
     * A form POST that carries only uid.
     */
    interface sjHongBao {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getSjHongbao")
        Call<Response<Object>> get(@Field("uid") int uid);
    }

    /**
     * The Java parameter id carries the uid field, and page carries p.
     */
    interface orderGift {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Ordery/orderGift_v2")
        Call<Response<Object>> get(@Field("uid") int id, @Field("p") int page);
    }

    /**
     * Sends id and page p as form fields to scoreList.
     */
    interface score {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/scoreList")
        Call<Response<Object>> get(@Field("id") int id, @Field("p") int page);
    }

    /**
     * A GET with the member id in the query, calling the _v2 path.
     */
    interface coin {
        @GET("/shangjia.php/api/Member/getCoinByMemberId_v2")
        Call<Response<Object>> get(@Query("id") int id);
    }

    /**
     * The Java id is sent as uid, and page as p.
     */
    interface couponList {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/myCuponList")
        Call<Response<Object>> get(@Field("uid") int id, @Field("p") int page);
    }

    /**
     * Pages through news with only p in the body.
     */
    interface moreNews {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/moreNews")
        Call<Response<Object>> get(@Field("p") int page);
    }

    /**
     * Posts uid to myMoney2, and the payload is untyped.
     */
    interface myWallet {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/myMoney2")
        Call<Response<Object>> get(@Field("uid") int uid);
    }

    interface productList {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getProductList_v4")
        Call<Response<List<RecommandBean>>> get(@Field("id") int id, @Field("level") int level, @Field("x") double x, @Field("y") double y, @Field("city_id")int city, @Field("p")int page, @Field("word") String word);
    }

    /**
     * Posts the id, and the detail returns as an untyped Object.
     */
    interface ProductDetail {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getProductDetail")
        Call<Response<Object>> get(@Field("id") int id);
    }

    /**
     * Like checkMobile, this returns the raw body as Object with no Response wrapper, and word is
     * a form field.
     */
    interface City {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getCity")
        Call<Object> get(@Field("word") String word);
    }

    /**
     * A GET with city to the _v2 path; the payload is untyped.
     */
    interface getAdAndCategory {
        @GET("/shangjia.php/api/Member/getAdAndCategory_v2")
        Call<Response<Object>> get(@Query("city")int city);
    }

    /**
     * Parses into the same RecommandBean list as productList, but takes only coordinates, city and
     * page.
     */
    interface getIndexRecommand {
        @FormUrlEncoded
        @POST("/shangjia.php/api/Member/getIndexRecommand_v4")
        Call<Response<List<RecommandBean>>> get(@Field("x") double x, @Field("y") double y,@Field("city") int cityId,@Field("p") int page);
    }

    /**
     * 实名认证
     */

    interface storeCertifyStep {
        /**
         * One method serves every step, chosen by the int step. String fields that a step does not
         * need can be passed as null, and Retrofit then omits them from the form.
         */
        @FormUrlEncoded
        @POST("/v1/storeCertify")
        Call<Response<Object>> get(@Field("step") int step,
                                         @Field("id") String id,
                                         @Field("type") String type,
                                         @Field("com_name") String com_name,
                                         @Field("zhizhao") String zhizhao,
                                         @Field("owner") String owner,
                                         @Field("province") String province,
                                         @Field("city") String city);
    }

    /**
     *
     * @param uid 用户id
     * @param type check--检查密码,edit--修改密码,set--设置密码
     * @param pwd 密码
     * @return
     */
    interface UserPas {
        /**
         * Shares POST /v1/user with User. This variant sends only uid, type and pwd, with uid as
         * an int.
         */
        @FormUrlEncoded
        @POST("/v1/user")
        Call<Response<Object>> get(@Field("uid") int uid, @Field("type") int type, @Field("pwd") String pwd);
    }
    /**
     * 登陆后检测是否完善信息
     * @param uid 用户id
     * @param type info --读取基本信息
     *             edit --更新用户基本信息
     *             cert  --读取用户实名认证情况
     *             cnt   --读取用户某些内容数量
     */
    interface User {
        /**
         * Posts to the same /v1/user as UserPas but takes uid as a String. Null profile fields are
         * omitted from the form, so a read-only type can pass null for everything after type.
         */
        @FormUrlEncoded
        @POST("/v1/user")
        Call<Response<Object>> get(@Field("uid") String uid,
                                    @Field("type") int type,
                                    @Field("qq") String qq,
                                    @Field("user_nicename") String user_nicename,
                                    @Field("sex") String sex,
                                    @Field("user_email") String user_email,
                                    @Field("avatar") String avatar,
                                    @Field("pwd") String pwd
                                    );
    }

    /**
     * Sends the same GET /v1/collectList as CollectlistProduct; only the list element type
     * differs, so the interface chosen decides how the shared response is parsed.
     */
    interface CollectlistStore {
        @GET("/v1/collectList")
        Call<Response<List<CollectStore>>> get(@Query("uid") int uid, @Query("is_shop") int is_shop);
    }

    /**
     * The Java parameter service_fee is sent as the query parameter type, and the payload is
     * parsed into Poundage.
     */
    interface PoundageNum {
        @GET("/v1/getConfig")
        Call<Response<Poundage>> get(@Query("type") int service_fee);
    }

    /**
     * Counterpart of CollectlistStore that reads the same path into CollectProduct elements.
     */
    interface CollectlistProduct {
        @GET("/v1/collectList")
        Call<Response<List<CollectProduct>>> get(@Query("uid") int uid, @Query("is_shop") int is_shop);
    }

    /**
     * money is a String while fee is a float, so the two amounts reach the form through different
     * conversions; the payload is an Integer.
     */
    interface Money2Bank {
        @FormUrlEncoded
        @POST("/v1/money2bank")
        Call<Response<Integer>> get(@Field("uid")int uid, @Field("money") String money,
                                         @Field("bank_code_id") String bank_code_id, @Field("fee")float fee,
                                         @Field("username") String username);
    }

    /**
     * Reads the AccountTop summary for one uid.
     */
    interface QueryaccountTop {
        @GET("/v1/accountTop")
        Call<Response<AccountTop>> get(@Query("uid") int uid);
    }

    /**
     * Same GET /v1/account as QueryAccount. The Java de is sent as type, and this variant omits
     * useable and parses into SubsidyModel.SubsidyBean elements.
     */
    interface QueryAccountForSubsidy {
        @GET("/v1/account")
        Call<Response<List<cc.zhipu.yunbang.model.user.SubsidyModel.SubsidyBean>>> get(@Query("uid") int uid, @Query("type") int de,@Query("p") int p);
    }

    /**
     * Adds the useable filter, taken from the Java use, to the shared /v1/account request, and
     * parses into Account elements.
     */
    interface QueryAccount {
        @GET("/v1/account")
        Call<Response<List<Account>>> get(@Query("uid") int uid, @Query("type") int de,@Query("p") int p,@Query("useable") int use);
    }
    /**
     * 获取资质认证详情接口
     * @param uid
     * @return
     */
    interface QueryZizhiCertify {
        /**
         * Returns a list of ZizhiCertify, not a single record.
         */
        @GET("/v1/zizhiCertify")
        Call<Response<List<ZizhiCertify>>> get(@Query("uid")int uid);
    }
    /**
     * 手机认证信息详情
     * @param uid
     * @param status 1查询0不查
     * @return
     */
    interface QueryPhoneCertify {
        /**
         * Shares /v1/phoneCertify with SendhoneCertify; the HTTP method, GET here, tells the two
         * apart.
         */
        @GET("/v1/phoneCertify")
        Call<Response<Object>> get(@Query("uid")String uid,@Query("status")int status);
    }

    /**
     * 手机认证接口
     * @param uid  用户id
     * @param username 真实姓名
     * @param card_code 身份证号
     * @param mobile 手机号
     * @return
     */
    interface SendhoneCertify {
        /**
         * The POST counterpart of QueryPhoneCertify; name, ID number and mobile travel in the form
         * body rather than the URL.
         */
        @FormUrlEncoded
        @POST("/v1/phoneCertify")
        Call<Response<Object>> get(@Field("uid")String uid, @Field("username") String username,
                                       @Field("card_code") String card_code, @Field("mobile") String mobile);
    }

    /**
     * 银行卡认证详情
     * @param uid
     * @param status 1查询0不查
     * @return
     */
    interface QueryBankCertify {
        /**
         * A GET on /v1/bankCertify; SendBankCertify posts to the same path.
         */
        @GET("/v1/bankCertify")
        Call<Response<Object>> get(@Query("uid")String uid,@Query("status")int status);
    }
    /**
     * 银行卡认证接口
     * @param uid  用户id
     * @param username 真实姓名
     * @param card_code 身份证号
     * @param bank_code 银行卡号
     * @param mobile 手机号
     * @return
     */
    interface SendBankCertify {
        /**
         * Sends the identity and card details as form fields to the same path that
         * QueryBankCertify reads.
         */
        @FormUrlEncoded
        @POST("/v1/bankCertify")
        Call<Response<Object>> get(@Field("uid")String uid, @Field("username") String username,
                                       @Field("card_code") String card_code, @Field("bank_code") String bank_code,   @Field("mobile") String mobile);
    }
    /**
     * 身份认证详情接口
     * @param uid  用户id
     * @param status 1查询0不查
     * @return
     */
    interface QueryCardcertify {
        /**
         * uid is a String here, and status is always sent because it is primitive.
         */
        @GET("/v1/cardCertify")
        Call<Response<Object>> get(@Query("uid")String uid,@Query("status") int status);
    }

    /**
     * 删除银行卡
     * @param id
     * @return
     */
    interface RemoveBank {
        /**
         * Deletion is done by a GET, with the card id in the query string.
         */
        @GET("/v1/bankCardDel")
        Call<Response< Object>> get(@Query("id")int id);
    }
    /**
     * 修改银行卡信息
     * @param id
     * @param uid
     * @param bank_code_id
     * @param bank_card
     * @param username
     * @param branch_name
     * @return
     */
    interface odificationBank {
        /**
         * Posts to the same /v1/bankCard as AddBank and differs from it only by the leading id
         * field. The Java bank_code_id is sent as bank_id.
         */
        @FormUrlEncoded
        @POST("/v1/bankCard")
        Call<Response<Integer>> get(@Field("id")int id,@Field("uid")int uid,@Field("bank_id") int bank_code_id,
                                             @Field("bank_card") String bank_card,@Field("username") String username,
                                             @Field("branch_name") String branch_name);
    }
    /**
     * 新增银行卡
     * @param uid
     * @param bank_code_id
     * @param bank_card
     * @param username
     * @param branch_name
     * @return
     */
    interface AddBank {
        /**
         * Identical to odificationBank except that it has no id field; bank_code_id again goes out
         * as bank_id.
         */
        @FormUrlEncoded
        @POST("/v1/bankCard")
        Call<Response<Integer>> get(@Field("uid")int uid,@Field("bank_id")int bank_code_id,@Field("bank_card") String bank_card,
                                      @Field("username") String username,@Field("branch_name") String branch_name);
    }

    /**
     * 获取银行卡列表
     * @param uid 用户id
     * @return
     */
    interface QueryBank {
        /**
         * A GET on the same /v1/bankCard path that AddBank and odificationBank POST to, returning
         * the card list.
         */
        @GET("/v1/bankCard")
        Call<Response<List<BankCard>>> get(@Query("uid")int uid);
    }
    /**
     * 获取银行名称和ID
     * @param pid 银行卡id 默认为0
     * @return
     */
    interface BankCategory {
        /**
         * Calls the same /v1/category path as DrugCategory but parses the elements as
         * BankCardList.
         */
        @GET("/v1/category")
        Call<Response<List<BankCardList>>> get(@Query("pid")int pid);
    }

    /**
     * 修改基本信息
     * @param id 用户id
     * @param hangye 行业ID，对应category表ID，0为无行业信息
     * @param job 职位
     * @param company 公司
     * @return
     */
    interface UpdatteUserInfo {
        /**
         * The Java username parameter is sent as user_nicename, and every value, including id, is
         * a String.
         */
        @FormUrlEncoded
        @POST("/v1/update")
        Call<Response<Object>> get(@Field("id")String id, @Field("hangye")String hangye,
                                               @Field("job")String job,@Field("company")String company,
                                               @Field("user_nicename") String username);
    }
    /**
     *
     * @param type type=2
     * @param mobile 手机号
     * @param password 新密码
     * @param key 第一步返回的key
     * @return
     */
    interface PasswordReviseStep2 {
        /**
         * The key comes from the PasswordKey payload of PasswordReviseStep1, so this call depends
         * on that one succeeding first.
         */
        @FormUrlEncoded
        @POST("/v1/password")
        Call<Response<Object>> get(@Field("type")int type,@Field("mobile")String mobile,
                                           @Field("password") String password, @Field("key") String key);
    }
    /**
    *
    @param type type=1
    @param mobile 手机号
    @param code 验证码
    @return
*/
    interface PasswordReviseStep1 {
        /**
         * Shares /v1/password with PasswordReviseStep2 and PasswordRevise. Only this variant
         * declares a typed payload, the PasswordKey needed by the second step.
         */
        @FormUrlEncoded
        @POST("/v1/password")
        Call<Response<PasswordKey>> get(@Field("type")int type, @Field("mobile")String mobile,
                                                        @Field("code") String code);
    }
    /**
     * A third form on /v1/password that sends an id and a password but no type field.
     */
    interface PasswordRevise {
        @FormUrlEncoded
        @POST("/v1/password")
        Call<Response<Object>> get(@Field("id")int id, @Field("password") String password);
    }
    /**
     * 获取邀请码
     * @param uid 用户id
     * @return
     */
    interface InviteCode {
        /**
         * A GET that returns the code as a String payload.
         */
        @GET("/v1/inviteCode")
        Call<Response<String>> get(@Query("uid")int uid);
    }

    /**
     * 发送验证码
     * @return
     */
    interface SendCode {
        /**
         * mobile, type and sign all go in the query string, and the payload is a String.
         */
        @GET("/v1/sendCode")
        Call<Response<String>> get(@Query("mobile")String mobile, @Query("type")int type, @Query("sign")String sign);
    }

    /**
     * 注册
     @param mobile 手机号
     @param password 密码
     @param code 验证码
     @return
     */
    interface Register {
        /**
         * The invite code yaoqingma is a fourth field; if it is null, Retrofit leaves it out of
         * the form.
         */
        @FormUrlEncoded
        @POST("/v1/register")
        Call<Response<RegisterModel>> get(@Field("mobile")String mobile, @Field("password") String password,
                                               @Field("code") String code, @Field("yaoqingma") String yaoqingma);
    }
    /**
     * 登陆信息
     * @return
     */
    interface Login {
        /**
         * The Java mobile is sent as the username field. The credentials and the x and y
         * coordinates go in the form body, not the query string.
         */
        @FormUrlEncoded
        @POST("/v1/login")
        Call<Response<UserInfo>> get(@Field("username")String mobile, @Field("password") String password,
                                       @Field("x") double x, @Field("y")double y);
    }

    /**
     * 设置默认地址
     * @return
     */
    interface AddressDefault {
        /**
         * Both uid and the address id are required ints in the query.
         */
        @GET("/v1/setDefault")
        Call<Response<Object>> get(@Query("uid")int uid, @Query("id") int id);
    }
    /**
     * 删除地址
     * @return
     */
    interface AddressDel {
        /**
         * Deletes an address by a GET with just its id.
         */
        @GET("/v1/delAddress")
        Call<Response<Object>> get(@Query("id")int id);
    }
    /**
     * 编辑地址
     * @return
     */
    interface AddressEdit {
        /**
         * Needs both uid and the address id. detailAddr is sent as detail_addr, and is_default is
         * an int flag.
         */
        @FormUrlEncoded
        @POST("/v1/editAddress")
        Call<Response<Object>> get(@Field("uid")int uid, @Field("id")int id,@Field("rec_person") String rec_person,
                                         @Field("address") String address, @Field("tel") String tel, @Field("detail_addr") String detailAddr,
                                         @Field("is_default")int is_default
        );
    }

    /**
     * 添加地址
     * @return
     */
    interface AddressAdd {
        /**
         * Takes the same fields as AddressEdit minus id, and returns an Integer payload.
         */
        @FormUrlEncoded
        @POST("/v1/addAddress")
        Call<Response<Integer>> get(@Field("uid")int uid, @Field("rec_person") String rec_person,
                                        @Field("address") String address, @Field("tel") String tel, @Field("detail_addr") String detailAddr,
                                         @Field("is_default")int is_default
        );
    }


    /**
     * 地址列表
     * @return
     */
    interface Address {
        /**
         * Uses the fully qualified model class because this nested interface is itself named
         * Address.
         */
        @GET("/v1/address")
        Call<Response<List<cc.zhipu.yunbang.model.user.Address>>> get(@Query("uid")int uid);
    }

    /**
     * 新增热门词汇
     * @return
     */
    interface HotKeyPost {
        @POST("/v1/hotKey")
        Call<Response<Integer>> get(@Query("key")String key);
    }


    /**
     * 获取热门词汇
     * @return
     */
    interface HotKeyGet {
        /**
         * num is a boxed Integer; passing null drops it from the query.
         */
        @GET("/v1/hotKey")
        Call<Response<List<HotKey>>> get(@Query("num")Integer num);
    }








    /****************************************************资讯******************************************************/
    interface NewsCate {
        /**
         * Shares GET /v1/news with NewsList and parses the payload as News.Cate entries.
         */
        @GET("/v1/news")//分类
        Call<Response<List<News.Cate>>> get(@Query("cate")int cate);
    }

    interface NewsList {
        /**
         * Adds term_id to the shared /v1/news request; a null term_id is omitted, so the query
         * then matches NewsCate's apart from the payload type.
         */
        @GET("/v1/news")//新闻列表
        Call<Response<List<News>>> get(@Query("cate")int cate, @Query("term_id")Integer term_id);
    }


    /****************************************************商家******************************************************/
    /**
     * 商家订单列表
     * @return
     */
    interface ShopViewOrder {
        /**
         * Every field is a primitive int, so all five, including p and num, are always present.
         */
        @FormUrlEncoded
        @POST("/v1/shopViewOrder")
        Call<Response<Object>> get(@Field("shop_id")int shop_id, @Field("type")int type, @Field("status")int status,
                                             @Field("p") int p, @Field("num")int num);
    }
    /**
     * 会员中心订单列表
     * @return
     */
    interface MemberViewOrder {
        /**
         * Like ShopViewOrder, but keyed by uid and without a type field.
         */
        @FormUrlEncoded
        @POST("/v1/memberViewOrder")
        Call<Response<Object>> get(@Field("uid")int uid, @Field("status")int status,
                                             @Field("p") int p, @Field("num")int num);
    }





    /****************************************************商家******************************************************/
    interface Store {
        /**
         * Uses the fully qualified near.Store model because the interface name Store would
         * otherwise shadow it.
         */
        @GET("/v1/store")
        Call<Response<cc.zhipu.yunbang.model.near.Store>> get(@Query("id")int id,@Query("type")int type,@Query("x") double x,@Query("y") double y);
    }


    /**
     * 提交订单
     * @return
     */
    interface Submit {
        /**
         * address_id is a boxed Integer, so passing null leaves it out of the form; ids is a
         * single string.
         */
        @FormUrlEncoded
        @POST("/v1/submit")
        Call<Response<Object>> get(@Field("uid")int uid, @Field("ids") String ids,@Field("buy_msg") String buy_msg, @Field("send_type")String send_type, @Field("address_id")Integer address_id);
    }




    /**
     * 提交订单确认
     * @return
     */
    interface Create {
        /**
         * Returns a list of SubmitAppointOut for the given ids string.
         */
        @GET("/v1/create")
        Call<Response<List<SubmitAppointOut>>> get(@Query("ids")String ids);
    }



    /**
     * 更新购物车数量
     * @return
     */
    interface UpdNum {
        /**
         * The Java num is sent as the query parameter add.
         */
        @GET("/v1/updnum")
        Call<Response<Object>> get(@Query("id")int id, @Query("add")int num);
    }

    interface PrepareDel {
        /**
         * Deletion again goes through a GET with the id in the query.
         */
        @GET("/v1/delPrepare")
        Call<Response<Object>> get(@Query("id")int id);
    }

    /**
     * 挂单列表
     * @return
     */
    interface PrepareList {
        /**
         * A GET on /v1/prepare; Prepare posts to the same path to add an entry.
         */
        @GET("/v1/prepare")
        Call<Response<List<StoreAppointment>>> get(@Query("uid")int uid);
    }
    /**
     * 挂单
     * @return
     */
    interface Prepare {
        /**
         * Posts uid, shopDrugId as shop_drug_id and goodsNum as goods_num.
         */
        @FormUrlEncoded
        @POST("/v1/prepare")
        Call<Response<Object>> get(@Field("uid")int uid, @Field("shop_drug_id") int shopDrugId, @Field("goods_num") int goodsNum);
    }




    interface Comments {
        /**
         * The Java goodsId is sent as target_id, with page p.
         */
        @GET("/v1/comments")
        Call<Response<List<Comment>>> get(@Query("target_id")int goodsId, @Query("p") int p);
    }

    interface DrugsStoreList {
        /**
         * Unlike the other location endpoints, x and y are Strings here, and term_id is sent as
         * c_id. A null p is omitted from the query.
         */
        @GET("/v1/DrugsStoreList")//附近商店
        Call<Response<List<ProductStore>>> get(@Query("c_id") int term_id, @Query("drugs_id") int drugsId, @Query("type") int type, @Query("order") int order, @Query("p") Integer p, @Query("x") String x, @Query("y") String y);
    }

    interface ShopRecDrugs {
        /**
         * Both parameters are boxed, so either can be null and then drops out of the query.
         */
        @GET("/v1/shopRecDrugs")//门店推荐产品
        Call<Response<List<Product>>> get(@Query("shop_id") Integer shopId, @Query("type") Integer type);
    }

    interface ShopDrugsList {
        /**
         * The Java cate is sent as md_type; any of the four boxed values may be null and is then
         * omitted.
         */
        @GET("/v1/shopDrugsList")//门店分类产品
        Call<Response<List<Product>>> get(@Query("shop_id") Integer shopId, @Query("type") Integer type, @Query("md_type") Integer cate, @Query("order") Integer order);
    }

    interface NEARBY {
        /**
         * p and num are boxed and may be omitted, while the coordinates and type are always sent.
         */
        @GET("/v1/nearby")//附近商家
        Call<Response<List<cc.zhipu.yunbang.model.near.Store>>> get(@Query("x") double x, @Query("y") double y, @Query("type") int type, @Query("p") Integer p, @Query("num") Integer num);
    }

    interface ShopDrugInfo {
        /**
         * Uses the fully qualified product.ShopDrugInfo model because it has the same name as this
         * interface.
         */
        @GET("/v1/shopDrugsInfo")//门店产品详情
        Call<Response<cc.zhipu.yunbang.model.product.ShopDrugInfo>> get(@Query("id") int id);
    }

    interface DRUGS_INFO {
        /**
         * Parses the single ProductInfo for the given id.
         */
        @GET("/v1/drugsInfo")//产品详情
        Call<Response<ProductInfo>> get(@Query("id") int id);
    }

    interface DrugCategory {
        /**
         * Same GET /v1/category as BankCategory, parsed into FilterCategory elements.
         */
        @GET("/v1/category")//获取产品分类
        Call<Response<List<FilterCategory>>> get(@Query("pid")int pid);
    }

    interface DRUG_SINGE_CATEGORY {
        /**
         * All three ints are primitive, so term_id, p and num are always sent.
         */
        @GET("/v1/singeCateDrugs")//单个产品分类 产品列表
        Call<Response<List<Product>>> get(@Query("term_id")int term_id,@Query("p")int p,@Query("num")int num);
    }

    interface DrugSearch {
        /**
         * Only c_id is primitive. The other nine are boxed, so the caller sets the filters it
         * wants and passes null for the rest, which Retrofit omits. Paging goes out as p and n.
         */
        @GET("/v1/drugsSearch")//搜索
        Call<Response<List<Product>>> get(@Query("c_id")int c_id,@Query("cate")Integer cate,@Query("keyword")String keyword,@Query("order")Integer order,
                                                 @Query("brand")Integer brand,@Query("create_user")Integer create_user,@Query("format")Integer format,
                                                 @Query("jixing") Integer jixing,@Query("p") Integer p,@Query("n") Integer n);
    }

    interface DrugsCate {
        /**
         * Sends one int, drugs_show, and returns ProductGroup entries.
         */
        @GET("/v1/drugsCate")//药品分组
        Call<Response<List<ProductGroup>>> get(@Query("drugs_show") int drugs_show);
    }

    interface CollectStatus {
        /**
         * The payload is an Integer, and the boxed type, shop_id and drug_id may be null and are
         * then omitted.
         */
        @GET("/v1/collectStatus")
        Call<Response<Integer>> get(@Query("uid")int uid, @Query("is_shop")int is_shop, @Query("type")Integer type, @Query("shop_id")Integer shop_id, @Query("drug_id") Integer drug_id);
    }

    interface CollectCancel {
        /**
         * A GET on /v1/collect, the path Collect POSTs to. The Java m_drug_id is sent as
         * shop_drug_id.
         */
        @GET("/v1/collect")
        Call<Response<Object>> get(@Query("uid")int uid,@Query("is_shop")int is_shop, @Query("type")Integer type, @Query("shop_id")Integer shop_id, @Query("drug_id")Integer drug_id, @Query("shop_drug_id")Integer m_drug_id);
    }

    /**
     * 添加收藏
     * @param id
     * @param id_type
     * @param type
     * @param m_id
     * @return
     */
    interface Collect {
        /**
         * The Java names map to different wire names: id to uid, id_type to is_shop, m_id to
         * shop_id, d_id to drug_id and m_d_id to shop_drug_id. Null boxed values are dropped from
         * the form.
         */
        @FormUrlEncoded
        @POST("/v1/collect")
        Call<Response<Object>> post(@Field("uid")int id, @Field("is_shop") int id_type,
                                       @Field("type") Integer type, @Field("shop_id") Integer m_id,
                                         @Field("drug_id") Integer d_id, @Field("shop_drug_id") Integer m_d_id
        );
    }

    interface ShowAds {
        /**
         * Both status and city are required ints in the query.
         */
        @GET("/v1/show_ads")//获取广告
        Call<Response<List<Ads>>> get(@Query("status") int status, @Query("city") int cityId);
    }

    interface GetActivity {
        /**
         * The Java status is sent as the query parameter type, next to shop_id.
         */
        @GET("/v1/activity")//获取活动
        Call<Response<List<Activity>>> get(@Query("shop_id") int shopId, @Query("type") int status);
    }
}
