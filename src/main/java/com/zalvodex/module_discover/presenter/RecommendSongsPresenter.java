/*
 * Loads one page of song lists for the recommendation screen and sorts the returned records into
 * five tag buckets, which the view reads back through the getters. getSongList shows the loading
 * state and subscribes to DiscoverModel. On a response it replaces the full list, clears and
 * refills each bucket, then calls showSongList so the view can pull the buckets. Failures route to
 * either a network error page or a generic failure page. The bucket lists are created once and
 * reused, so the view and presenter share the same list objects across loads.
 */
package com.zalvodex.module_discover.presenter;

import android.content.Context;

import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_discover.contract.RecommendSongsContract;
import com.zalvodex.module_discover.model.DiscoverModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecommendSongsPresenter extends BasePresenter<RecommendSongsContract.View> implements RecommendSongsContract.Presenter {
    private final DiscoverModel discoverModel;
    /**
     * Holds the records of the latest response as returned; it stays null until the first response
     * with a result, and is replaced, never cleared.
     */
    private List<SongListRecord> songListRecordAllList;
    /**
     * The five bucket lists are allocated once and are only ever cleared and refilled in place, so
     * references handed out by the getters stay valid and reflect each new load.
     */
    private List<SongListRecord> songListRecordElectList = new ArrayList<>();
    private List<SongListRecord> songListRecordChinaList = new ArrayList<>();
    private List<SongListRecord> songListRecordPopList = new ArrayList<>();
    private List<SongListRecord> songListRecordRockList = new ArrayList<>();
    private List<SongListRecord> songListRecordBalladList = new ArrayList<>();


    public RecommendSongsPresenter(Context context) {
        super(context);
        discoverModel = new DiscoverModel(context);
    }

    @Override
    public void getSongList(int limit, int offset) {
        // mView can be null once the view has detached, so every view call here and in the
        // callbacks is guarded and a late result is simply dropped.
        if (mView != null) {
            mView.showInitLoading();
        }
        // limit and offset are sent as strings, so 20 and 40 become "20" and "40".
        discoverModel.getSongList(String.valueOf(limit), String.valueOf(offset))
                .subscribe(new Observer<ResponseDTO<SongList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<SongList> songListResponseDTO) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        SongList result = songListResponseDTO.getResult();
                        if (result != null) {
                            // The full list is replaced even when the new records are null or
                            // empty; in that case the buckets keep their previous contents and
                            // showSongList is not called.
                            songListRecordAllList = result.getRecords();
                            result.getRecordCount();
                            if (songListRecordAllList != null && songListRecordAllList.size() > 0) {
                                songListRecordElectList.clear();
                                songListRecordChinaList.clear();
                                songListRecordPopList.clear();
                                songListRecordRockList.clear();
                                songListRecordBalladList.clear();
                                // The checks are independent ifs rather than else-ifs, so a record
                                // carrying two of the tags lands in two buckets, and one with none
                                // of them appears only in the full list.
                                for (SongListRecord record : songListRecordAllList) {
                                    if (record.getTags().contains("电子")) {
                                        songListRecordElectList.add(record);
                                    }
                                    if (record.getTags().contains("华语")) {
                                        songListRecordChinaList.add(record);
                                    }
                                    if (record.getTags().contains("流行")) {
                                        songListRecordPopList.add(record);
                                    }
                                    if (record.getTags().contains("摇滚")) {
                                        songListRecordRockList.add(record);
                                    }
                                    if (record.getTags().contains("民谣")) {
                                        songListRecordBalladList.add(record);
                                    }
                                }
                                // showSongList carries no data, so the view has to read the
                                // getters after this call to get the new buckets.
                                mView.showSongList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        if (e instanceof ResponseThrowable) {
                            ResponseThrowable throwable = (ResponseThrowable) e;
                            // Only these three codes lead to the network error page; any other
                            // ResponseThrowable code and any other exception type get the generic
                            // failure page.
                            if (throwable.getCode() == 1006 ||
                                    throwable.getCode() == 1002 ||
                                    throwable.getCode() == 408) {
                                mView.showNetWorkErrorPage();
                            } else {
                                mView.showLoadFailurePage();
                            }
                        } else {
                            mView.showLoadFailurePage();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the field itself rather than a copy, so it is null before the first response with a
     * result.
     */
    public List<SongListRecord> getSongListRecordAllList() {
        return songListRecordAllList;
    }

    /**
     * Returns the live bucket list, and a later load clears and refills this same object.
     */
    public List<SongListRecord> getSongListRecordElectList() {
        return songListRecordElectList;
    }

    public List<SongListRecord> getSongListRecordChinaList() {
        return songListRecordChinaList;
    }

    public List<SongListRecord> getSongListRecordPopList() {
        return songListRecordPopList;
    }

    public List<SongListRecord> getSongListRecordRockList() {
        return songListRecordRockList;
    }

    public List<SongListRecord> getSongListRecordBalladList() {
        return songListRecordBalladList;
    }
}
