/*
 * Declares the token endpoints with Retrofit. getCpspToken and refreshAccessToken return Call,
 * which can be run synchronously with execute() or queued, instead of through an Observable. The
 * same refresh path is also offered in Observable form for reactive chains, so callers pick
 * whichever style fits where they run.
 */
package com.zalvodex.api_lib;

import com.zalvodex.api_lib.moudel.me.response.CpspTokenResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*******************************************************************************
 * Description:认证服务接口———刷新token接口
 *******************************************************************************/
public interface TokenApiService {

    /**
     * get cpsp token
     */
    @GET("api/token")
    Call<CpspTokenResponse> getCpspToken(@Query("key") String key,
                                         @Query("timestamp") long timestamp,
                                         @Query("servicekey") String servicekey,
                                         @Query("securitykey") String securitykey,
                                         @Query("sign") String sign);


    /***
     * 刷新登陆状态
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/user/refreshAccessToken")
    Call<ResponseDTO<LoginAnonymResponse>> refreshAccessToken(@Body RequestDTO requestDTO);

    /**
     * Same path and body as refreshAccessToken. This version returns an Observable, so the request
     * runs when it is subscribed rather than when execute() or enqueue() is called.
     */
    @POST("neteaseCloudMusic/user/refreshAccessToken")
    Observable<ResponseDTO<LoginAnonymResponse>> loadingRefreshAccessToken(@Body RequestDTO requestDTO);


}
