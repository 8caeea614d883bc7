/*
 * Supplies the main module's provider through ARouter: loginPopupDialog shows a QR login dialog,
 * and when that dialog reports success it closes the dialog and fetches the user's profile.
 * getUserInfo turns the profile response into a User, saves it through LoginManager, sets the VIP
 * flag on ApiManager and posts the user as a sticky UserInfoEvent. A login failure or a failed
 * profile request does nothing.
 */
package com.zalvodex.module_main.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.me.request.DetailInfo;
import com.zalvodex.api_lib.moudel.me.response.UserInfoResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.UserInfoEvent;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_main.widget.PopupLoginDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Registered under RouterPath.MAIN_PROVIDER_PATH so other modules reach it through the
 * IMainProvider interface without depending on this module.
 */
@Route(path = RouterPath.MAIN_PROVIDER_PATH)
public class MainProvider implements IMainProvider {
    private Context context;

    @Override
    public void init(Context context) {

    }
    @Override
    public void loginPopupDialog(Activity mActivity) {
        // The dialog starts its token and QR requests in its constructor, before show and before
        // the callback is set. The callback is read only when a poll result arrives.
        PopupLoginDialog popupLoginDialog = new PopupLoginDialog(mActivity);
        popupLoginDialog.show();
        popupLoginDialog.setCallBack(new PopupLoginDialog.AuthorSuccessful() {
            @Override
            public void success() {
                // Dismissing first ends the dialog's timer and polling through its dismiss
                // listener. The profile is then loaded for the same Activity.
                popupLoginDialog.dismiss();
                if(mActivity!=null){
                    getUserInfo(mActivity);
                }
            }

            @Override
            public void failed() {

            }
        });
    }

    public void getUserInfo(Activity activity) {
        ApiManager.getInstance().getUserModel(activity).getUserInfo().subscribe(new Observer<ResponseDTO<UserInfoResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseDTO<UserInfoResponse> userInfoResDTO) {
                // A response without a result is ignored, so no user is saved and no event is
                // sent.
                UserInfoResponse response = userInfoResDTO.getResult();
                if (response != null) {
                    User user = new User();
                    user.setId(response.getId());
                    user.setGender(response.getGender());
                    user.setNickname(response.getNickname());
                    user.setAvatarUrl(response.getAvatarUrl());
                    user.setRedVipLevel(response.getRedVipLevel());
                    user.setSignature(response.getSignature());
                    // Expiry and type come from the first VIP detail entry. A null or empty list
                    // gives empty strings for both.
                    user.setExpireTime(response.getVipDetail()!=null&&response.getVipDetail().size()>0 ? ((DetailInfo) response.getVipDetail().get(0)).getExpireTime() : "");
                    user.setType( response.getVipDetail()!=null&&response.getVipDetail().size()>0 ? ((DetailInfo) response.getVipDetail().get(0)).getType() : "");
                    // The VIP flag depends only on the list being non-null, so an empty list still
                    // sets it to true while expiry and type stay empty.
                    user.setIsvip(response.getVipDetail()!=null);
                    LoginManager.getInstance().saveOrUpdateUserinfo(user);
                    ApiManager.getInstance().setVip(user.getIsvip());
                    EventBusUtils.sendStickyEvent(new UserInfoEvent(500, user));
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
}
