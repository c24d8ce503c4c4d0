/*
 * Declares the customer-side endpoints: login and registration by password, SMS, one-key and
 * WeChat; profile and phone binding; addresses; refunds; feedback; messages; invitations; videos;
 * customer-service chat; and revenue-account binding. Each method returns an unsent Retrofit Call.
 * Most replies are wrapped in ApiResponse, while startUpNum and one getInviteCode overload parse
 * into Msg instead. Several groups share keys across calls: addressId across the address
 * operations, customerNo across the chat calls, and alipayUserId across the account-binding calls.
 */
package com.calverio.mall.net;

import com.calverio.mall.bean.AddressEntity;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.ChatFaceBean;
import com.calverio.mall.bean.ChatKefuOrder;
import com.calverio.mall.bean.FeedBackContact;
import com.calverio.mall.bean.InvitationCodeBean;
import com.calverio.mall.bean.Msg;
import com.calverio.mall.bean.MyVideoAlbumBean;
import com.calverio.mall.bean.PushPageBean;
import com.calverio.mall.bean.ResearchInviteBean;
import com.calverio.mall.bean.SysNoReadMessage;
import com.calverio.mall.bean.UserInfoBean;
import com.calverio.mall.bean.UserModel;
import com.calverio.mall.bean.UserUnReadMessageBean;
import com.calverio.mall.bean.VedioPalyDataBean;
import com.calverio.mall.bean.VersionUpdateBean;
import com.calverio.mall.bean.VideoAlbumDetail;
import com.calverio.mall.bean.newshop.DynamicMessage;
import com.calverio.mall.bean.newshop.InvitationBean;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.bean.newshop.MyOrderBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserAPI {
    /**
     * Reads the profile as UserInfoBean, while changeUserImfo below replies with a UserModel, so
     * the two calls do not share a payload type.
     */
    @GET("api/customer/customerInfo")
    retrofit2.Call<ApiResponse<UserInfoBean>> getCustomerInfo();

    /**
     * The whole update travels in relDisplay; with no Content-Type declared here, the body keeps
     * its own media type.
     */
    @POST("api/customer/update/info")
    retrofit2.Call<ApiResponse<UserModel>> changeUserImfo(@Body RequestBody relDisplay);


    //手机一键登录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/customer/login/press")
    retrofit2.Call<ApiResponse<UserModel>> getOneKeyLogin(@Body RequestBody relDisplay , @Query("akt") String akt);

    //获取短信验证码
    @POST("peanut/captcha/sms/app/register")
    retrofit2.Call<ApiResponse> getRegeditChackCode(@QueryMap Map<String,String> params);

    //获取短信验证码
    @POST("api/captcha/sms/app/bind")
    retrofit2.Call<ApiResponse> getBindChackCode(@QueryMap Map<String,String> params);

    //修改手机号
    @POST("api/customer/exbind")
    retrofit2.Call<ApiResponse<UserModel>> alterPhoneNumber(@Body RequestBody relDisplay);

    //获取微信注册验证是否是已注册
    @GET("peanut/customer/app/wxRegisterCheck")
    retrofit2.Call<ApiResponse> getWxRegisterCheck(@Query("mobile") String user);

    //获取微信注册
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("peanut/customer/wxRegister")
    retrofit2.Call<ApiResponse<UserModel>> getWxRegister( @Body RequestBody relDisplay,@Query("mobile") String mobile,@Query("openId") String openId,
                                                          @Query("unionId") String unionId);

    //获取微信登录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("peanut/customer/wxLogin")
    retrofit2.Call<ApiResponse<UserModel>> getWxLogin( @Body RequestBody relDisplay,@Query("openId") String openId,
                                        @Query("unionId") String unionId);

    //账号登录
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/customer/login")
    retrofit2.Call<ApiResponse<UserModel>> getUserLogin(@Body RequestBody relDisplay , @Query("mobile") String phone);

    //微信登陆完善手机号
    @FormUrlEncoded
    @POST("cactus/customer/tplogin")
    retrofit2.Call<ApiResponse<UserModel>> getOtherLogin(@FieldMap Map<String,String> params);

    //上传头像
    @POST("api/customer/update/head")
    retrofit2.Call<ApiResponse<Map<String,String>>> changeHeadImage(@Body RequestBody relDisplay);

    //启动闪屏
    @GET("api/app/screen/push")
    retrofit2.Call<ApiResponse<List<PushPageBean>>> getPageCover();

    //完善手机号绑定手机号
    @FormUrlEncoded
    @POST("api/customer/onbind")
    retrofit2.Call<ApiResponse<UserModel>> bindPhoneNew(@FieldMap Map<String,String> params);

    //我的动态
    @GET("api/customer/dynamic/list")
    retrofit2.Call<ApiResponse<List<DynamicMessage>>> getDynamicMsgList(@Query("index") int index);

    //我的关注
    @GET("api/store/favourite/list")
    retrofit2.Call<ApiResponse<List<MyFavouriteShop>>> getMyFavouriteShopList(@Query("city") String city,@Query("index") int index);

    /**
     * The raw ApiResponse carries no typed payload, so the resulting follow state is not read from
     * this reply or from removeFollowUser's.
     */
    @POST("api/customer/favourite/join")
    retrofit2.Call<ApiResponse> joinFollowUser(@Query("anchorId") String anchorId);

    /**
     * Takes the same anchorId as joinFollowUser.
     */
    @POST("api/customer/favourite/remove")
    retrofit2.Call<ApiResponse> removeFollowUser(@Query("anchorId") String anchorId);

    //我的邀请码
    @GET("/api/customer/invite/code")
    retrofit2.Call<ApiResponse<InvitationCodeBean>> getInviteCode();

    //查询用户未读消息
    @GET("api/customer/msg/count")
    retrofit2.Call<ApiResponse<SysNoReadMessage>> getUnReadCount();

    //查询用户消息列表
    @GET("api/customer/msg/list")
    retrofit2.Call<ApiResponse<List<UserUnReadMessageBean>>> getUserUnReadMessageList(@Query("index") int index);

    //获取积分兑换兑换列表
    @GET("api/order/list/score")
    retrofit2.Call<ApiResponse<List<MyOrderBean>>> getMyConvertList(@Query("index") int index);

    /**
     * 激活邀请码
     * @param code
     * @return
     */
    @POST("/api/customer/invite/code/active")
    retrofit2.Call<ApiResponse> activeInviteCode(@Query("code") String code);

    /**
     * 点击立即激活
     * @return
     */
    @POST("api/customer/invite/active")
    retrofit2.Call<ApiResponse> activeUser(@QueryMap Map<String,String> params ,@Body RequestBody file);

    /**
     * 申请退款
     * @return
     */
    @POST("api/{key}order/apply/refund")
    retrofit2.Call<ApiResponse> goodRefund(@Path("key") String key,@QueryMap Map<String,Object> params);

    /**
     * 退货退款
     * @return
     */
    @POST("api/{key}order/apply/refund")
    retrofit2.Call<ApiResponse> goodRefund(@Path("key") String key,@QueryMap Map<String,Object> params, @Body RequestBody file );

    /**
     * 退款
     * @return
     */
    @POST("api/order/apply/prepare/refund")
    retrofit2.Call<ApiResponse> goodRefundAll(@Query("orderId") String orderId,@Query("refundReason") String refundReason);

    /**
     * 上传新增地址
     * @return
     */
    @POST("api/address/v2/add")
    retrofit2.Call<ApiResponse> addNewAddress(@QueryMap Map<String,Object> params);

    /**
     * 编辑地址
     * @return
     */
    @POST("api/address/v2/update")
    retrofit2.Call<ApiResponse> editAddress(@QueryMap Map<String,Object> params);

    /**
     * 获取地址列表
     * @return
     */
    @GET("api/address/v2/all")
    retrofit2.Call<ApiResponse<List<AddressEntity>>> getAddrListNew();

    /**
     * 获取单个地址详情
     * @return
     */
    @GET("api/address/v2/get")
    retrofit2.Call<ApiResponse<List<AddressEntity>>> getSingleAddr(@Query("addressId") String addressId);

    /**
     * 取消默认地址
     * @param addressId
     * @return
     */
    @POST("api/address/v2/cancelDefault")
    retrofit2.Call<ApiResponse> cancleMrAddr(@Query("addressId") String addressId);

    /**
     * 删除地址
     * @param addressId
     * @return
     */
    @POST("api/address/v2/delete")
    retrofit2.Call<ApiResponse> deleteAddress(@Query("addressId") String addressId);

    /**
     * 设置默认地址
     * @param addressId
     * @return
     */
    @POST("api/address/v2/set/selected")
    retrofit2.Call<ApiResponse> setSelectAddr(@Query("addressId") String addressId);

    /**
     * 获取默认地址
     * @return
     */
    @GET("api/address/v2/get/selected")
    retrofit2.Call<ApiResponse<AddressEntity>> getSelectedAddr();

    /**
     * 提交反馈
     * @param content
     * @return
     */
    @POST("api/app/feedback/submit")
    retrofit2.Call<ApiResponse> feedback(@Query("content") String content);

    /**
     * 提交反馈
     * @param content
     * @return
     */
    @POST("api/app/feedback/submitWithImg")
    retrofit2.Call<ApiResponse> feedBackWithImg(@Query("content") String content, @Body RequestBody file);

    /**
     * 获取联系信息
     * @return
     */
    @POST("api/app/feedback/contact")
    retrofit2.Call<ApiResponse<FeedBackContact>> getFeedbackContact();

    /**
     * 退出登录
     * @return
     */
    @POST("api/customer/logout")
    retrofit2.Call<ApiResponse> exitLogin(@Query("sign") String sign, @Query("deviceType") String deviceType);

    /**
     * 真实姓名身份认证
     * @param idCardName,idCardNumber
     * @return
     */
    @POST("/api/customer/submitCertification")
    retrofit2.Call<ApiResponse> submitRealName(@Query("idCardName") String idCardName, @Query("idCardNumber") String idCardNumber);

    /**
     * 获取版本更新信息
     * @return
     */
    @GET("api/app/version/inspect")
    retrofit2.Call<ApiResponse<VersionUpdateBean>> getVersionUpdate();

    /**
     * A form-encoded POST to a servlet path with no api/ prefix; each map entry becomes a form
     * field, and the reply parses as Msg rather than ApiResponse.
     */
    @FormUrlEncoded
    @POST("servlet/UserLogServlet")
    retrofit2.Call<Msg> startUpNum(@FieldMap Map<String, String> params);


    /**
     * 商家是否激活
     * @param code
     * @return
     */
    @POST("api/customer/invite")
    retrofit2.Call<ApiResponse> getInvite(@Query("inviteMobile") String code);


    /**
     * Overloads the no-argument getInviteCode above with the same Java name but a different path,
     * SMS parameters passed as a QueryMap, and a Msg reply.
     */
    @POST("api/captcha/sms/app/invite")
    retrofit2.Call<Msg> getInviteCode(@QueryMap Map<String,String> params);

    /**
     * 获取商家个人中心信息
     * @return
     */
    @GET("api/customer/invite/info")
    retrofit2.Call<ApiResponse<InvitationBean>> getInviteInfo();

    /**
     * The leading slash resolves from the host root; the parameters arrive as a QueryMap on a POST
     * that has no body.
     */
    @POST("/servlet/SysInformationServlet")
    retrofit2.Call<ApiResponse> deleHongBao(@QueryMap Map<String, String> params);

    /**
     * 微信绑定
     * @return
     */
    @POST("api/customer/wxBind")
    retrofit2.Call<ApiResponse> wxBind(@Query("openId") String openId, @Query("unionId") String unionId);

    /**
     * 获取短信验证码
     * @return
     */
    @POST("api/captcha/sms/app/login")
    retrofit2.Call<ApiResponse> getLoginCheckCode(@QueryMap Map<String, String> params);

    /**
     * 我的视频
     */
    @GET("api/virtual/album/list")
    retrofit2.Call<ApiResponse<List<MyVideoAlbumBean>>> getMyVideoList(@Query("index") int index);

    /**
     * 视频播放
     */
    @GET("api/virtual/play/{videoId}")
    retrofit2.Call<ApiResponse<VedioPalyDataBean>> getVedioData(@Path("videoId") String videoId);

    /**
     * albumId selects one album; getMyVideoList pages through albums by index, and getVedioData
     * fetches a single video by the videoId in its path.
     */
    @GET("api/virtual/album/detail")
    retrofit2.Call<ApiResponse<VideoAlbumDetail>> getVideoAlbumDetail(@Query("albumId") String albumId);

    /**
     * 发送客服消息
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cactus/information/saveCustomerSendMsg")
    retrofit2.Call<ApiResponse> sendMsgToKefu(@Body RequestBody body);

    /**
     * 获取所有客服消息
     * @return
     */
    @GET("cactus/information/customerServiceSessionList")
    retrofit2.Call<ApiResponse<List<ChatKefuOrder>>> getChatKefuOrder(@Query("customerNo") String customerNo);

    /**
     * 获取客户聊天记录
     * @return
     */
    @GET("cactus/information/customerServiceNewsList")
    retrofit2.Call<ApiResponse<List<ChatFaceBean>>> getChatListTokefu(@Query("customerNo") String customerNo,
                                                                         @Query("pageId") String pageId,
                                                                         @Query("orderNo") String orderNo);


    /**
     * 设置信鸽标签
     * @param xgDeviceToken : 信鸽token
     * @return
     */
    @POST("api/customer/setDeviceSign")
    retrofit2.Call<ApiResponse> sendXGToken(@Query("sign") String xgDeviceToken,@Query("deviceType") String deviceType);

    /**
     * Reads the revenue account as ResearchInviteBean, the same payload type that
     * getAliPayAccredit and getJudgeBind return.
     */
    @POST("/api/profit/center/user/info")
    retrofit2.Call<ApiResponse<ResearchInviteBean>> getBindRevenueAccount();


    /**
     * A GET on the sign/auth/alipay path; the raw ApiResponse leaves its data untyped, so callers
     * read the payload without a declared type.
     */
    @GET("/api/profit/sign/auth/alipay")
    retrofit2.Call<ApiResponse> getALiPaySign();

    /**
     * Sends alipayUserId and authCode as query parameters, and the reply parses as
     * ResearchInviteBean.
     */
    @POST("/api/profit/bind/account/alipay")
    retrofit2.Call<ApiResponse<ResearchInviteBean>> getAliPayAccredit(@Query("alipayUserId") String alipayUserId,@Query("authCode") String authCode);

    /**
     * Takes the same alipayUserId parameter name as getAliPayAccredit; a null value is dropped
     * from the URL, so the request then carries no query string.
     */
    @GET("/api/profit/check/bind/account")
    retrofit2.Call<ApiResponse<ResearchInviteBean>> getJudgeBind(@Query("alipayUserId") String alipayUserId);


}
