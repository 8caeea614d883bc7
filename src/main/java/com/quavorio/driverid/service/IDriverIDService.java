/*
 * Defines the DriverID service's binder contract and both ends of its wire format. A client turns
 * the service's IBinder into this interface with Stub.asInterface; across processes every call
 * goes through Proxy, which writes the interface token and the arguments into a Parcel, makes one
 * blocking transact under a method-specific code, and reads an exception header plus any result.
 * In the service process Stub.onTransact checks the token, reads the arguments in the same order,
 * calls the abstract method a subclass implements and writes the header and result. Proxy write
 * order, Stub read order and code numbering are one protocol and must change together.
 */
package com.quavorio.driverid.service;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

import com.quavorio.driverid.service.entities.entity.DriverIdBindUserEntity;

import java.util.List;

/**
 * The DriverID service's interface (accounts, face and voice biometrics, car info). Results of the asynchronous
 * requests come back through the registered IDriverIDCallback.
 */
public interface IDriverIDService extends IInterface {
    /**
     * Passes the callback's binder rather than a copy, so the service can later invoke it in the
     * caller's process; the same object is what unregisterCallback should be given.
     */
    void registerCallback(IDriverIDCallback callback) throws RemoteException;

    void unregisterCallback(IDriverIDCallback callback) throws RemoteException;

    /**
     * Blocks until the service's login method returns; nothing comes back but the exception
     * header, so the login outcome is not in the reply. autoLogin travels as the int 1 or 0.
     */
    void login(String uid, String token, String loginType, String tspId, String ssoTicket, boolean autoLogin) throws RemoteException;

    /**
     * Unlike login, returns its int straight from the reply; the meaning of the codes is defined
     * by the service.
     */
    int onQRLogin(String baiduOAuth) throws RemoteException;

    void logout() throws RemoteException;

    void logout2(boolean clearPassword) throws RemoteException;

    void loginByGuest() throws RemoteException;

    /**
     * Synchronous; the token is read from the reply and is null when the service returned null.
     */
    String getAccessToken() throws RemoteException;

    void sendVerificationCodeSMS(String phone) throws RemoteException;

    void sendSMSCodeWithPhoneCheck(String phone) throws RemoteException;

    void registerUser(String smsCode, String tspId, String phone, String password) throws RemoteException;

    void bindDeviceByDeviceId(int deviceType, String deviceId, String phone, String key, String secret) throws RemoteException;

    void modifyPassword(String oldPassword, String password, String phone, String secret) throws RemoteException;

    /**
     * Rebuilt in the caller's process from the reply, so each element is a copy; a null list from
     * the service arrives as null.
     */
    List<DriverIDUserInfo> getUserList() throws RemoteException;

    /**
     * Returns a fresh copy, or null when the service wrote the 0 marker.
     */
    DriverIDUserInfo getCurrentUser() throws RemoteException;

    DriverIDUserInfo getMyUserInfo() throws RemoteException;

    int getMyUserLoginStatus() throws RemoteException;

    /**
     * userInfo crosses as a copy behind a 1/0 marker, so the service may receive null and any
     * change it makes to its copy is not sent back; only the boolean returns.
     */
    boolean switchToUser(DriverIDUserInfo userInfo) throws RemoteException;

    boolean removeUser(DriverIDUserInfo userInfo) throws RemoteException;

    void uploadUserSettings(String json) throws RemoteException;

    void downloadUserSettings() throws RemoteException;

    boolean modifySafetyPassword(String password, String newPassword) throws RemoteException;

    boolean verifySafetyPassword(String password) throws RemoteException;

    /**
     * The Surface is parcelled, giving the service its own handle to the caller's surface; it may
     * be null.
     */
    void switchDoubleAuthentication(Surface surface, boolean flag) throws RemoteException;

    boolean isDoubleAuthenticationEnable() throws RemoteException;

    boolean switchVBRecognition(boolean flag) throws RemoteException;

    boolean isVBRecognitionEnable() throws RemoteException;

    void switchPhotoPreview(Surface surface, boolean flag) throws RemoteException;

    void takePhoto() throws RemoteException;

    void getUserInfo(String info) throws RemoteException;

