/*
 * Declares the shop client's HTTP endpoints as a Retrofit service interface, one abstract method
 * per request, resolved against the base URL of whichever Retrofit instance creates the proxy. It
 * covers catalog and ranking lists, search, the cart, order confirmation and submission, Alipay
 * and WeChat payment requests, second-hand listings, reviews and comments, event tickets, store
 * pages and popups. Each method returns a Call wrapping ApiResponse, so nothing goes over the
 * network until the caller executes or enqueues it, and a Call can run only once. The interface
 * holds no state. Related calls are tied together only by the identifiers callers pass in, such as
 * cartId, merchantId, orderId, reviewId and uniqueNo. List endpoints page with an int index that
 * is sent as a decimal query value.
 */
package com.calverio.mall.net;

import com.calverio.mall.bean.ActDialogBean;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.BuyerReFund;
import com.calverio.mall.bean.CarCount;
import com.calverio.mall.bean.CommentOneBean;
import com.calverio.mall.bean.CommentTwoBean;
import com.calverio.mall.bean.FollowLiveBean;
import com.calverio.mall.bean.GoodSureOrderbean;
import com.calverio.mall.bean.KuaidiInfo;
import com.calverio.mall.bean.MainDialogBean;
import com.calverio.mall.bean.MerchantStatus;
import com.calverio.mall.bean.MyShelf;
import com.calverio.mall.bean.OneBean;
import com.calverio.mall.bean.OtherBean;
import com.calverio.mall.bean.RankHot;
import com.calverio.mall.bean.Result;
import com.calverio.mall.bean.SecondHandGood;
import com.calverio.mall.bean.SecondHandGoodInfo;
import com.calverio.mall.bean.SellerSearchBean;
import com.calverio.mall.bean.StoreTicket;
import com.calverio.mall.bean.SystemDialog;
import com.calverio.mall.bean.newshop.ActivityEvent;
import com.calverio.mall.bean.newshop.ActivityEventApplyOrder;
import com.calverio.mall.bean.newshop.CarItemBean;
import com.calverio.mall.bean.newshop.CategoryListSecondBean;
import com.calverio.mall.bean.newshop.ChatGoodInfo;
import com.calverio.mall.bean.newshop.ChatOrderInfo;
import com.calverio.mall.bean.newshop.CheckTicket;
import com.calverio.mall.bean.newshop.Company;
import com.calverio.mall.bean.newshop.CompleteOrder;
import com.calverio.mall.bean.newshop.ConfirmOrder;
import com.calverio.mall.bean.newshop.EvaluateBean;
import com.calverio.mall.bean.newshop.FairTopBean;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.bean.newshop.GoodDetil;
import com.calverio.mall.bean.newshop.GoodGoods;
import com.calverio.mall.bean.newshop.IntegralGoodList;
import com.calverio.mall.bean.newshop.MainSearchCountBean;
import com.calverio.mall.bean.newshop.MyFavouriteShop;
import com.calverio.mall.bean.newshop.MyOrderBean;
import com.calverio.mall.bean.newshop.OrderDeatils;
import com.calverio.mall.bean.newshop.PayData;
import com.calverio.mall.bean.newshop.ProductListBean;
import com.calverio.mall.bean.newshop.ReViewBean;
import com.calverio.mall.bean.newshop.ReportBean;
import com.calverio.mall.bean.newshop.ResoultBean;
import com.calverio.mall.bean.newshop.SearchUser;
import com.calverio.mall.bean.newshop.ShopCarBar;
import com.calverio.mall.bean.newshop.ShopDetail;
import com.calverio.mall.bean.newshop.ShopSecondTabBean;
import com.calverio.mall.bean.newshop.ShopTabBean;
import com.calverio.mall.bean.newshop.StationInfo;
import com.calverio.mall.bean.newshop.StrategyDetail;
import com.calverio.mall.bean.newshop.StrategyProduct;
import com.calverio.mall.bean.newshop.Ticket;
import com.calverio.mall.bean.shop.Car;
import com.calverio.mall.bean.shop.ShopTargetListBean;
import com.calverio.mall.live.bean.LivePlayInfo;
import com.calverio.mall.mainbean.IMInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * ================================================
 * 对外提供的接口全部是以Call为返回参数
 * ================================================
 */
public interface ShopAPI {
    //Shop
    @GET("api/mall/classify")
    Call<ApiResponse<List<ShopTabBean>>> getShopTabsListReq(@Query("city") String city);
    //本地商铺模块
    @GET("api/mall/offline/market/category/list")
    Call<ApiResponse<List<ShopTabBean>>> getLocalShopsTabsListReq();
    //常去商铺列表
    @GET("api/portal/frequently/store/list")
    Call<ApiResponse<List<CategoryListSecondBean>>> getFrequentlyStoreList(@Query("city") String city);
    //榜
    @GET("api/portal/mall/rank/hot/category/list")
    Call<ApiResponse<List<ShopTabBean>>> getRankHotTabs();
    //热榜
    @GET("api/portal/mall/rank/hot/product/list")
    Call<ApiResponse<RankHot>> getRankHot(@Query("categoryId") String categoryId);

