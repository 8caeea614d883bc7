package com.zalvodex.module_search.presenter;

import android.content.Context;
import android.util.Log;

import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AlbumList;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import com.zalvodex.api_lib.moudel.search.response.SearchKeyResponse;
import com.zalvodex.api_lib.moudel.search.response.SearchResultResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.common_lib.utils.StringUtils;
import com.zalvodex.module_search.R;
import com.zalvodex.module_search.contract.SearchMainContract;
import com.zalvodex.module_search.model.SearchMainModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchMainPresenter extends BasePresenter<SearchMainContract.View> implements SearchMainContract.Presenter {

    private final SearchMainModel searchMainModel;
    /**
     * Filtered tracks from the latest musicListFilter run; null until a run emits a list, and read
     * in that run's onComplete to choose between addPlayList and the error message.
     */
    List<AudioBean> list;
    public SearchMainPresenter(Context mContext) {
        super(mContext);
        searchMainModel = new SearchMainModel(mContext);
    }

    /**
     * 根据关键词获取搜索推荐
     *
     * @param key
     */
    public void getSearchTips(String key) {
        // Tips are fetched without a loading indicator; errors are swallowed apart from hiding the
        // no-data page.
        ApiManager.getInstance().getSearchModel(mContext)
                .getSearchTips(key)
                .subscribe(new Observer<SearchKeyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchKeyResponse response) {
                        if (mView == null) {
                            return;
                        }
                        List<SearchTip> searchTipList = response.getResult();
                        // A null or empty result counts as no data, so the no-data page is shown
                        // instead of an empty tip list.
                        if (searchTipList == null || searchTipList.isEmpty()) {
                            mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                        } else {
                            mView.getSearchTipsSuccess(searchTipList);
                            // Hidden after delivering tips so a no-data page left by an earlier
                            // empty response is cleared.
                            mView.hideNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideNoData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取搜索热词
     *
     * @param num
     */
    public void getSearchHotWords(int num) {
        // Hot words load silently: there is no loading indicator and onError does nothing, so a
        // failed request leaves the view unchanged.
        ApiManager.getInstance().getSearchModel(mContext)
                .getSearchHotWords(num)
                .subscribe(new Observer<ResponseDTO<List<HotWords>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<List<HotWords>> response) {
                        if (mView == null) {
                            return;
                        }
                        List<HotWords> responseResult = response.getResult();
                        // A null result is skipped rather than passed on; an empty list is still
                        // delivered.
                        if (responseResult != null) {
                            mView.getSearchHotWords(responseResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据关键词搜索音乐
     *
     * @param key  关键词
     * @param sort
     * @param rows
     * @param page
     */
    public void getSearchResult(String key, String sort, String rows, String page) {
        // The loading indicator is shown before subscribing; both onNext and onError hide it, but
        // onError shows no error page.
        if (mView != null) {
            mView.showInitLoading();
        }
        ApiManager.getInstance().getSearchModel(mContext)
                .getSearchResult(key, sort, rows, page)
                .subscribe(new Observer<SearchResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchResultResponse response) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        List<AudioBean> responseResult = response.getResult();
                        // Only a non-empty list counts as a hit; null or empty shows the no-data
                        // page.
                        if (responseResult != null && !responseResult.isEmpty()) {
                            mView.getSearchResultSuccess(responseResult);
                        } else {
                            mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 通过关键词搜索歌单
     *
     * @param songListName
     * @param pageNum
     * @param pageSize
     */
    public void getSongListByKey(String songListName, int pageNum, int pageSize) {
        // Same loading pattern as getSearchResult, but failures are mapped to an error page in
        // onError.
        if (mView != null) {
            mView.showInitLoading();
        }
        ApiManager.getInstance().getSearchModel(mContext)
                .getSearchSongListBYKeyResult(songListName, pageNum, pageSize)
                .subscribe(new Observer<ResponseDTO<SongList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<SongList> responseDTO) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        SongList result = responseDTO.getResult();
                        // When the result is null the loading indicator is hidden but the view
                        // gets no callback and no empty page.
                        if (result != null) {
                            List<SongListRecord> records = result.getRecords();
                            int recordCount = 0;
                            String count = result.getRecordCount();
                            // recordCount stays 0 when StringUtils.isEmpty reports the count text
                            // empty; otherwise the text must parse as an int, e.g. "42" gives 42.
                            if (!StringUtils.isEmpty(count)) {
                                recordCount = Integer.parseInt(count);
                            }
                            mView.getSearchSongListByKeyWords(recordCount, records);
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
                            // Codes 1006, 1002 and 408 on a ResponseThrowable select the
                            // network-error page; any other code, and any other exception type,
                            // selects the load-failure page.
                            if (throwable.getCode() == 1006
                                    || throwable.getCode() == 1002
                                    || throwable.getCode() == 408) {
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
     * 通过关键词搜索专辑
     *
     * @param albumName
     * @param pageNum
     * @param pageSize
     */
    public void getAlbumListByKey(String albumName, int pageNum, int pageSize) {
        // Mirrors getSongListByKey step for step, differing only in the request made and the album
        // callback.
        if (mView != null) {
            mView.showInitLoading();
        }
        ApiManager.getInstance().
                getSearchModel(mContext)
                .getSearchAlbumBYKeyResult(albumName, pageNum, pageSize)
                .subscribe(new Observer<ResponseDTO<AlbumList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<AlbumList> responseDTO) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        AlbumList result = responseDTO.getResult();
                        if (result != null) {
                            List<AlbumRecord> records = result.getRecords();
                            int recordCount = 0;
                            String count = result.getRecordCount();
                            if (!StringUtils.isEmpty(count)) {
                                recordCount = Integer.parseInt(count);
                            }
                            // records is passed as returned, without a null check, alongside the
                            // parsed count.
                            mView.getSearchAlbumByKeyWord(recordCount, records);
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
                            if (throwable.getCode() == 1006
                                    || throwable.getCode() == 1002
                                    || throwable.getCode() == 408) {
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
     * Filters musicList on an io thread and reports on the main thread: a track passes when the
     * user is a VIP and the track's VIP flag is set, or when the track is both playable and
     * visible. musicList must be non-null, since its size is logged before filtering. Example: for
     * a non-VIP user, tracks marked (playable, visible), (playable, hidden) and (unplayable,
     * visible) leave one track for addPlayList.
     */
    public void musicListFilter(List<AudioBean> musicList) {
        if(list!=null){
            // Clearing the previous result matters because onNext may not run when nothing passes,
            // and onComplete then sees an empty list rather than the last run's tracks.
            list.clear();
        }
        Log.i("receiver","--------------musicListFilter---------------"+musicList.size());
        // buffer(Integer.MAX_VALUE) gathers every passing track into a single list, emitted once
        // when the source completes, so the view gets one batch rather than one call per track.
        Observable.fromIterable(musicList)
                .filter(new Predicate<AudioBean>() {
                    @Override
                    public boolean test(AudioBean musicDetails) throws Exception {
                        // The VIP branch ignores playFlag and visibility, so a VIP-flagged track
                        // reaches VIP users even if it is hidden or not playable.
                        if (LoginManager.getInstance().isVip() && musicDetails.getVipFlag()) {
                            return true;
                        } else if (musicDetails.isPlayFlag() &&  musicDetails.isVisible()){
                            return true;
                        }
                        return false;}
                }).buffer(Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AudioBean> audioBeans) {
                        if (mView == null) {
                            return;
                        }
                        // Stored only while a view is attached; onComplete reads it afterwards.
                        list = audioBeans;
                        Log.i("receiver","--------------onNext---------------"+audioBeans.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; onComplete is not called after onError, so the
                        // view hears nothing.
                        Log.i("receiver","--------------onError---------------");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("receiver","--------------onComplete---------------"+list);
                        if (mView == null) {
                            return;
                        }
                        if (list == null || list.size()==0){
                            mView.showVoiceError("歌曲没有版权！");
                        }else{
                            mView.addPlayList(list);
                        }
                    }
                });

    }

}