    /**
     * values may be null; it is sent behind the same 1/0 marker as the parcelable user arguments.
     */
    void updateUserInfo(ContentValues values) throws RemoteException;

    void checkPhone(String phone) throws RemoteException;

    void forgetPassword(String uid, String newPassword, String phone, String newPasswordConfirmation) throws RemoteException;

    void updateCarInfo(String carNumber, String carInfo) throws RemoteException;

    void getCarInfo() throws RemoteException;

    /**
     * These face methods return an int status in the reply, while calls such as login and
     * registerUser return nothing.
     */
    int setFacePreview(Surface surface) throws RemoteException;

    int startRegisterFace(Surface surface, String uid) throws RemoteException;

    int stopRegisterFace() throws RemoteException;

    /**
     * uid is an int here but a String in startRegisterFace and deleteFace.
     */
    int startFaceRecognition(Surface surface, int uid) throws RemoteException;

    int stopFaceRecognition() throws RemoteException;

    int deleteFace(String uid) throws RemoteException;

    void getQRRandomCode() throws RemoteException;

    void switchFatigueDetection(boolean flag) throws RemoteException;

    boolean isFatigueDetectionEnabled() throws RemoteException;

    void switchDistractionDetection(boolean flag) throws RemoteException;

    boolean isDistractionDetectionEnabled() throws RemoteException;

    /**
     * findBindUserList returns nothing in its reply, while queryBindUserList returns a
     * DriverIdBindUserEntity copy or null directly.
     */
    void findBindUserList() throws RemoteException;

    DriverIdBindUserEntity queryBindUserList() throws RemoteException;

    boolean deleteBindUser(String userAid) throws RemoteException;

    void startVBEnroll() throws RemoteException;

    void startVBIdentify() throws RemoteException;

    void VBDiscard() throws RemoteException;

    boolean addCustomBootGreeting(String greeting) throws RemoteException;

    String getBootGreeting() throws RemoteException;

    int onBaiduOAuthPush(String message) throws RemoteException;

    int onKickAccountMsg(String message) throws RemoteException;

    int loadDSMCData() throws RemoteException;

    /**
     * Last method; its code is the upper bound of the Stub's range check, so a method added after
     * it needs that check changed too.
     */
    void unbindOtherUser(String account) throws RemoteException;

    /**
     * Service-side base: a subclass implements the methods, and as a Binder each instance receives
     * the transactions that Proxy objects in other processes send. Calls from its own process
     * bypass onTransact because asInterface hands back the instance itself.
     */
    abstract class Stub extends Binder implements IDriverIDService {
        /**
         * Written by Proxy.obtain as the token of every request, verified by enforceInterface and
         * answered to INTERFACE_TRANSACTION; both processes must use the identical string.
         */
        private static final String DESCRIPTOR = "com.quavorio.driverid.service.IDriverIDService";

        /**
         * Each code is FIRST_CALL_TRANSACTION, which is 1, plus a fixed index, so registerCallback
         * is 1 and unbindOtherUser is 58. The numbers are part of the wire format: renumbering or
         * inserting one makes a peer built with the old numbers run a different method.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onQRLogin = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_logout2 = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_loginByGuest = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getAccessToken = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_sendVerificationCodeSMS = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_sendSMSCodeWithPhoneCheck = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_registerUser = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_bindDeviceByDeviceId = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_modifyPassword = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getUserList = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getCurrentUser = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getMyUserInfo = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getMyUserLoginStatus = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_switchToUser = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_removeUser = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_uploadUserSettings = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_downloadUserSettings = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_modifySafetyPassword = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_verifySafetyPassword = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_switchDoubleAuthentication = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_isDoubleAuthenticationEnable = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_switchVBRecognition = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_isVBRecognitionEnable = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_switchPhotoPreview = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_takePhoto = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_getUserInfo = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_updateUserInfo = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_checkPhone = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_forgetPassword = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_updateCarInfo = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_getCarInfo = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_setFacePreview = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_startRegisterFace = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_stopRegisterFace = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_startFaceRecognition = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_stopFaceRecognition = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_deleteFace = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_getQRRandomCode = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_switchFatigueDetection = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_isFatigueDetectionEnabled = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_switchDistractionDetection = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_isDistractionDetectionEnabled = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_findBindUserList = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_queryBindUserList = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_deleteBindUser = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_startVBEnroll = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_startVBIdentify = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_VBDiscard = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_addCustomBootGreeting = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_getBootGreeting = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_onBaiduOAuthPush = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_onKickAccountMsg = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_loadDSMCData = IBinder.FIRST_CALL_TRANSACTION + 56;
        /**
         * Highest code; onTransact hands anything above it to Binder.onTransact, so a new method
         * takes FIRST_CALL_TRANSACTION + 58 and the range check moves to it.
         */
        static final int TRANSACTION_unbindOtherUser = IBinder.FIRST_CALL_TRANSACTION + 57;