    //获取是否填写领奖地址
    @GET("api/customer/msg/query/marketing/event/winner")
    Call<ApiResponse<OtherBean>> getIsWriteAddress(@Query("winnerId") String categoryId);

    /**
     * Shares the RankHot result type with getRankHot but takes no category, so the request has no
     * query string at all.
     */
    @GET("api/portal/mall/rank/beloved/product/list")
    Call<ApiResponse<RankHot>> getRankBeLoved();
    @POST("api/order/payment/app/alipay")
    Call<ApiResponse<String>> shopAliPay_un(@Query("uniqueNo") String uniqueNo);
    /**
     * Takes the same uniqueNo as shopAliPay_un but targets the score payment path, so only the URL
     * segment "score" separates the two requests.
     */
    @POST("api/order/payment/app/score/alipay")
    Call<ApiResponse<String>> shopIntegarlAliPay_un(@Query("uniqueNo") String uniqueNo);
    /**
     * The {key} value becomes the segment after "api/". For example, key "order" yields
     * api/order/payment/app/alipay, which is the same path as shopAliPay_un, but this call sends
     * orderId instead of uniqueNo. Retrofit throws IllegalArgumentException if the path value is
     * null.
     */
    @POST("api/{key}/payment/app/alipay")
    Call<ApiResponse<String>> shopAliPay_or(@Path("key") String key, @Query("orderId") String orderId);
    /**
     * Keyed by orderId, whereas the score Alipay call above is keyed by uniqueNo. It returns the
     * data as a String.
     */
    @POST("api/order/payment/app/score/self")
    Call<ApiResponse<String>> shopIntegarlPay(@Query("orderId") String orderId);
    /**
     * Returns a Map of string pairs rather than one String, so callers read individual fields by
     * key. The payment is identified by uniqueNo.
     */
    @POST("api/order/payment/app/wxapy")
    Call<ApiResponse<Map<String, String>>> shopweChatPay_un(@Query("uniqueNo") String uniqueNo);
    /**
     * Uses the same path and result type as shopweChatPay_un. The two methods differ only in which
     * query parameter carries the identifier, orderId here and uniqueNo there.
     */
    @POST("api/order/payment/app/wxapy")
    Call<ApiResponse<Map<String, String>>> shopweChatPay_or(@Query("orderId") String orderId);
    //获取系统通知弹出框配置
    @GET("api/window/popup/app/home/notify")
    Call<ApiResponse<SystemDialog>> getSystemDialog();
    //获取用户的通知弹出框配置
    @GET("api/window/popup/app/home/idle/notify")
    Call<ApiResponse<List<SystemDialog>>> getUserNotifyDialog();
    //商铺搜索列表
    @GET("api/portal/mall/store/search/list")
    Call<ApiResponse<List<SellerSearchBean>>> getSellerSearch(@Query("keyword") String key, @Query("city") String city,@Query("index") int index);

