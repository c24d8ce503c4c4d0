/*
 * Declares Retrofit endpoints for user lookups, news posts, an avatar upload and wallpaper lists;
 * calling a method only builds a Call, and nothing is sent until that Call is executed or
 * enqueued.
 */
package com.calverio.mall.net;

import com.calverio.mall.bean.ApiResponse;
import com.calverio.mall.bean.Msg;
import com.calverio.mall.bean.User;
import com.calverio.mall.bean.WallPaperBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DefaultAPI {
    @GET("users/{user}")
    retrofit2.Call<String> userInfoString(@Path("user") String user);

    /**
     * Shares its path with getWallpaper, but sends two fixed query parameters and parses the reply
     * as a User instead of a wallpaper list.
     */
    @GET("cactus/sysWallpaper/getWallpaperListForNewVersion")
    retrofit2.Call<User> userInfo(@Query("id") int id, @Query("name") String name);

    @POST("news/list")
    retrofit2.Call<User> getNewsData(@Body User user);

    @FormUrlEncoded
    @POST("cactus/researchCommunityBranch/readyCreateBranch")
    retrofit2.Call<Msg> getNewsData(@Field("key") String key);

    /**
     * The quotes inside the part name close the form-data name early, so Retrofit's
     * Content-Disposition header also carries a filename for the uploaded body; des travels in the
     * URL, not as a part.
     */
    @Multipart
    @POST("user/updateAvatar.do")
    retrofit2.Call<ResponseBody> updateAvatar(@Query("des") String des ,
                                          @Part("uploadFile\"; filename=\"touxiang.jpg\"") RequestBody requestBody);

    @GET("cactus/sysWallpaper/getWallpaperListForNewVersion")
    retrofit2.Call<ApiResponse<List<WallPaperBean>>> getWallpaper(@QueryMap Map<String,String> params);
}
