package com.zalvodex.stubs.carservice;

import android.os.RemoteException;

import com.quavorio.audio.service.IAudioModeService;
import com.quavorio.audio.service.IServiceChangeListener;
import com.quavorio.audio.service.ISourceChangeListener;
import com.quavorio.audio.service.SourceInfo;

/**
 * Stand-in for the head unit's audio-mode service (package com.quavorio.audio.service): the last source reported
 * available becomes the current one, and the listeners hear of each change.
 */
public class AudioModeService extends IAudioModeService.Stub {
    public static final String ACTION = "com.quavorio.audio.service.action.AUDIO_MODE";
    public static final String PACKAGE = "com.quavorio.audio.service";

    private SourceInfo current;
    private IServiceChangeListener serviceChangeListener;
    private ISourceChangeListener sourceChangeListener;

    @Override
    public synchronized void notifySourceStatus(SourceInfo sourceInfo, boolean isAvailable, boolean isSaveAsLastSource) throws RemoteException {
        if (!isAvailable) {
            if (current != null && current.equals(sourceInfo)) current = null;
            return;
        }
        current = sourceInfo;
        if (serviceChangeListener != null) serviceChangeListener.onServiceChange(sourceInfo.getServiceName());
        if (sourceChangeListener != null) sourceChangeListener.onSourceChange(sourceInfo, true);
    }

    @Override
    public void notifyDeviceStatus(SourceInfo sourceInfo, boolean isConnected) {
    }

    @Override
    public synchronized void setServiceChangeListener(IServiceChangeListener listener) {
        serviceChangeListener = listener;
    }

    @Override
    public synchronized void setSourceChangeListener(ISourceChangeListener listener) {
        sourceChangeListener = listener;
    }

    @Override
    public synchronized String getCurrentServiceName() {
        return current == null ? "" : current.getServiceName();
    }

    @Override
    public synchronized SourceInfo getCurrentSourceInfo() {
        return current;
    }
}