    //搜索结果总数
    @GET("api/search/portal/total/result")
    Call<ApiResponse<MainSearchCountBean>> getMainSearchCount(@Query("city") String city, @Query("keyword") String key);
    //综合搜索
    @GET("api/search/merchant/list")
    Call<ApiResponse<List<MyFavouriteShop>>> searchMainMerchant(@Query("keyword") String key, @Query("city") String city,@Query("index") int index);
    /**
     * The int type goes out as its decimal text next to keyword, city and index. Retrofit drops
     * any null String query value from the URL instead of sending it empty, so a null city simply
     * omits that filter.
     */
    @GET("api/search/product/list")
    Call<ApiResponse<List<StrategyProduct>>> searchMainProduct(@Query("keyword") String key, @Query("type") int type,@Query("city") String city,@Query("index") int index);
    /**
     * Unlike the merchant and product searches, user search sends no city, only keyword and page
     * index.
     */
    @GET("api/search/customer/list")
    Call<ApiResponse<List<SearchUser>>> searchMainUser(@Query("keyword") String key,@Query("index") int index);
    /**
     * Review search likewise sends only keyword and page index, and returns the same ReViewBean
     * list type as getReViewListReq.
     */
    @GET("api/search/review/list")
    Call<ApiResponse<List<ReViewBean>>> searchMainReView(@Query("keyword") String key,@Query("index") int index);
    //推荐
    @GET("api/portal/place/relation/product/list")
    Call<ApiResponse<List<GoodBean>>> getRelevantGoodsList(@Query("id") String id);
    //买家退款申请详情
    @GET("api/idle/seller/refund/apply/detail")
    Call<ApiResponse<BuyerReFund>> getBuyerRefundDetail(@Query("orderId") String id);
    //商品评价列表
    @GET("api/portal/mall/prdouct/evaluate/list")
    Call<ApiResponse<List<EvaluateBean.Evaluate>>> getEvaList(@Query("id") String id,@Query("index") int index);
    /**
     * The int dark is sent as a decimal query value with city. The result is a list of GoodGoods,
     * whereas the next method hits a different path and returns one FairTopBean.
     */
    @GET("api/portal/plate/index/v2")
    Call<ApiResponse<List<GoodGoods>>> getGoodGoodsListReq(@Query("city") String city,@Query("dark") int dark);
    /**
     * Takes the same city and dark pair as getGoodGoodsListReq but calls a different path and
     * returns a single FairTopBean instead of a list.
     */
    @GET("api/portal/v2/beta1/index")
    Call<ApiResponse<FairTopBean>> getGoodGoodsListReq2(@Query("city") String city, @Query("dark") int dark);
    //分类商品列表
    @GET("api/mall/category/product/list")
    Call<ApiResponse<List<StrategyProduct>>> getThridClassifyGoods(@Query("city") String city, @Query("id") String id, @Query("type") int type, @Query("index") int index);
    //分类商品列表
    @GET("api/portal/mall/category/product/list/v2")
    Call<ApiResponse<List<GoodBean>>> getShopSecondGoodsListReq(@Query("city") String city, @Query("id") String id, @Query("index") int index);
    //热门商品
    @GET("api/portal/v2/module/recommend")
    Call<ApiResponse<List<GoodGoods>>> getHotGoodsListReq(@Query("city") String city);
    /**
     * The path starts with "peanut/" rather than "api/", so it resolves to a different tree under
     * the same base URL. It is paged by index and filtered by categoryId and city.
     */
    @GET("peanut/mall/list")
    Call<ApiResponse<List<ShopTargetListBean>>> getShopListById(@Query("categoryId") String categoryId,@Query("city") String city,@Query("index") int index);
    //积分兑换商品
    @GET("api/portal/mall/product/score/list")
    Call<ApiResponse<IntegralGoodList>> getIntegralGoodsListReq(@Query("index") int index);
    //活动分类列表
    @GET("api/ticket/category/list")
    Call<ApiResponse<List<ShopTabBean>>> getEventsTabsListReq(@Query("city") String city);
    //活动列表
    @GET("api/ticket/list")
    Call<ApiResponse<List<ActivityEvent>>> getTicketList(@Query("categoryId") String city, @Query("city") String key,@Query("index") int index);
    //闲置二手商品分类列表
    @GET("api/idle/category/list")
    Call<ApiResponse<List<ShopTabBean>>> getSecondHandGoodsTab(@Query("newest") boolean key);
    //闲置二手商品列表
    @GET("api/idle/product/portal/list")
    Call<ApiResponse<List<SecondHandGood>>> getSecondHandGoodsListReq(@Query("categoryId") String city, @Query("index") int index);
    //闲置二手商品详情
    @GET("api/idle/product/detail")
    Call<ApiResponse<SecondHandGoodInfo>> getSecondHandGoodInfo(@Query("id") String city);
    //二手商品搜索
    @GET("api/idle/product/search/list")
    Call<ApiResponse<List<SecondHandGood>>> getSecondHandGoodsSearch(@Query("keyword") String keyword, @Query("index") int index);
    //二手商品退货退款详情
    @GET("api/idle/order/refund/detail")
    Call<ApiResponse<ProductListBean>> getSecondApplyServiceDetails(@Query("orderId") String id);
    //商家填写一键操作退款
    @POST("api/idle/seller/order/process/refund")
    Call<ApiResponse> sellerManageRefund(@Query("id") String id,@Query("refundMode") String refundMode,@Query("refundPrice") String refundPrice);
    //商家同意退款
    @POST("api/idle/seller/order/refund")
    Call<ApiResponse> sellerRefund(@Query("id") String id);
    //商家拒绝退款
    @POST("api/idle/seller/order/reject/refund")
    Call<ApiResponse> sellerRejectefund(@Query("id") String id);
    //删除已处理订单
    @POST("api/idle/seller/order/delete")
    Call<ApiResponse> deleteSellerOrder(@Query("id") String id);
    //活动详情
    @GET("api/ticket/detail")
    Call<ApiResponse<ActivityEvent>> getTicketDetail(@Query("id") String key, @Query("city") String city);
    //查询该地区是否有自营商铺
    @GET("api/mall/offline/self/employed/exist")
    Call<ApiResponse<Result>> getLocalShopsExistSelf(@Query("city") String city);
    //本地商铺列表
    @GET("api/mall/offline/market/list")
    Call<ApiResponse<List<CategoryListSecondBean>>> getLocalShopList(@Query("classifyId") String classifyId, @Query("city") String city, @Query("isEmployed") boolean isEmployed, @Query("index") int index);
    //ShopSecond
    @GET("api/mall/v1/category")
    Call<ApiResponse<ShopSecondTabBean>> getShopSecondListReq(@Query("city") String city, @Query("categoryId") String city2);

