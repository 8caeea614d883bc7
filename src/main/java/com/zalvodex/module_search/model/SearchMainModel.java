/*
 * Builds request bodies for fetching the tracks of one song list or one album, wraps them with
 * RequestBuilder, sends them through a Retrofit-created AudioService, and returns the resulting
 * Observable after passing it through RetrofitManager's toDispatchActivity with the stored
 * context. Nothing is subscribed here; callers subscribe to start the request.
 */
package com.zalvodex.module_search.model;

import android.content.Context;

import com.zalvodex.api_lib.AudioService;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.RequestSongList;
import com.zalvodex.api_lib.moudel.audio.RequestSongListByAlbum;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.BaseModel;
import com.zalvodex.module_search.contract.SearchMainContract;

import io.reactivex.Observable;

import java.util.List;

public class SearchMainModel extends BaseModel implements SearchMainContract.Model {

    /**
     * Created once per model in the constructor and reused by both request methods.
     */
    private final AudioService audioService;

    public SearchMainModel(Context mContext) {
        super(mContext);
        audioService = RetrofitManager.getInstance().create(AudioService.class);
    }

    /**
     * 根据歌单id获取歌单下的歌曲列表
     *
     * @param playlistId
     * @param limit
     * @param offset
     * @return
     */
    public Observable<ResponseDTO<List<AudioBean>>> getMusicListBySongListId(String playlistId, String limit, String offset) {
        // limit and offset stay strings and are sent as given, without parsing or range checks.
        RequestSongList musicListBySongBean = new RequestSongList(limit, offset);
        // The playlist id is set separately because the constructor takes only the paging values.
        musicListBySongBean.setPlaylistId(playlistId);
        RequestDTO<RequestSongList> requestDTO = RequestBuilder.createRequestBean(musicListBySongBean);
        Observable<ResponseDTO<List<AudioBean>>> listBySongSheet =
                audioService.getListBySongSheet(requestDTO);
        // No request is made here; the returned Observable goes back to the caller, with mContext
        // passed along to RetrofitManager.
        return RetrofitManager.getInstance().toDispatchActivity(listBySongSheet, mContext);
    }

    /**
     * 根据专辑id获取音乐
     *
     * @param albumId
     * @return
     */
    public Observable<ResponseDTO<List<AudioBean>>> getMusicListByAlbumId(String albumId) {
        // Unlike the song-list request, the album request carries the current access token from
        // Constant, read at call time.
        RequestSongListByAlbum musicListByAlbumBean = new RequestSongListByAlbum(Constant.getAccessToken(), albumId);
        RequestDTO<RequestSongListByAlbum> requestDTO = RequestBuilder.createRequestBean(musicListByAlbumBean);
        Observable<ResponseDTO<List<AudioBean>>> listByAlbumId = audioService
                .getListByAlbumId(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(listByAlbumId, mContext);
    }

}
