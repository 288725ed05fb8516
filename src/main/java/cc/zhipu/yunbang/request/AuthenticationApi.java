/*
 * Declares the Retrofit endpoints for a user's certification flows and account bills: card, bank
 * card, phone, qualification and store certification. GET methods read the current state and POST
 * methods submit data. Every method returns an Observable of the shared Response wrapper. The
 * interface must therefore be created from a Retrofit that has an RxJava2 call adapter, as
 * RetrofitFactory.getAuthenticationApi does. Reads pass the user or store id as an int query
 * parameter, form posts send it as a String field, and uploads send it as a RequestBody part.
 */
package cc.zhipu.yunbang.request;

import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.Account;
import cc.zhipu.yunbang.model.user.CardCertifyModel;
import cc.zhipu.yunbang.model.user.CertifyShowModel;
import cc.zhipu.yunbang.model.user.StoreCertifyModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths start with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL carries. Multipart file parts put the filename into the part name. A name
 * such as pic_front\"; filename=\"pic_front.jpg closes the quoted name in the Content-Disposition
 * header and appends a filename, so the server receives a file field. Callers build every
 * RequestBody themselves and choose each part's media type. The store flow posts to
 * /v1/storeCertify twice, told apart by the step value: step one as form fields, step two as
 * multipart with four image parts.
 */
public interface AuthenticationApi {

      //用户卡证认证信息显示
    @GET("/v1/certifyShow")
    Observable<Response<CertifyShowModel>> CertifyShow(@Query("uid") int uid);

    //添加银行卡
    @FormUrlEncoded
    @POST("/v1/bankCard")
    Observable<Response<String>> addbankcard(@Field("uid") String uid,
                                             @Field("bank_card") String bank_card,
                                             @Field("username") String username);

    //卡证认证界面显示
    @GET("/v1/cardCertify")
    Observable<Response<CardCertifyModel>> querycardcertify(@Query("uid") int uid);


    //卡证照片认证上传
    @Multipart
    @POST("/v1/cardCertify")
    Observable<Response<String>> cardcertify(@Part("uid") RequestBody uid,
                                             @Part("realname") RequestBody realname,
                                             @Part("card_code") RequestBody card_code,
                                             @Part("pic_front\"; filename=\"pic_front.jpg") RequestBody pic_front,
                                             @Part("pic_back\"; filename=\"pic_back.jpg") RequestBody pic_back,
                                             @Part("pic_hand\"; filename=\"pic_hand.jpg") RequestBody pic_hand);






    //个人银行卡认证查询
    @GET("/v1/bankCertify")
    Observable<Response<CardCertifyModel>> querybankcertify(@Query("uid") int uid);

    //个人银行卡认证
    @FormUrlEncoded
    @POST("/v1/bankCertify")
    Observable<Response<String>> bankcertify(@Field("uid") String uid,
                                             @Field("username") String username,
                                             @Field("card_code") String card_code,
                                             @Field("bank_code") String bank_code,
                                             @Field("mobile") String mobile);





    //个人手机实名认证查询
    @GET("/v1/phoneCertify")
    Observable<Response<CardCertifyModel>> queryphoneCertify(@Query("uid") int uid);

    //个人手机实名认证
    @FormUrlEncoded
    @POST("/v1/phoneCertify")
    Observable<Response<String>> phoneCertify(@Field("uid") String uid,
                                              @Field("username") String username,
                                              @Field("card_code") String card_code,
                                              @Field("mobile") String mobile);





    //个人资质认证
    @Multipart
    @POST("/v1/zizhiCertify")
    Observable<Response<String>> zizhicertify(
            @Part("uid") RequestBody uid,
            @Part("zz_name") RequestBody zz_name,
            @Part("zz_code") RequestBody zz_code,
            @Part("zz_major") RequestBody zz_major,
            @Part("is_open") RequestBody is_open,
            @Part("zz_pic\"; filename=\"zz_pic.jpg") RequestBody pic_front);



    //查询消费账单
    @GET("/v1/account")
    Observable<Response<List<Account>>> QueryAccount(@Query("uid") int uid,
                                                                @Query("type") int type,
                                                                @Query("p") int page);

    //查询企业认证
    @GET("/v1/storeCertify")
    Observable<Response<StoreCertifyModel>> queryStorecertify(@Query("id") int id,
                                                              @Query("type") int type);

    //卡证企业实名认证第一步
    @FormUrlEncoded
    @POST("/v1/storeCertify")
    Observable<Response<String>> storeCertifyStep(@Field("step") int step,
                                                  @Field("id") String id,
                                                  @Field("type") String type,
                                                  @Field("com_name") String com_name,
                                                  @Field("zhizhao") String zhizhao,
                                                  @Field("owner") String owner,
                                                  @Field("province") String province,
                                                  @Field("city") String city);

    //卡证企业实名认证第二步
    @Multipart
    @POST("/v1/storeCertify")
    Observable<Response<String>> storeCertifyStepTwo(
            @Part("id") RequestBody id,
            @Part("other_cert") RequestBody other_cert,
            @Part("step") RequestBody step,
            @Part("pic_zhizhao\"; filename=\"pic_zhizhao.jpg") RequestBody filename1,
            @Part("pic_shuiwu\"; filename=\"pic_shuiwu.jpg") RequestBody filename2,
            @Part("pic_zuzhi\"; filename=\"pic_zuzhi.jpg") RequestBody filename3,
            @Part("pic_other_cert\"; filename=\"pic_other_cert.jpg") RequestBody filename4);




}