    //ShopDetail
    @GET("api/portal/mall/prdouct/detail")
    Call<ApiResponse<GoodDetil>> getShopDetailReq(@Query("id") String key, @Query("sessionId") String sk, @Query("from") String f);
    //秒杀
    @GET("api/portal/mall/product/spike/countdown")
    Call<ApiResponse<GoodGoods.ExtBean>> getSeckillDownTime();
    //获取中奖弹窗
    @GET("api/window/popup/app/home/event/winner")
    Call<ApiResponse<List<MainDialogBean>>> getWinnerDialog();

    /**
     * Takes no parameters and returns a list of ActDialogBean. The winner popup call above uses a
     * separate path and MainDialogBean.
     */
    @GET("api/window/popup/app/home/event")
    Call<ApiResponse<List<ActDialogBean>>> getWelfareDialog();

    /**
     * Sends the merchant identifier under the key merchantUid, while most store calls in this
     * interface use merchantId.
     */
    @GET("api/app/merchant/operate/status")
    Call<ApiResponse<MerchantStatus>> getMerchatStatus(@Query("merchantUid") String id);
    //Cart
    @GET("api/cart/product/list")
    Call<ApiResponse<List<CarItemBean>>> getCarListReq(@Query("merchantId") String city, @Query("city") String city2);
    /**
     * Sends the same merchantId and city pair as getCarListReq, but the v2 path returns one Car
     * object rather than a list of CarItemBean. The first argument fills merchantId and the second
     * fills city.
     */
    @GET("api/cart/product/list/v2")
    Call<ApiResponse<Car>> getCarListReq2(@Query("merchantId") String city, @Query("city") String city2);
    /**
     * Uses the same two query keys and the same Car result as getCarListReq2. Only the "single"
     * segment in the path tells the two requests apart.
     */
    @GET("api/cart/product/list/single/v2")
    Call<ApiResponse<Car>> getCarSingleMerchantReq(@Query("merchantId") String city, @Query("city") String city2);

    /**
     * Takes no parameters. It returns CarItemBean entries, the same element type as getCarListReq.
     */
    @GET("api/cart/merchant/list")
    Call<ApiResponse<List<CarItemBean>>> getCollectCarListReq();

    /**
     * Returns a product-level total as CarCount. The next method returns the same type from a
     * merchant-level path, so callers must pick the path that matches the count they display.
     */
    @GET("api/cart/product/quantity/total")
    Call<ApiResponse<CarCount>> getShopCarCount();

    /**
     * Merchant-level counterpart of getShopCarCount. It has the same result type and no
     * parameters.
     */
    @GET("api/cart/merchant/quantity/total")
    Call<ApiResponse<CarCount>> getMerchantShopCarCount();

    /**
     * Removes one cart entry by cartId. The raw ApiResponse type means no typed data payload is
     * parsed from the reply.
     */
    @POST("api/cart/product/remove")
    Call<ApiResponse> removeGoods(@Query("cartId") String id);

    /**
     * Removes a merchant's cart entries with one merchantId in a single request, where removeGoods
     * takes one cartId per call.
     */
    @POST("api/cart/merchant/remove")
    Call<ApiResponse> removeMerchantAllGoods(@Query("merchantId") String id);

    /**
     * The three strings go out as cartId, addressId and selectMchIds in that order. The query
     * keys, not the Java parameter names, are what reach the server, so argument position decides
     * which value lands where.
     */
    @POST("api/order/cart/confirm")
    Call<ApiResponse<ConfirmOrder>> confirmOrderFromCar(@Query("cartId") String id, @Query("addressId") String uid, @Query("selectMchIds") String uid2);

    /**
     * Removes an order by orderId. Like the other raw ApiResponse calls, callers get status only,
     * with no typed data.
     */
    @POST("api/order/remove")
    Call<ApiResponse> removeOrder(@Query("orderId") String id);

    /**
     * Sends a new itemId for an existing cartId. The Java name goodDetailItemId is bound to the
     * query key itemId.
     */
    @POST("api/cart/product/modify")
    Call<ApiResponse> modifyGoods(@Query("cartId") String uid, @Query("itemId") String goodDetailItemId);

    /**
     * The quantity int is sent as decimal text with no range check here, so zero or negative
     * values reach the server unchanged.
     */
    @POST("api/cart/product/quantity/modify")
    Call<ApiResponse> modifyGoodsQuantity(@Query("cartId") String uid, @Query("quantity") int quantity);

    /**
     * Retrofit turns the boolean into the literal "true" or "false" for the selected key. The
     * selection is stored per merchantId.
     */
    @POST("api/cart/merchant/change")
    Call<ApiResponse> updateCarMerchantSelect(@Query("merchantId") String merchantId, @Query("selected") boolean key);

