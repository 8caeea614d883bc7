/*
 * Defines a Binder IPC callback through which a receiver of tracking data reports success, or
 * failure with an error text and event id, back to the sender. The receiving side extends Stub,
 * whose onTransact turns incoming transaction codes into calls of onSuccess or onFailed. The
 * calling side gets the callback from asInterface. Within one process, asInterface returns the
 * Stub object itself. Across processes, it wraps the binder in Proxy, which writes the interface
 * token and then the arguments into a Parcel in the same order the Stub reads them.
 */
package com.quavorio.ilink.usertrack.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 数据接收回调
 *
 */

public interface ITrackProducerCallBack extends IInterface {
    /**
     * Takes no arguments, so only the interface token is sent with TRANSACTION_onSuccess.
     */
    void onSuccess() throws RemoteException;

    /**
     * Proxy writes errInfo and then eventId, and Stub reads them back in that order, so changing
     * the order on one side alone would swap the two values.
     */
    void onFailed(String errInfo, String eventId) throws RemoteException;

    abstract class Stub extends Binder implements ITrackProducerCallBack {
        private static final String DESCRIPTOR = "com.quavorio.ilink.usertrack.callback.ITrackProducerCallBack";
        /**
         * Both ends derive the codes from FIRST_CALL_TRANSACTION, onSuccess at +0 and onFailed at
         * +1, so Proxy and Stub must agree on these offsets.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;


        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ITrackProducerCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A non-null result means the binder lives in this process, so the object is
                // called directly with no parcels; otherwise a Proxy sends each call through
                // transact.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof ITrackProducerCallBack) ? (ITrackProducerCallBack) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query by returning DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // Checks that the token written by writeInterfaceToken matches DESCRIPTOR
                    // before running the callback.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString fills
                    // errInfo and the second fills eventId, matching the Proxy's write order.
                    this.onFailed(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ITrackProducerCallBack {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a synchronous call that waits for the reply.
                    // readException then rethrows any exception the Stub side recorded.
                    mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The finally block recycles both pooled parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(String errInfo, String eventId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errInfo);
                    _data.writeString(eventId);
                    mRemote.transact(TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
