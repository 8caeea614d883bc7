/*
 * Declares the recommended song list flow: the presenter pages with int limit and offset, the
 * model takes them as strings, and showSongList carries no data.
 */
package com.zalvodex.module_discover.contract;

import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.IBaseView;

import io.reactivex.Observable;

public interface RecommendSongsContract {

 interface View extends IBaseView {
  void showSongList();
 }

 interface Presenter {

  void getSongList(int limit, int offset);
 }


 interface Model {

  Observable<ResponseDTO<SongList>> getSongList(String limit, String offset);
 }
}
