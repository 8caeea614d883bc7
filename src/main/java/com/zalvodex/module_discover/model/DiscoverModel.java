/*
 * Builds the discover module's network calls. A request method fills a request object, wraps it
 * with RequestBuilder.createRequestBean, hands the DTO to one of three Retrofit services and
 * routes the Observable through toDispatchActivity with the inherited mContext. Some requests put
 * Constant.getAccessToken() into the body at call time, others carry no token or take it from the
 * caller. Besides the contract methods, the class offers album, full-chart and store or unstore
 * calls that are reachable only through the concrete type.
 */
package com.zalvodex.module_discover.model;

import android.content.Context;

import com.zalvodex.api_lib.AudioService;
import com.zalvodex.api_lib.DiscoverService;
import com.zalvodex.api_lib.UserService;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.RequestCharts;
import com.zalvodex.api_lib.moudel.audio.RequestDailyRecommendList;
import com.zalvodex.api_lib.moudel.audio.RequestSongList;
import com.zalvodex.api_lib.moudel.audio.RequestSongListByAlbum;
import com.zalvodex.api_lib.moudel.audio.RequestStoreSongList;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.discover.request.RequestPrivateFM;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.BaseModel;
import com.zalvodex.module_discover.contract.DiscoverContract;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 发现模块
 */

public class DiscoverModel extends BaseModel implements DiscoverContract.Model {
 /**
  * The three service proxies are created once per model instance from the shared RetrofitManager
  * instance; which one a method uses decides the endpoint it hits.
  */
 private final AudioService audioService = RetrofitManager.getInstance().create(AudioService.class);
 private final DiscoverService discoverService = RetrofitManager.getInstance().create(DiscoverService.class);
 private final UserService userService = RetrofitManager.getInstance().create(UserService.class);


 /**
  * The context goes to BaseModel and is read back as mContext in the dispatch calls below.
  */
 public DiscoverModel(Context context) {
  super(context);
 }


 @Override
 public Observable<ResponseDTO<SongList>> getSongList(String limit, String offset) {
  // Recommended song lists, fetched one page at a time using the caller's limit and offset strings.
  RequestSongList request = new RequestSongList(limit, offset);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(request);
  // This goes to the audio service's recommended song list endpoint; unlike the daily
  // recommendation request, no token is added here.
  Observable<ResponseDTO<SongList>> observable = audioService.recommendedSongList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<SongListRecord>> getLikeSongList() {
  // An empty Object serves as the request body, because this call sends no parameters of its own.
  RequestDTO requestDTO = RequestBuilder.createRequestBean(new Object());
  Observable<ResponseDTO<SongListRecord>> observable = discoverService.getLikeSongList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<List<AudioBean>>> getMusicListBySongListId(String songListId, String limit, String offset) {
  // The two-argument constructor takes only limit and offset, so the playlist id is set separately
  // before wrapping; without it the body matches the one getSongList builds.
  RequestSongList request = new RequestSongList(limit, offset);
  request.setPlaylistId(songListId);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(request);

  Observable<ResponseDTO<List<AudioBean>>> observable = audioService.getListBySongSheet(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 /**
  * Not part of DiscoverContract.Model, so callers need a DiscoverModel reference; the body carries
  * the current token and the album id, with no paging.
  */
 public Observable<ResponseDTO<List<AudioBean>>> getMusicListByAlbumId(String albumId) {
  RequestSongListByAlbum requestSongListByAlbum = new RequestSongListByAlbum(Constant.getAccessToken(), albumId);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(requestSongListByAlbum);

  Observable<ResponseDTO<List<AudioBean>>> observable = audioService.getListByAlbumId(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<List<AudioBean>>> getPrivateFMList(String limit, boolean withPlayUrl, String filterSongDurationMinute) {
  // The three arguments pass unchanged into RequestPrivateFM, limit and filterSongDurationMinute
  // staying strings, and no token is added in this method.
  RequestDTO requestDTO = RequestBuilder.createRequestBean(new RequestPrivateFM(limit, withPlayUrl, filterSongDurationMinute));

  Observable<ResponseDTO<List<AudioBean>>> observable = discoverService.getPrivateFMList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<List<AudioBean>>> getDailyRecommendList(String limit) {
  // The single argument becomes the request's limit, and the token is read at call time.
  RequestDailyRecommendList requestDailyRecommend = new RequestDailyRecommendList(limit, Constant.getAccessToken());
  RequestDTO requestDTO = RequestBuilder.createRequestBean(requestDailyRecommend);
  Observable<ResponseDTO<List<AudioBean>>> observable = audioService.getDailyRecommendList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<SongList>> getMySongsCovImg() {
  // A fixed limit and offset (the first two sheets) are used regardless of any caller paging. This hits the same
  // created-sheets endpoint as CommonSongsModel.
  RequestSongList requestSongList = new RequestSongList("2", "0");
  RequestDTO requestDTO = RequestBuilder.createRequestBean(requestSongList);
  // Goes through userService rather than audioService, so this hits the created sheets endpoint,
  // not the recommended one.
  Observable<ResponseDTO<SongList>> observable = userService.getCreatedSongSheet(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<List<SongListRecord>>> getChartsCovImg() {
  // Same charts endpoint as getChartsList, but with a fixed limit and offset added to the
  // token.
  RequestCharts requestCharts = new RequestCharts(Constant.getAccessToken(),1,0);
  // The 1 and 0 are passed positionally after the token; the token-only RequestCharts constructor
  // used by getChartsList omits them.
  RequestDTO requestDTO = RequestBuilder.createRequestBean(requestCharts);
  Observable<ResponseDTO<List<SongListRecord>>> observable = discoverService.getChartsList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 /**
  * Not in DiscoverContract.Model, and unlike the other methods here the token arrives as a
  * parameter, so the caller decides which token is sent instead of Constant.getAccessToken() being
  * read.
  */
 public Observable<ResponseDTO<List<SongListRecord>>> getChartsList(String accessToken) {
  // Every chart: only the token goes into this request, with no limit or offset.
  RequestCharts request = new RequestCharts(accessToken);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(request);
  Observable<ResponseDTO<List<SongListRecord>>> observable = discoverService.getChartsList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 /**
  * Store and cancel build identical RequestStoreSongList bodies from the current token and the
  * song list id, and only the audio service method differs; both are reachable only through
  * DiscoverModel.
  */
 public Observable<ResponseDTO<Boolean>> storeSongList(String songListId) {
  RequestStoreSongList requestSongList = new RequestStoreSongList(Constant.getAccessToken(),songListId);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(requestSongList);
  Observable<ResponseDTO<Boolean>> observable = audioService.storeSongList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 /**
  * Mirrors storeSongList, so a change to the request fields belongs in both.
  */
 public Observable<ResponseDTO<Boolean>> cancelStoreSongList(String songListId) {
  RequestStoreSongList requestSongList = new RequestStoreSongList(Constant.getAccessToken(),songListId);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(requestSongList);
  Observable<ResponseDTO<Boolean>> observable = audioService.cancelStoreSongList(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }

 @Override
 public Observable<ResponseDTO<SongList>> getRecommendCovImg() {
  return null;
 }

}
