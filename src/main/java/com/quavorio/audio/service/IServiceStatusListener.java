/*
 * Binder interface for telling a listener in another process whether a service is connected. The
 * Proxy encodes the flag as an int after an interface token and sends it with a single transaction
 * code. The Stub's onTransact checks the token, decodes the int and calls onServiceConnected.
 * asInterface returns the local Stub when the binder is in this process and a Proxy when it is
 * not.
 */
package com.quavorio.audio.service;

public interface IServiceStatusListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.quavorio.audio.service.IServiceStatusListener
  {
    private static final java.lang.String DESCRIPTOR = "com.quavorio.audio.service.IServiceStatusListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.quavorio.audio.service.IServiceStatusListener interface,
     * generating a proxy if needed.
     */
    public static com.quavorio.audio.service.IServiceStatusListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null result means the Stub lives in this process, so the call needs no parceling and
      // goes straight to the object.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.quavorio.audio.service.IServiceStatusListener))) {
        return ((com.quavorio.audio.service.IServiceStatusListener)iin);
      }
      return new com.quavorio.audio.service.IServiceStatusListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onServiceConnected:
        {
          // This throws if the caller's token differs from DESCRIPTOR, which stops data written
          // for another interface from being read as a boolean.
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0;
          // The boolean travels as an int. The Proxy writes 1 or 0, and any nonzero value reads as
          // true, so a raw 2 would also mean connected.
          _arg0 = (0!=data.readInt());
          this.onServiceConnected(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.quavorio.audio.service.IServiceStatusListener
    {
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
     @Override
	public void onServiceConnected(boolean isConnected) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isConnected)?(1):(0)));
          // Flags 0 block until the reply arrives; readException rethrows a failure reported by
          // the receiving side.
          mRemote.transact(Stub.TRANSACTION_onServiceConnected, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // The finally block returns both parcels to the pool even if the transaction throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onServiceConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onServiceConnected(boolean isConnected) throws android.os.RemoteException;
}
