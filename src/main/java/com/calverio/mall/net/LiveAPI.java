/*
 * Declares the live-streaming endpoints, with anchor paths that prepare rooms, start, resume and
 * stop streams, run lotteries and edit product shelves, and customer paths that join draws and
 * submit prize addresses. Room, list and chat calls sit beside them. Most replies are wrapped in
 * ApiResponse: its type argument names the payload, and the raw type is used where only success
 * matters. Sessions, rooms, prepares and shelves are addressed by string ids in query parameters,
 * and sessionId is the key that most stream, link-mic, lottery and room calls share.
 */
package com.calverio.mall.net;

import com.calverio.mall.bean.AnchorPrepare;
import com.calverio.mall.bean.AnchorWallpaper;
import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.LiveState;
import com.calverio.mall.bean.PrepareInfo;
import com.calverio.mall.bean.WinnerAddressInfo;
import com.calverio.mall.bean.newshop.GoodBean;
import com.calverio.mall.live.bean.AnchorLiveRoomBean;
import com.calverio.mall.live.bean.ExistLiveBean;
import com.calverio.mall.live.bean.FastPullAddress;
import com.calverio.mall.live.bean.FastPushAddress;
import com.calverio.mall.live.bean.LiveEndInfo;
import com.calverio.mall.live.bean.LiveItem;
import com.calverio.mall.live.bean.LivePlayListBean;
import com.calverio.mall.live.bean.LivePushInfo;
import com.calverio.mall.live.bean.LiveRoomPeopleBean;
import com.calverio.mall.live.bean.Lottery;
import com.calverio.mall.live.bean.ShelfGoodBean;
import com.calverio.mall.live.bean.UserDrawState;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveAPI {
    /**
     * Combines seven query parameters with a body; with no Content-Type declared here, the body
     * goes out with the media type its RequestBody carries. For example, isMulti null with
     * isNotice false yields isNotice=false in the URL and no isMulti at all.
     */
    @POST("api/live/anchor/ready")
    retrofit2.Call<ApiResponse<LivePushInfo>> liveReady(
            @Query("roomId") String roomId,
            @Query("title") String title,
            @Query("type") int type,
            @Query("isMulti") Boolean isMulti,
            @Query("shelfCode") String shelfCode,
            @Query("isNotice") boolean isNotice,
            @Query("whiteIds") String whiteIds,
            @Body RequestBody relDisplay);

    @GET("api/live/anchor/wallpaper/list")
    retrofit2.Call<ApiResponse<List<AnchorWallpaper>>> getAnchorWallpaper(@Query("sessionId") String sessionId);

    @GET("/api/live/anchor/end/report")
    retrofit2.Call<ApiResponse<LiveEndInfo>> getLiveEndInfo(@Query("sessionId") String sessionId);

    /**
     * The declared Content-Type replaces the media type of relDisplay, so the body is labelled
     * JSON whatever it was built with; key fills the segment after prepare/.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/live/anchor/prepare/{key}")
    retrofit2.Call<ApiResponse> anchorSetPrepare(@Path("key") String key, @Body RequestBody relDisplay );

    @POST("api/live/anchor/notice")
    retrofit2.Call<ApiResponse> setLiveNotice(@Query("roomId") String roomId,
                                              @Query("title") String title,
                                              @Query("content") String content);

    @POST("api/live/anchor/resume")
    retrofit2.Call<ApiResponse<LivePushInfo>> resumeLive();

    /**
     * The payload is parsed as a plain string-to-string map, so its keys are whatever the server
     * sends rather than fields of a bean.
     */
    @POST("api/live/anchor/stream/delay")
    retrofit2.Call<ApiResponse<Map<String,String>>> getNewLivePushUrl();

    @POST("api/live/stop")
    retrofit2.Call<ApiResponse> overLive(@Query("sessionId") String sessionId);

    @POST("api/live/reconnect")
    retrofit2.Call<ApiResponse> reConnectLive(@Query("sessionId") String sessionId);

    @POST("api/live/join")
    retrofit2.Call<ApiResponse<FastPushAddress>> getAnchorFastPushAddress(@Query("sessionId") String sessionId);

    @POST("api/live/speed/stream/url") //get watch url
    retrofit2.Call<ApiResponse<FastPullAddress>> getAnchorFastPullAddress(@Query("sessionId") String sessionId);

    @GET("/api/live/anchor/prepare/monitor")
    retrofit2.Call<ApiResponse<LiveState>> checkLiveState(@Query("prepareId") String prepareId);

    /**
     * The join mode and its argument are set by two separate requests on the same session:
     * joinType here and joinTypeArgs in the next call.
     */
    @POST("api/live/join/type")
    retrofit2.Call<ApiResponse> setLinkMicType(@Query("sessionId") String sessionId, @Query("joinType") int joinType);

    @POST("api/live/join/type/args")
    retrofit2.Call<ApiResponse> setLinkMicArgs(@Query("sessionId") String sessionId, @Query("joinTypeArgs") int joinTypeArgs);

    @POST("api/live/join/close")
    retrofit2.Call<ApiResponse> closeLinkMic(@Query("sessionId") String sessionId);

    /**
     * lotteryId names which package to draw. The anchor-side list and draw and the customer-side
     * status and join all key on the same sessionId.
     */
    @POST("api/live/lottery/anchor/package/draw")
    retrofit2.Call<ApiResponse> startDrawLottery(@Query("sessionId") String sessionId, @Query("lotteryId") String lotteryId);

    @GET("api/live/lottery/anchor/package/list")
    retrofit2.Call<ApiResponse<List<Lottery>>> getLotteryList(@Query("sessionId") String sessionId);

    @GET("api/live/lottery/customer/package/join/status/query")
    retrofit2.Call<ApiResponse<UserDrawState>> getUserDrawState(@Query("sessionId")String sessionId);

    @POST("api/live/lottery/customer/package/join")
    retrofit2.Call<ApiResponse> joinDrawLottery(@Query("sessionId") String sessionId, @Query("lotteryId") String lotteryId);

    /**
     * serial ties a win to its address: this call reads what is stored for a serial, and
     * sumitWinnerAddress attaches an address to it by addressId.
     */
    @GET("api/live/lottery/customer/win/address/query")
    retrofit2.Call<ApiResponse<WinnerAddressInfo>> queryWinAddress(@Query("serial") String serial);

    @POST("api/live/lottery/customer/win/address/write")
    retrofit2.Call<ApiResponse> sumitWinnerAddress(@Query("serial") String serial, @Query("addressId") String addressId);

    @GET("api/live/list/hottest")
    retrofit2.Call<ApiResponse<List<LiveItem>>> getHottestLiveList();

    /**
     * Parses into the same LiveItem list as getHottestLiveList; only the path differs.
     */
    @GET("api/live/list/newest")
    retrofit2.Call<ApiResponse<List<LiveItem>>> getRightLiveList();

    @POST("api/live/watch/recent")
    retrofit2.Call<ApiResponse<LivePlayListBean>> getFristNewLive(@Query("sessionId") String sessionId,@Query("roomId") String roomId);

    @GET("api/live/anchor/room/list")
    retrofit2.Call<ApiResponse<AnchorLiveRoomBean>> getAnchorRoomList();

    @POST("api/live/anchor/room/remove")
    retrofit2.Call<ApiResponse> removeAnchorRoom(@Query("roomId") String roomId);

    @GET("api/live/anchor/prepare/list")
    retrofit2.Call<ApiResponse<List<AnchorPrepare>>> getAnchorPrepareList();

    @GET("api/live/anchor/private/room/list")
    retrofit2.Call<ApiResponse<AnchorLiveRoomBean>> getAnchorPriviteList();

    @GET("api/live/anchor/prepare/detail")
    retrofit2.Call<ApiResponse<PrepareInfo>> getAnchorPrepareDetail(@Query("prepareId") String prepareId);

    //is in live
    @GET("api/live/exist/being")
    retrofit2.Call<ApiResponse<ExistLiveBean>> checkExistLive(@Query("dark") int dark);

    /**
     * searchKey and pageNum go out under the wire names nickName and index, so renaming the Java
     * parameters changes nothing on the server.
     */
    @GET("api/live/room/search/people")
    retrofit2.Call<ApiResponse<List<LiveRoomPeopleBean>>> getRoomPeople(@Query("sessionId") String sessionId,@Query("nickName") String searchKey,
                                                                        @Query("index") int pageNum);
    //进入直播间
    @POST("api/live/room/enter")
    retrofit2.Call<ApiResponse> enterRoom(@Query("sessionId") String sessionId);

    @POST("api/live/room/leave")
    retrofit2.Call<ApiResponse> leaveRoom(@Query("sessionId") String sessionId);

    /**
     * msgText becomes the text query parameter, so the message is URL-encoded into the query
     * string rather than sent in a body.
     */
    @POST("api/live/room/msg")
    retrofit2.Call<ApiResponse> sendRoomMessage(@Query("sessionId") String sessionId,@Query("text") String msgText);

    @GET("api/live/room/product/list")
    retrofit2.Call<ApiResponse<List<GoodBean>>> getLiveGoodsList(@Query("sessionId") String sessionId);

    /**
     * shelfCode names a whole shelf, while shelfId names one entry on it: list, clean and append
     * act on a shelf, and modify and delete act on a single entry.
     */
    @GET("api/live/anchor/shelf/product/list")
    retrofit2.Call<ApiResponse<List<ShelfGoodBean>>> getAnchorShelfList(@Query("shelfCode") String shelfCode);

    @POST("api/live/anchor/shelf/product/clean")
    retrofit2.Call<ApiResponse> cleanShelfProduct(@Query("shelfCode") String shelfCode);

    @POST("api/live/anchor/shelf/product/append")
    retrofit2.Call<ApiResponse<ShelfGoodBean>> appendShelfProduct(@Query("productCode") String productCode,@Query("shelfCode") String shelfCode);

    @POST("api/live/anchor/shelf/product/modify")
    retrofit2.Call<ApiResponse<ShelfGoodBean>> modifyShelfProduct(@Query("shelfId") String shelfId,@Query("productCode") String productCode);

    @POST("api/live/anchor/shelf/product/delete")
    retrofit2.Call<ApiResponse> deleteShelfProduct(@Query("shelfId") String shelfId);

    /**
     * sourceIndex and targetIndex are positions within the shelf named by shelfCode; as primitive
     * ints, both are always sent, even when they are zero.
     */
    @POST("api/live/anchor/shelf/product/drag")
    retrofit2.Call<ApiResponse> dragShelfProduct(@Query("sourceIndex") int sourceIndex,@Query("targetIndex") int targetIndex,@Query("shelfCode") String shelfCode);

    @POST("api/live/anchor/query/shelf/merchant")
    retrofit2.Call<ApiResponse<String>> getShelfMerchant(@Query("shelfCode")String shelfCode);

    @POST("api/live/anchor/white/bind/clean")
    retrofit2.Call<ApiResponse> cleanPrivateLiveProduct();

    /**
     * Removes one white binding by whiteId, whereas cleanPrivateLiveProduct takes no argument.
     */
    @POST("api/live/anchor/white/bind/remove")
    retrofit2.Call<ApiResponse> deletePrivateLiveProduct(@Query("whiteId") String whiteId);
}
