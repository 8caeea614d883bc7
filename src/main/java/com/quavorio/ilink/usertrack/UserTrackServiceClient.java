/*
 * Binds to the tracking service in another package and forwards tracking events to it over
 * IUserTrackAidlInterface. bind sends the request and stores the listener; the connection
 * callbacks later set or clear mService and tell the listener. trackingProducer uses whatever
 * mService is current, so events sent before the connection arrives, or after it drops, are
 * silently skipped.
 */
package com.quavorio.ilink.usertrack;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quavorio.ilink.usertrack.callback.ITrackProducerCallBack;

public class UserTrackServiceClient {


    static final String TAG = "UserTrackServiceLog";
    private static final String PACKAGE_NAME = "com.quavorio.ilink";
    private static final String ACTION = "com.quavorio.ilink.usertrack.service.UserTrackService";

    private IUserTrackAidlInterface mService;
    private OnConnectionStateChangeListener mConnectionStateChangeListener;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected");
            // Wraps the binder in a Proxy, or the local object if it is in the same process,
            // before telling the listener, so calls made from onServiceConnected already find
            // mService set.
            mService = IUserTrackAidlInterface.Stub.asInterface(service);
            if (mConnectionStateChangeListener != null) {
                mConnectionStateChangeListener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected");
            notifyServiceDisconnected();
        }

        // A dead binding is handled the same as a disconnect: mService is cleared and the listener
        // is told.
        @Override
        public void onBindingDied(ComponentName name) {
            Log.v(TAG, "onBindingDied");
            notifyServiceDisconnected();

        }
    };

    private void notifyServiceDisconnected() {
        mService = null;
        if (mConnectionStateChangeListener != null) {
            mConnectionStateChangeListener.onServiceDisconnected();
        }
    }

    /**
     * Returns only whether the bind request was accepted; mService stays null until
     * onServiceConnected runs later on the main thread.
     */
    public boolean bind(Context ctx, OnConnectionStateChangeListener listener) {
        mConnectionStateChangeListener = listener;
        Intent intent = new Intent();
        intent.setPackage(PACKAGE_NAME);
        intent.setAction(ACTION);
        return ctx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * ctx should be the Context used for bind; unbindService throws IllegalArgumentException if
     * this connection was never bound.
     */
    public void unbind(Context ctx) {
        ctx.unbindService(mServiceConnection);
    }

    /**
     * 上报埋点数据，未连接服务时忽略
     */
    public void trackingProducer(String statpointid, String page,
                                 String eventname, String timestamp, String trackData, ITrackProducerCallBack callback) {
        Log.v(TAG, "trackData" + trackData);
        // Copies the field to a local first, so a disconnect that clears mService between the null
        // check and the call cannot cause a NullPointerException.
        IUserTrackAidlInterface service = mService;
        if (service != null) {
            try {
                service.trackingProducer(statpointid, page, eventname, timestamp, trackData, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * 连接状态变化监听器
     */
    public interface OnConnectionStateChangeListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
