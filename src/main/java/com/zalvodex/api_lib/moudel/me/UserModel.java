/*
 * Exposes the user account endpoints as Rx Observables. Each method builds a request object, wraps
 * it with RequestBuilder into a RequestDTO where needed, calls a Retrofit service interface, and
 * hands the result to RetrofitManager.toDispatchActivity together with the stored Context. The
 * constructor creates two service proxies, one for user calls and one for token refresh, and every
 * method reuses them. QR login takes two calls in order: getLoginQRCode returns the key that
 * pollingQRCode must then be given.
 */
package com.zalvodex.api_lib.moudel.me;

import android.content.Context;

import com.zalvodex.api_lib.TokenApiService;
import com.zalvodex.api_lib.UserService;
import com.zalvodex.api_lib.moudel.me.request.BizContent;
import com.zalvodex.api_lib.moudel.me.request.LoginQRCodeRequest;
import com.zalvodex.api_lib.moudel.me.request.PollingQRCodeRequest;
import com.zalvodex.api_lib.moudel.me.request.RefreshAccessTokenRequest;
import com.zalvodex.api_lib.moudel.me.response.CpspTokenResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.MySignResponse;
import com.zalvodex.api_lib.moudel.me.response.PollingQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.UserInfoResponse;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.base.RequestBuilder;
import com.zalvodex.api_lib.networklib.dto.RequestDTO;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

public class UserModel {

    /**
     * The Context is kept because every Observable is passed through toDispatchActivity with it.
     */
    private Context mContext;
    private UserService mUserService;
    private TokenApiService tokenApiService;


    public UserModel(Context mContext) {
        this.mContext = mContext;
        // Both proxies come from the same RetrofitManager instance and so share its configuration;
        // refreshAccessToken is the only method that uses tokenApiService.
        mUserService = RetrofitManager.getInstance().create(UserService.class);
        tokenApiService = RetrofitManager.getInstance().create(TokenApiService.class);
    }

    /**
     * 游客登录
     *
     * @return ResponseDTO<LoginAnonymResponse>
     */
    public Observable<ResponseDTO<LoginAnonymResponse>> loginAnonym() {
        // The no-argument createRequestBean is used because the anonymous login sends no business
        // parameters.
        RequestDTO requestDTO = RequestBuilder.createRequestBean();
        Observable<ResponseDTO<LoginAnonymResponse>> observable = mUserService.loginAnonymous(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 用户签名
     *
     * @return ResponseDTO<MySignResponse>
     */
    public Observable<ResponseDTO<MySignResponse>> getMySign() {
        long timestamp = System.currentTimeMillis();//毫秒
        // The timestamp is taken in milliseconds at call time, so each call sends a fresh value
        // alongside the fixed string arguments.
        Observable<ResponseDTO<MySignResponse>> observable = mUserService.getMySign("YOUR_APP_ID", timestamp, "YOUR_APP_KEY", "YOUR_APP_SECRET");

        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 获取token
     *
     * @param userId String
     * @return return
     */
    public Observable<CpspTokenResponse> getCpspToken(String userId) {
        // Unlike the other methods, this one sends no RequestDTO and returns a bare
        // CpspTokenResponse rather than one wrapped in ResponseDTO; the 2L argument is passed
        // exactly as written.
        Observable<CpspTokenResponse> observable = mUserService.getCpspToken("YOUR_APP_ID", 2L, "YOUR_APP_KEY", "YOUR_APP_SECRET", userId);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 获取二维码
     *
     * @return ResponseDTO<LoginQRCodeResponse>
     */
    public Observable<ResponseDTO<LoginQRCodeResponse>> getLoginQRCode() {
        LoginQRCodeRequest request = new LoginQRCodeRequest();
        // Both values are set as Strings, so they travel as text in the request.
        request.setType("2");
        request.setExpiredKey("5000");

        RequestDTO requestDTO = RequestBuilder.createRequestBean(request);
        Observable<ResponseDTO<LoginQRCodeResponse>> observable = mUserService.getLoginQRCode(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 轮询扫码结果
     *
     * @param qrKey String
     * @return ResponseDTO<PollingQRCodeResponse>
     */
    public Observable<ResponseDTO<PollingQRCodeResponse>> pollingQRCode(String qrKey) {
        PollingQRCodeRequest request = new PollingQRCodeRequest();
        // The key is copied in unchanged, and a null or stale key is not checked here.
        request.setKey(qrKey);
        RequestDTO requestDTO = RequestBuilder.createRequestBean(request);
        Observable<ResponseDTO<PollingQRCodeResponse>> observable = mUserService.pollingQRCode(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * 获取当前登录用户
     *
     * @return ResponseDTO<UserInfoResponse>
     */
    public Observable<ResponseDTO<UserInfoResponse>> getUserInfo() {
        // An empty BizContent is passed instead of nothing, so the request still carries a
        // bizContent object when there are no parameters.
        RequestDTO requestDTO = RequestBuilder.createRequestBean(new BizContent());
        Observable<ResponseDTO<UserInfoResponse>> observable = mUserService.getUserInfo(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }

    /**
     * Returns the same LoginAnonymResponse type as loginAnonym, so a refreshed token arrives in
     * the same shape as an anonymous login result.
     */
    public Observable<ResponseDTO<LoginAnonymResponse>> refreshAccessToken(String refreshToken) {
        RequestDTO requestDTO = RequestBuilder.createRequestBean(new RefreshAccessTokenRequest(refreshToken));
        Observable<ResponseDTO<LoginAnonymResponse>> observable = tokenApiService.loadingRefreshAccessToken(requestDTO);
        return RetrofitManager.getInstance().toDispatchActivity(observable, mContext);
    }


}
