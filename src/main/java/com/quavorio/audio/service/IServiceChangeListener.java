/*
 * Binder interface for passing a service name from one process to a listener in another process.
 * The Proxy side packs the string into a Parcel after an interface token and sends it with a
 * single transaction code. The Stub side's onTransact checks that token, reads the string and
 * calls onServiceChange. asInterface decides which side a caller gets, so writing and reading must
 * keep the same order.
 */
package com.quavorio.audio.service;

public interface IServiceChangeListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.quavorio.audio.service.IServiceChangeListener
  {
    private static final java.lang.String DESCRIPTOR = "com.quavorio.audio.service.IServiceChangeListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.quavorio.audio.service.IServiceChangeListener interface,
     * generating a proxy if needed.
     */
    public static com.quavorio.audio.service.IServiceChangeListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // queryLocalInterface finds the Stub only when the binder belongs to this process; the
      // object is then used directly and calls skip parceling entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.quavorio.audio.service.IServiceChangeListener))) {
        return ((com.quavorio.audio.service.IServiceChangeListener)iin);
      }
      // A binder from another process is wrapped in a Proxy, so each onServiceChange call becomes
      // a transact on that binder.
      return new com.quavorio.audio.service.IServiceChangeListener.Stub.Proxy(obj);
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
        case TRANSACTION_onServiceChange:
        {
          // enforceInterface compares the token the Proxy wrote first with this DESCRIPTOR, so a
          // binder call meant for another interface is refused before the string is read.
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onServiceChange(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.quavorio.audio.service.IServiceChangeListener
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
	 public void onServiceChange(java.lang.String serviceName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(serviceName);
          // Flags 0 make this a blocking two-way call; readException then rethrows any exception
          // the receiving side put in the reply in place of writeNoException.
          mRemote.transact(Stub.TRANSACTION_onServiceChange, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Recycling in finally hands both parcels back to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onServiceChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onServiceChange(java.lang.String serviceName) throws android.os.RemoteException;
}