        /**
         * attachInterface records this Stub under DESCRIPTOR, so queryLocalInterface on it returns
         * the Stub itself and asInterface can skip parcelling inside one process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the service's own process the binder is the Stub itself and is called directly; otherwise a Proxy
         * parcels each call. A null binder gives null.
         */
        public static IDriverIDService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the attached interface only for a local Binder with this descriptor; a
            // binder proxy for another process returns null, which leads to the Proxy below.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also rejects null and a local binder attached under this
            // descriptor to some other type.
            if (iin instanceof IDriverIDService) {
                return (IDriverIDService) iin;
            }
            // A new Proxy on each call; it keeps only the binder, so several wrappers of one
            // binder behave the same.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder; writeStrongBinder on it sends this object, so the peer
            // gets a binder proxy to it.
            return this;
        }

        /**
         * Reads the arguments in the order the Proxy writes them (a nullable parcelable after a 1/0 marker), then
         * writes the no-exception header and the result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers a remote descriptor query; the reply holds only the descriptor, with no
            // exception header and no token check on the request.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the contiguous range 1 to 58, such as 59 or system codes like
            // DUMP_TRANSACTION, go to Binder.onTransact, which handles the ones it knows and
            // returns false for the rest. Because the codes have no gaps, every code inside the
            // range has a case below.
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_unbindOtherUser) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads past the interface token and throws SecurityException unless it equals
            // DESCRIPTOR, so a parcel written for another interface is never read as these
            // arguments.
            data.enforceInterface(DESCRIPTOR);
            // Calls with a result write the header and value and return from their case; void
            // calls break and share the header written after the switch.
            switch (code) {
                case TRANSACTION_registerCallback:
                    // The callback arrives as a binder; IDriverIDCallback.Stub.asInterface wraps
                    // it so the service can call it.
                    registerCallback(IDriverIDCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    // When the caller passes the same callback object it gave registerCallback,
                    // the binder read here is the same one, so the service can match the two by
                    // asBinder().
                    unregisterCallback(IDriverIDCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_login:
                    // Java evaluates arguments left to right, so the five strings and the flag are
                    // consumed in the order Proxy.login wrote them; any nonzero int counts as
                    // true.
                    login(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt() != 0);
                    break;
                case TRANSACTION_onQRLogin: {
                    int _result = onQRLogin(data.readString());
                    // The header must precede the result, because Proxy.call consumes it with
                    // readException before the int is read.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_logout:
                    logout();
                    break;
                case TRANSACTION_logout2:
                    logout2(data.readInt() != 0);
                    break;
                case TRANSACTION_loginByGuest:
                    loginByGuest();
                    break;
                case TRANSACTION_getAccessToken: {
                    String _result = getAccessToken();
                    reply.writeNoException();
                    // A null token is written and read back as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendVerificationCodeSMS:
                    sendVerificationCodeSMS(data.readString());
                    break;
                case TRANSACTION_sendSMSCodeWithPhoneCheck:
                    sendSMSCodeWithPhoneCheck(data.readString());
                    break;
                case TRANSACTION_registerUser:
                    // The four strings are read in Proxy.registerUser's order; swapping two values
                    // on one side alone would pass each as the wrong argument.
                    registerUser(data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_bindDeviceByDeviceId:
                    // deviceType is read first as an int because Proxy wrote it first; then come
                    // the four strings.
                    bindDeviceByDeviceId(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_modifyPassword:
                    modifyPassword(data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_getUserList: {
                    List<DriverIDUserInfo> _result = getUserList();
                    reply.writeNoException();
                    // writeTypedList writes the size, or -1 for a null list, then each entry
                    // behind its own 1/0 marker; Proxy.getUserList reads this with
                    // createTypedArrayList.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getCurrentUser: {
                    DriverIDUserInfo _result = getCurrentUser();
                    reply.writeNoException();
                    // The 1 or 0 marker lets a null user cross the wire; the Proxy reads it before
                    // deciding whether to build a DriverIDUserInfo.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the object it is written as a return
                        // value, a hint some Parcelables use to release resources after writing.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getMyUserInfo: {
                    // Same null marker layout as getCurrentUser.
                    DriverIDUserInfo _result = getMyUserInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getMyUserLoginStatus: {
                    int _result = getMyUserLoginStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_switchToUser: {
                    // The marker is read first and decides whether DriverIDUserInfo.CREATOR reads
                    // any fields, so a null from the client reaches switchToUser as null; the
                    // boolean goes back as 1 or 0.
                    boolean _result = switchToUser(data.readInt() != 0 ? DriverIDUserInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeUser: {
                    // Same layout as switchToUser.
                    boolean _result = removeUser(data.readInt() != 0 ? DriverIDUserInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uploadUserSettings:
                    // The settings string is passed to the service unparsed.
                    uploadUserSettings(data.readString());
                    break;
                case TRANSACTION_downloadUserSettings:
                    downloadUserSettings();
                    break;
                case TRANSACTION_modifySafetyPassword: {
                    // password is read before newPassword, the order Proxy.modifySafetyPassword
                    // writes them; reversing one side would swap the two.
                    boolean _result = modifySafetyPassword(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_verifySafetyPassword: {
                    boolean _result = verifySafetyPassword(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_switchDoubleAuthentication:
                    // The surface marker and surface are read before the flag, since the left
                    // operand evaluates first. Example: a null surface with flag true arrives as
                    // the ints 0 then 1, giving null and true.
                    switchDoubleAuthentication(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
                    break;
                case TRANSACTION_isDoubleAuthenticationEnable: {
                    boolean _result = isDoubleAuthenticationEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_switchVBRecognition: {
                    // The int read is the requested switch state; the int written back is the
                    // service's boolean answer, which need not equal it.
                    boolean _result = switchVBRecognition(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isVBRecognitionEnable: {
                    boolean _result = isVBRecognitionEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_switchPhotoPreview:
                    // Same surface-then-flag layout as switchDoubleAuthentication.
                    switchPhotoPreview(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
                    break;
                case TRANSACTION_takePhoto:
                    takePhoto();
                    break;
                case TRANSACTION_getUserInfo:
                    getUserInfo(data.readString());
                    break;
                case TRANSACTION_updateUserInfo:
                    // ContentValues comes behind the same 1/0 marker, so updateUserInfo may
                    // receive null.
                    updateUserInfo(data.readInt() != 0 ? ContentValues.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_checkPhone:
                    checkPhone(data.readString());
                    break;
                case TRANSACTION_forgetPassword:
                    forgetPassword(data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_updateCarInfo:
                    updateCarInfo(data.readString(), data.readString());
                    break;
                case TRANSACTION_getCarInfo:
                    getCarInfo();
                    break;
                case TRANSACTION_setFacePreview: {
                    // A null surface reaches setFacePreview as null; its int result goes back
                    // after the header.
                    int _result = setFacePreview(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startRegisterFace: {
                    // The surface comes first, then uid as a string.
                    int _result = startRegisterFace(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null, data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopRegisterFace: {
                    // Stop calls read no arguments and return the service's int.
                    int _result = stopRegisterFace();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startFaceRecognition: {
                    // Here the value after the surface is read as an int, so the Proxy must write
                    // uid with writeInt.
                    int _result = startFaceRecognition(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopFaceRecognition: {
                    int _result = stopFaceRecognition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteFace: {
                    int _result = deleteFace(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getQRRandomCode:
                    // Nothing but the header is returned, so the random code is not in this reply.
                    getQRRandomCode();
                    break;
                case TRANSACTION_switchFatigueDetection:
                    // The fatigue and distraction switches return nothing, unlike
                    // switchVBRecognition, so their new state has to be read with
                    // isFatigueDetectionEnabled and isDistractionDetectionEnabled.
                    switchFatigueDetection(data.readInt() != 0);
                    break;
                case TRANSACTION_isFatigueDetectionEnabled: {
                    boolean _result = isFatigueDetectionEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_switchDistractionDetection:
                    switchDistractionDetection(data.readInt() != 0);
                    break;
                case TRANSACTION_isDistractionDetectionEnabled: {
                    boolean _result = isDistractionDetectionEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_findBindUserList:
                    findBindUserList();
                    break;
                case TRANSACTION_queryBindUserList: {
                    // queryBindUserList's entity goes back behind the same 1/0 marker as the user
                    // results, so null is allowed.
                    DriverIdBindUserEntity _result = queryBindUserList();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_deleteBindUser: {
                    // deleteBindUser returns its boolean in this reply.
                    boolean _result = deleteBindUser(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startVBEnroll:
                    startVBEnroll();
                    break;
                case TRANSACTION_startVBIdentify:
                    startVBIdentify();
                    break;
                case TRANSACTION_VBDiscard:
                    VBDiscard();
                    break;
                case TRANSACTION_addCustomBootGreeting: {
                    boolean _result = addCustomBootGreeting(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getBootGreeting: {
                    String _result = getBootGreeting();
                    reply.writeNoException();
                    // A null greeting is written and read back as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onBaiduOAuthPush: {
                    // The push message goes in as a string and the int result comes back at once;
                    // onKickAccountMsg below uses the same layout.
                    int _result = onBaiduOAuthPush(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onKickAccountMsg: {
                    int _result = onKickAccountMsg(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadDSMCData: {
                    // No arguments are read; the int result follows the header.
                    int _result = loadDSMCData();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unbindOtherUser:
                    // The switch has no default: with codes from 1 to 58 each handled, any code
                    // passing the range check has a case.
                    unbindOtherUser(data.readString());
                    break;
            }
            // Header for every void call; Proxy.call still reads it with readException, and
            // nothing follows it.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IDriverIDService {
            /**
             * Binder proxy to the service; every method reaches the Stub through its transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this wrapper, so two Proxies over one binder
                // compare equal by asBinder().
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Local constant; no transaction is made, though a remote INTERFACE_TRANSACTION
                // would return the same string.
                return DESCRIPTOR;
            }

            private static Parcel obtain() {
                Parcel _data = Parcel.obtain();
                // Every request starts with the token the Stub's enforceInterface checks; calls
                // without arguments send only this.
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Writes 1 and the fields, or 0 alone for null, the layout the Stub reads with a
             * marker test before CREATOR; flags 0 mark an ordinary argument rather than a return
             * value.
             */
            private static void writeNullable(Parcel _data, Parcelable value) {
                if (value != null) {
                    _data.writeInt(1);
                    value.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
            }

            /**
             * A blocking two-way call; returns the reply past its exception header, for the caller to recycle.
             */
            private Parcel call(int code, Parcel _data) throws RemoteException {
                // Pooled parcel; on success the caller owns it and must recycle it after reading
                // the result.
                Parcel _reply = Parcel.obtain();
                try {
                    // Flags 0 make a two-way call, so this thread waits until the Stub's
                    // onTransact returns, including all of the service's work for it; on the main
                    // thread that wait blocks the UI. A dead service surfaces here as
                    // DeadObjectException.
                    mRemote.transact(code, _data, _reply, 0);
                    // Throws whatever exception the service side wrote in place of the
                    // no-exception header; otherwise it moves past the header to the result.
                    _reply.readException();
                    return _reply;
                } catch (RemoteException | RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    // The request is recycled on every path, so a caller must not touch _data
                    // after calling this.
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IDriverIDCallback callback) throws RemoteException {
                Parcel _data = obtain();
                // Only the binder of the callback is written; a null callback becomes a null
                // binder rather than an exception here.
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(Stub.TRANSACTION_registerCallback, _data).recycle();
            }

            @Override
            public void unregisterCallback(IDriverIDCallback callback) throws RemoteException {
                Parcel _data = obtain();
                // Sends the same binder as registerCallback when the same callback object is
                // passed.
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(Stub.TRANSACTION_unregisterCallback, _data).recycle();
            }

            @Override
            public void login(String uid, String token, String loginType, String tspId, String ssoTicket, boolean autoLogin) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(uid);
                _data.writeString(token);
                _data.writeString(loginType);
                _data.writeString(tspId);
                _data.writeString(ssoTicket);
                // Booleans are written as 1 or 0; the Stub treats any nonzero int as true.
                _data.writeInt(autoLogin ? 1 : 0);
                // The reply holds only the header, so it is recycled at once; if call throws, it
                // has already recycled both parcels.
                call(Stub.TRANSACTION_login, _data).recycle();
            }

            @Override
            public int onQRLogin(String baiduOAuth) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(baiduOAuth);
                // The reply is kept until the int is read and then recycled in finally, even when
                // the read throws.
                Parcel _reply = call(Stub.TRANSACTION_onQRLogin, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                // No arguments: the request is just the interface token.
                call(Stub.TRANSACTION_logout, obtain()).recycle();
            }

            @Override
            public void logout2(boolean clearPassword) throws RemoteException {
                Parcel _data = obtain();
                // clearPassword as 1 or 0, under its own code separate from logout.
                _data.writeInt(clearPassword ? 1 : 0);
                call(Stub.TRANSACTION_logout2, _data).recycle();
            }

            @Override
            public void loginByGuest() throws RemoteException {
                call(Stub.TRANSACTION_loginByGuest, obtain()).recycle();
            }

            @Override
            public String getAccessToken() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_getAccessToken, obtain());
                try {
                    // Returns null when the service returned null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void sendVerificationCodeSMS(String phone) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(phone);
                call(Stub.TRANSACTION_sendVerificationCodeSMS, _data).recycle();
            }

