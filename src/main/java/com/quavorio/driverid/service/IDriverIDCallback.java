/*
 * Defines a cross-process callback contract over Android Binder, through which one process reports
 * the outcomes of user, login, SMS, device-binding, face, voice and car-info operations to
 * another. The nested Stub is the receiving end: a subclass implements the callbacks, and
 * onTransact checks the interface token, decodes each incoming Parcel in a fixed argument order
 * and calls the matching method. The nested Proxy is the sending end: it wraps a remote IBinder,
 * writes the token and the arguments in that same order, and sends each call one-way. asInterface
 * picks between the two, returning the local Stub when the binder lives in the same process and a
 * Proxy otherwise. The transaction numbers and the per-method field order are shared state between
 * both processes and must match exactly.
 */
package com.quavorio.driverid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavorio.driverid.service.entities.entity.DriverIdBindUserEntity;
import com.quavorio.driverid.service.entities.entity.UserInfoEntity;

/**
 * 识别系统回调接口
 */
public interface IDriverIDCallback extends IInterface {
    /**
     * Through Proxy, every method here is sent with FLAG_ONEWAY, so the caller does not wait for
     * the receiver to run it and nothing is returned; arguments travel in declaration order.
     */
    void onRegisterUser(int code) throws RemoteException;

    /**
     * driverIDUserInfo may be null: it goes on the wire as a 0 or 1 marker int followed by its
     * fields only when present, and faceURL is written after it.
     */
    void onLogin(int code, DriverIDUserInfo driverIDUserInfo, String faceURL) throws RemoteException;

    void onLogout(int code) throws RemoteException;

    void onSendVerificationCodeSMS(int code) throws RemoteException;

    void onBindDeviceByDeviceId(int code, String deviceId) throws RemoteException;

    void onModifyPassword(int code) throws RemoteException;

    void onAccessTokenUpdate(int code, String accessToken) throws RemoteException;

    void onUploadUserSettings(int code) throws RemoteException;

    void onDownloadUserSettings(int code, String userSettings) throws RemoteException;

    void onSwitchDoubleAuthenticationResult(int code) throws RemoteException;

    /**
     * The boolean is carried as an int, 1 for true and 0 for false, and decoded as true for any
     * non-zero value.
     */
    void onSwitchRecognitionSystem(boolean success) throws RemoteException;

    /**
     * The parcelable goes first behind its presence marker, then userId, so the receiver must
     * finish reading the entity before it can reach the string.
     */
    void onGetUserInfoResult(UserInfoEntity userInfo, String userId) throws RemoteException;

    void onUserUpdateResult(String userId) throws RemoteException;

    void onCheckPhoneResult(String driverPhone) throws RemoteException;

    void onForgetPassWordResult(String driverPhone) throws RemoteException;

    void onEditVehicleResult(String userId) throws RemoteException;

    void onFaceRegister(int resultCode) throws RemoteException;

    void onFaceRecognition(int resultCode, String reason, String userId) throws RemoteException;

    void onGetQRRandomCode(int resultCode, String qrCode) throws RemoteException;

    /**
     * Wire order is presence marker, entity fields if present, then resultReason and deviceId as
     * two strings in that order.
     */
    void onFindBindUserResult(DriverIdBindUserEntity bindUserEntity
            , String resultReason, String deviceId) throws RemoteException;

    /**
     * Unlike the other parcelable callbacks, the int is written before the car-info presence
     * marker, and the receiver reads them in that order.
     */
    void onGetCarInfo(int success, DriverIDCarInfo carInfo) throws RemoteException;

    void onFaceDelete(int resultCode) throws RemoteException;

    /**
     * base64 is written before the boolean, which travels as a 1 or 0 int.
     */
    void onPhotoPreview(String base64, boolean showTag) throws RemoteException;

    void onVBIdentify(String userId) throws RemoteException;

    void onVBDiscard(int changeUserId) throws RemoteException;

