package com.zalvodex.module_discover.contract;

import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.IBaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for paged song sheets that the user created or collected. The presenter pages with
 * ints, and the model takes a limit and an offset.
 */
public interface CommonSongsContract {
 interface View extends IBaseView {
  void showSongsError();

  void showSongsSuccess(List<SongListRecord> lists, boolean more);
 }

 interface Presenter {
  void getCreateSongSheet(int page, boolean isLoadMore);

  void getCollectSongSheet(int page, boolean isLoadMore);
 }

 /**
  * Both model calls build the same paged request and differ only in which user service endpoint
  * they hit.
  */
 interface Model {
  Observable<ResponseDTO<SongList>> getCollectSongSheet(int limit, int offset);

  Observable<ResponseDTO<SongList>> getCreateSongSheet(int limit, int offset);
 }
}
