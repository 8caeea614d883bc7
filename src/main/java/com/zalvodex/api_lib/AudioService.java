/*
 * Declares the music HTTP API as a Retrofit interface. Each method POSTs a RequestDTO as the JSON
 * body to a path relative to the Retrofit base URL, and returns an RxJava Observable of the
 * ResponseDTO envelope wrapping the typed payload. The Retrofit instance must have an RxJava call
 * adapter, and a request is made only when the returned Observable is subscribed. Playback
 * methods, song-sheet methods and recommendation methods all follow the same pattern, differing
 * only in path and payload type.
 */
package com.zalvodex.api_lib;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.AudioDetail;
import com.zalvodex.api_lib.moudel.audio.Lyric;
import com.zalvodex.api_lib.moudel.audio.Message;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取音乐服务
 *
 */
public interface AudioService {

    /***
     * 获取播放相关的音频URL、音频播放时间、前缀
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/song/playbackURL")
    Observable<ResponseDTO<AudioDetail>> playbackURL(@Body RequestDTO requestDTO);

    /***
     * 获取音频歌词列表
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/song/getLyric")
    Observable<ResponseDTO<Lyric>> getLyric(@Body RequestDTO requestDTO);

    /***
     * 获取播放提示词
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/song/getPlayToast")
    Observable<ResponseDTO<List<Message>>> getPlayToast(@Body RequestDTO requestDTO);

    /***
     * 根据专辑ID 获取音频列表
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/song/albumSongList")
    Observable<ResponseDTO<List<AudioBean>>> getListByAlbumId(@Body RequestDTO requestDTO);

    /***
     * 用户收藏歌单接口
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/songSheet/storeUpSong")
    Observable<ResponseDTO<Boolean>> storeSongList(@Body RequestDTO requestDTO);

    /***
     * 取消收藏歌单
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/songSheet/cancelStoreUpSong")
    Observable<ResponseDTO<Boolean>> cancelStoreSongList(@Body RequestDTO requestDTO);

    /***
     * 开始播放音频
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/play/startplay")
    Observable<ResponseDTO<Boolean>> startplay(@Body RequestDTO requestDTO);

    /***
     * 停止播放音频
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/play/endPlay")
    Observable<ResponseDTO<Boolean>> endPlay(@Body RequestDTO requestDTO);

    /******************************************************推荐模块******************************************************/

    /***
     * 用户每日推荐
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/recommend/everydayRecommend")
    Observable<ResponseDTO<List<AudioBean>>> getDailyRecommendList(@Body RequestDTO requestDTO);


    /***
     * 根据歌单ID获取歌单详情
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/song/getListBySongSheet")
    Observable<ResponseDTO<List<AudioBean>>> getListBySongSheet(@Body RequestDTO requestDTO);


    /**
     * Unlike the list endpoints above, this one yields a single SongList object as its payload.
     */
    @POST("neteaseCloudMusic/recommend/recommendedSongList")
    Observable<ResponseDTO<SongList>> recommendedSongList(@Body RequestDTO requestDTO);

    /**
     * The Boolean payload is the server's like state for the item identified in the request body.
     */
    @POST("neteaseCloudMusic/songSheet/isLike")
    Observable<ResponseDTO<Boolean>> isLike(@Body RequestDTO requestDTO);
}