    /**
     * changeUserId is an int written before audioURL.
     */
    void onVBEnroll(int changeUserId, String audioURL) throws RemoteException;

    void onSendVerificationCodeSMSResult(int code, String driverPhone) throws RemoteException;

    /**
     * The user info may be null and is sent behind a 0 or 1 marker, followed by phoneNumber.
     */
    void onNewUserUpdateResult(DriverIDUserInfo newUserUpdateEntity, String phoneNumber) throws RemoteException;

    void onNewGetUserInfoResult(DriverIDUserInfo getUserInfoEntity, String phoneNumber) throws RemoteException;

    void onSendSMSCodeWithPhoneCheck(int resultcode, String result) throws RemoteException;

    void onUnbindOtherUser(int resultcode) throws RemoteException;

    /**
     * A subclass implements the callbacks and hands this Binder to the sending process; incoming
     * transactions arrive in onTransact, which unpacks arguments and invokes the subclass's
     * methods.
     */
    abstract class Stub extends Binder implements IDriverIDCallback {
        /**
         * The same string is written as the interface token by Proxy, checked by enforceInterface
         * in onTransact, registered by attachInterface and returned for INTERFACE_TRANSACTION, so
         * both processes must agree on it exactly.
         */
        private static final String DESCRIPTOR = "com.quavorio.driverid.service.IDriverIDCallback";
        /**
         * Transaction codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION, and are shared by
         * onTransact and Proxy; if the two processes disagree on a number, a call lands in the
         * wrong case and its Parcel is read with the wrong layout.
         */
        static final int TRANSACTION_onRegisterUser = 1;
        static final int TRANSACTION_onLogin = 2;
        static final int TRANSACTION_onLogout = 3;
        static final int TRANSACTION_onSendVerificationCodeSMS = 4;
        static final int TRANSACTION_onBindDeviceByDeviceId = 5;
        static final int TRANSACTION_onModifyPassword = 6;
        static final int TRANSACTION_onAccessTokenUpdate = 7;
        static final int TRANSACTION_onUploadUserSettings = 8;
        static final int TRANSACTION_onDownloadUserSettings = 9;
        static final int TRANSACTION_onSwitchDoubleAuthenticationResult = 10;
        static final int TRANSACTION_onSwitchRecognitionSystem = 11;
        static final int TRANSACTION_onGetUserInfoResult = 12;
        static final int TRANSACTION_onUserUpdateResult = 13;
        static final int TRANSACTION_onCheckPhoneResult = 14;
        static final int TRANSACTION_onForgetPassWordResult = 15;
        static final int TRANSACTION_onEditVehicleResult = 16;
        static final int TRANSACTION_onFaceRegister = 17;
        static final int TRANSACTION_onFaceRecognition = 18;
        static final int TRANSACTION_onGetQRRandomCode = 19;
        static final int TRANSACTION_onFindBindUserResult = 20;
        static final int TRANSACTION_onGetCarInfo = 21;
        static final int TRANSACTION_onFaceDelete = 22;
        static final int TRANSACTION_onPhotoPreview = 23;
        static final int TRANSACTION_onVBIdentify = 24;
        static final int TRANSACTION_onVBDiscard = 25;
        static final int TRANSACTION_onVBEnroll = 26;
        static final int TRANSACTION_onSendVerificationCodeSMSResult = 27;
        static final int TRANSACTION_onNewUserUpdateResult = 28;
        static final int TRANSACTION_onNewGetUserInfoResult = 29;
        static final int TRANSACTION_onSendSMSCodeWithPhoneCheck = 30;
        /**
         * A new callback needs the next free code, 32, plus a case in onTransact and a Proxy
         * method writing the same field order; changing an existing number desynchronises peers
         * that were not rebuilt with it.
         */
        static final int TRANSACTION_onUnbindOtherUser = 31;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface on the same binder
         * return it, which is how asInterface recognises an in-process callback.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * For a binder from this process the Stub itself is returned, so calls become direct Java
         * calls that run synchronously on the caller's thread and let exceptions propagate; for a
         * remote binder a fresh Proxy is built on each call, and a null binder gives null.
         */
        public static IDriverIDCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
                return localInterface != null && localInterface instanceof IDriverIDCallback ? (IDriverIDCallback) localInterface : new Proxy(obj);
            }
        }

        /**
         * The Stub is itself the Binder, so it hands out itself as the object other processes will
         * talk to.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs for each incoming transaction; every callback case returns true to mark the code
         * handled and writes nothing to reply, and the flags argument is not consulted.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These locals only hold decoded parcelables for the cases below that need an if
            // statement before the call.
            DriverIDCarInfo carInfo;
            UserInfoEntity userInfo;
            DriverIDUserInfo getUserInfoEntity;
            DriverIdBindUserEntity bindUserEntity;
            DriverIDUserInfo newUserUpdateEntity;
            switch (code) {
                case TRANSACTION_onRegisterUser:
                    // enforceInterface reads the token Proxy wrote first and throws
                    // SecurityException if it does not match DESCRIPTOR; it has to precede every
                    // argument read because the token sits at the start of the Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    this.onRegisterUser(data.readInt());
                    return true;
                case TRANSACTION_onLogin:
                    data.enforceInterface(DESCRIPTOR);
                    // The code is read into a local because the presence marker must be read next;
                    // for example Proxy writes 0, 1, the user-info fields, then faceURL, and this
                    // case consumes them in exactly that sequence.
                    int loginCode = data.readInt();
                    DriverIDUserInfo loginUserInfo;
                    // A non-zero marker means createFromParcel consumes the object's fields; 0
                    // means null with nothing more to read, so the following readString only lands
                    // on faceURL if createFromParcel reads exactly what writeToParcel wrote.
                    if (data.readInt() != 0) {
                        loginUserInfo = DriverIDUserInfo.CREATOR.createFromParcel(data);
                    } else {
                        loginUserInfo = null;
                    }

                    this.onLogin(loginCode, loginUserInfo, data.readString());
                    return true;
                case TRANSACTION_onLogout:
                    data.enforceInterface(DESCRIPTOR);
                    this.onLogout(data.readInt());
                    return true;
                case TRANSACTION_onSendVerificationCodeSMS:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSendVerificationCodeSMS(data.readInt());
                    return true;
                case TRANSACTION_onBindDeviceByDeviceId:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so readInt runs before readString,
                    // matching the int-then-string order that Proxy writes.
                    this.onBindDeviceByDeviceId(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onModifyPassword:
                    data.enforceInterface(DESCRIPTOR);
                    this.onModifyPassword(data.readInt());
                    return true;
                case TRANSACTION_onAccessTokenUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    this.onAccessTokenUpdate(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onUploadUserSettings:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUploadUserSettings(data.readInt());
                    return true;
                case TRANSACTION_onDownloadUserSettings:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDownloadUserSettings(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onSwitchDoubleAuthenticationResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSwitchDoubleAuthenticationResult(data.readInt());
                    return true;
                case TRANSACTION_onSwitchRecognitionSystem:
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int decodes as true; Proxy only ever writes 1 or 0.
                    boolean success;
                    if (data.readInt() != 0) {
                        success = true;
                    } else {
                        success = false;
                    }

                    this.onSwitchRecognitionSystem(success);
                    return true;
                case TRANSACTION_onGetUserInfoResult:
                    data.enforceInterface(DESCRIPTOR);
                    // The marker and entity are read before the call so that the trailing
                    // readString yields userId and not bytes of the entity.
                    if (data.readInt() != 0) {
                        userInfo = UserInfoEntity.CREATOR.createFromParcel(data);
                    } else {
                        userInfo = null;
                    }

                    this.onGetUserInfoResult(userInfo, data.readString());
                    return true;
                case TRANSACTION_onUserUpdateResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUserUpdateResult(data.readString());
                    return true;
                case TRANSACTION_onCheckPhoneResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCheckPhoneResult(data.readString());
                    return true;
                case TRANSACTION_onForgetPassWordResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onForgetPassWordResult(data.readString());
                    return true;
                case TRANSACTION_onEditVehicleResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onEditVehicleResult(data.readString());
                    return true;
                case TRANSACTION_onFaceRegister:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFaceRegister(data.readInt());
                    return true;
                case TRANSACTION_onFaceRecognition:
                    data.enforceInterface(DESCRIPTOR);
                    // Left-to-right evaluation reads reason first and userId second, the order
                    // Proxy.onFaceRecognition writes them.
                    this.onFaceRecognition(data.readInt(), data.readString(), data.readString());
                    return true;
                case TRANSACTION_onGetQRRandomCode:
                    data.enforceInterface(DESCRIPTOR);
                    this.onGetQRRandomCode(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onFindBindUserResult:
                    data.enforceInterface(DESCRIPTOR);
                    // After the optional entity, the two strings are read as resultReason then
                    // deviceId, again relying on left-to-right argument evaluation.
                    if (data.readInt() != 0) {
                        bindUserEntity = DriverIdBindUserEntity.CREATOR.createFromParcel(data);
                    } else {
                        bindUserEntity = null;
                    }

                    this.onFindBindUserResult(bindUserEntity, data.readString(), data.readString());
                    return true;
                case TRANSACTION_onGetCarInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Here the int precedes the marker, so it must be read into a local before the
                    // marker check; swapping these reads would treat the code as the marker.
                    int carInfoCode = data.readInt();
                    if (data.readInt() != 0) {
                        carInfo = DriverIDCarInfo.CREATOR.createFromParcel(data);
                    } else {
                        carInfo = null;
                    }

                    this.onGetCarInfo(carInfoCode, carInfo);
                    return true;
                case TRANSACTION_onFaceDelete:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFaceDelete(data.readInt());
                    return true;
                case TRANSACTION_onPhotoPreview:
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read into a local first because the boolean needs an if
                    // statement, and the string sits ahead of the int in the Parcel.
                    String base64 = data.readString();
                    boolean showTag;
                    if (data.readInt() != 0) {
                        // Any non-zero int gives showTag true and 0 gives false.
                        showTag = true;
                    } else {
                        showTag = false;
                    }

                    this.onPhotoPreview(base64, showTag);
                    return true;
                case TRANSACTION_onVBIdentify:
                    data.enforceInterface(DESCRIPTOR);
                    this.onVBIdentify(data.readString());
                    return true;
                case TRANSACTION_onVBDiscard:
                    data.enforceInterface(DESCRIPTOR);
                    // changeUserId arrives as a plain int with no other fields.
                    this.onVBDiscard(data.readInt());
                    return true;
                case TRANSACTION_onVBEnroll:
                    data.enforceInterface(DESCRIPTOR);
                    this.onVBEnroll(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onSendVerificationCodeSMSResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSendVerificationCodeSMSResult(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onNewUserUpdateResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Same marker scheme as onLogin: a non-zero marker is followed by the
                    // DriverIDUserInfo fields, then phoneNumber.
                    if (data.readInt() != 0) {
                        newUserUpdateEntity = DriverIDUserInfo.CREATOR.createFromParcel(data);
                    } else {
                        newUserUpdateEntity = null;
                    }

                    this.onNewUserUpdateResult(newUserUpdateEntity, data.readString());
                    return true;
                case TRANSACTION_onNewGetUserInfoResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Identical layout to the previous case, only dispatched to a different
                    // callback under its own code.
                    if (data.readInt() != 0) {
                        getUserInfoEntity = DriverIDUserInfo.CREATOR.createFromParcel(data);
                    } else {
                        getUserInfoEntity = null;
                    }

                    this.onNewGetUserInfoResult(getUserInfoEntity, data.readString());
                    return true;
                case TRANSACTION_onSendSMSCodeWithPhoneCheck:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSendSMSCodeWithPhoneCheck(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onUnbindOtherUser:
                    data.enforceInterface(DESCRIPTOR);
                    this.onUnbindOtherUser(data.readInt());
                    return true;
                // The framework sends this code to ask a binder for its descriptor; the caller
                // writes no token, so the case answers without enforceInterface and writes
                // DESCRIPTOR into reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed fall through to Binder.onTransact, which handles the
                    // framework's own codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side: wraps the other process's binder, and each method obtains a pooled Parcel,
         * writes the token and arguments, transacts one-way with a null reply, and recycles the
         * Parcel.
         */
        private static class Proxy implements IDriverIDCallback {
            /**
             * Set once by the constructor and used as the target of every transact call and as the
             * asBinder result.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Answers from the local constant instead of querying the remote binder.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onRegisterUser(int code) throws RemoteException {
                // Parcel.obtain takes a Parcel from a shared pool; it must not be touched after
                // recycle hands it back.
                Parcel data = Parcel.obtain();

                try {
                    // The token must be first because Stub.onTransact reads it with
                    // enforceInterface before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // With FLAG_ONEWAY the call returns without waiting for the receiver, so no
                    // reply Parcel is passed and exceptions thrown by the receiver's
                    // implementation never come back; transact can still throw RemoteException,
                    // for example when the receiving process has died.
                    this.mRemote.transact(TRANSACTION_onRegisterUser, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The finally block returns the Parcel to the pool even when transact throws.
                    data.recycle();
                }

            }

            public void onLogin(int code, DriverIDUserInfo driverIDUserInfo, String faceURL) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // The marker lets the receiver tell null from an object: 1 then the fields for
                    // a present object, 0 alone for null; writeToParcel gets flags 0.
                    if (driverIDUserInfo != null) {
                        data.writeInt(1);
                        driverIDUserInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // faceURL is written after the optional user info because Stub reads it last.
                    data.writeString(faceURL);
                    this.mRemote.transact(TRANSACTION_onLogin, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onLogout(int code) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    this.mRemote.transact(TRANSACTION_onLogout, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onSendVerificationCodeSMS(int code) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    this.mRemote.transact(TRANSACTION_onSendVerificationCodeSMS, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onBindDeviceByDeviceId(int code, String deviceId) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // deviceId follows the code, matching the int-then-string reads in the
                    // receiver.
                    data.writeString(deviceId);
                    this.mRemote.transact(TRANSACTION_onBindDeviceByDeviceId, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onModifyPassword(int code) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    this.mRemote.transact(TRANSACTION_onModifyPassword, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onAccessTokenUpdate(int code, String accessToken) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(accessToken);
                    this.mRemote.transact(TRANSACTION_onAccessTokenUpdate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onUploadUserSettings(int code) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    this.mRemote.transact(TRANSACTION_onUploadUserSettings, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onDownloadUserSettings(int code, String userSettings) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(userSettings);
                    // Same one-way send as the other methods, only split across lines.
                    this.mRemote.transact(TRANSACTION_onDownloadUserSettings

                            , data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onSwitchDoubleAuthenticationResult(int code) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    this.mRemote.transact(TRANSACTION_onSwitchDoubleAuthenticationResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            public void onSwitchRecognitionSystem(boolean success) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean becomes 1 or 0 so the receiver's non-zero test can restore it.
                    _data.writeInt(success ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_onSwitchRecognitionSystem, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onGetUserInfoResult(UserInfoEntity userInfo, String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence marker comes before userId here, and the receiver reads it
                    // before the string.
                    if (userInfo != null) {
                        _data.writeInt(1);
                        userInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(userId);
                    this.mRemote.transact(TRANSACTION_onGetUserInfoResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onUserUpdateResult(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    this.mRemote.transact(TRANSACTION_onUserUpdateResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onCheckPhoneResult(String driverPhone) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(driverPhone);
                    this.mRemote.transact(TRANSACTION_onCheckPhoneResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onForgetPassWordResult(String driverPhone) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(driverPhone);
                    this.mRemote.transact(TRANSACTION_onForgetPassWordResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onEditVehicleResult(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    this.mRemote.transact(TRANSACTION_onEditVehicleResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onFaceRegister(int resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    this.mRemote.transact(TRANSACTION_onFaceRegister, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onFaceRecognition(int resultCode, String reason, String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    // reason is written before userId; the receiver depends on this order to tell
                    // the two strings apart.
                    _data.writeString(reason);
                    _data.writeString(userId);
                    this.mRemote.transact(TRANSACTION_onFaceRecognition, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onGetQRRandomCode(int resultCode, String qrCode) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    _data.writeString(qrCode);
                    this.mRemote.transact(TRANSACTION_onGetQRRandomCode, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onFindBindUserResult(DriverIdBindUserEntity bindUserEntity
                    , String resultReason, String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Marker and entity first, then resultReason and deviceId, mirroring the read
                    // order in onTransact.
                    if (bindUserEntity != null) {
                        _data.writeInt(1);
                        bindUserEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(resultReason);
                    _data.writeString(deviceId);
                    this.mRemote.transact(TRANSACTION_onFindBindUserResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onGetCarInfo(int resultCode, DriverIDCarInfo carInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // resultCode is written before the marker, the one parcelable callback with
                    // this order, and Stub reads it into a local first for that reason.
                    _data.writeInt(resultCode);
                    if (carInfo != null) {
                        _data.writeInt(1);
                        carInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_onGetCarInfo, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onFaceDelete(int resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    this.mRemote.transact(TRANSACTION_onFaceDelete, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onPhotoPreview(String base64, boolean showTag) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes before the 1 or 0 flag, matching the Stub reading base64
                    // into a local ahead of the int.
                    _data.writeString(base64);
                    _data.writeInt(showTag ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_onPhotoPreview, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onVBIdentify(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    this.mRemote.transact(TRANSACTION_onVBIdentify, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onVBDiscard(int changeUserId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(changeUserId);
                    this.mRemote.transact(TRANSACTION_onVBDiscard, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onVBEnroll(int changeUserId, String audioURL) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(changeUserId);
                    // audioURL follows changeUserId, matching the receiver's int-then-string
                    // reads.
                    _data.writeString(audioURL);
                    this.mRemote.transact(TRANSACTION_onVBEnroll, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onSendVerificationCodeSMSResult(int code, String driverPhone) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(driverPhone);
                    this.mRemote.transact(TRANSACTION_onSendVerificationCodeSMSResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onNewUserUpdateResult(DriverIDUserInfo newUserUpdateEntity, String phoneNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null-marker scheme as onLogin, followed by phoneNumber.
                    if (newUserUpdateEntity != null) {
                        _data.writeInt(1);
                        newUserUpdateEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(phoneNumber);
                    this.mRemote.transact(TRANSACTION_onNewUserUpdateResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onNewGetUserInfoResult(DriverIDUserInfo getUserInfoEntity, String phoneNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Layout matches onNewUserUpdateResult; only the transaction code selects
                    // which callback runs on the receiving side.
                    if (getUserInfoEntity != null) {
                        _data.writeInt(1);
                        getUserInfoEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeString(phoneNumber);
                    this.mRemote.transact(TRANSACTION_onNewGetUserInfoResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onSendSMSCodeWithPhoneCheck(int resultcode, String result) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // resultcode then result, read back in that order by the receiver.
                    _data.writeInt(resultcode);
                    _data.writeString(result);
                    this.mRemote.transact(TRANSACTION_onSendSMSCodeWithPhoneCheck, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }

            public void onUnbindOtherUser(int resultcode) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultcode);
                    // Last of the codes defined here; any callback added after it has to follow
                    // this same token, arguments, one-way transact and recycle pattern.
                    this.mRemote.transact(TRANSACTION_onUnbindOtherUser, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }
        }
    }
}
