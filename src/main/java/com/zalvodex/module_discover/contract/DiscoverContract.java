/*
 * Declares the discover screen's presenter requests, the view callbacks that deliver their
 * results, and a model whose calls return Observables. Requests match callbacks by name:
 * getPrivateFMList leads to showPrivateFMList or showPrivateFMError, getSongList leads to
 * showSongList or showSongListError, and getLikeSongList leads to showLikeSongListInfo. Only those
 * first two flows have error callbacks. Counts and offsets are ints on the presenter side and
 * strings on the model side.
 */
package com.zalvodex.module_discover.contract;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Description: 发现模块
 */

public interface DiscoverContract {
 interface View extends IBaseView {
  void showChartsCovImg(List<SongListRecord> lists);

  void showMySongCovImg(List<SongListRecord> lists);

  //每日推荐列表
  void showDailyRecommendList(List<AudioBean> audioBean);

  void showPrivateFMList(List<AudioBean> audioBean);

  void showPrivateFMError();

  void showSongList(int total, List<SongListRecord> songLists);

  void showSongListError();

  void showLikeSongListInfo(SongListRecord likeSongList);

 }

 interface Presenter {

  void getChartsCovImg();

  void getMySongsCovImg();

  void getDailyRecommendList(int count);

  void musicListFilter(List<AudioBean> musics);

  void getPrivateFMList(boolean isShowHint);

  /**
   * Limit and offset are ints here, but the model takes them as strings, so the presenter has to
   * convert them.
   */
  void getSongList(int limit, int offset);

  void getLikeSongList();
 }

 interface Model {

  Observable<ResponseDTO<SongList>> getSongList(String limit, String offset);

  Observable<ResponseDTO<SongListRecord>> getLikeSongList();

  Observable<ResponseDTO<List<AudioBean>>> getMusicListBySongListId(String songListId, String limit, String offset);

  /**
   * The two cover requests return different wrappers, a SongList here and a bare list for charts,
   * yet both view callbacks take List<SongListRecord>, so the presenter unwraps them differently.
   */
  Observable<ResponseDTO<SongList>> getMySongsCovImg();

  Observable<ResponseDTO<List<SongListRecord>>> getChartsCovImg();

  Observable<ResponseDTO<SongList>> getRecommendCovImg();

  Observable<ResponseDTO<List<AudioBean>>> getDailyRecommendList(String limit);

  Observable<ResponseDTO<List<AudioBean>>> getPrivateFMList(String limit, boolean withPlayUrl, String filterSongDurationMinute);
 }
}
