/*
 * Runs QR-code login in a dialog. The constructor calls refreshCode, which chains four requests.
 * getCpspToken stores a token on ApiManager. loginAnonym saves anonymous access and refresh tokens
 * into the stored LoginInfo. getQrCode shows the code bitmap, and onStartPollingQRCode repeats its
 * request until the status equals STATUS. On that status the returned tokens are saved, the
 * caller's AuthorSuccessful.success runs and login events are sent. A 270-second timer, cancelLoop
 * and mDisposable are the shared state that lets refresh and close stop or restart the flow.
 */
package com.zalvodex.module_main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.db.observer.DBSingleObserver;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.manager.SettingManager;
import com.zalvodex.api_lib.moudel.me.response.CpspTokenResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginQRCodeResponse;
import com.zalvodex.api_lib.moudel.me.response.PollingQRCodeResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.MusicLevel;
import com.zalvodex.common_lib.utils.QRCodeUtil;
import com.zalvodex.module_main.R;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PopupLoginDialog extends Dialog {
    /**
     * Each poll's status is compared against this value, and any other status means poll again.
     */
    public static final String STATUS = "803";
    public ImageView notes_close;
    public ImageView refresh_code;
    public ImageView image_code;

    public TextView code_login_intro;
    public LinearLayout ll_refresh;
    /**
     * Covers the code while the token and QR requests run. It is hidden when the QR response
     * arrives or a request fails.
     */
    private final LinearLayout llLoading;

    private AuthorSuccessful mCallBack;
    /**
     * Holds only the current poll request. Each new poll overwrites it in onSubscribe, so
     * disposing it cancels the request in flight.
     */
    private Disposable mDisposable;
    /**
     * Set by cancleRequest and cleared when the dialog is shown. It is checked before each new
     * poll, so a reply already on its way does not start another.
     */
    private boolean cancelLoop = false;

    public interface AuthorSuccessful {
        void success();
        void failed();
    }

    /**
     * Counts 270000 ms (270 s) from each refreshCode. When it runs out without being cancelled,
     * the refresh overlay appears. The 1 ms interval has no effect because onTick is empty.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(270000, 1) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            ll_refresh.setVisibility(View.VISIBLE);
        }
    };

    private Context mContext;

    public PopupLoginDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_login, null);
        getWindow().setContentView(view);

        // Pixels, not dp: 1000 by 500 whatever the density.
        setDialogWidthAndHeight(this, 1000, 500);
        notes_close = (ImageView) view.findViewById(R.id.notes_close);
        refresh_code = (ImageView) view.findViewById(R.id.refresh_code);
        ll_refresh = (LinearLayout)view.findViewById(R.id.ll_refresh);
        llLoading = (LinearLayout)view.findViewById(R.id.ll_Loading);
        // Stops polling before dismiss. The dismiss listener then also cancels the timer.
        notes_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                cancleRequest();
                dismiss();
            }
        });

        image_code = (ImageView) view.findViewById(R.id.image_code);
        code_login_intro = (TextView) view.findViewById(R.id.code_login_intro);
        // login_intro must have at least 10 characters, or the span below throws
        // IndexOutOfBoundsException. The span covers indices 2 through 9 because its end is
        // exclusive.
        String ssKey = context.getResources().getString(R.string.login_intro);
        //要重点上色的文字  
        SpannableStringBuilder style = new SpannableStringBuilder(ssKey);
        //设置第2到第10个字符的前景色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3A3A")), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        code_login_intro.setText(style);
        // Runs before show, so the requests start as soon as the dialog is built, while cancelLoop
        // is still false from its initializer.
        refreshCode();
        refresh_code.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });

        // Dialog.cancel is followed by a dismiss, so this work may run twice, which only repeats a
        // timer cancel and a dispose.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                countDownTimer.cancel();
                cancleRequest();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.cancel();
                cancleRequest();
            }
        });
        // Reopening a dismissed dialog clears the stop flag, but polling resumes only after
        // refreshCode.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                cancelLoop=false;
            }
        });

    }

    /**
     * Setting cancelLoop first means a poll reply that is already being handled will not start a
     * new poll.
     */
    private void cancleRequest() {
        cancelLoop=true;
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }


    /**
     * 获取登录二维码
     */
    public void refreshCode() {
        // The old code's poll ends here; the new code starts its own.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Hides the refresh overlay, shows loading and restarts the 270-second countdown before
        // the token request.
        ll_refresh.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        countDownTimer.start();
        getCpspToken("YOUR_CPSP_APP_KEY");
    }

    public void getQrCode() {
        ApiManager.getInstance().getUserModel(mContext).getLoginQRCode().subscribe(new Observer<ResponseDTO<LoginQRCodeResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<LoginQRCodeResponse> loginQRCodeBeanResDTO) {
                // Loading hides on any response. A null result leaves no code and no poll, and
                // only the timer's end shows the refresh overlay.
                llLoading.setVisibility(View.GONE);
                LoginQRCodeResponse loginQRCodeResponse = loginQRCodeBeanResDTO.getResult();
                if (loginQRCodeResponse != null) {
                    Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(loginQRCodeResponse.getQrCodeUrl(), 190, 190, 1);
                    image_code.setImageBitmap(qrCodeBitmap);
                    // The uniKey from this response goes into every poll until one returns STATUS
                    // or polling is stopped.
                    onStartPollingQRCode(loginQRCodeResponse.getUniKey());

                }


            }

            @Override
            public void onError(Throwable e) {
                // A failed QR request shows the refresh overlay at once. Cancelling the timer
                // keeps its onFinish from showing the overlay again later.
                llLoading.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 轮询检测登陆状态
     */
    protected void onStartPollingQRCode(String uniKey) {
        ApiManager.getInstance().getUserModel(mContext).pollingQRCode(uniKey).subscribe(new Observer<ResponseDTO<PollingQRCodeResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so cancleRequest and refreshCode can dispose the request in flight.
                mDisposable=d;
            }

            @Override
            public void onNext(ResponseDTO<PollingQRCodeResponse> pollingDto) {

                // A poll with a null result neither succeeds nor polls again, so the loop ends
                // there.
                if (pollingDto.getResult() != null) {
                    if (STATUS.equals(pollingDto.getResult().getStatus())) {
                        // Reads the stored login record and overwrites its tokens with the ones
                        // from the poll result.
                        LoginManager.getInstance().getLogInfo().subscribe(new SingleObserver<LoginInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(LoginInfo info) {
                                info.setAccessToken(pollingDto.getResult().getAccessToken().getAccessToken());
                                info.setRefreshToken(pollingDto.getResult().getAccessToken().getRefreshToken());
                                LoginManager.getInstance().updateLogInfo(info).subscribe();
                                // The access token's expiry time is cached separately through
                                // mContext, after the token update is started.
                                LoginManager.getInstance().cacheAccessTokenTime(mContext,pollingDto.getResult().getAccessToken().getExpireTime());
                                Setting setting = new Setting();
                                setting.setMusiclevel(128);
                                SettingManager.getInstance().insertSettingInfo(setting).subscribe();
                                EventBus.getDefault().post(new MusicLevel());
                                // success runs before the login events. In MainProvider it
                                // dismisses this dialog, which sets cancelLoop and disposes the
                                // poll.
                                mCallBack.success();
                                EventBusUtils.sendEvent(new LoginEvent<>(103));
                                EventBusUtils.sendEvent(new LoginEvent<>(102));
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });



                    } else {
                        // 该次请求成功，但二维码未被手机扫描，继续轮询
                        if(!cancelLoop){
                            // Polling is a chain: each reply without STATUS issues the next
                            // request with the same uniKey, with no delay here between requests.
                            onStartPollingQRCode(uniKey);
                        }

                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failed poll ends the chain and reports failed, so mCallBack must be set by
                // then.
                mCallBack.failed();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getCpspToken(String token) {
        ApiManager.getInstance().getUserModel(mContext).getCpspToken(token).subscribe(new Observer<CpspTokenResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CpspTokenResponse cpspTokenResponse) {
                // An empty or null token stops the chain here. Loading stays visible until the
                // timer shows the refresh overlay.
                String resToken = cpspTokenResponse.getToken();
                if(!TextUtils.isEmpty(resToken)){
                    ApiManager.getInstance().setToken(resToken);
                    // getQrCode is reached only through loginAnonym, so it runs whatever the login
                    // flag says (the flag is stale after the token expired).
                    loginAnonym();
                    LoginManager.getInstance().setLogStatus(false);
                }

            }

            @Override
            public void onError(Throwable e) {
                llLoading.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void loginAnonym() {
        ApiManager.getInstance().getUserModel(mContext).loginAnonym().subscribe(new Observer<ResponseDTO<LoginAnonymResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseDTO<LoginAnonymResponse> loginAnonymDTO) {
                // A null result also stops the chain, again leaving the timer to show the refresh
                // overlay.
                LoginAnonymResponse result = loginAnonymDTO.getResult();
               if(result!=null){
                   // Updates the stored login record when it can be read. On error, a new record
                   // holding the same tokens is inserted instead. Either way the token expiry
                   // entry is removed and the QR request starts.
                   LoginManager.getInstance().getLogInfo().subscribe(new DBSingleObserver<LoginInfo>() {
                       @Override
                       public void onSuccess(LoginInfo info) {
                           info.setAccessToken(result.getAccessToken());
                           info.setRefreshToken(result.getRefreshToken());
                           LoginManager.getInstance().updateLogInfo(info).subscribe();
                           LoginManager.getInstance().removeTokenExpireIn(mContext);
                           getQrCode();
                       }

                       @Override
                       public void onError(Throwable e) {
                           LoginInfo loginInfo = new LoginInfo();
                           loginInfo.setAccessToken(result.getAccessToken());
                           loginInfo.setRefreshToken(result.getRefreshToken());
                           LoginManager.getInstance().insertLogInfo(loginInfo).subscribe();
                           LoginManager.getInstance().removeTokenExpireIn(mContext);
                           getQrCode();
                       }
                   });

               }
            }

            @Override
            public void onError(Throwable e) {
                // Failure only sends LoginEvent 104, and the loading view stays up until the timer
                // ends.
                EventBusUtils.sendEvent(new LoginEvent<>(104));
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallBack(AuthorSuccessful callback) {
        mCallBack = callback;
    }


    /**
     * Same pixel sizing as in the constructor, with the params written straight to the window.
     */
    public void setDialogWidthAndHeight(Dialog dialog, int width, int height) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        dialog.getWindow().setAttributes(params);
    }


}
