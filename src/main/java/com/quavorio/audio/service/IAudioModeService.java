/*
 * Binder interface for the audio mode service, with both ends of the call. A client wraps the
 * service's IBinder with Stub.asInterface and calls the methods. Proxy writes the arguments into a
 * Parcel in a fixed order and sends them with a transaction code. On the service side,
 * Stub.onTransact reads them back in the same order and calls the service's implementation of the
 * abstract methods. Results and exceptions come back in the reply Parcel, so Proxy writes and Stub
 * reads must stay in step, field for field.
 */
package com.quavorio.audio.service;

/**
 * Interface to access AudioModeService.
 */
public interface IAudioModeService extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.quavorio.audio.service.IAudioModeService
    {
        /**
         * The interface token: every Proxy call writes it first, and Stub checks it before reading
         * any arguments, so both ends must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.quavorio.audio.service.IAudioModeService";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering the local interface lets queryLocalInterface return this object when the
            // caller and the service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.quavorio.audio.service.IAudioModeService interface,
         * generating a proxy if needed.
         */
        public static com.quavorio.audio.service.IAudioModeService asInterface(android.os.IBinder obj)
        {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj==null)) {
                return null;
            }
            // When the binder lives in this process, the object itself is returned and calls skip
            // marshalling; otherwise a Proxy wraps it and each call becomes a transaction.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.quavorio.audio.service.IAudioModeService))) {
                return ((com.quavorio.audio.service.IAudioModeService)iin);
            }
            return new com.quavorio.audio.service.IAudioModeService.Stub.Proxy(obj);
        }
        /**
         * The stub is itself the binder, so asBinder returns this.
         */
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        /**
         * Dispatches one incoming transaction: the code picks the method, the arguments are read
         * in the order Proxy wrote them, and returning true marks the code as handled.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                // A descriptor query is answered with the token, without an interface check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_notifySourceStatus:
                {
                    // enforceInterface reads the token first and throws SecurityException if it
                    // does not match this descriptor, so no arguments are read from mismatched
                    // data.
                    data.enforceInterface(descriptor);
                    com.quavorio.audio.service.SourceInfo _arg0;
                    // A leading int says whether a SourceInfo follows: 0 means null with no object
                    // data, and any other value means the parcelled object comes next.
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavorio.audio.service.SourceInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    // The two booleans follow as ints, first availability and then the last-source
                    // flag; any non-zero int reads as true. For example, ints 1 then 0 mean
                    // available and not saved.
                    _arg1 = (0!=data.readInt());
                    boolean _arg2;
                    _arg2 = (0!=data.readInt());
                    this.notifySourceStatus(_arg0, _arg1, _arg2);
                    // Writes the success header that Proxy's readException consumes; it must come
                    // before any result data.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyDeviceStatus:
                {
                    data.enforceInterface(descriptor);
                    com.quavorio.audio.service.SourceInfo _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavorio.audio.service.SourceInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    _arg1 = (0!=data.readInt());
                    // Only one boolean follows for this code: the connection state.
                    this.notifyDeviceStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setServiceChangeListener:
                {
                    data.enforceInterface(descriptor);
                    com.quavorio.audio.service.IServiceChangeListener _arg0;
                    // The listener arrives as a binder and is wrapped for calls back to the
                    // client; a null binder becomes a null listener.
                    _arg0 = com.quavorio.audio.service.IServiceChangeListener.Stub.asInterface(data.readStrongBinder());
                    this.setServiceChangeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSourceChangeListener:
                {
                    data.enforceInterface(descriptor);
                    com.quavorio.audio.service.ISourceChangeListener _arg0;
                    _arg0 = com.quavorio.audio.service.ISourceChangeListener.Stub.asInterface(data.readStrongBinder());
                    this.setSourceChangeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrentServiceName:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getCurrentServiceName();
                    reply.writeNoException();
                    // The result is written only after writeNoException, because Proxy reads the
                    // exception header first.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurrentSourceInfo:
                {
                    data.enforceInterface(descriptor);
                    com.quavorio.audio.service.SourceInfo _result = this.getCurrentSourceInfo();
                    reply.writeNoException();
                    // The result is guarded by the same presence int used in requests: 1 followed
                    // by the object, or 0 alone for null.
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // return value, which a Parcelable may use to release resources.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                {
                    // Codes not listed here go to Binder's default handling, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Client side of the interface: each method packs its arguments, makes a blocking transact
         * on the remote binder and unpacks the reply, so every call waits for the service to
         * finish.
         */
        private static class Proxy implements com.quavorio.audio.service.IAudioModeService
        {
            /**
             * The service binder that every call is sent through; asBinder returns it unchanged.
             */
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            /**
             * Provide Source status to Audio Mode server
             * @param sourceInfo The source information
             * @param isAvailable The status of the source is available or not
             * @param isSaveAsLastSource The flag to show the source is saved as last source
             */
            @Override public void notifySourceStatus(com.quavorio.audio.service.SourceInfo sourceInfo, boolean isAvailable, boolean isSaveAsLastSource) throws android.os.RemoteException
            {
                // Parcels are taken from the system pool and returned by recycle in the finally
                // block, so they are released even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first because Stub's enforceInterface reads it before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Presence flag, then data: a null sourceInfo is sent as a single 0, and a
                    // non-null one as 1 followed by its writeToParcel output with no flags.
                    if ((sourceInfo!=null)) {
                        _data.writeInt(1);
                        sourceInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Booleans travel as the ints 1 or 0, in the order Stub reads them:
                    // availability, then the last-source flag.
                    _data.writeInt(((isAvailable)?(1):(0)));
                    _data.writeInt(((isSaveAsLastSource)?(1):(0)));
                    // Flags 0 make this a two-way call: the thread blocks until the service
                    // replies.
                    mRemote.transact(Stub.TRANSACTION_notifySourceStatus, _data, _reply, 0);
                    // Rethrows, as a local exception, any exception the service side recorded in
                    // the reply, such as the SecurityException from a token mismatch.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            /**
             * Provide Device status to Audio Mode server
             * @param sourceInfo The source information
             * @param isConnected The status of the source is connected or not
             */
            @Override public void notifyDeviceStatus(com.quavorio.audio.service.SourceInfo sourceInfo, boolean isConnected) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((sourceInfo!=null)) {
                        _data.writeInt(1);
                        sourceInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Only the connection flag follows the source info, matching the single
                    // boolean Stub reads for this code.
                    _data.writeInt(((isConnected)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_notifyDeviceStatus, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            /**
             * Register change listener to monitor all the source service's audio status
             * The listener should also monitor the pause and on focus status of a certain a service
             * @param listener the listener to set
             */
            @Override public void setServiceChangeListener(com.quavorio.audio.service.IServiceChangeListener listener) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which Stub turns back into a null
                    // listener.
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_setServiceChangeListener, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override public void setSourceChangeListener(com.quavorio.audio.service.ISourceChangeListener listener) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_setSourceChangeListener, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            /**
             *  Get the current service status
             * @return The getCurrentServiceName string
             */
            @Override public java.lang.String getCurrentServiceName() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentServiceName, _data, _reply, 0);
                    _reply.readException();
                    // The string is read after the exception header, in the same order Stub wrote
                    // it.
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            
            /**
             *  Get the current source information
             * @return The getCurrentSourceInfo object
             */
            @Override public com.quavorio.audio.service.SourceInfo getCurrentSourceInfo() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavorio.audio.service.SourceInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentSourceInfo, _data, _reply, 0);
                    _reply.readException();
                    // A 0 presence flag means the service returned null, so this call returns null
                    // too.
                    if ((0!=_reply.readInt())) {
                        _result = com.quavorio.audio.service.SourceInfo.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            
        }
        /**
         * Codes are assigned by position starting from FIRST_CALL_TRANSACTION, which is 1, so
         * notifySourceStatus is 1 and getCurrentSourceInfo is 6. Proxy and Stub must agree on
         * these numbers, so reordering them breaks any peer that uses the current numbering.
         */
        static final int TRANSACTION_notifySourceStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_notifyDeviceStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setServiceChangeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setSourceChangeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getCurrentServiceName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getCurrentSourceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        
    }
    
    /**
     * Provide Source status to Audio Mode server
     * @param sourceInfo The source information
     * @param isAvailable The status of the source is available or not 
     */
    public void notifySourceStatus(com.quavorio.audio.service.SourceInfo sourceInfo, boolean isAvailable, boolean isSaveAsLastSource) throws android.os.RemoteException;
    
    /**
     * Provide Device status to Audio Mode server
     * @param sourceInfo The source information
     * @param isConnected The status of the source is connected or not
     */
    public void notifyDeviceStatus(com.quavorio.audio.service.SourceInfo sourceInfo, boolean isConnected) throws android.os.RemoteException;
    
    /**
     * Register change listener to monitor all the source service's audio status
     * The listener should also monitor the pause and on focus status of a certain a service
     * @param listener
     */
    public void setServiceChangeListener(com.quavorio.audio.service.IServiceChangeListener listener) throws android.os.RemoteException;
    
    /**
     * Register customized source change listener
     * @param listener
     */
    public void setSourceChangeListener(com.quavorio.audio.service.ISourceChangeListener listener) throws android.os.RemoteException;
    
    /**
     *  Get the current service status
     */
    public java.lang.String getCurrentServiceName() throws android.os.RemoteException;
    
    /**
     *  Get the current source information
     */
    public com.quavorio.audio.service.SourceInfo getCurrentSourceInfo() throws android.os.RemoteException;
}
