package com.zalvodex.stubs.carservice;

import android.os.RemoteException;

import com.quavorio.ilink.usertrack.IUserTrackAidlInterface;
import com.quavorio.ilink.usertrack.callback.ITrackProducerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the head unit's usage-tracking service (package com.quavorio.ilink): keeps every event it is sent,
 * as {statpointid, page, eventname, timestamp, trackData}, and answers success.
 */
public class UserTrackService extends IUserTrackAidlInterface.Stub {
    public static final String ACTION = "com.quavorio.ilink.usertrack.service.UserTrackService";
    public static final String PACKAGE = "com.quavorio.ilink";

    private final List<String[]> events = new ArrayList<>();

    @Override
    public void trackingProducer(String statpointid, String page, String eventname, String timestamp, String trackData,
                                 ITrackProducerCallBack callback) throws RemoteException {
        synchronized (events) {
            events.add(new String[]{statpointid, page, eventname, timestamp, trackData});
        }
        if (callback != null) callback.onSuccess();
    }

    public List<String[]> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
