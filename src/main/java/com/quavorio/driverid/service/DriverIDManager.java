/*
 * Wraps a driver-ID service that lives in another process and is reached over Binder, and exposes
 * its login, user, settings, face, voice and detection calls to one client. The constructor gets
 * the service in one of two ways. On a thread with a Looper it looks the service up in the system
 * ServiceManager, retrying once per second; on a thread without one it binds through the Context.
 * Whichever way succeeds stores the proxy in the shared field mDriverIDService, registers the
 * client callback and reports onServiceConnected. The connection and death handlers later clear
 * that field, and most API methods skip the call or return a default when it is null. release()
 * cancels pending retries and undoes a Context binding.
 */
package com.quavorio.driverid.service;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserManager;
import android.view.Surface;

import com.quavorio.driverid.service.entities.entity.DriverIdBindUserEntity;

import java.util.List;

/**
 * Each instance holds at most one service proxy and one client callback, and the proxy may still
 * be null right after construction. Callers should wait for the callback's onServiceConnected or
 * check isServiceReady before relying on results; null-guarded methods otherwise quietly do
 * nothing.
 */
public class DriverIDManager {
    public static final String TAG = "DriverIDUserManager";

    /**
     * Intent action strings and the extra key for a user id, public so that senders and receivers
     * agree on the same values.
     */
    public static final String ACTION_BJEV_USER_SWITCHING = "bjev.intent.action.userswitching";
    public static final String ACTION_BJEV_USER_SWITCH = "bjev.intent.action.userswitch";
    public static final String ACTION_BJEV_USER_REMOVED = "bjev.intent.action.userremoved";
    public static final String ACTION_BJEV_BAIDU_ACCOUNT = "bjev.intent.action.baiduaccount";
    public static final String EXTRA_BJEV_USERID = "bjev_userid";
    public static final int BJEV_BAIDU_MSG_TO_SERVICE = 1;
    public static final int BJEV_BAIDU_MSG_TO_CLIENT = 2;

    public static final int BJEV_USERID_GUEST = 0;

    /**
     * The single & evaluates both operands. The result is true only when the platform supports
     * multiple users and the property is explicitly true, since an absent property reads as false.
     */
    public static final boolean sSupportsMultipleUsers = UserManager.supportsMultipleUsers()
            & SystemProperties.getBoolean("persist.sys.did.multiuser", false);

    /**
     * Resolved once when the class loads. While the enable property is true or unset, this names
     * the persistent property; otherwise it names the non-persistent one. Changing the enable
     * property later does not change this constant.
     */
    public static final String PROPERTY_SYS_DID_TSPID = SystemProperties.getBoolean("persist.sys.did.lastuser.enable",
            true) ? "persist.sys.did.lastuser.tspid" : "sys.did.tspid";
    public static final String PROPERTY_SYS_DID_LASTUSER_TSPID = "persist.sys.did.lastuser.tspid";
    public static final String PROPERTY_SYS_DID_LASTUSER_ENABLE = "persist.sys.did.lastuser.enable";
    public static final String PROPERTY_SYS_DID_LASTMODE = "sys.did.lastsource";

    /**
     * Values for the loginType argument of login(), passed to the service as strings.
     */
    public static final String LOGIN_TYPE_USER_PASSWORD = "1";
    public static final String LOGIN_TYPE_SMS_CODE = "3";
    @Deprecated
    public static final String LOGIN_TYPE_BIOMETRIC = "18";
    public static final String LOGIN_TYPE_HARMAN_AID_HASH = "19";

