/*
 * Gives a subclass an IDriverIDCallback.Stub to pass to IDriverIDService.registerCallback, through
 * which the service process calls back with the outcomes of its requests. Every body is empty and
 * throws nothing, so a subclass overrides only the events it needs and any other call returns at
 * once. Calls that arrive from another process run on a binder thread, not the main thread, so an
 * override that touches views has to post its work to the main looper.
 */
package com.quavorio.driverid.service;

import android.os.RemoteException;

import com.quavorio.driverid.service.entities.entity.DriverIdBindUserEntity;
import com.quavorio.driverid.service.entities.entity.UserInfoEntity;

/**
 * Callback base registered with the DriverID service: every service callback is a no-op to override, plus the
 * connection events DriverIDManager reports.
 */
public class DriverIDCallback extends IDriverIDCallback.Stub {

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void onBindingDied() {
    }

    @Override
    public void onRegisterUser(int code) throws RemoteException {
    }

    /**
     * When the call comes across processes, driverIDUserInfo is a copy built in this process, so
     * changing it does not change the service's user.
     */
    @Override
    public void onLogin(int code, DriverIDUserInfo driverIDUserInfo, String faceURL) throws RemoteException {
    }

    @Override
    public void onLogout(int code) throws RemoteException {
    }

    @Override
    public void onSendVerificationCodeSMS(int code) throws RemoteException {
    }

    @Override
    public void onBindDeviceByDeviceId(int code, String deviceId) throws RemoteException {
    }

    @Override
    public void onModifyPassword(int code) throws RemoteException {
    }

    @Override
    public void onAccessTokenUpdate(int code, String accessToken) throws RemoteException {
    }

    @Override
    public void onUploadUserSettings(int code) throws RemoteException {
    }

    @Override
    public void onDownloadUserSettings(int code, String userSettings) throws RemoteException {
    }

    @Override
    public void onSwitchDoubleAuthenticationResult(int code) throws RemoteException {
    }

    @Override
    public void onSwitchRecognitionSystem(boolean success) throws RemoteException {
    }

    @Override
    public void onGetUserInfoResult(UserInfoEntity userInfo, String userId) throws RemoteException {
    }

    @Override
    public void onUserUpdateResult(String userId) throws RemoteException {
    }

    @Override
    public void onCheckPhoneResult(String driverPhone) throws RemoteException {
    }

    @Override
    public void onForgetPassWordResult(String driverPhone) throws RemoteException {
    }

    @Override
    public void onEditVehicleResult(String userId) throws RemoteException {
    }

    @Override
    public void onFaceRegister(int resultCode) throws RemoteException {
    }

    @Override
    public void onFaceRecognition(int resultCode, String reason, String userId) throws RemoteException {
    }

    @Override
    public void onGetQRRandomCode(int resultCode, String qrCode) throws RemoteException {
    }

    @Override
    public void onFindBindUserResult(DriverIdBindUserEntity bindUserEntity, String resultReason, String deviceId) throws RemoteException {
    }

    /**
     * success is an int here, unlike the boolean of onSwitchRecognitionSystem; carInfo has the
     * fields of DriverIDVehicleInfoBean.
     */
    @Override
    public void onGetCarInfo(int success, DriverIDCarInfo carInfo) throws RemoteException {
    }

    @Override
    public void onFaceDelete(int resultCode) throws RemoteException {
    }

    /**
     * The whole picture arrives as one string inside a single binder transaction, so its size is
     * bounded by the process's binder transaction buffer.
     */
    @Override
    public void onPhotoPreview(String base64, boolean showTag) throws RemoteException {
    }

    @Override
    public void onVBIdentify(String userId) throws RemoteException {
    }

    /**
     * The user id is an int here and in onVBEnroll but a String in onVBIdentify.
     */
    @Override
    public void onVBDiscard(int changeUserId) throws RemoteException {
    }

    @Override
    public void onVBEnroll(int changeUserId, String audioURL) throws RemoteException {
    }

    @Override
    public void onSendVerificationCodeSMSResult(int code, String driverPhone) throws RemoteException {
    }

    /**
     * These results carry a DriverIDUserInfo plus a phone number, not the UserInfoEntity of
     * onGetUserInfoResult.
     */
    @Override
    public void onNewUserUpdateResult(DriverIDUserInfo newUserUpdateEntity, String phoneNumber) throws RemoteException {
    }

    @Override
    public void onNewGetUserInfoResult(DriverIDUserInfo getUserInfoEntity, String phoneNumber) throws RemoteException {
    }

    @Override
    public void onSendSMSCodeWithPhoneCheck(int resultcode, String result) throws RemoteException {
    }

    @Override
    public void onUnbindOtherUser(int resultcode) throws RemoteException {
    }
}