    /**
     * Per-entry counterpart of updateCarMerchantSelect, keyed by cartId with the same
     * "true"/"false" encoding.
     */
    @POST("api/cart/product/change")
    Call<ApiResponse> updateCarProductSelect(@Query("cartId") String uid, @Query("selected") boolean key);

    /**
     * Sends productId, itemId and quantity, in that argument order, and returns a GoodDetil. The
     * Java name carListId is bound to the itemId key.
     */
    @POST("api/cart/product/create")
    Call<ApiResponse<GoodDetil>> addToCar(@Query("productId") String uid, @Query("itemId") String carListId, @Query("quantity") int count);

    /**
     * Takes the same three parameters as addToCar plus sessionId, and posts to the with/live/tag
     * path. Its result type is also GoodDetil.
     */
    @POST("api/cart/product/create/with/live/tag")
    Call<ApiResponse<GoodDetil>> addToCarLive(@Query("productId") String uid, @Query("itemId") String carListId, @Query("quantity") int count,@Query("sessionId") String seesionId);

    /**
     * Keyed by orderProductId and returns no typed data. The next method works per orderId and
     * returns a GoodSureOrderbean instead.
     */
    @POST("api/cart/clone")
    Call<ApiResponse> cloneOrder(@Query("orderProductId") String uid);

    /**
     * Lives under the "peanut/" prefix like getShopListById. It sends orderId and returns
     * GoodSureOrderbean.
     */
    @POST("peanut/order/clone")
    Call<ApiResponse<GoodSureOrderbean>> getTagainOrder(@Query("orderId") String key);

    //确认订单
    @POST("api/{key}/product/confirm")
    Call<ApiResponse<ConfirmOrder>> confirmOrderFromGoodDetail(@Path("key") String shopKey, @QueryMap Map<String, Object> pId);
    //提交订单
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/{key}/product/submit")
    Call<ApiResponse<OneBean>> submitGoodOrder(@Path("key") String Key, @QueryMap Map<String, Object> pId, @Body RequestBody requestBody);

     //提交购物车订单
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/order/cart/submit")
    Call<ApiResponse<OneBean>> submitCarOrder(@Query("cartId") String id, @Body RequestBody requestBody);

    /**
     * Returns the same RankHot structure as the ranking calls, from the blind-list path, and sends
     * no parameters.
     */
    @GET("api/portal/mall/product/blind/list/v2")
    Call<ApiResponse<RankHot>> getBlindList();

    //物流信息
    @GET("api/order/express/query/v2")
    Call<ApiResponse<KuaidiInfo>> queryKd(@Query("orderNo") String id);
    //query
    @GET("api/order/list/{key}")
    Call<ApiResponse<List<MyOrderBean>>> getAllOrder(@Path("key") String id, @Query("keyword") String keyword, @Query("index") int index);
    //list
    @GET("api/order/merchant/list/{key}")
    Call<ApiResponse<List<MyOrderBean>>> getMerchantOrder(@Path("key") String id, @Query("index") int index);

