/*
 * Builds the network calls for audio: play URLs, start and end play reports, like toggling, play
 * tips, lyrics and a playlist's songs. Each method wraps its payload in a RequestDTO through
 * RequestBuilder and calls the matching AudioService endpoint. It then passes the resulting
 * Observable through RetrofitManager.toDispatchActivity together with the stored context. The only
 * state shared between calls is that context and the service proxy.
 */
package com.zalvodex.module_audio.model;

import android.content.Context;

import com.zalvodex.api_lib.AudioService;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.AudioDetail;
import com.zalvodex.api_lib.moudel.audio.Lyric;
import com.zalvodex.api_lib.moudel.audio.Message;
import com.zalvodex.api_lib.moudel.audio.RequestPlayUrl;
import com.zalvodex.api_lib.moudel.audio.RequestSongLike;
import com.zalvodex.api_lib.moudel.audio.RequestSongList;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import java.util.List;

public class AudioModel {

    /**
     * Kept only to be handed to toDispatchActivity by every request method.
     */
    private Context context;
    private AudioService audioService;

    public AudioModel(Context context) {
        this.context = context;
        // The Retrofit service proxy is created once per model and shared by all request methods.
        audioService =  RetrofitManager.getInstance().create(AudioService.class);
    }

    /**
     * 获取歌曲播放地址
     */
    public Observable<ResponseDTO<AudioDetail>> playUrl(String resourceType, String resourceId) {
        // The payload carries the resource type and id in that constructor order.
        RequestDTO<RequestPlayUrl> requestDTO = RequestBuilder.createRequestBean(new RequestPlayUrl(resourceType, resourceId));
        Observable<ResponseDTO<AudioDetail>> responseDTOObservable = audioService.playbackURL(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }
    /**
     * 开始播放上报
     */
    public Observable<ResponseDTO<Boolean>> eventStartPlay(RequestEventBean event) {
        // Start and end reports take a ready-built event bean, so the caller fills every field;
        // this method only wraps and sends it.
        RequestDTO<RequestEventBean> requestDTO = RequestBuilder.createRequestBean(event);
        Observable<ResponseDTO<Boolean>> responseDTOObservable =  audioService.startplay(requestDTO);
        return  RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }
    /**
     * 结束播放上报
     */
    public Observable<ResponseDTO<Boolean>> eventEndPlay(RequestEventBean event) {
        RequestDTO<RequestEventBean> requestDTO = RequestBuilder.createRequestBean(event);
        Observable<ResponseDTO<Boolean>> responseDTOObservable =  audioService.endPlay(requestDTO);
        return  RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }
    /**
     * 歌曲喜欢取消喜欢
     */
    public Observable<ResponseDTO<Boolean>> setSongLiked(String resourceId, Boolean isLiked) {
        // The boxed like flag is passed as it is into RequestSongLike, together with the resource
        // id.
        RequestDTO<RequestSongLike> requestSongLikeRequestDTO = RequestBuilder.createRequestBean(new RequestSongLike(resourceId, isLiked));
        Observable<ResponseDTO<Boolean>> responseDTOObservable =  audioService.isLike(requestSongLikeRequestDTO);
        return  RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }
    /**
     * 播放提示语
     */
    public Observable<ResponseDTO<List<Message>>> getPlayToast(String id) {
        // The tip request reuses the like payload with the flag fixed at false, so only the id
        // varies between calls.
        RequestDTO<RequestSongLike> requestSongLikeRequestDTO = RequestBuilder.createRequestBean( new RequestSongLike(id,false));
        Observable<ResponseDTO<List<Message>>> responseDTOObservable = audioService.getPlayToast(requestSongLikeRequestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }
    /**
     * 获取歌词
     */
    public Observable<ResponseDTO<Lyric>> getLyric(String resourceId) {
        RequestDTO<RequestPlayUrl> requestDTO = RequestBuilder.createRequestBean(new RequestPlayUrl(resourceId, ""));
        Observable<ResponseDTO<Lyric>> responseDTOObservable = audioService.getLyric(requestDTO);
        return  RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }
    /**
     * 获取歌单列表歌曲
     */
    public Observable<ResponseDTO<List<AudioBean>>> getMusic(String playlistId) {
        // Both constructor values are fixed strings, so only the playlist id changes from one call
        // to the next.
        RequestSongList requestSongList = new RequestSongList("20", "0");
        requestSongList.setPlaylistId(playlistId);
        RequestDTO<RequestSongList> requestDTO = RequestBuilder.createRequestBean(requestSongList);
        // Songs come back as a list of AudioBean inside ResponseDTO, the same envelope every
        // method here returns.
        Observable<ResponseDTO<List<AudioBean>>> responseDTOObservable =  audioService.getListBySongSheet(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(responseDTOObservable, context);
    }


}
