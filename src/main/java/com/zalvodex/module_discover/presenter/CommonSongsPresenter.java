/*
 * Loads the collected and the created playlists page by page and routes each response to the
 * attached view. Both methods derive the request arguments from the page index and show the
 * initial loading state only for a fresh load. In the callbacks they return early when mView is
 * null and hide loading otherwise. A first page with no records shows the no-data page; any other
 * result goes to showSongsSuccess with the isLoadMore flag. They differ on failure:
 * collected-sheet errors always show a full error page, while created-sheet errors do so only on
 * page 0.
 */
package com.zalvodex.module_discover.presenter;

import android.content.Context;

import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.contract.CommonSongsContract;
import com.zalvodex.module_discover.model.CommonSongsModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommonSongsPresenter extends BasePresenter<CommonSongsContract.View> implements CommonSongsContract.Presenter {

    /**
     * Built from the presenter's context in the constructor and shared by both loading methods.
     */
    private final CommonSongsModel mCommonSongsModel;

    public CommonSongsPresenter(Context context) {
        super(context);
        mCommonSongsModel = new CommonSongsModel(context);
    }

    @Override
    public void getCollectSongSheet(int currentPage, boolean isLoadMore) {
        // A load-more call keeps the current list on screen, so no full-screen loading is shown;
        // hideInitLoading is still called when the response comes back.
        if (mView != null && !isLoadMore)
            mView.showInitLoading();
        // Passes 100 and 100 * currentPage, so page 0 sends 0 and page 3 sends 300 as the second
        // argument; currentPage is expected to be 0 or more.
        mCommonSongsModel.getCollectSongSheet(100, 100 * currentPage).subscribe(new Observer<ResponseDTO<SongList>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ResponseDTO<SongList> responseDTO) {
                if (mView == null)
                    return;
                mView.hideInitLoading();
                List<SongListRecord> records = responseDTO.getResult() == null ? null : responseDTO.getResult().getRecords();
                // Only an empty first page shows the no-data page; an empty or null later page is
                // handed to showSongsSuccess as it is. A missing result counts as a null page.
                if (currentPage == 0 && (records == null || records.isEmpty())) {
                    mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                } else {
                    mView.showSongsSuccess(records, isLoadMore);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                mView.hideInitLoading();
                // This branch does not check the page, so a failed load-more also replaces the
                // list with a full error page.
                if (e instanceof ResponseThrowable) {
                    ResponseThrowable responseThrowable = ((ResponseThrowable) e);
                    if (responseThrowable.getCode() == 1006 || responseThrowable.getCode() == 1002 || responseThrowable.getCode() == 408) {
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
    public void getCreateSongSheet(int currentPage, boolean isLoadMore) {
        if (mView != null && !isLoadMore)
            mView.showInitLoading();
        // Uses the same page arithmetic as the collected-sheet request, for example 100 and 200
        // for page 2.
        mCommonSongsModel.getCreateSongSheet(100, 100 * currentPage).subscribe(new Observer<ResponseDTO<SongList>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ResponseDTO<SongList> responseDTO) {
                if (mView == null)
                    return;
                mView.hideInitLoading();
                // When the result is missing, records is set to null instead of failing, and the
                // page check below decides what the view gets.
                List<SongListRecord> records = responseDTO.getResult() == null ? null : responseDTO.getResult().getRecords();
                if (currentPage == 0 && (records == null || records.isEmpty())) {
                    mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                } else {
                    mView.showSongsSuccess(records, isLoadMore);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                mView.hideInitLoading();
                if (mView == null)
                    return;
                mView.hideInitLoading();
                // Page 0 has no loaded rows to keep, so the whole screen shows an error page,
                // using the same code rule as the other requests.
                if (currentPage == 0) {
                    if (e instanceof ResponseThrowable) {
                        ResponseThrowable responseThrowable = ((ResponseThrowable) e);
                        if (responseThrowable.getCode() == 1006 || responseThrowable.getCode() == 1002 || responseThrowable.getCode() == 408) {
                            mView.showNetWorkErrorPage();
                        } else {
                            mView.showLoadFailurePage();
                        }
                    } else {
                        mView.showLoadFailurePage();
                    }
                } else {
                    // On a later page the rows already loaded stay, and the view is only told that
                    // this page failed.
                    mView.showSongsError();
                    // The toast shows the throwable's own message text.
                    ToastUtils.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