    /**
     * Finds merchant orders by orderNo plus page index. getMerchantOrder above selects its list
     * through a path segment instead.
     */
    @GET("api/order/merchant/list/search")
    Call<ApiResponse<List<MyOrderBean>>> getMerchantOrderWithCode(@Query("orderNo") String keyword, @Query("index") int index);
    //detail
    @GET("api/{key}order/detail")
    Call<ApiResponse<OrderDeatils>> getOrderDetails(@Path("key") String key, @Query("orderId") String id);
    //prepare_detail
    @GET("api/order/merchant/prepare/refund/detail")
    Call<ApiResponse<ProductListBean>> getApplyPrepareServiceDetails(@Query("orderId") String id);
    //apply_detail
    @GET("api/order/merchant/refund/detail")
    Call<ApiResponse<ProductListBean>> getApplyServiceDetails(@Query("orderProductId") String id);
    //提醒
    @POST("api/order/alert")
    Call<ApiResponse> remindSendGoods(@Query("orderId") String id);
    //expressCode
    @GET("api/{key}/express/company/list")
    Call<ApiResponse<List<Company>>> getCompanyList(@Path("key") String key);
    //卖家发件
    @POST("api/{key}order/delivery")
    Call<ApiResponse> sendGoods(@Path("key") String key, @Query("orderId") String id, @Query("companyCode") String id2, @Query("expressCode") String id3);
    //卖家发件-自己
    @POST("api/{key}order/delivery/self")
    Call<ApiResponse> sendGoodsByMySelf(@Path("key") String key, @Query("orderId") String id, @Query("expressUserName") String id2, @Query("expressUserMobile") String id3, @Query("expressRemark") String id4);
    //卖家发件-自己
    @POST("api/{key}order/delivery/self")
    Call<ApiResponse> sendGoodsByMySelf(@Path("key") String key, @Query("orderId") String id, @Query("expressUserName") String id2, @Query("expressUserMobile") String id3, @Query("expressRemark") String id4, @Body RequestBody body);
    //receive
    @POST("api/{key}order/receive")
    Call<ApiResponse> confirmReceive(@Path("key") String key, @Query("orderId") String id);
    //getReViewListReq
    @GET("api/review/list")
    Call<ApiResponse<List<ReViewBean>>> getReViewListReq(@Query("categoryId") String city, @Query("index") int index);
    /**
     * Filters by the bloggerId query key, although the Java parameter is named city. It is paged
     * by index like getReViewListReq.
     */
    @GET("api/review/user/write/list")
    Call<ApiResponse<List<ReViewBean>>> getUserReViewListReq(@Query("bloggerId") String city, @Query("index") int index);
    /**
     * Fetches the profile for a bloggerId as StationInfo. The parameter uses the same key as
     * getUserReViewListReq, so both calls can take the same identifier.
     */
    @GET("api/review/user/profile")
    Call<ApiResponse<StationInfo>> getUserStationInfo(@Query("bloggerId") String uid);
    /**
     * Lists reviews linked to a productId, paged by index. The Java parameter named city is bound
     * to productId.
     */
    @GET("api/review/list/from/product")
    Call<ApiResponse<List<ReViewBean>>> getSameReViewListReq(@Query("productId") String city, @Query("index") int index);
    //删除
    @POST("api/idle/seller/shelf/product/delete")
    Call<ApiResponse> deleteSecondHandGood(@Query("id") String uid);
    //下架
    @POST("api/idle/seller/shelf/product/off")
    Call<ApiResponse> downSecondHandGood(@Query("id") String uid);
    //上架
    @POST("api/idle/seller/shelf/product/on")
    Call<ApiResponse> upSecondHandGood(@Query("id") String uid);
    //刷新
    @POST("api/idle/seller/shelf/product/refresh")
    Call<ApiResponse> refreshSecondHandGood(@Query("id") String uid);

    /**
     * The declared Content-Type header is used for the request, and Retrofit applies it in place
     * of any media type on the RequestBody. {key} picks the action segment under
     * api/idle/product/.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/idle/product/{key}")
    Call<ApiResponse> publishSecondHandGood(@Path("key") String key, @Body RequestBody requestBody);

    //私聊用，查站点信息
    @GET("api/app/easemob/customer")
    Call<ApiResponse<List<IMInfoBean>>> getCustomerImInfo(@Query("account") String id);
    //店主信息
    @GET("api/app/easemob/seller")
    Call<ApiResponse<IMInfoBean>> getSeller(@Query("sellerId") String sellerId);
    //服务商信息
    @GET("api/app/im/merchant")
    Call<ApiResponse<IMInfoBean>> getMch(@Query("merchantId") String mchId);
    //卖家评价
    @GET("api/idle/seller/order/evaluate/list")
    Call<ApiResponse<List<EvaluateBean.Evaluate>>> getSellerEvaList(@Query("sellerId") String  id, @Query("index") int index);

    //发布测评
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/review/{key}")
    Call<ApiResponse> publishReView(@Path("key") String key,@Body RequestBody body);
    //Report
    @GET("api/review/report/reason/list")
    Call<ApiResponse<List<ReportBean>>> getReportTagList();

    /**
     * Fetches one review's detail by reviewId from the v2 path.
     */
    @GET("api/review/detail/v2")
    Call<ApiResponse<StrategyDetail>> getStrategyDetail(@Query("reviewId") String key);
    //Rep
    @POST("api/review/report/submit")
    Call<ApiResponse> reportReview(@Query("reviewId") String uid, @Query("reasonId") String uid2,@Body RequestBody body);

    /**
     * Sends two query keys: the first argument fills id and the second fills reviewId, followed by
     * the page index. Both are added to the URL whenever they are non-null.
     */
    @GET("api/review/comment/list")
    Call<ApiResponse<List<CommentOneBean>>> getReviewCommentList(@Query("id") String reviewId, @Query("reviewId") String key, @Query("index") int index);
    /**
     * Fetches the replies under one comment by commentId. It takes no index, so no page value is
     * sent.
     */
    @GET("api/review/comment/reply/list")
    Call<ApiResponse<List<CommentTwoBean>>> getReviewCommentReplyList(@Query("commentId") String reviewId);

    /**
     * The comment text travels as a query value, so Retrofit percent-encodes it into the URL. The
     * POST body stays empty, and the created comment comes back as CommentOneBean.
     */
    @POST("api/review/comment/write")
    Call<ApiResponse<CommentOneBean>> writeReviewComment(@Query("reviewId") String reviewId, @Query("content") String content);

    /**
     * Sends atCustomerId, commentId and content, all in the query string. The created reply is
     * returned as CommentTwoBean.
     */
    @POST("api/review/comment/reply/write")
    Call<ApiResponse<CommentTwoBean>> replyReviewComment(@Query("atCustomerId") String atCustomerId, @Query("commentId") String reviewId, @Query("content") String content);