    /**
     * Result codes reported by the service for account operations. Zero means success and negative
     * values are failures.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_LOGIN_USERS_FULL = -2;
    public static final int STATUS_LOGIN_FAIL_PROTECT = -3;// 帐号被保护
    public static final int STATUS_LOGIN_FAIL_SERVER_ERROR = -4;// 服务器返回错误
    public static final int STATUS_LOGIN_FAIL_ACCOUNT_LOCKED = -5;// 账号被锁定
    public static final int STATUS_LOGIN_FAIL_ACCOUNT_INVALID = -6;// 账号无效
    public static final int STATUS_LOGIN_FAIL_PASSWORD_ERROR = -7;// 密码错误
    public static final int STATUS_LOGIN_GET_OWNER_ERROR = -8;// 获取车主信息失败
    public static final int STATUS_LOGIN_PARSE_DATA_ERROR = -9;// 服务器返回数据解析错误
    public static final int STATUS_NETWORK_NOT_AVAILABLE = -10;// 网络错误
    public static final int STATUS_LOGIN_FAIL_SMSCODE_ERROR = -11;// 手机验证码错误
    public static final int STATUS_LOGIN_FAIL_CAR_NOT_REGISTERED = -12;// 车辆未在云端注册
    /**
     * The settings download and upload codes reuse values from the login codes above; for example,
     * -5 is both a locked account and a download failure. A code therefore has to be read against
     * the operation that produced it.
     */
    public static final int STATUS_DOWNLOAD_SETTING_SERVER_ERROR = -5;// 配置云端下载失败
    public static final int STATUS_DOWNLOAD_SETTING_NULL = -6;// 配置云端下载数据为空
    public static final int STATUS_UPLOAD_SETTING_SERVER_ERROR = -4;// 配置云端上传失败
    public static final int STATUS_UPLOAD_SETTING_U0_ERROR = -3;// 无U0权限

    /**
     * Return values of getCurrentUserGroup().
     */
    public static final int USER_GROUP_UNKNOW = -1;
    public static final int USER_GROUP_GUEST = 0;
    public static final int USER_GROUP_NORMAL = 1;
    public static final int USER_GROUP_OWNER = 2;

    /**
     * getMyUserLoginStatus() returns USER_STATUS_ERROR when no service is held.
     */
    public static final int USER_STATUS_ERROR = -1;
    public static final int USER_STATUS_LOGIN = 0;
    public static final int USER_STATUS_NOT_LOGIN = 1;
    public static final int USER_STATUS_NOT_ACTIVE = 2;
    public static final int USER_STATUS_NOT_MANAGED = 3;

    /**
     * Token states, with TOKEN_STATUS_ERROR as the only negative value.
     */
    public static final int TOKEN_STATUS_ERROR = -1;
    public static final int TOKEN_STATUS_OK = 0;
    public static final int TOKEN_STATUS_EXPIRED = 1;
    public static final int TOKEN_STATUS_NOT_LOGIN = 2;
    public static final int TOKEN_STATUS_REFRESH = 3;

    // 人脸识别错误码
    public static final int DMS_FACE_REGISTER_SUCCESS = 0;
    /**
     * Register success and recognition pass share the value 0, so the two are told apart by which
     * operation is running.
     */
    public static final int DMS_FACE_REGISTER_FAILED = 401;
    public static final int DMS_FACE_REGISTER_NUM_OVERLOAD = 402;
    public static final int DMS_FACE_RECOGNITION_PASS = 0;
    public static final int DMS_FACE_RECOGNITION_FAILED = 403;

    // Error code
    public static final int DMS_STATUS_OK = 0;
    /**
     * Status codes for the face-related calls, using the same 0 and negative convention as the
     * account statuses.
     */
    public static final int DMS_STATUS_ERROR = -1;
    public static final int DMS_STATUS_SERVICE_NOT_READY = -2;
    public static final int DMS_STATUS_SERVICE_DIED = -3;
    public static final int DMS_STATUS_NOT_SUPPORT = -4;

    // Function id
    public static final int DMS_MSG_REGISTER_FACE = 2;
    public static final int DMS_MSG_COMPARE_FACE = 4;
    public static final int DMS_MSG_DOUBLE_CHECK = 3;

    public static final int DMS_MSG_DROWSINESS = 5;
    public static final int DMS_MSG_DISTRACTION = 6;
    public static final int DMS_MSG_START_SERVICE = 7;

