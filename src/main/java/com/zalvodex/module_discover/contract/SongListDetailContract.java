/*
 * Declares the song list detail screen. The presenter loads tracks by song list id with paging and
 * a songListType, or by album id, and can store or unstore a list. The view gets matching
 * callbacks, one error callback and addPlayList, and the Model is empty.
 */
package com.zalvodex.module_discover.contract;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.common_lib.base.IBaseView;

import java.util.List;

/**
 * @Description: 歌单详情
 */

public interface SongListDetailContract {
 interface View extends IBaseView {
  void showMusicList(List<AudioBean> musics, boolean isLoadMore, int songListType);

  void showAlbumList(List<AudioBean> musicList, boolean isLoadMore);

  void showMusicListError();

  void addPlayList(List<AudioBean> musicList);

  void showStoreSuccess();

  void showCancelStoreSuccess();
 }

 interface Presenter {
  void musicListFilter(List<AudioBean> musics);

  void getMusicListBySongListId(String songListId, int page, boolean isLoadMore, int songListType);

  void getMusicListByAlbumId(String albumId);

  void storeSongList(String songListId);

  void cancelStoreSongList(String songListId);
 }

 interface Model {

 }
}
