/*
 * Loads the charts playlist list for the discover screen and routes the outcome to the attached
 * view. getChartsList shows the initial loading state and subscribes to the model's request with
 * the current access token. Each callback then hides loading and picks one page: the list itself,
 * the no-data page for a null or empty result, a network-error page for codes 1006, 1002 or 408,
 * or a general failure page otherwise. Callbacks do nothing once mView is null.
 */
package com.zalvodex.module_discover.presenter;

import android.content.Context;

import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.contract.ChartsContract;
import com.zalvodex.module_discover.model.DiscoverModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChartsPresenter extends BasePresenter<ChartsContract.View> implements ChartsContract.Presenter {

    /**
     * Built from the same context in the constructor and kept for the presenter's lifetime.
     */
    private final DiscoverModel discoverModel;

    public ChartsPresenter(Context context) {
        super(context);
        discoverModel = new DiscoverModel(context);
    }

    @Override
    public void getChartsList() {
        if (mView != null)
            mView.showInitLoading();
        // The token is read at call time, so each call sends whatever token is current then.
        discoverModel.getChartsList(Constant.getAccessToken()).subscribe(new Observer<ResponseDTO<List<SongListRecord>>>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseDTO<List<SongListRecord>> responseDTO) {
                // The view can be detached before the response arrives, so this early return keeps
                // the callback from touching a null view.
                if (mView == null)
                    return;
                mView.hideInitLoading();
                List<SongListRecord> result = responseDTO.getResult();
                if (result == null || result.isEmpty()) {
                    mView.showNoDataPage(mContext.getString(R.string.no_data), R.drawable.no_data);
                } else {
                    mView.showChartsList(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null)
                    return;
                mView.hideInitLoading();
                if (e instanceof ResponseThrowable) {
                    ResponseThrowable responseThrowable = ((ResponseThrowable) e);
                    // Only these three codes choose the network-error page; any other
                    // ResponseThrowable code, and any other kind of exception, ends on the
                    // load-failure page.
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

}