    public static final int DMS_MSG_DELETE_USER = 8;
    public static final int DMS_MSG_PHOTO_PREVIEW = 9;
    public static final int DMS_MSG_TAKE_PHOTO = 10;
    public static final int DMS_MSG_CAPTURE_VIDEO = 11;

    // Double authentication
    public static final int DOUBLE_AUTHENTICATION_OK = 0;
    public static final int DOUBLE_AUTHENTICATION_ERROR = -1;

    public static final int DOUBLE_AUTHENTICATION_NOT_PASS = 301;
    public static final int DOUBLE_AUTHENTICATION_NEED_PARKING = 302;
    public static final int DOUBLE_AUTHENTICATION_NEED_LOGIN = 303;

    // No ID found
    public static final int DMS_MSG_NO_ID_FOUND = 18;

    // 绑定车主相关
    public static final int UNBIND_ACCOUNT_ERROR_SELF = 501;
    public static final int UNBIND_ACCOUNT_ERROR_AID_NULL = 502;
    public static final int UNBIND_ACCOUNT_ERROR_NETWORK = 503;
    public static final int UNBIND_ACCOUNT_ERROR_PARSE = 503;
    /**
     * With the one-second retry delay, the runnable looks up the service on runs 1 through 9. On
     * run 10 the counter reaches 10 and it binds instead, about ten seconds after construction,
     * making ten ServiceManager lookups in all including the one in the constructor.
     */
    private static final int GET_SERVICE_MAX_RETRY = 10;
    /**
     * Read and incremented only by the retry runnable, which always runs on the handler's thread.
     */
    private int mRetryCount = 0;
    /**
     * ADD VoiceBox
     */
    public static final int VB_ENROLL_SUCCESS = 5;
    public static final int VB_ENROLL_COMPLETE = 5;
    /**
     * Voice results are strings, unlike the integer codes above.
     */
    public static final String VB_ID_FAILED = "-1";
    public static final String VB_ID_INTERRUPTED = "-2";

    /**
     * The action and package form the explicit intent used by bindService(). DRIVER_ID_SERVICE is
     * the name looked up in ServiceManager.
     */
    public static final String ACTION_USER_MANAGER = "com.quavorio.driverid.service.USER_MANAGER";
    public static final String DRIVER_ID_SERVICE = "driverid";


    public static final String PACKAGE_USER_MANAGER = "com.quavorio.driverid.service";

