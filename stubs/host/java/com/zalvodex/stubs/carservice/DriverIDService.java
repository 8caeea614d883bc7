package com.zalvodex.stubs.carservice;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.view.Surface;

import com.quavorio.driverid.service.DriverIDCarInfo;
import com.quavorio.driverid.service.DriverIDEnvironment;
import com.quavorio.driverid.service.DriverIDManager;
import com.quavorio.driverid.service.DriverIDUserInfo;
import com.quavorio.driverid.service.IDriverIDCallback;
import com.quavorio.driverid.service.IDriverIDService;
import com.quavorio.driverid.service.entities.entity.DriverIdBindUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the head unit's DriverID service (package com.quavorio.driverid.service): one signed-in owner and
 * one car; it publishes the vehicle environment (device id, VIN) as system properties, answers getCarInfo through
 * the registered callbacks, and accepts every other request without doing anything.
 */
public class DriverIDService extends IDriverIDService.Stub {
    public static final String ACTION = DriverIDManager.ACTION_USER_MANAGER;
    public static final String PACKAGE = DriverIDManager.PACKAGE_USER_MANAGER;
    public static final String DEVICE_ID = "HU-0000-7F3A21";
    public static final String VIN = "LSTANDIN000000001";

    private final List<IDriverIDCallback> callbacks = new ArrayList<>();
    private final DriverIDUserInfo user = new DriverIDUserInfo();
    private final DriverIDCarInfo car = DriverIDCarInfo.CREATOR.createFromParcel(Parcel.obtain());

    public DriverIDService() {
        user.setTspUid(10001);
        user.setUserName("owner");
        user.setNickName("车主");
        user.setMobilePhone("13800000000");
        user.setOwnerFlag(DriverIDUserInfo.FLAG_GROUP_OWNER);
        car.setVin(VIN);
        car.setLicence("京A·00001");
        SystemProperties.set(DriverIDEnvironment.PROPERTY_DEVICE_ID, DEVICE_ID);
        SystemProperties.set(DriverIDEnvironment.PROPERTY_VIN, VIN);
    }

    @Override
    public synchronized void registerCallback(IDriverIDCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public synchronized void unregisterCallback(IDriverIDCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public DriverIDUserInfo getCurrentUser() {
        return user;
    }

    @Override
    public DriverIDUserInfo getMyUserInfo() {
        return user;
    }

    @Override
    public List<DriverIDUserInfo> getUserList() {
        return Collections.singletonList(user);
    }

    @Override
    public int getMyUserLoginStatus() {
        return DriverIDManager.USER_STATUS_LOGIN;
    }

    @Override
    public String getAccessToken() {
        return user.getAccessToken();
    }

    @Override
    public void getCarInfo() throws RemoteException {
        List<IDriverIDCallback> targets;
        synchronized (this) {
            targets = new ArrayList<>(callbacks);
        }
        for (IDriverIDCallback callback : targets) callback.onGetCarInfo(DriverIDManager.STATUS_OK, car);
    }

    @Override
    public void login(String uid, String token, String loginType, String tspId, String ssoTicket, boolean autoLogin) { }

    @Override
    public int onQRLogin(String baiduOAuth) { return DriverIDManager.STATUS_OK; }

    @Override
    public void logout() { }

    @Override
    public void logout2(boolean clearPassword) { }

    @Override
    public void loginByGuest() { }

    @Override
    public void sendVerificationCodeSMS(String phone) { }

    @Override
    public void sendSMSCodeWithPhoneCheck(String phone) { }

    @Override
    public void registerUser(String smsCode, String tspId, String phone, String password) { }

    @Override
    public void bindDeviceByDeviceId(int deviceType, String deviceId, String phone, String key, String secret) { }

    @Override
    public void modifyPassword(String oldPassword, String password, String phone, String secret) { }

    @Override
    public boolean switchToUser(DriverIDUserInfo userInfo) { return false; }

    @Override
    public boolean removeUser(DriverIDUserInfo userInfo) { return false; }

    @Override
    public void uploadUserSettings(String json) { }

    @Override
    public void downloadUserSettings() { }

    @Override
    public boolean modifySafetyPassword(String password, String newPassword) { return false; }

    @Override
    public boolean verifySafetyPassword(String password) { return false; }

    @Override
    public void switchDoubleAuthentication(Surface surface, boolean flag) { }

    @Override
    public boolean isDoubleAuthenticationEnable() { return false; }

    @Override
    public boolean switchVBRecognition(boolean flag) { return false; }

    @Override
    public boolean isVBRecognitionEnable() { return false; }

    @Override
    public void switchPhotoPreview(Surface surface, boolean flag) { }

    @Override
    public void takePhoto() { }

    @Override
    public void getUserInfo(String info) { }

    @Override
    public void updateUserInfo(ContentValues values) { }

    @Override
    public void checkPhone(String phone) { }

    @Override
    public void forgetPassword(String uid, String newPassword, String phone, String newPasswordConfirmation) { }

    @Override
    public void updateCarInfo(String carNumber, String carInfo) { }

    @Override
    public int setFacePreview(Surface surface) { return DriverIDManager.STATUS_OK; }

    @Override
    public int startRegisterFace(Surface surface, String uid) { return DriverIDManager.STATUS_OK; }

    @Override
    public int stopRegisterFace() { return DriverIDManager.STATUS_OK; }

    @Override
    public int startFaceRecognition(Surface surface, int uid) { return DriverIDManager.STATUS_OK; }

    @Override
    public int stopFaceRecognition() { return DriverIDManager.STATUS_OK; }

    @Override
    public int deleteFace(String uid) { return DriverIDManager.STATUS_OK; }

    @Override
    public void getQRRandomCode() { }

    @Override
    public void switchFatigueDetection(boolean flag) { }

    @Override
    public boolean isFatigueDetectionEnabled() { return false; }

    @Override
    public void switchDistractionDetection(boolean flag) { }

    @Override
    public boolean isDistractionDetectionEnabled() { return false; }

    @Override
    public void findBindUserList() { }

    @Override
    public DriverIdBindUserEntity queryBindUserList() { return null; }

    @Override
    public boolean deleteBindUser(String userAid) { return false; }

    @Override
    public void startVBEnroll() { }

    @Override
    public void startVBIdentify() { }

    @Override
    public void VBDiscard() { }

    @Override
    public boolean addCustomBootGreeting(String greeting) { return false; }

    @Override
    public String getBootGreeting() { return null; }

    @Override
    public int onBaiduOAuthPush(String message) { return DriverIDManager.STATUS_OK; }

    @Override
    public int onKickAccountMsg(String message) { return DriverIDManager.STATUS_OK; }

    @Override
    public int loadDSMCData() { return DriverIDManager.STATUS_OK; }

    @Override
    public void unbindOtherUser(String account) { }
}