            @Override
            public void sendSMSCodeWithPhoneCheck(String phone) throws RemoteException {
                Parcel _data = obtain();
                // Sent exactly like sendVerificationCodeSMS, but under its own code, so the
                // service runs a different method.
                _data.writeString(phone);
                call(Stub.TRANSACTION_sendSMSCodeWithPhoneCheck, _data).recycle();
            }

            @Override
            public void registerUser(String smsCode, String tspId, String phone, String password) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(smsCode);
                _data.writeString(tspId);
                _data.writeString(phone);
                _data.writeString(password);
                call(Stub.TRANSACTION_registerUser, _data).recycle();
            }

            @Override
            public void bindDeviceByDeviceId(int deviceType, String deviceId, String phone, String key, String secret) throws RemoteException {
                Parcel _data = obtain();
                // deviceType goes first, matching the Stub's readInt before its four readString
                // calls.
                _data.writeInt(deviceType);
                _data.writeString(deviceId);
                _data.writeString(phone);
                _data.writeString(key);
                _data.writeString(secret);
                call(Stub.TRANSACTION_bindDeviceByDeviceId, _data).recycle();
            }

            @Override
            public void modifyPassword(String oldPassword, String password, String phone, String secret) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(oldPassword);
                _data.writeString(password);
                _data.writeString(phone);
                _data.writeString(secret);
                call(Stub.TRANSACTION_modifyPassword, _data).recycle();
            }

            @Override
            public List<DriverIDUserInfo> getUserList() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_getUserList, obtain());
                try {
                    // Null when the service sent a null list (size -1); otherwise a new ArrayList
                    // whose elements are fresh copies.
                    return _reply.createTypedArrayList(DriverIDUserInfo.CREATOR);
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public DriverIDUserInfo getCurrentUser() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_getCurrentUser, obtain());
                try {
                    // A 0 marker gives null without calling CREATOR.
                    return _reply.readInt() != 0 ? DriverIDUserInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public DriverIDUserInfo getMyUserInfo() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_getMyUserInfo, obtain());
                try {
                    return _reply.readInt() != 0 ? DriverIDUserInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int getMyUserLoginStatus() throws RemoteException {
                // Synchronous status int, read after the header.
                Parcel _reply = call(Stub.TRANSACTION_getMyUserLoginStatus, obtain());
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean switchToUser(DriverIDUserInfo userInfo) throws RemoteException {
                Parcel _data = obtain();
                // The marker and fields are written from the caller's object, which is only read;
                // nothing about it comes back in the reply.
                writeNullable(_data, userInfo);
                Parcel _reply = call(Stub.TRANSACTION_switchToUser, _data);
                try {
                    // Any nonzero int is true, matching the Stub's 1 or 0.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean removeUser(DriverIDUserInfo userInfo) throws RemoteException {
                Parcel _data = obtain();
                writeNullable(_data, userInfo);
                Parcel _reply = call(Stub.TRANSACTION_removeUser, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void uploadUserSettings(String json) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(json);
                // The JSON text goes as a plain string; the Stub does not parse it.
                call(Stub.TRANSACTION_uploadUserSettings, _data).recycle();
            }

            @Override
            public void downloadUserSettings() throws RemoteException {
                call(Stub.TRANSACTION_downloadUserSettings, obtain()).recycle();
            }

            @Override
            public boolean modifySafetyPassword(String password, String newPassword) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(password);
                _data.writeString(newPassword);
                Parcel _reply = call(Stub.TRANSACTION_modifySafetyPassword, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean verifySafetyPassword(String password) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(password);
                Parcel _reply = call(Stub.TRANSACTION_verifySafetyPassword, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void switchDoubleAuthentication(Surface surface, boolean flag) throws RemoteException {
                Parcel _data = obtain();
                // The surface, with its marker, goes before the flag, the order the Stub reads.
                writeNullable(_data, surface);
                _data.writeInt(flag ? 1 : 0);
                call(Stub.TRANSACTION_switchDoubleAuthentication, _data).recycle();
            }

            @Override
            public boolean isDoubleAuthenticationEnable() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_isDoubleAuthenticationEnable, obtain());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean switchVBRecognition(boolean flag) throws RemoteException {
                Parcel _data = obtain();
                // The sent flag is the request; the value read back is the service's answer, which
                // may differ.
                _data.writeInt(flag ? 1 : 0);
                Parcel _reply = call(Stub.TRANSACTION_switchVBRecognition, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean isVBRecognitionEnable() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_isVBRecognitionEnable, obtain());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void switchPhotoPreview(Surface surface, boolean flag) throws RemoteException {
                Parcel _data = obtain();
                // Same layout as switchDoubleAuthentication: marker, surface, flag.
                writeNullable(_data, surface);
                _data.writeInt(flag ? 1 : 0);
                call(Stub.TRANSACTION_switchPhotoPreview, _data).recycle();
            }

            @Override
            public void takePhoto() throws RemoteException {
                call(Stub.TRANSACTION_takePhoto, obtain()).recycle();
            }

            @Override
            public void getUserInfo(String info) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(info);
                // info is sent as one string; nothing comes back but the header.
                call(Stub.TRANSACTION_getUserInfo, _data).recycle();
            }

            @Override
            public void updateUserInfo(ContentValues values) throws RemoteException {
                Parcel _data = obtain();
                // values may be null, in which case only the 0 marker is written.
                writeNullable(_data, values);
                call(Stub.TRANSACTION_updateUserInfo, _data).recycle();
            }

            @Override
            public void checkPhone(String phone) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(phone);
                call(Stub.TRANSACTION_checkPhone, _data).recycle();
            }

            @Override
            public void forgetPassword(String uid, String newPassword, String phone, String newPasswordConfirmation) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(uid);
                _data.writeString(newPassword);
                _data.writeString(phone);
                // The confirmation is sent as given; the Stub reads the four strings in this
                // order.
                _data.writeString(newPasswordConfirmation);
                call(Stub.TRANSACTION_forgetPassword, _data).recycle();
            }

            @Override
            public void updateCarInfo(String carNumber, String carInfo) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(carNumber);
                _data.writeString(carInfo);
                // carNumber then carInfo, both as strings, read in this order by the Stub.
                call(Stub.TRANSACTION_updateCarInfo, _data).recycle();
            }

            @Override
            public void getCarInfo() throws RemoteException {
                // Nothing is read from the reply, so the car data is not returned by this call.
                call(Stub.TRANSACTION_getCarInfo, obtain()).recycle();
            }

            @Override
            public int setFacePreview(Surface surface) throws RemoteException {
                Parcel _data = obtain();
                // A null surface is sent as the 0 marker and reaches the service as null.
                writeNullable(_data, surface);
                Parcel _reply = call(Stub.TRANSACTION_setFacePreview, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int startRegisterFace(Surface surface, String uid) throws RemoteException {
                Parcel _data = obtain();
                writeNullable(_data, surface);
                // Surface before uid, as the Stub's startRegisterFace case reads them.
                _data.writeString(uid);
                Parcel _reply = call(Stub.TRANSACTION_startRegisterFace, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int stopRegisterFace() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_stopRegisterFace, obtain());
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int startFaceRecognition(Surface surface, int uid) throws RemoteException {
                Parcel _data = obtain();
                writeNullable(_data, surface);
                // uid is written as an int right after the surface, where the Stub calls readInt.
                _data.writeInt(uid);
                Parcel _reply = call(Stub.TRANSACTION_startFaceRecognition, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int stopFaceRecognition() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_stopFaceRecognition, obtain());
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int deleteFace(String uid) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(uid);
                Parcel _reply = call(Stub.TRANSACTION_deleteFace, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void getQRRandomCode() throws RemoteException {
                // Void: only the header comes back.
                call(Stub.TRANSACTION_getQRRandomCode, obtain()).recycle();
            }

            @Override
            public void switchFatigueDetection(boolean flag) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(flag ? 1 : 0);
                // flag as 1 or 0; no result is returned.
                call(Stub.TRANSACTION_switchFatigueDetection, _data).recycle();
            }

            @Override
            public boolean isFatigueDetectionEnabled() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_isFatigueDetectionEnabled, obtain());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void switchDistractionDetection(boolean flag) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(flag ? 1 : 0);
                call(Stub.TRANSACTION_switchDistractionDetection, _data).recycle();
            }

            @Override
            public boolean isDistractionDetectionEnabled() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_isDistractionDetectionEnabled, obtain());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void findBindUserList() throws RemoteException {
                // Returns once the service's findBindUserList has returned; the reply holds only
                // the header.
                call(Stub.TRANSACTION_findBindUserList, obtain()).recycle();
            }

            @Override
            public DriverIdBindUserEntity queryBindUserList() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_queryBindUserList, obtain());
                try {
                    // DriverIdBindUserEntity.CREATOR reads the fields after the 1 marker, in the
                    // order the service's writeToParcel wrote them.
                    return _reply.readInt() != 0 ? DriverIdBindUserEntity.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean deleteBindUser(String userAid) throws RemoteException {
                Parcel _data = obtain();
                // userAid is the only argument; a nonzero reply int means true.
                _data.writeString(userAid);
                Parcel _reply = call(Stub.TRANSACTION_deleteBindUser, _data);
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void startVBEnroll() throws RemoteException {
                // The three VB calls here send only the token and get only the header back.
                call(Stub.TRANSACTION_startVBEnroll, obtain()).recycle();
            }

            @Override
            public void startVBIdentify() throws RemoteException {
                call(Stub.TRANSACTION_startVBIdentify, obtain()).recycle();
            }

            @Override
            public void VBDiscard() throws RemoteException {
                call(Stub.TRANSACTION_VBDiscard, obtain()).recycle();
            }

            @Override
            public boolean addCustomBootGreeting(String greeting) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(greeting);
                Parcel _reply = call(Stub.TRANSACTION_addCustomBootGreeting, _data);
                try {
                    // The boolean the service returned, as a nonzero int.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public String getBootGreeting() throws RemoteException {
                Parcel _reply = call(Stub.TRANSACTION_getBootGreeting, obtain());
                try {
                    // A null greeting comes back as null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int onBaiduOAuthPush(String message) throws RemoteException {
                Parcel _data = obtain();
                // message is sent as one string; the int reply follows the header.
                _data.writeString(message);
                Parcel _reply = call(Stub.TRANSACTION_onBaiduOAuthPush, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int onKickAccountMsg(String message) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(message);
                Parcel _reply = call(Stub.TRANSACTION_onKickAccountMsg, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int loadDSMCData() throws RemoteException {
                // No arguments; the int is read after the header.
                Parcel _reply = call(Stub.TRANSACTION_loadDSMCData, obtain());
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public void unbindOtherUser(String account) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(account);
                // Last request: the account string alone, under code 58, the top of the Stub's
                // range check.
                call(Stub.TRANSACTION_unbindOtherUser, _data).recycle();
            }
        }
    }
}