    /**
     * The toggle endpoint has no separate like and unlike calls, so one request flips the state.
     * ResoultBean carries the reply.
     */
    @POST("api/review/like/toggle")
    Call<ApiResponse<ResoultBean>> likeReView(@Query("reviewId") String reviewId);
    //九宫图搜索
    @POST("api/search/product/list/by/image")
    Call<ApiResponse<List<StrategyProduct>>> searchSameGoods(@Query("city") String city, @Body RequestBody body);
    //九宫图搜索
    @POST("api/search/review/list/by/image")
    Call<ApiResponse<List<ReViewBean>>> searchSameReView(@Query("city") String city, @Body RequestBody body);

    //获取提示小条
    @GET("api/store/cart/bar")
    Call<ApiResponse<ShopCarBar>> getStoreCarBar(@Query("merchantId") String id);
    //验证是否开启配送
    @GET("api/store/delivery/check")
    Call<ApiResponse<Map<String,Boolean>>> checkDelivery(@Query("merchantId") String id);

    /**
     * The search text goes under "keywords", plural, unlike the "keyword" key used by the other
     * searches in this interface. otherCustomerId and a page index go with it.
     */
    @GET("api/store/im/search/product/list")
    Call<ApiResponse<List<ChatGoodInfo>>> searchStoreGoodsListReq(@Query("otherCustomerId") String cId, @Query("keywords") String city, @Query("index") int index);

    /**
     * Takes only otherCustomerId and index, with no search text, and returns ChatOrderInfo
     * entries.
     */
    @GET("api/store/im/search/order/list")
    Call<ApiResponse<List<ChatOrderInfo>>> searchStoreOrderListReq(@Query("otherCustomerId") String cId, @Query("index") int index);
    //reView
    @GET("api/review/{key}/product/list")
    Call<ApiResponse<List<StrategyProduct>>> searchProduct(@Path("key") String key, @Query("keywords") String query, @Query("orderId") String orderId, @Query("index") int index);
    //getTicketList
    @GET("api/ticket/owner/list")
    Call<ApiResponse<List<Ticket>>> getOwnerTicketList(@Query("index") int index);
    //核销
    @GET("api/ticket/write/off/check")
    Call<ApiResponse<Ticket>> checkTicket(@Query("writeOffCode") String index);
    //提交
    @GET("api/ticket/write/off/submit")
    Call<ApiResponse<CheckTicket>> submitTicket(@Query("writeOffCode") String index);
    //提交
    @POST("api/ticket/confirm/apply")
    Call<ApiResponse<ActivityEventApplyOrder>> applyTicketOrder(@Query("id") String id, @Query("specOneId") String u1, @Query("specTwoId") String u2);
    //提交
    @POST("api/ticket/submit/apply/alipay")
    Call<ApiResponse<PayData>> submitTicketOrderAsAliPay(@Query("id") String id, @Query("customerName") String u1, @Query("customerMobile") String u2, @Query("customerIdCard") String u3, @Query("specOneId") String u4, @Query("specTwoId") String u5);
    //提交
    @POST("api/ticket/submit/apply/weixin")
    Call<ApiResponse<PayData>> submitTicketOrderAsWeiXin(@Query("id") String id, @Query("customerName") String u1, @Query("customerMobile") String u2, @Query("customerIdCard") String u3, @Query("specOneId") String u4, @Query("specTwoId") String u5);

    //是否已经支付成功
    @GET("api/ticket/apply/payment/query")
    Call<ApiResponse<ActivityEventApplyOrder>> queryTicketPayState(@Query("applyId") String index);
    /**
     * Removes a review by the id query key. The Java parameter named index is a String identifier,
     * not a page number.
     */
    @POST("api/review/remove")
    Call<ApiResponse> deleteStratrgy(@Query("id") String index);
    /**
     * Sends merchantId and city. The Java name index is bound to merchantId.
     */
    @GET("api/store/detail/v1")
    Call<ApiResponse<ShopDetail>> getStoreDetail(@Query("merchantId") String index, @Query("city") String city);
    /**
     * Query keys are filled by position: city, productId, categoryId, merchantId, then index. The
     * Java names sessionKey, merchantId and key are attached to productId, categoryId and
     * merchantId, respectively.
     */
    @GET("api/store/product/list/v2")
    Call<ApiResponse<List<GoodBean>>> getStoreGoodsListReq2(@Query("city") String city, @Query("productId") String sessionKey, @Query("categoryId") String merchantId, @Query("merchantId") String key, @Query("index") int index);
    /**
     * The first argument fills the {key} path segment under api/store/product/list/, despite its
     * Java name merchantId. The merchantId query value comes from the fifth argument, key.
     */
    @GET("api/store/product/list/{key}")
    Call<ApiResponse<List<GoodBean>>> getStoreGoodsListReq(@Path("key") String merchantId, @Query("city") String city, @Query("productId") String sk, @Query("categoryId") String c, @Query("merchantId") String key, @Query("index") int index);
    /**
     * Store evaluations are keyed by the query name id and paged by index, and share the
     * EvaluateBean.Evaluate element type with getEvaList.
     */
    @GET("api/store/product/evaluate/list")
    Call<ApiResponse<List<EvaluateBean.Evaluate>>> getStoreEvaList(@Query("id") String merchantId, @Query("index") int index);
    /**
     * Sends merchantId and returns LivePlayInfo from the store live path. The Java parameter name
     * index is only a label.
     */
    @GET("api/store/live/enter")
    Call<ApiResponse<LivePlayInfo>> checkIsLive(@Query("merchantId") String index);
    //list
    @GET("api/idle/seller/{key}/list")
    Call<ApiResponse<List<MyShelf>>> getMyShelfList(@Path("key") String merchantId, @Query("index") int index);
    //list
    @GET("api/review/favourite/list")
    Call<ApiResponse<List<ReViewBean>>> getFavouriteListReq(@Query("index") int index);
    //收藏
    @POST("api/review/favourite/toggle")
    Call<ApiResponse<ResoultBean>> favouriteReView(@Query("reviewId") String index);
    //list
    @GET("api/coupon/receive/list")
    Call<ApiResponse<List<StoreTicket>>> getStoreTicketsList(@Query("merchantId") String id);

