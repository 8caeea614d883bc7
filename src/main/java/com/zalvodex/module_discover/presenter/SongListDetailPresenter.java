/*
 * Drives the song-list and album detail screen: it loads tracks by song-list id in pages of 100 or
 * by album id in one request, filters tracks into a playable queue, and saves or unsaves a song
 * list. Each network call subscribes to a DiscoverModel observable and maps the outcome onto the
 * view. First-load failures are shown as full-page states, while load-more failures are shown as
 * an inline error plus a toast. musicListFilter runs its filter on the IO scheduler and delivers
 * one collected list on the main thread. Save and unsave report only success and ignore errors.
 */
package com.zalvodex.module_discover.presenter;

import android.content.Context;

import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.contract.SongListDetailContract;
import com.zalvodex.module_discover.model.DiscoverModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SongListDetailPresenter extends BasePresenter<SongListDetailContract.View>
        implements SongListDetailContract.Presenter {
    private final DiscoverModel discoverModel;

    public SongListDetailPresenter(Context context) {
        super(context);
        discoverModel = new DiscoverModel(context);
    }

    @Override
    public void getMusicListBySongListId(String songListId, int page, boolean isLoadMore, int songListType) {
        // Load-more requests skip the full-screen loading state, but hideInitLoading is still
        // called on each result and error, so a first-load spinner is cleared either way.
        if (mView != null && !isLoadMore) {
            mView.showInitLoading();
        }
        // The limit is fixed at 100 and the offset is page * 100, so page 2 sends "100" and
        // "200".
        discoverModel.getMusicListBySongListId(songListId, String.valueOf(100), String.valueOf(page * 100))
                .subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<List<AudioBean>> listResponseDTO) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        List<AudioBean> datas = listResponseDTO.getResult();
                        // Only an empty or null first page counts as no data; an empty or null
                        // later page is passed unchanged to showMusicList along with isLoadMore.
                        if (page == 0 && (datas == null || datas.isEmpty())) {
                            mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                        } else {
                            // songListType is not used here and is only passed through to the
                            // view.
                            mView.showMusicList(datas, isLoadMore, songListType);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        // On the first page the whole screen switches to an error state; on later
                        // pages the tracks already shown stay in place and only an inline error
                        // and a toast with the exception message appear.
                        if (page == 0) {
                            if (e instanceof ResponseThrowable) {
                                ResponseThrowable throwable = (ResponseThrowable) e;
                                // Codes 1006, 1002 and 408 select the network error page; every
                                // other failure gets the generic failure page.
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

    @Override
    public void musicListFilter(List<AudioBean> musics) {
        // fromIterable needs a non-null musics. buffer(Integer.MAX_VALUE) never fills before the
        // source ends, so every kept track is gathered into one list and addPlayList receives it
        // in a single call after filtering finishes.
        Observable.fromIterable(musics)
                .filter(new Predicate<AudioBean>() {
                    @Override
                    public boolean test(AudioBean music) throws Exception {
                        // A VIP user keeps VIP tracks regardless of their other flags; every other
                        // track, including a VIP track for a non-VIP user, is kept only when it is
                        // both playable and visible. For example, a VIP track with playFlag false
                        // survives for a VIP user but is dropped for anyone else.
                        if (LoginManager.getInstance().isVip() && music.getVipFlag()) {
                            return true;
                        }
                        return music.isPlayFlag() && music.isVisible();
                    }
                }).buffer(Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AudioBean> list) {
                        if (mView == null) {
                            return;
                        }
                        // This runs on the main thread because of the observeOn above, while the
                        // filtering ran on the IO scheduler.
                        mView.addPlayList(list);
                    }

                    // Errors, including any thrown while filtering, are swallowed here, so the
                    // view gets no play list and no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMusicListByAlbumId(String albumId) {
        if (mView != null) {
            mView.showInitLoading();
        }
        // Album loads have no paging: the whole album comes back in one request, so an empty or
        // null result always shows the no-data page.
        discoverModel.getMusicListByAlbumId(albumId)
                .subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<List<AudioBean>> listResponseDTO) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        List<AudioBean> datas = listResponseDTO.getResult();
                        if (datas == null || datas.isEmpty()) {
                            mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                        } else {
                            mView.showAlbumList(datas, false);
                        }


                    }

                    // Uses the same code mapping as the first page of a song list, because an
                    // album load has no later pages and always fails as a full-screen state.
                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        if (e instanceof ResponseThrowable) {
                            ResponseThrowable throwable = (ResponseThrowable) e;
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

    @Override
    public void storeSongList(String songListId) {
        discoverModel.storeSongList(songListId)
                .subscribe(new Observer<ResponseDTO<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<Boolean> booleanResponseDTO) {
                        if (mView == null) {
                            return;
                        }
                        // Success is judged by a result code of 0 in the message header, not by
                        // the Boolean result body; a nonzero code produces no view call at all.
                        if (booleanResponseDTO.getMessageheader().getResultcode() == 0) {
                            mView.showStoreSuccess();
                        }
                    }

                    // Network errors are ignored, so a failed save leaves the view unchanged with
                    // no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelStoreSongList(String songListId) {
        discoverModel.cancelStoreSongList(songListId)
                .subscribe(new Observer<ResponseDTO<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<Boolean> booleanResponseDTO) {
                        if (mView == null) {
                            return;
                        }
                        // Follows the same rule as storeSongList: only result code 0 reaches the
                        // view.
                        if (booleanResponseDTO.getMessageheader().getResultcode() == 0) {
                            mView.showCancelStoreSuccess();
                        }
                    }

                    // Failures are dropped silently, as in storeSongList.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
