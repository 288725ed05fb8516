/*
 * Declares the Retrofit endpoints the app calls for system messages, version checks, city and
 * province lists, verification codes, store opening, manager applications, money transfers and red
 * packets, orders and delivery, user and shop centres, branch stores, members, customers and
 * products. Each method returns an RxJava Observable wrapping the app's Response model, so nothing
 * is sent until a caller subscribes. GET methods carry their arguments as @Query, form POSTs as
 * @Field and uploads as multipart parts. Boxed Integer parameters may be passed as null, and
 * Retrofit then leaves them out of the request, while primitive int parameters are always sent.
 * Paging is driven by p, sometimes paired with num or pagezise.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.MineCenterBean;
import cc.zhipu.yunbang.model.RedPacket;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.SysMsgBean;
import cc.zhipu.yunbang.model.UpdateInfo;
import cc.zhipu.yunbang.model.near.Store;
import cc.zhipu.yunbang.model.store.ApplyBean;
import cc.zhipu.yunbang.model.store.BranchOrderBean;
import cc.zhipu.yunbang.model.store.BranchStoreBean;
import cc.zhipu.yunbang.model.store.CustomerBean;
import cc.zhipu.yunbang.model.store.CustomerDetailBean;
import cc.zhipu.yunbang.model.store.DeliveryPersonBean;
import cc.zhipu.yunbang.model.store.DeliveryRecordBean;
import cc.zhipu.yunbang.model.store.DeliveryTaskBean;
import cc.zhipu.yunbang.model.store.MemberBean;
import cc.zhipu.yunbang.model.store.MemberDetailBean;
import cc.zhipu.yunbang.model.store.OrderBean;
import cc.zhipu.yunbang.model.store.OrderDetailBean;
import cc.zhipu.yunbang.model.store.ProductBean;
import cc.zhipu.yunbang.model.store.ShopBean;
import cc.zhipu.yunbang.model.store.ShopBossBean;
import cc.zhipu.yunbang.model.user.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface StoreApi {

    /*系统消息*/

    @GET("/v1/sysMsg")
    Observable<Response<SysMsgBean>> getLastSystemMsg(@Query("uid") int uid, @Query("flag") Integer flag);

    /**
     * Uses the same path as getLastSystemMsg but adds the page number p and expects a list. A null
     * flag is left out of the query, while uid and p are primitive ints and so are always present.
     * The two methods differ only in that extra parameter and in the payload type they parse.
     */
    @GET("/v1/sysMsg")
    Observable<Response<List<SysMsgBean>>> getSystemMsgList(@Query("uid") int uid, @Query("flag") Integer flag, @Query("p") int p);

    /**
     * Unlike the two message calls above, it takes no flag or page, only uid. The count arrives as
     * the Integer payload of Response.
     */
    @GET("/v1/sysMsg_num")
    Observable<Response<Integer>> getSystemUnreadCount(@Query("uid") int uid);

    /*版本更新*/

    @GET("/v1/version?status=1")
    Observable<Response<UpdateInfo>> getUpdateInfo();

    /**
     * Hits the same user resource and id query as getUserInfo but reads the payload as a String
     * instead of UserInfo. Its path has no leading slash, so Retrofit resolves it relative to the
     * base URL's path, whereas the slash-prefixed paths elsewhere replace that path.
     */
    @GET("v1/user")
    Observable<Response<String>> test(@Query("id") int id);

    /**
     * A state change carried as a GET, with id and status both primitive ints and so always sent.
     * Because it is a GET, TokenInterceptor appends appkey, times and token to its URL like any
     * other GET.
     */
    @GET("/v1/online")
    Observable<Response<String>> changeOnline(@Query("id") int id, @Query("status") int status);

    /*获取指定城市*/

    @GET("/v1/city")
    Observable<Response<List<Condition>>> getCityList(@Query("id") int id);
    /*获取开通外卖服务配送城市*/

    @GET("/v1/getCity")
    Observable<Response<List<Condition>>> getOpenedCityList(@Query("id") int id);

    /*获取省份*/

    @GET("/v1/province")
    Observable<Response<List<Condition>>> getProvinceList();

    /*发送验证码*/

    @GET("/v1/sendCode")
    Observable<Response<Integer>> sendCode(@Query("mobile") String mobile, @Query("type") int type);


    @Multipart
    @POST("/v1/openStore")
    Observable<Response<String>> openStore2(@PartMap Map<String, RequestBody> map,
                                            @Part MultipartBody.Part filePart1,
                                            @Part MultipartBody.Part filePart2);


    /**
     * Same endpoint as openStore2 but with only the part map, so Retrofit names every part from
     * its map key and any file must be put into the map by the caller. It is also multipart, so
     * TokenInterceptor sends it unsigned, as it does openStore2.
     */
    @Multipart
    @POST("/v1/openStore")
    Observable<Response<String>> openStore(@PartMap Map<String, RequestBody> map);

    /***************************************************************************************************************************************
     * 申请成为店长、批准申请等相关接口
     ***************************************************************************************************************************************/
    /*邀请协管  申请店长*/

    @FormUrlEncoded
    @POST("/v1/applyManager")
    Observable<Response<String>> applyCollaboration(@Field("uid") int uid, @Field("apply_role") int apply_role,
                                                    @Field("store_id") int store_id, @Field("store_type") int store_type, @Field("apply_reason") String apply_reason);
            /*转让店长*/

    @GET("/v1/changeStoreManager")
    Observable<Response<String>> changeStoreManage(@Query("id") int id, @Query("type") int changeType,
                                                   @Query("mobile") String mobile, @Query("code") String code);

    /*取消申请*/

    @GET("/v1/cancelApply")
    Observable<Response<String>> cancelApply(@Query("uid") int uid);
    /*批准申请*/

    @FormUrlEncoded
    @POST("/v1/returnApply")
    Observable<Response<String>> replyApply(@Field("uid") int uid, @Field("apply_id") int type, @Field("status") int status,
                                            @Field("agree_role") Integer role, @Field("refuse_reason") String reason);

    /*   再议*/

    @FormUrlEncoded
    @POST("/v1/dealApply")
    Observable<Response<String>> dealApplyAgain(@Field("apply_id") int type, @Field("status") int status);

    /*申请列表*/

    @GET("/v1/applyList")
    Observable<Response<List<ApplyBean>>> getApplyList(@Query("shop_id") int shop_id, @Query("type") int type,
                                                       @Query("status") int status, @Query("p") int p);

    /***************************************************************************************************************************************
     * 资金流动相关接口  我的钱包 红包等
     */

    /*转账*/

    @FormUrlEncoded
    @POST("/v1/moneyMove")
    Observable<Response<Object>> transferMoney(@Field("uid") int uid, @Field("user_login") String user_login,
                                               @Field("username") String username, @Field("money") String money);

    /*获取红包列表*/

    @GET("/v1/red_packets")
    Observable<Response<List<RedPacket>>> getRedPacket(@Query("uid") int uid, @Query("p") int p);

    /*领取红包*/

    @GET("/v1/go_red")
    Observable<Response<Object>> goRedPacket(@Query("uid") int uid, @Query("id") int id);

    /**************************************************************************************************************************************
     * 商家订单操作相关接口
     ***************************************************************************************************************************************/
    /*订单列表  电脑接口*/

    @GET("/v1/shopViewOrder")
    Observable<Response<List<OrderBean>>> getOrderListForManager(@Query("keywords") String keywords,
                                                                 @Query("shop_id") int shop_id, @Query("type") int type,
                                                                 @Query("status") int status, @Query("p") int p, @Query("num") int num);

    /*订单列表  手机接口*/

    @GET("/v1/memberViewOrder")
    Observable<Response<List<cc.zhipu.yunbang.model.order.OrderBean>>> getOrderList(@Query("uid") int uid,
                                                                                    @Query("status") int status, @Query("p") int p, @Query("num") int num);

    /* 订单详情 电脑接口*/

    @GET("/v1/viewOrder")
    Observable<Response<OrderDetailBean>> getOrderDetail(@Query("order_id") int order_id);

    /*订单详情 手机接口*/

    @GET("/v2/viewOrder")
    Observable<Response<OrderDetailBean>> getOrderDetail1(@Query("order_id") int order_id, @Query("id") int store_id);

    /*订单配送*/

    @FormUrlEncoded
    @POST("/v1/deliverySubmit")
    Observable<Response<String>> submitBatchDelivery(@Field("order_id") String order_id, @Field("uid") int uid,
                                                     @Field("send_person") int send_person, @Field("send_time") int send_time);

    /*商家中心查看成员*/

    @GET("/v1/showMember")
    Observable<Response<List<DeliveryPersonBean>>> getDeliveryPersonList(@Query("shop_id") int shop_id,
                                                                         @Query("type") int type);

    /*批量配送*/

    @GET("/v1/delivery")
    Observable<Response<List<OrderBean>>> getBatchOrderList(@Query("shop_id") int shop_id, @Query("type") int type);

    /*配送记录*/

    @GET("/v1/deliveryRecord")
    Observable<Response<List<DeliveryRecordBean>>> deliveryRecord(@Query("uid") int uid, @Query("p") int p);

    /*我的配送任务列表*/

    @GET("/v1/myDelivery")
    Observable<Response<List<DeliveryTaskBean>>> getMyDelivery(@Query("uid") int uid, @Query("p") int p,
                                                                @Query("status") Integer status, @Query("order") Integer order);

    /*确认收货*/

    @GET("/v1/confirmGet")
    Observable<Response<String>> confirmOrder(@Query("order_id") int order_id);

    /*取消订单*/

    @GET("/v1/cancelOrder")
    Observable<Response<String>> cancelOrder(@Query("order_id") int order_id);

    /*提交评论*/

    @FormUrlEncoded
    @POST("/v1/commentsAdd")
    Observable<Response<String>> submitComment(@Field("order_id") int order_id,
                                               @Field("customer_service") int customer_service,
                                               @Field("post_speed") int post_speed, @Field("drugs") String drugs);

    /******************************************************************************************************************************
     * 个人中心、店铺中心相关接口
     ******************************************************************************************************************************/
    /*获取个人中心数据*/

    @GET("/v1/myCenter")
    Observable<Response<MineCenterBean>> getUserCenter(@Query("uid") int uid);

    /*根据分类获取对应的配置参数*/

    @GET("/v1/category")
    Observable<Response<List<Map<String, Object>>>> getConfigParams(@Query("pid") int pid);

    /*获取用户信息*/

    @GET("/v1/user")
    Observable<Response<UserInfo>> getUserInfo(@Query("id") int id);
    /*修改用户头像*/

    @Multipart
    @POST("/v1/user")
    Observable<Response<Map<String, Object>>> updateUserAvatar(@Part("id") RequestBody id,
                                                                @Part("type") RequestBody type,
                                                                @Part("avatar\"; filename=\"avatar.jpg") RequestBody avatar);

    /*修改用户基础信息*/

    @FormUrlEncoded
    @POST("/v1/user")
    Observable<Response<Object>> updateBaseUserInfo(@Field("id") String id, @Field("type") int type,
                                                    @Field("qq") String qq, @Field("user_nicename") String user_nicename,
                                                    @Field("sex") Integer sex, @Field("user_email") String user_email,
                                                    @Field("pwd") String pwd, @Field("age") String age,
                                                    @Field("hangye") String hangye, @Field("company") String company,
                                                    @Field("job") String job);

    /*店铺首页*/

    @GET("/v1/shopCenter_v2")
    Observable<Response<ShopBean>> getShopInfo(@Query("user_type") int user_type, @Query("shop_id") int shop_id,
                                               @Query("type") int type);

    /**
     * Sends the same URL with the same three query parameters as getShopInfo. The only difference
     * is that it parses the payload as ShopBossBean instead of ShopBean, so the caller picks the
     * model by picking the method.
     */
    @GET("/v1/shopCenter_v2")
    Observable<Response<ShopBossBean>> getShopBossInfo(@Query("user_type") int user_type, @Query("shop_id") int shop_id,
                                                       @Query("type") int type);

    /*子商户订单列表*/

    @GET("/v1/showChildOrderList")
    Observable<Response<List<BranchOrderBean>>> getBranchOrderList(@Query("shop_id") int shop_id,
                                                                   @Query("type") int type, @Query("p") int p,
                                                                   @Query("num") int num, @Query("order") Integer order);

    /*添加子商户*/

    @FormUrlEncoded
    @POST("/v1/createChildStore")
    Observable<Response<String>> createChildStore(@Field("pid") int pid, @Field("type") int type,
                                                  @Field("name") String name, @Field("mobile") String mobile,
                                                  @Field("code") String code);




    /***************************************************************************************************************************************
     * 分店相关接口
     ***************************************************************************************************************************************/

    /*获取用户访问过的商家 用户中心相关接口*/

    @GET("/v1/getVisitShop")
    Observable<Response<List<Store>>> getVisitedStores(@Query("uid") int uid, @Query("p") int p, @Query("x") double x,
                                                       @Query("y") double y);

    /*获取分店列表*/

    @GET("/v1/childStore")
    Observable<Response<List<BranchStoreBean>>> getChildStore(@Query("id") int id, @Query("type") int type,
                                                              @Query("p") int p, @Query("pagezise") int pagezise, @Query("keys") String keys,
                                                              @Query("order") Integer order);

    /*获取分店订单列表*/

    @GET("/v1/childOrder")
    Observable<Response<List<BranchStoreBean>>> getChildOrder(@Query("id") int id, @Query("type") int type,
                                                              @Query("p") int p, @Query("pagezise") int pagezise, @Query("order") Integer order);

    /***************************************************************************************************************************************
     * 店铺管理相关接口
     ***************************************************************************************************************************************/

    /*商家中心获取成员列表*/

    @GET("/v1/storeMember")
    Observable<Response<List<MemberBean>>> getMemberList(@Query("id") int id, @Query("type") int type,
                                                         @Query("order") Integer order, @Query("p") int p, @Query("keywords") String keywords);

    /*获取成员详情*/

    @GET("/v1/showMemberDetail")
    Observable<Response<MemberDetailBean>> getMemberDetial(@Query("id") int id, @Query("is_butie") int is_butie,
                                                           @Query("p") int p);

    /*删除成员*/

    @GET("/v1/memberDel")
    Observable<Response<String>> deleteMember(@Query("id") int id);
    /****************************************************************************************************************************************
     * 客户管理相关接口
     ****************************************************************************************************************************************/
    /*获取客户列表*/

    @GET("/v1/customerList")
    Observable<Response<List<CustomerBean>>> getCustomList(@Query("shop_id") int shop_id, @Query("type") int type,
                                                           @Query("order") Integer order, @Query("p") int p, @Query("keyword") String keyword);

    /*客户详情*/

    @GET("/v1/customer")
    Observable<Response<CustomerDetailBean>> getCustomerDetail(@Query("id") int id, @Query("p") int p);

    /*获取所有的在售商品列表*/

    @GET("/v1/storeDrugs")
    Observable<Response<List<ProductBean>>> getDrugListForStore(@Query("seller_id") int seller_id,
                                                                @Query("type") int type, @Query("order") Integer order, @Query("p") int p,
                                                                @Query("keys") String keys, @Query("online") Integer online);

    /*删除商品*/

    @GET("/v1/drugsDel")
    Observable<Response<String>> deleteDrug(@Query("id") int id);

    /*商家活动列表*/

    @GET("/v1/activity")
    Observable<Response<List<Condition>>> getActivitys(@Query("shop_id") int shop_id, @Query("type") int type);



}
