/*
 * Binder interface for telling a listener in another process that the audio source changed, along
 * with a play flag. The Proxy writes an interface token, a presence marker, the SourceInfo fields
 * when present, and then the flag as an int. The Stub's onTransact reads them back in the same
 * order, rebuilding the SourceInfo through its CREATOR. It then calls onSourceChange. asInterface
 * picks the local Stub or a Proxy depending on whether the binder is in this process.
 */
package com.quavorio.audio.service;

public interface ISourceChangeListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.quavorio.audio.service.ISourceChangeListener
  {
    private static final java.lang.String DESCRIPTOR = "com.quavorio.audio.service.ISourceChangeListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.quavorio.audio.service.ISourceChangeListener interface,
     * generating a proxy if needed.
     */
    public static com.quavorio.audio.service.ISourceChangeListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A hit here means the Stub is in this process, so the SourceInfo object passes by reference
      // and is not copied through a Parcel.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.quavorio.audio.service.ISourceChangeListener))) {
        return ((com.quavorio.audio.service.ISourceChangeListener)iin);
      }
      return new com.quavorio.audio.service.ISourceChangeListener.Stub.Proxy(obj);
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
        case TRANSACTION_onSourceChange:
        {
          data.enforceInterface(DESCRIPTOR);
          com.quavorio.audio.service.SourceInfo _arg0;
          // A leading int marks presence. 0 means the Proxy was handed null, no SourceInfo fields
          // follow, and the listener receives null.
          if ((0!=data.readInt())) {
            _arg0 = com.quavorio.audio.service.SourceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          boolean _arg1;
          // isPlay is read only after the SourceInfo body, matching the Proxy's write order;
          // reading it any earlier would consume a SourceInfo field.
          _arg1 = (0!=data.readInt());
          this.onSourceChange(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.quavorio.audio.service.ISourceChangeListener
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
		public void onSourceChange(com.quavorio.audio.service.SourceInfo source, boolean isPlay) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((source!=null)) {
            _data.writeInt(1);
            // writeToParcel appends the seven fields that SourceInfo's Parcel constructor reads
            // back when CREATOR.createFromParcel runs on the other side.
            source.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((isPlay)?(1):(0)));
          // The call blocks until the listener returns, and readException rethrows any exception
          // it reported.
          mRemote.transact(Stub.TRANSACTION_onSourceChange, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onSourceChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onSourceChange(com.quavorio.audio.service.SourceInfo source, boolean isPlay) throws android.os.RemoteException;
}
