package com.zalvodex.api_lib;

import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.me.response.CpspTokenResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.MySignResponse;
import com.zalvodex.api_lib.moudel.me.response.PollingQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.UserInfoResponse;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户服务
 *
 */
public interface UserService {



    /***
     * 匿名登录
     */
    @POST("neteaseCloudMusic/user/anonymousLogin")
    Observable<ResponseDTO<LoginAnonymResponse>> loginAnonymous(@Body RequestDTO requestDTO);


    /***
     * 用户获取sign
     */
    @GET("api/getmysign")
    Observable<ResponseDTO<MySignResponse>> getMySign(@Query("key") String key,
                                                      @Query("timestamp") long timestamp,
                                                      @Query("servicekey") String servicekey,
                                                      @Query("securitykey") String securitykey);

    /**
     * get cpsp token
     */
    @GET("api/token")
    Observable<CpspTokenResponse> getCpspToken(@Query("key") String key,
                                               @Query("timestamp") long timestamp,
                                               @Query("servicekey") String servicekey,
                                               @Query("securitykey") String securitykey,
                                               @Query("sign") String sign);

    /***
     * 获取登录二维码
     * @return
     */
    @POST("neteaseCloudMusic/user/getQRCode")
    Observable<ResponseDTO<LoginQRCodeResponse>> getLoginQRCode(@Body RequestDTO requestDTO);


    /***
     * 查询二维码有效性，实时扫描二维码接口
     * @return
     */
    @POST("neteaseCloudMusic/user/pollingQRCode")
    Observable<ResponseDTO<PollingQRCodeResponse>> pollingQRCode(@Body RequestDTO requestDTO);


    /***
     * 获取用户相关信息
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/user/getUserInfo")
    Observable<ResponseDTO<UserInfoResponse>> getUserInfo(@Body RequestDTO requestDTO);

    /***
     * 获取收藏歌单列表
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/songSheet/getFavoriteSongSheet")
    Observable<ResponseDTO<SongList>> getCollectSongSheet(@Body RequestDTO requestDTO);


    /***
     * 获取创建歌单列表
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/songSheet/getCreatedSongSheet")
    Observable<ResponseDTO<SongList>> getCreatedSongSheet(@Body RequestDTO requestDTO);

}
