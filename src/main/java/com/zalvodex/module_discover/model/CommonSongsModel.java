/*
 * Fetches the user's collected or created song sheets one page at a time. Both methods build the
 * same int-based RequestSongList from the me.request package and wrap it with
 * RequestBuilder.createRequestBean. They send it through the shared UserService proxy and route
 * the Observable through toDispatchActivity with the inherited mContext, differing only in the
 * endpoint. No token is put into these requests.
 */
package com.zalvodex.module_discover.model;

import android.content.Context;

import com.zalvodex.api_lib.UserService;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.me.request.RequestSongList;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.BaseModel;
import com.zalvodex.module_discover.contract.CommonSongsContract;

import io.reactivex.Observable;

public class CommonSongsModel extends BaseModel implements CommonSongsContract.Model {
 private final UserService userService = RetrofitManager.getInstance().create(UserService.class);


 public CommonSongsModel(Context context) {
  super(context);
 }

 @Override
 public Observable<ResponseDTO<SongList>> getCollectSongSheet(int limit, int offset) {
  // The ints go straight into the request as limit and offset; turning a page number into an
  // offset is left to the caller.
  RequestSongList request = new RequestSongList(limit,offset);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(request);
  Observable<ResponseDTO<SongList>> observable = userService.getCollectSongSheet(requestDTO);
  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }


 @Override
 public Observable<ResponseDTO<SongList>> getCreateSongSheet(int limit, int offset) {
  RequestSongList request = new RequestSongList(limit,offset);
  RequestDTO requestDTO = RequestBuilder.createRequestBean(request);
  Observable<ResponseDTO<SongList>> observable = userService.getCreatedSongSheet(requestDTO);

  return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
 }
}
