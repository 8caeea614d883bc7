package com.quavorio.audio.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * @hide
 */
public class AudioModeManager {

	/**
	 * Set only by the connection callbacks; null before binding completes, after a disconnect and
	 * after release().
	 */
	private IAudioModeService mAudioModeService = null;
	private Context mContext;
	private boolean isConnected = false;
	/**
	 * Bound to the constructing thread's Looper; constructing on a thread without a Looper throws.
	 */
	private Handler mHandler = null;
	private IServiceStatusListener mListener = null;
	/**
	 * Callbacks arrive on the main thread.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mAudioModeService = IAudioModeService.Stub.asInterface(service);
			isConnected = true;
			if(mListener != null){
				// Listener failures are only logged, so the connection state set above stays in
				// place.
				try{
					mListener.onServiceConnected(true);
				}catch(Exception e){
					AudioModeLogger.e(e.toString());
				}
			}
			AudioModeLogger.i("AudioModeService binded context:" + mContext);
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The binding itself stays, so onServiceConnected fires again if the service restarts.
			mAudioModeService = null;
			isConnected = false;
			if(mListener != null){
				try{
					mListener.onServiceConnected(false);
				}catch(Exception e){
					AudioModeLogger.e(e.toString());
				}
			}
			AudioModeLogger.i("AudioModeService unbinded context:" + mContext);
		}
	};
	
	/**
	 * create the object and initialize the mAudioModeService
	 * @hide
	 */
	public AudioModeManager(Context context){
		Intent intent = new Intent();
		// bindService rejects implicit intents, so the package must be set along with the action.
		intent.setAction("com.quavorio.audio.service.action.AUDIO_MODE");
		intent.setPackage("com.quavorio.audio.service");
		mHandler = new Handler();
		mContext = context;
		// Binding is asynchronous: right after construction the service is still null, and calls
		// posted before it connects are logged and dropped, not queued.
		context.bindService(intent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}
	
    /**
     * create the object and initialize the mAudioModeService
     * @hide
     */
    public AudioModeManager(Context context, IServiceStatusListener listener){
        Intent intent = new Intent();
        intent.setAction("com.quavorio.audio.service.action.AUDIO_MODE");
        intent.setPackage("com.quavorio.audio.service");
        mHandler = new Handler();
        mContext = context;
        // Set before bindService so the listener also sees the first connect.
        mListener = listener;
        context.bindService(intent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }
	
	/*
	 * check if the service is connected
	 */
	/**
	 * @hide
	 */
	public boolean isServiceConnected(){
		return isConnected;
	}
	
	/**
	 * release the mAudioModeService resource
	 * @hide
	 */
	public void release(){
		// Nulling the connection makes a second call a no-op; unbinding an unregistered connection
		// would throw IllegalArgumentException.
		if(mServiceConnection!=null){
			mContext.unbindService(mServiceConnection);
			mServiceConnection = null;
			mAudioModeService = null;
			isConnected = false;
		}
	}
	
	/**
	 * Provide Source status to Audio Mode server
	 * @param serviceName The service name of a data source
	 * @param deviceId The device ID
	 * @param zoneId The zone ID
	 * @param isAvailable The status of the source is available or not
	 */
	/**
	 * @hide
	 */
	public void notifySourceStatus(String serviceName, String deviceId, int zoneId, boolean isAvailable){
		// Availability is not stored in SourceInfo but sent as its own argument; this overload
		// always saves the source as last source.
		final SourceInfo sourceInfo = new SourceInfo();
		sourceInfo.setServiceName(serviceName);
		sourceInfo.setDeviceID(deviceId);
		sourceInfo.setZoneID(zoneId);
		
		// Posted so binder calls run on the handler thread in call order; the connection is
		// checked when the task runs, not when it is posted.
		mHandler.post(new Runnable() {
			public void run() {
				try{
					if(mAudioModeService != null){
						mAudioModeService.notifySourceStatus(sourceInfo, isAvailable,true);
					}else{
						AudioModeLogger.i("notifySourceStatus: the AudioModeService is not connected.");
					}
				}catch(RemoteException e){
					// The unchecked exception escapes the Runnable and is thrown on the handler's
					// thread.
					throw e.rethrowFromSystemServer();
				}
			}
		});
	}
	
	/**
	 * Provide Source status to Audio Mode server
	 * @param sourceInfo The source information
	 * @param isAvailable The status of the source is available or not
	 */
	/**
	 * @hide
	 */
	public void notifySourceStatus(SourceInfo sourceInfo, boolean isAvailable){
		// Only the reference is captured, so changes the caller makes to the object before the
		// task runs are what gets sent.
		final SourceInfo info = sourceInfo;
		final boolean avail = isAvailable;
		mHandler.post(new Runnable() {
			public void run() {
				try{
					if(mAudioModeService != null){
					    mAudioModeService.notifySourceStatus(info, avail,true);
					}else{
					    AudioModeLogger.i("notifySourceStatus, the AudioModeService is not connected.");
					}
				}catch(RemoteException e){
					throw e.rethrowFromSystemServer();
				}
			}
		});
	}
	
    /**
     * Provide Source status to Audio Mode server
     * @param sourceInfo The source information
     * @param isAvailable The status of the source is available or not
     * @param isSaveAsLastSource The flag to show the source is saved as last source
     */
    public void notifySourceStatus(SourceInfo sourceInfo, boolean isAvailable, boolean isSaveAsLastSource){
        // The only overload that lets the caller choose the last-source flag; the others always
        // pass true.
        final SourceInfo info = sourceInfo;
        final boolean avail = isAvailable;
        final boolean saveAsLastSource = isSaveAsLastSource;
        mHandler.post(new Runnable() {
            public void run() {
                try{
                    if(mAudioModeService != null){
                        mAudioModeService.notifySourceStatus(info, avail, saveAsLastSource);
                    }else{
                        AudioModeLogger.i("notifySourceStatus, the AudioModeService is not connected.");
                    }
                }catch(RemoteException e){
                    throw e.rethrowFromSystemServer();
                }
            }
        });
    }
    
	/**
	 * Provide device status to Audio Mode server
	 * @param serviceName The service name of a data source
	 * @param deviceType The device type
	 * @param deviceId The device ID
	 * @param zoneId The zone ID
	 * @param isConnected The status of the source is plugged or removed
	 */
	/**
	 * @hide
	 */
	public void notifyDeviceStatus(String serviceName, int deviceType, String deviceId, int zoneId, boolean isConnected){
		// Unlike notifySourceStatus, this also carries the device type.
		final SourceInfo sourceInfo = new SourceInfo();
		sourceInfo.setServiceName(serviceName);
		sourceInfo.setDeviceType(deviceType);
		sourceInfo.setDeviceID(deviceId);
		sourceInfo.setZoneID(zoneId);
		
		final boolean connected = isConnected;
		mHandler.post(new Runnable() {
			public void run() {
				try{
					if(mAudioModeService != null){
						mAudioModeService.notifyDeviceStatus(sourceInfo, connected);
					}else{
						AudioModeLogger.i("notifyDeviceStatus: the AudioModeService is not connected.");
					}
				}catch(RemoteException e){
					throw e.rethrowFromSystemServer();
				}
			}
		});
	}
	
	/**
	 * Provide Device status to Audio Mode server
	 * @param sourceInfo The source information
	 * @param isConnected The status of the device is connected or not
	 */
	/**
	 * @hide
	 */
	public void notifyDeviceStatus(SourceInfo sourceInfo, boolean isConnected){
		final SourceInfo info = sourceInfo;
		final boolean connected = isConnected;
		mHandler.post(new Runnable() {
			public void run() {
				try{
					if(mAudioModeService != null){
					    mAudioModeService.notifyDeviceStatus(info, connected);
					}else{
					    AudioModeLogger.i("notifyDeviceStatus, the AudioModeService is not connected.");
					}
				}catch(RemoteException e){
					throw e.rethrowFromSystemServer();
				}
			}
		});
	}
	
	/**
	 * Register change listener to monitor all the source service's audio status
	 * The listener should also monitor the pause and on focus status of a certain a service
	 * @param listener
	 */
	/**
	 * @hide
	 */
	public void setServiceChangeListener(IServiceChangeListener listener){
		// A null listener is passed through as null.
		final IServiceChangeListener l = listener;
		mHandler.post(new Runnable() {
			public void run() {
				try{
					if(mAudioModeService != null){
						AudioModeLogger.d("setServiceChangeListener context:" + mContext + " listener:" + l);
						mAudioModeService.setServiceChangeListener(l);
					}else{
					    AudioModeLogger.i("setServiceChangeListener, the AudioModeService is not connected.");
					}
				}catch(RemoteException e){
					throw e.rethrowFromSystemServer();
				}
			}
		});
	}
	
	/**
	 *  Get the current service status
	 */
	/**
	 * @hide
	 */
	public String getCurrentServiceName(){
		// Runs synchronously on the calling thread and blocks for the binder call; returns null
		// when not connected.
		String curService = null;
		try{
		    if(mAudioModeService != null){
		        curService = mAudioModeService.getCurrentServiceName();
		    }else{
		        AudioModeLogger.i("getCurrentServiceName, the AudioModeService is not connected");
		    }
		}catch(RemoteException e){
			throw e.rethrowFromSystemServer();
		}

		return curService;
	}
	
	/**
	 * Register change listener to monitor player source when mode is customized by user
	 * @param listener
	 */
	/**
	 * @hide
	 */
	public void setSourceChangeListener(ISourceChangeListener listener){
		final ISourceChangeListener l = listener;
		mHandler.post(new Runnable() {
			public void run() {
				try{
					if(mAudioModeService != null){
						AudioModeLogger.d("setSourceChangeListener context:" + mContext + " listener:" + l);
						mAudioModeService.setSourceChangeListener(l);
					}else{
					    AudioModeLogger.i("setSourceChangeListener, the AudioModeService is not connected.");
					}
				}catch(RemoteException e){
					throw e.rethrowFromSystemServer();
				}
			}
		});
	}
	
	/**
	 *  Get the current source information
	 */
	/**
	 * @hide
	 */
	public SourceInfo getCurrentSourceInfo(){
		// Returns null when not connected or when the service reports no current source.
		SourceInfo curSource = null;
		try{
		    if(mAudioModeService != null){
		        curSource = mAudioModeService.getCurrentSourceInfo();
		    }else{
		        AudioModeLogger.i("getCurrentSourceInfo, the AudioModeService is not connected");
		    }
		}catch(RemoteException e){
			throw e.rethrowFromSystemServer();
		}

		return curSource;
	}
}
