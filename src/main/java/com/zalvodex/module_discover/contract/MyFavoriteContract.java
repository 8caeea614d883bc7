package com.zalvodex.module_discover.contract;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.common_lib.base.IBaseView;

import java.util.List;

/**
 * @Description: 我收藏的音乐列表
 */

public interface MyFavoriteContract {
 interface View extends IBaseView {
  void showMusicList(List<AudioBean> musicList, boolean isLoadMore);

  void showMusicListError();
 }

 /**
  * One call serves both refresh and paging. The isLoadMore flag is handed back to the view with the
  * loaded list.
  */
 interface Presenter {
  void getMusicListBySongListId(String songListId, int page, boolean isLoadMore);
 }

 /**
  * Declares no model methods for this screen.
  */
 interface Model {

 }
}
