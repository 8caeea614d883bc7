package com.zalvodex.api_lib;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 发现-服务
 *
 */
public interface DiscoverService {
    /***
     * 获取推荐排行榜
     */
    @POST("neteaseCloudMusic/recommend/topMusicList")
    Observable<ResponseDTO<List<SongListRecord>>> getChartsList(@Body RequestDTO requestDTO);

    /**
     * 获取私人FM列表
     *
     * @return
     */
    @POST("neteaseCloudMusic/privateFM/likeSongList")
    Observable<ResponseDTO<List<AudioBean>>> getPrivateFMList(@Body RequestDTO requestDTO);

    /**
     * 获取我喜欢的歌单详情
     *
     * @return
     */
    @POST("neteaseCloudMusic/songSheet/getLikeSongList")
    Observable<ResponseDTO<SongListRecord>> getLikeSongList(@Body RequestDTO requestDTO);

}