    /**
     * Stays null when the manager is built on a thread without a Looper. release() checks for
     * that.
     */
    private Handler mHandler = null;
    /**
     * Set only after the bound path has registered the callback and linked to death without an
     * exception. release() and finalize() unbind only when it is true.
     */
    private boolean fromBindService = false;
    /**
     * Which path runs depends on the constructing thread. With a Looper it uses ServiceManager
     * polling and falls back to binding; without one it binds at once. A proxy found through
     * ServiceManager is never linked to death, so binderDied and its reconnect apply only to the
     * bound path.
     */
    public DriverIDManager(Context context, DriverIDCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        // The Handler is tied to this thread's Looper, so retries and the posted
        // onServiceConnected run on this thread.
        if (Looper.myLooper() != null) {
            mHandler = new Handler();
            IDriverIDService service = getService();
            if (service == null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pre-increment means the tenth run binds without trying another lookup,
                        // and the return stops polling from then on; later progress comes through
                        // serviceConnection.
                        if(++mRetryCount >= GET_SERVICE_MAX_RETRY){
                            //马上绑定driverIdService
                            bindService();
                            Logger.i(TAG,"getService timeout, try bindServie");
                            return;
                        }
                        if(getService() != null) {
                            mDriverIDService = getService();
                            try {
                                mDriverIDService.registerCallback(mCallback);
                            } catch (RemoteException e) {
                                Logger.e(TAG, "registerCallback error", e);
                            }
                            // Reported on the handler thread after registration. A registration
                            // RemoteException is only logged and the connection is still reported.
                            mCallback.onServiceConnected();
                        } else {
                            // Reschedules this same runnable, so at most one retry is pending at a
                            // time.
                            mHandler.postDelayed(this,1000);
                        }

                    }
                }, 1000);
            } else {
                mDriverIDService = service;
                try {
                    mDriverIDService.registerCallback(mCallback);
                } catch (RemoteException e) {
                    Logger.e(TAG, "registerCallback error", e);
                }
                // Posted instead of called directly so the callback fires after the constructor
                // returns, when the caller already holds the finished manager.
                mHandler.post(() -> {
                    mCallback.onServiceConnected();
                });
            }
        } else {
            // Binding is asynchronous: success here only means the request was accepted, and the
            // proxy arrives later in serviceConnection.onServiceConnected. A refused bind is
            // reported as a disconnect before the constructor returns.
            boolean isBinderPass = bindService();
            if (!isBinderPass) {
                Logger.e(TAG, "Bind service failed");
                mCallback.onServiceDisconnected();
            } else {
                Logger.i(TAG, "Bind service success");
            }
        }
    }

    /**
     * These initializers run before the constructor body even though they appear after it. The
     * constructor's assignments therefore stand, and serviceConnection below is already set when
     * the constructor calls bindService().
     */
    private Context mContext = null;
    private IDriverIDService mDriverIDService = null;
    private DriverIDCallback mCallback = null;

    /**
     * Returns false when the Context rejects the bind or a SecurityException is thrown.
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    private boolean bindService() {
        boolean isBinderPass = false;
        try {
            Intent intent = new Intent(ACTION_USER_MANAGER);
            intent.setPackage(PACKAGE_USER_MANAGER);
            isBinderPass = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Logger.i(TAG,"bindServices driverid");
        } catch (SecurityException e) {
            Logger.e(TAG, "Bind failed !!", e);
        }
        return isBinderPass;
    }

    private IDriverIDService getService(){
        // Yields null when no service is registered under that name, and asInterface turns a null
        // binder into a null proxy, which the callers test for.
        IBinder binder = ServiceManager.getService(DRIVER_ID_SERVICE);
        return IDriverIDService.Stub.asInterface(binder);
    }

    /**
     * The callback is unregistered before unbinding so the service stops calling into this client.
     * When no service is held (it disconnected or died), only the Context binding is released.
     */
    private void unBindService() {
        if (mDriverIDService != null) {
            try {
                mDriverIDService.unregisterCallback(mCallback);
            } catch (RemoteException e) {
                Logger.e(TAG, "unregisterCallback " + mCallback + " error", e);
            }
            mContext.unbindService(serviceConnection);
            Logger.i(TAG,"unBindService driverid");
            mDriverIDService = null;

            // Runs only on the branch that held a service, so the client is not told of a
            // disconnect it has already received.
            mCallback.onServiceDisconnected();
        } else {
            mContext.unbindService(serviceConnection);
        }
    }

    /**
     * Kept as a field so the recipient stays reachable while linked.
     */
    private IBinder.DeathRecipient mDeathRecipient = null;

    /**
     * Requires mDriverIDService to be non-null. linkToDeath throws RemoteException if the remote
     * process has already died, and the caller treats that like a registration failure.
     */
    private void linkToDeath() throws RemoteException {
        mDeathRecipient = new IBinder.DeathRecipient() {

            @Override
            public void binderDied() {
                Logger.e(TAG, "binderDied");
                mDriverIDService = null;
                mCallback.onServiceDisconnected();

                // Only one reconnect is attempted: the flag is cleared after the first death, so
                // later deaths of the rebound service do not bind again. The new binding reports
                // through onServiceConnected, which links the fresh proxy to death.
                if (mTryReconnect) {
                    bindService();
                }
                mTryReconnect = false;
            }

        };

        mDriverIDService.asBinder().linkToDeath(mDeathRecipient, 0);
    }

    /**
     * Cleared by binderDied after its single reconnect and by release(), so a released manager
     * never rebinds.
     */
    private boolean mTryReconnect = true;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Order matters: the callback is registered before the client is told the service is
            // ready, and the death link comes last. An exception at any step skips the remaining
            // steps and leaves fromBindService false.
            mDriverIDService = IDriverIDService.Stub.asInterface(service);

            try {
                mDriverIDService.registerCallback(mCallback);
                mCallback.onServiceConnected();
                linkToDeath();
                fromBindService = true;
            } catch (RemoteException e) {
                Logger.e(TAG, "registerCallback error", e);
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Clears the proxy so null-guarded calls stop reaching a dead binding, and reports it
            // through onBindingDied rather than onServiceDisconnected.
            ServiceConnection.super.onBindingDied(name);
            mDriverIDService = null;
            mCallback.onBindingDied();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The framework keeps this binding and calls onServiceConnected again if the service
            // restarts, so only the proxy and the client are updated here.
            mDriverIDService = null;
            mCallback.onServiceDisconnected();
        }

    };

    /**
     * Reflects only the field, which the connection callbacks and binderDied can clear at any time
     * after this returns.
     */
    public boolean isServiceReady() {
        return mDriverIDService != null;
    }

    /**
     * Always forwards true as the service's final argument.
     */
    public void login(String uid, String token,String loginType,String tspId, String sso_ticket) throws RemoteException {
        if(mDriverIDService != null) {
            mDriverIDService.login(uid, token,loginType,tspId,sso_ticket,true);
        }

    }
    public  int onQRLogin(String baiduOAuth) throws RemoteException {
        return mDriverIDService.onQRLogin(baiduOAuth);
    }
    public void logout() throws RemoteException {
        if(mDriverIDService != null) mDriverIDService.logout();
    }

    /**
     * Forwards to the service's logout2 with the caller's flag; the overload without a flag calls
     * plain logout.
     */
    public void logout(boolean clearPassword) throws RemoteException {
        if(mDriverIDService != null) mDriverIDService.logout2(clearPassword);
    }

    public void loginByGuest() throws RemoteException {
        if(mDriverIDService != null)  mDriverIDService.loginByGuest();
    }

    /**
     * Returns null both when no service is held and when the service has no token.
     */
    public String getAccessToken() throws RemoteException {
    	String token = null;
        if(mDriverIDService != null) token = mDriverIDService.getAccessToken();
        return token;
    }

    public void sendVerificationCodeSMS(String phone) throws RemoteException {
        if(mDriverIDService != null)  mDriverIDService.sendVerificationCodeSMS(phone);
    }

    public void sendSMSCodeWithPhoneCheck(String phone) throws RemoteException {
        if(mDriverIDService != null)  mDriverIDService.sendSMSCodeWithPhoneCheck(phone);
    }

    /**
     * Unlike its neighbours, this catches RemoteException itself, so callers never see a transport
     * failure.
     */
    public void registerByPhone(String sms_authentication_code, String tsp_id, String phone, String password) {
        if(mDriverIDService != null) {
            try {
                mDriverIDService.registerUser(sms_authentication_code, tsp_id, phone, password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }



    public void bindDeviceByDeviceId( int deviceType, String deviceId, String phone, String key, String secret) throws RemoteException {
        if(mDriverIDService != null)
            mDriverIDService.bindDeviceByDeviceId(deviceType,deviceId,phone,key,secret);
    }

    public void modifyPassword(String oldPassword, String password, String phone, String secret) throws RemoteException {
        if(mDriverIDService != null)
            mDriverIDService.modifyPassword(oldPassword,password,phone,secret);
    }


    /**
     * Returns null when no service is held, which callers can tell apart from an empty list from
     * the service.
     */
    public List<DriverIDUserInfo> getUserList() throws RemoteException {
        if(mDriverIDService != null)
            return mDriverIDService.getUserList();
        return null;
    }

    public DriverIDUserInfo getCurrentUser() throws RemoteException {
        DriverIDUserInfo userInfo = null;
        if(mDriverIDService != null)
            userInfo = mDriverIDService.getCurrentUser();
        return userInfo;
    }

    /**
     * Classifies the current user. No service, a swallowed RemoteException, a null user or a TSP
     * uid of 0 all give USER_GROUP_GUEST. FLAG_GROUP_USER maps to NORMAL and FLAG_GROUP_OWNER to
     * OWNER, and any other flag falls through to USER_GROUP_UNKNOW.
     */
    public int getCurrentUserGroup() {
        DriverIDUserInfo currentUser = null;
        try {
            currentUser = getCurrentUser();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (currentUser == null || currentUser.getTSPUid() == 0)
            return USER_GROUP_GUEST;
        switch (currentUser.getOwnerFlag()) {
            case DriverIDUserInfo.FLAG_GROUP_USER:
                return USER_GROUP_NORMAL;
            case DriverIDUserInfo.FLAG_GROUP_OWNER:
                return USER_GROUP_OWNER;
        }

        return USER_GROUP_UNKNOW;
    }

    public DriverIDUserInfo getMyUserInfo() throws RemoteException {
        DriverIDUserInfo userInfo = null;
        if(mDriverIDService != null)
            userInfo = mDriverIDService.getMyUserInfo();

        return userInfo;
    }

    /**
     * Starts at USER_STATUS_ERROR, so -1 also means that no service is held.
     */
    public int getMyUserLoginStatus() throws RemoteException {
        int loginState = USER_STATUS_ERROR;
        if(mDriverIDService != null)
            loginState = mDriverIDService.getMyUserLoginStatus();

        return loginState;
    }

    /**
     * False means either that no service is held or that the service refused the switch.
     */
    public boolean switchToUser(DriverIDUserInfo userInfo) throws RemoteException {
        boolean success = false;
        if (mDriverIDService != null) {
            success = mDriverIDService.switchToUser(userInfo);
        }
        return success;
    }

    public boolean removeUser(DriverIDUserInfo userInfo) throws RemoteException {
        boolean success = false;
        if(mDriverIDService != null)
            success = mDriverIDService.removeUser(userInfo);

        return success;
    }

    public void uploadUserSettings(String json) throws RemoteException {
        if (mDriverIDService != null) {
            mDriverIDService.uploadUserSettings(json);
        }
    }

    public void downloadUserSettings() throws RemoteException {
        if (mDriverIDService != null) {
            mDriverIDService.downloadUserSettings();
        }
    }

    @Deprecated
    public boolean modifySafetyPassword(String password,String newPassword) throws RemoteException {
      return   mDriverIDService.modifySafetyPassword(password,newPassword);
    }

    @Deprecated
    public boolean verifySafetyPassword(String password) throws RemoteException {


        return mDriverIDService.verifySafetyPassword(password);
    }
    public void switchDoubleAuthentication(Surface surface,boolean flag) throws RemoteException {
        if(mDriverIDService != null) mDriverIDService.switchDoubleAuthentication(surface,flag);
    }

    /**
     * Delegates with a null surface; the service decides what a null surface means.
     */
    public void switchDoubleAuthentication(boolean flag) throws RemoteException {
        switchDoubleAuthentication(null,flag);
    }

    public boolean isDoubleAuthenticationEnable() throws RemoteException {

       return mDriverIDService.isDoubleAuthenticationEnable();

    }

    public boolean switchVBRecognition(boolean flag) throws RemoteException {


       return mDriverIDService.switchVBRecognition(flag);
    }

    public boolean isVBRecognitionEnable() throws RemoteException {


       return mDriverIDService.isVBRecognitionEnable();
    }

    public void switchPhotoPreview(Surface surface,boolean flag) throws RemoteException {
        if(mDriverIDService != null)  mDriverIDService.switchPhotoPreview(surface,flag);
    }

    public void takePhoto() throws RemoteException {

        if(mDriverIDService != null)  mDriverIDService.takePhoto();
    }

    public void getUserInfo(String info) throws RemoteException {
        if(mDriverIDService != null)
            mDriverIDService.getUserInfo(info);
    }


    public void updateUserInfo(ContentValues values) throws RemoteException {
        if(mDriverIDService != null)
            mDriverIDService.updateUserInfo(values);
    }
    @Deprecated
    public void upDateUserInfo(String info) throws RemoteException {
        // Kept only for callers still using it: it logs and does nothing.
        Logger.v(TAG,"this method is Deprecated");
    }
    public void checkPhone(String info) throws RemoteException {

        if(mDriverIDService != null)
            mDriverIDService.checkPhone(info);
    }

    public void forgetPassword(String uid, String new_password, String phone,String new_password_confirmation)throws RemoteException{
        if(mDriverIDService != null)
            mDriverIDService.forgetPassword(uid,new_password,phone,new_password_confirmation);
    }
    @Deprecated
    public void updateCarInfo(String carInfo) throws RemoteException {
        // Only logs, because the two-argument overload below is the one that forwards to the
        // service.
        Logger.v(TAG,"this method is Deprecated");
    }
    public void updateCarInfo(String carNumber,String carInfo) throws RemoteException {
        if(mDriverIDService != null) mDriverIDService.updateCarInfo(carNumber,carInfo);
    }

    public void getCarInfo() throws RemoteException {


        mDriverIDService.getCarInfo();
    }

    /**
     * 设置预览界面
     * @param surface
     * @return
     */

    public int setFacePreview(Surface surface) throws RemoteException {
        return mDriverIDService.setFacePreview(surface);
    }

    /**
     * 开始注册人脸
     * @param surface
     * @param uid
     * @return
     */
    public int startRegisterFace(Surface surface, String uid) throws RemoteException {
        return mDriverIDService.startRegisterFace(surface,uid);
    }

    public int stopRegisterFace() throws RemoteException {
        return mDriverIDService.stopRegisterFace();
    }

    /**
     * 开始人脸识别
     * @param surface
     * @param uid
     * @return
     */
    public int startFaceRecognition(Surface surface,int uid) throws RemoteException {
        return mDriverIDService.startFaceRecognition(surface,uid);
    }

    /**
     * Same as the two-argument form with a null surface.
     */
    public int startFaceRecognition(int uid) throws RemoteException {
        return startFaceRecognition(null,uid);
    }

    public int stopFaceRecognition() throws RemoteException {
        return mDriverIDService.stopFaceRecognition();
    }

    public int deleteFace() throws RemoteException {
        // Always passes null to the service.
        return mDriverIDService.deleteFace(null);
    }

    public void getQRRandomCode() throws RemoteException {

        mDriverIDService.getQRRandomCode();
    }

    /**
     * 闭上眼睛 打哈欠 都是疲劳驾驶
     * @param flag
     * @throws RemoteException
     */
    public void switchFatigueDetection(boolean flag) throws RemoteException {

        mDriverIDService.switchFatigueDetection(flag);
    }

    public boolean isFatigueDetectionEnabled() throws RemoteException {


        return mDriverIDService.isFatigueDetectionEnabled();
    }

    public void switchDistractionDetection(boolean flag) throws RemoteException {

        mDriverIDService.switchDistractionDetection(flag);
    }

    public boolean isDistractionDetectionEnabled() throws RemoteException {


        return mDriverIDService.isDistractionDetectionEnabled();
    }

    /**
     * 查询绑定车主列表
     * @throws RemoteException
     */
    public void findBindUserList() throws RemoteException{
        if(mDriverIDService != null){
            mDriverIDService.findBindUserList();
        }else {
            Logger.e(TAG,"findBindUserList()   mDriverIDService  is null ");
        }
    }

    /**
     * 查询绑定车主列表数据回调
     * @return
     * @throws RemoteException
     */
    public DriverIdBindUserEntity queryBindUserList() throws RemoteException {
        if(mDriverIDService != null){
            return  mDriverIDService.queryBindUserList();
        }else {
            Logger.e(TAG,"queryBindUserList()   mDriverIDService  is null ");
        }
        return null;
    }

    /**
     * 解绑车主
     * @param userAid 车主唯一标示
     * @return
     * @throws RemoteException
     */
    @Deprecated
    public boolean deleteBindUserAccount(String userAid) throws RemoteException{
        if (mDriverIDService != null) {
           return mDriverIDService.deleteBindUser(userAid);
        }else {
            Logger.e(TAG,"deleteBindUserAccount()   mDriverIDService  is null ");
        }
        return false;
    }

    /**
     * Start voice enrollment
     */
    public int startVBEnroll(){
        // Returns 0 whenever the call reaches the service and -1 only on RemoteException, so the
        // value says nothing about whether enrollment itself succeeded.
        try {
            mDriverIDService.startVBEnroll();
            return 0;
        } catch (RemoteException e) {
           return  -1;
        }
    };

    /**
     * Same convention as startVBEnroll: 0 once the call goes through, -1 on RemoteException.
     */
    public int startVBIdentify(){
         try {
            mDriverIDService.startVBIdentify();
             return 0;
        } catch (RemoteException e) {
            return  -1;
        }
    };


    public int VBDiscard() {
        try {
            mDriverIDService.VBDiscard();
            return 0;
        } catch (RemoteException e) {
            return  -1;
        }
    };
    /**
     * 增加语音设定的下次开机祝福语
     * @param customBootGreeting 用户设置的祝福语
     * @return
     * @throws RemoteException
     */
    @Deprecated
    public boolean addCustomBootGreeting(String customBootGreeting) throws RemoteException{
        if (mDriverIDService != null) {
           return mDriverIDService.addCustomBootGreeting(customBootGreeting);
        }else {
            Logger.e(TAG,"addCustomBootGreeting()   mDriverIDService  is null ");
        }
        return false;
    }

    /**
     * 获取语音设定的下次开机祝福语
     * @return
     * @throws RemoteException
     */
    @Deprecated
    public String getCustomBootGreeting() throws RemoteException{
        if (mDriverIDService != null) {
            return mDriverIDService.getBootGreeting();
        }else {
            Logger.e(TAG,"getCustomBootGreeting()   mDriverIDService  is null ");
        }
        return null;
    }


    public  int onBaiduOAuthPush(String message) throws RemoteException {
        return mDriverIDService.onBaiduOAuthPush(message);
    }

    public  int onKickAccountMsg(String message) throws RemoteException {
        return mDriverIDService.onKickAccountMsg(message);
    }


    @Deprecated
    public  int loadDSMCData() throws RemoteException {
        return mDriverIDService.loadDSMCData();
    }

    /**
     * 解绑其他车主
     *
     * @param account
     */
    public void unbindOtherUser(String account) throws RemoteException {
        mDriverIDService.unbindOtherUser(account);
    }

    /**
     * Stops a pending retry and releases the service binding if it was obtained through
     * bindService. The bound connection holds this manager, so it is never collected while bound:
     * call this when the manager is no longer needed.
     */
    public void release() {
        if (mHandler != null) {
            // Removing every callback with a null token cancels a pending ServiceManager retry and
            // a queued onServiceConnected post.
            mHandler.removeCallbacksAndMessages(null);
        }
        mTryReconnect = false;
        if(fromBindService){
            // Cleared before unbinding so that a later finalize() does not unbind a second time.
            fromBindService = false;
            unBindService();
        }
    }

    /**
     * Releases the service binding if it was obtained through bindService and release() has not.
     */
    @Override
    protected void finalize() throws Throwable {
        if(fromBindService){
            unBindService();
        }
        super.finalize();
    }
}
