/*
 * Loads a song list's tracks page by page for the favorites screen. getMusicListBySongListId asks
 * DiscoverModel for a fixed page size of 100 tracks and sends the result or failure to the view.
 * The first page (currentPage 0) is handled differently from load-more pages: it gets full-page
 * empty and error states, while later pages keep what is already shown.
 */
package com.zalvodex.module_discover.presenter;

import android.content.Context;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.contract.MyFavoriteContract;
import com.zalvodex.module_discover.model.DiscoverModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyFavoritePresenter extends BasePresenter<MyFavoriteContract.View> implements MyFavoriteContract.Presenter{

    /**
     * Requests go through the same DiscoverModel type that DiscoverPresenter uses, built from this
     * presenter's context.
     */
    private final DiscoverModel discoverModel;

    public MyFavoritePresenter(Context context) {
        super(context);
        discoverModel = new DiscoverModel(context);
    }

    @Override
    public void getMusicListBySongListId(String songListId, final int currentPage, final boolean isLoadMore) {
        // The full loading indicator appears only for a fresh load, not for load-more requests.
        if (mView != null && !isLoadMore) {
            mView.showInitLoading();
        }
        // The offset is currentPage times 100, so page 2 sends limit "100" and offset "200".
        discoverModel.getMusicListBySongListId(songListId, String.valueOf(100), String.valueOf(currentPage * 100))
                .subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<List<AudioBean>> dto) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        // A null or empty list shows the no-data page only on page 0. On later
                        // pages it is still passed to showMusicList with isLoadMore.
                        List<AudioBean> musicList = dto.getResult();
                        //首页无数据
                        if (currentPage == 0 && (musicList == null || musicList.isEmpty())) {
                            mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                        } else {
                            mView.showMusicList(musicList, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        // Page-0 failures replace the screen using the same code mapping as
                        // DiscoverPresenter. Later-page failures keep the loaded list, call
                        // showMusicListError and toast the exception's message.
                        if (currentPage == 0) {
                            //无网络
                            if (e instanceof ResponseThrowable) {
                                ResponseThrowable throwable = (ResponseThrowable) e;
                                if (throwable.getCode() == 1006 || throwable.getCode() == 1002 ||
                                        throwable.getCode() == 408) {
                                    mView.showNetWorkErrorPage();
                                } else {
                                    mView.showLoadFailurePage();
                                }
                            } else {
                                mView.showLoadFailurePage();
                            }
                        } else {
                            mView.showMusicListError();
                            ToastUtils.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
