/*
 * Defines the binder contract for reporting one tracking event, with five strings and an optional
 * callback, to a service in another process. Stub is the service-side base: it answers the
 * interface-name query and unpacks the trackingProducer transaction into a call on the
 * implementation. Proxy is the client side: it writes the interface token, the five strings and
 * the callback binder in the order Stub reads them, then blocks on transact until the reply
 * returns. asInterface picks between the local object and a Proxy.
 */
package com.quavorio.ilink.usertrack;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavorio.ilink.usertrack.callback.ITrackProducerCallBack;

public interface IUserTrackAidlInterface extends IInterface {
    public static abstract class Stub extends Binder implements IUserTrackAidlInterface {

        private static final String DESCRIPTOR = "com.quavorio.ilink.usertrack.IUserTrackAidlInterface";

        /**
         * The only custom transaction code; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_trackingProducer = IBinder.FIRST_CALL_TRANSACTION + 0;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the caller
            // is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.quavorio.ilink.usertrack.IUserTrackAidlInterface interface, generating a
         * proxy if needed.
         */
        public static IUserTrackAidlInterface asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            // In the same process the binder returns the Stub itself, so calls run directly
            // without parceling; otherwise a Proxy wraps the remote binder.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (((iInterface != null) && (iInterface instanceof IUserTrackAidlInterface))) {
                return ((IUserTrackAidlInterface) iInterface);
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query so callers can check which interface the
                // binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_trackingProducer: {
                    // Verifies the token Proxy wrote with writeInterfaceToken; the strings are
                    // then read in the same order Proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    java.lang.String _arg3;
                    _arg3 = data.readString();
                    java.lang.String _arg4;
                    _arg4 = data.readString();
                    ITrackProducerCallBack _arg5;
                    // A null binder written by Proxy for a missing callback becomes a null
                    // callback here.
                    _arg5 = ITrackProducerCallBack.Stub.asInterface(data.readStrongBinder());
                    this.trackingProducer(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Marks success so Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUserTrackAidlInterface {

            /**
             * Remote
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void trackingProducer(String statpointid, String page, String eventname, String timestamp, String trackData, ITrackProducerCallBack callback) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(statpointid);
                    _data.writeString(page);
                    _data.writeString(eventname);
                    _data.writeString(timestamp);
                    _data.writeString(trackData);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flag 0 makes this a two-way call, so the caller waits until the service has
                    // run trackingProducer and replied.
                    mRemote.transact(Stub.TRANSACTION_trackingProducer, _data, _reply, 0);
                    // Rethrows on the client any exception the service wrote into the reply.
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

    /**
     * 上报埋点数据
     *
     * @throws RemoteException
     */
    void trackingProducer(String statpointid, String page,
                          String eventname, String timestamp, String trackData, ITrackProducerCallBack callback)
            throws RemoteException;
}
