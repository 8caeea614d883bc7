package com.zalvodex.api_lib;

import com.zalvodex.api_lib.moudel.audio.AlbumList;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.search.response.SearchKeyResponse;
import com.zalvodex.api_lib.moudel.search.response.SearchResultResponse;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 搜索服务
 *
 */

public interface SearchService {

    /***
     * 获取搜索热词
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/search/getSongHotKeyword")
    Observable<ResponseDTO<List<HotWords>>> getSearchHotWords(@Body RequestDTO requestDTO);


    /***
     * 搜索列表
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/search/getListBySongAndArtist")
    Observable<SearchResultResponse> getSearchResult(@Body RequestDTO requestDTO);

    /***
     * 搜索前提示关键词
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/search/getSearchTips")
    Observable<SearchKeyResponse> getSearchTips(@Body RequestDTO requestDTO);


    /***
     * 根据关键词搜索音频歌单
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/search/songListByKeyword")
    Observable<ResponseDTO<SongList>> getSongListByKeyWord(@Body RequestDTO requestDTO);

    /***
     * 根据关键词搜索相关专辑
     * @param requestDTO
     * @return
     */
    @POST("neteaseCloudMusic/search/searchAlbumByKeyword")
    Observable<ResponseDTO<AlbumList>> getAlbumByKeyWord(@Body RequestDTO requestDTO);
}
