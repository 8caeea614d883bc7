/*
 * Fetches audio data for the search flow as RxJava streams. Each method follows the same three
 * steps: it builds a request bean, wraps it into a RequestDTO through RequestBuilder, and calls
 * the matching Retrofit service method. The resulting Observable then goes through
 * RetrofitManager.toDispatchActivity together with the context held by BaseModel. Subscribing to
 * the returned stream is left to the caller. The song-list, album and daily-recommend calls go
 * through AudioService, and the liked-list call goes through DiscoverService.
 */
package com.zalvodex.module_main.model;

import android.content.Context;

import com.zalvodex.api_lib.AudioService;
import com.zalvodex.api_lib.DiscoverService;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.RequestDailyRecommendList;
import com.zalvodex.api_lib.moudel.audio.RequestSongList;
import com.zalvodex.api_lib.moudel.audio.RequestSongListByAlbum;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.BaseModel;
import com.zalvodex.module_main.contract.VoiceSearchContract;

import io.reactivex.Observable;

import java.util.List;

public class VoiceSearchModel extends BaseModel implements VoiceSearchContract.Model {

    /**
     * Both services come from the shared RetrofitManager instance and are created once per model,
     * when it is constructed; every method reuses them.
     */
    private final AudioService audioService = RetrofitManager.getInstance().create(AudioService.class);
    private final DiscoverService discoverService = RetrofitManager.getInstance().create(DiscoverService.class);

    public VoiceSearchModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取歌单列表数据
     */
    public Observable<ResponseDTO<List<AudioBean>>> getMusicListBySongListId(
            String songSheetId, String limit, String offset) {
        // Both constructor arguments are Strings, so swapping limit and offset still compiles.
        // Only the order keeps them apart.
        RequestSongList bean = new RequestSongList(limit, offset);
        // The playlist id is not a constructor argument, so it is set on the bean afterwards,
        // before the bean is wrapped.
        bean.setPlaylistId(songSheetId);
        RequestDTO request = RequestBuilder.createRequestBean(bean);
        Observable<ResponseDTO<List<AudioBean>>> listBySongSheet = audioService.getListBySongSheet(request);
        // The raw service Observable is never returned directly; every method routes it through
        // toDispatchActivity with this model's context.
        return RetrofitManager.getInstance().toDispatchActivity(listBySongSheet, mContext);
    }

    /**
     * 获取专辑歌曲列表数据
     */
    public Observable<ResponseDTO<List<AudioBean>>> getMusicListByAlbumId(String albumId) {

        // The access token is read from Constant at the moment of the call, so each request
        // carries whatever token is current then.
        RequestSongListByAlbum bean = new RequestSongListByAlbum(Constant.getAccessToken(), albumId);
        RequestDTO request = RequestBuilder.createRequestBean(bean);
        Observable<ResponseDTO<List<AudioBean>>> listByAlbumId = audioService.getListByAlbumId(request);
        return RetrofitManager.getInstance().toDispatchActivity(listByAlbumId, mContext);
    }

    /**
     * 每日推荐
     */
    public Observable<ResponseDTO<List<AudioBean>>> getDailyRecommendList(String limit) {


        // Unlike the song-list request, this one sends the current access token with the
        // limit.
        RequestDailyRecommendList bean = new RequestDailyRecommendList(limit, Constant.getAccessToken());
        RequestDTO request = RequestBuilder.createRequestBean(bean);
        Observable<ResponseDTO<List<AudioBean>>> listBySongSheet = audioService.getDailyRecommendList(request);
        return RetrofitManager.getInstance().toDispatchActivity(listBySongSheet, mContext);
    }

    /**
     * 获取我喜欢的歌单数据
     * <p>我喜欢的歌单</p>
     */
    public Observable<ResponseDTO<SongListRecord>> getLikeSongList() {
        // A bare Object is passed as the bean, so the request holds no fields of its own beyond
        // whatever RequestBuilder adds around it.
        RequestDTO request = RequestBuilder.createRequestBean(new Object());
        Observable<ResponseDTO<SongListRecord>> likeSongSheetInfo = discoverService.getLikeSongList(request);
        return RetrofitManager.getInstance().toDispatchActivity(likeSongSheetInfo, mContext);
    }
}