    /**
     * joinFavourite and removeFavourite are separate calls with one merchantId each, unlike the
     * review favourite, which toggles through a single endpoint.
     */
    @POST("api/store/favourite/join")
    Call<ApiResponse> joinFavourite(@Query("merchantId") String id);
    /**
     * Counterpart to joinFavourite and keyed by the same merchantId.
     */
    @POST("api/store/favourite/remove")
    Call<ApiResponse> removeFavourite(@Query("merchantId") String id);

    /**
     * Claims a coupon by serialCode, and the reply data is a plain String.
     */
    @POST("api/coupon/receive")
    Call<ApiResponse<String>> receiveStoreTicket(@Query("serialCode") String code);
    //物流信息
    @GET("api/idle/express/query")
    Call<ApiResponse<KuaidiInfo>> querySKd(@Query("orderId") String code);

    /**
     * Uses the same winnerId key as getIsWriteAddress. The name, mobile and address go into the
     * query string, so they travel inside the URL rather than in a body.
     */
    @POST("api/window/popup/winner/address/register")
    Call<ApiResponse> submitWinnerAddr(@Query("winnerId") String winnerId, @Query("name") String u1, @Query("mobile") String u2, @Query("receiveAddress") String u3);

    //search
    @GET("api/search/portal/history/result")
    Call<ApiResponse<List<String>>> getPeopleSearch();

    /**
     * senderId, receiverId and message are all query values. The message text is percent-encoded
     * into the URL, and the POST body is empty.
     */
    @POST("api/app/im/message/report")
    Call<ApiResponse> submitChat(@Query("senderId") String u1,@Query("receiverId") String u2,@Query("message") String u3);
    /**
     * Returns a list of FollowLiveBean from the favourite-merchant live notify path, and takes no
     * parameters.
     */
    @GET("api/window/popup/favourite/merchant/live/notify")
    Call<ApiResponse<List<FollowLiveBean>>> getLiveNotifyDialog();

    /**
     * Searches within one store: merchantId, keyword, city and page index, with the String
     * arguments filled in that order.
     */
    @GET("api/store/product/search/list")
    Call<ApiResponse<List<GoodBean>>> getShopSearch(@Query("merchantId") String u1,@Query("keyword") String u2, @Query("city") String city, @Query("index") int index);

    /**
     * The three ratings are sent as strings alongside content under the keys shown. isAnonymous
     * goes out as "true" or "false", and id names what is being evaluated.
     */
    @POST("api/order/prdouct/evaluate/submit")
    Call<ApiResponse> submitEva(@Query("id") String storeId, @Query("productQuality") String u1, @Query("deliverySpeed") String u2, @Query("merchantService") String u3, @Query("content") String u4, @Query("isAnonymous") boolean isAnonymous);

    /**
     * Takes the same parameter set and encoding as submitEva but posts under the idle path, so
     * only the URL separates the two evaluation flows.
     */
    @POST("api/idle/order/evaluate/submit")
    Call<ApiResponse> submitSecondEva(@Query("id") String storeId, @Query("productQuality") String u1, @Query("deliverySpeed") String u2, @Query("merchantService") String u3, @Query("content") String u4, @Query("isAnonymous") boolean isAnonymous);

    /**
     * Lists completed orders page by page using index alone, and returns CompleteOrder entries.
     */
    @GET("api/review/order/complete/list")
    Call<ApiResponse<List<CompleteOrder>>> getCompleteOrderList(@Query("index") int index);

}
