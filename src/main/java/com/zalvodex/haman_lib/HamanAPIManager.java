/*
 * Wraps two platform services behind a lazily created singleton: a driver-ID service that supplies
 * the current user, car info and environment values such as the VIN, and a user-tracking service
 * that receives behavior reports. init must run first, because every binding and the unbind use
 * the stored application context. Driver-ID lookups bind a fresh manager for each request and
 * answer through the caller's callback once the service connects. Tracking binds the client, sends
 * one event on connect, and adds a default JSON payload and a timestamp before sending.
 */
package com.zalvodex.haman_lib;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quavorio.driverid.service.DriverIDCallback;
import com.quavorio.driverid.service.DriverIDCarInfo;
import com.quavorio.driverid.service.DriverIDEnvironment;
import com.quavorio.driverid.service.DriverIDManager;
import com.quavorio.driverid.service.DriverIDUserInfo;
import com.quavorio.ilink.usertrack.UserTrackServiceClient;
import com.quavorio.ilink.usertrack.callback.ITrackProducerCallBack;
import com.zalvodex.haman_lib.utils.DateUtil;

import java.util.Date;

public class HamanAPIManager {
    public static final String TAG = HamanAPIManager.class.getSimpleName();
    private static HamanAPIManager instance;
    /**
     * Set only by init, which stores the application context rather than the caller's context, so
     * the singleton does not hold on to a short-lived screen.
     */
    public static Context appContext;
    /**
     * Shared by getUserInfo and getVehicleInfo, so starting either one releases a request from the
     * other that is still in flight.
     */
    private DriverIDManager mDriverIDManager;
    /**
     * Created together with the instance and reused by every bind, report and unbind call.
     */
    private UserTrackServiceClient userTrackServiceClient = new UserTrackServiceClient();

    public static final String INTERACTIVE_WAY = "1";//交互类型
    public static final String CP_SOURCE = "九五智驾";
    /**
     * Static cache that getVIN fills on the first lookup that returns a non-empty value.
     */
    private static String vin;

    private HamanAPIManager() {

    }

    /**
     * Must be called before any request, because the bindings read appContext; calling it again
     * replaces the stored context.
     */
    public static void init(Context context){
        appContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; it does not
     * depend on init, so getting the instance does not set the context.
     */
    public static HamanAPIManager getInstance() {
        if (instance == null) {
            instance = new HamanAPIManager();
        }

        return instance;
    }

    public interface UserInfoCallback {
        void onUserInfo(DriverIDUserInfo userInfo);
    }

    public interface VehicleInfoCallback {
        void onVehicleInfo(int resultCode, DriverIDCarInfo driverIDCarInfo);
    }



    /**
     * Delivers the current user asynchronously: once the service connects and reports ready, the
     * user is fetched and passed on, while a remote failure or a later disconnect reports null. If
     * the service connects but is not ready, the callback is never called.
     */
    public void getUserInfo(final UserInfoCallback callback) {

        try {
            // A new request releases the earlier one's binding, whose callbacks read this field.
            if (mDriverIDManager != null) {
                mDriverIDManager.release();
            }
            mDriverIDManager = new DriverIDManager(appContext, new DriverIDCallback() {
                @Override
                public void onServiceConnected() {
                    super.onServiceConnected();
                    if (mDriverIDManager.isServiceReady()) {
                        try {
                            if (callback != null) {
                                DriverIDUserInfo currentUser = mDriverIDManager.getCurrentUser();
                                callback.onUserInfo(currentUser);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            callback.onUserInfo(null);
                        }
                    }
                }

                @Override
                public void onBindingDied() {
                }

                @Override
                public void onServiceDisconnected() {
                    if (callback != null) {
                        callback.onUserInfo(null);
                    }
                }
            });
        } catch (Exception e) {
            // Errors during construction are only printed, so the caller's callback is not invoked
            // in that case.
            e.printStackTrace();
        }
    }

    /**
     * Unlike getUserInfo, the result arrives in two steps: connecting triggers getCarInfo, and the
     * service then calls onGetCarInfo, which forwards the result code and the car info unchanged.
     * On a RemoteException or a disconnect the callback is never called.
     */
    public void getVehicleInfo(final VehicleInfoCallback callback) {
        try {
            // A new request releases the earlier one's binding, whose callbacks read this field.
            if (mDriverIDManager != null) {
                mDriverIDManager.release();
            }
            mDriverIDManager = new DriverIDManager(appContext, new DriverIDCallback() {
                @Override
                public void onServiceConnected() {
                    super.onServiceConnected();
                    if (mDriverIDManager.isServiceReady()) {
                        try {
                            mDriverIDManager.getCarInfo();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onBindingDied() {
                }

                @Override
                public void onServiceDisconnected() {
                }

                @Override
                public void onGetCarInfo(int resultCode, DriverIDCarInfo driverIDCarInfo) {
                    if (callback != null) {
                        callback.onVehicleInfo(resultCode, driverIDCarInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The report is sent from onServiceConnected, so it runs only once the tracking client is
     * connected.
     */
    public void bindTrackingServiceAndOpenApp(final String behaviorid, final String trackData) {
        if (userTrackServiceClient == null) {
            return;
        }
        userTrackServiceClient.bind(appContext, new UserTrackServiceClient.OnConnectionStateChangeListener() {
            @Override
            public void onServiceConnected() {
                Log.i(TAG, "trackingProducer------------onServiceConnected---------");
                trackingProducer(behaviorid, trackData);
            }

            @Override
            public void onServiceDisconnected() {
                Log.i(TAG, "trackingProducer------------onServiceDisconnected---------");

            }
        });
    }

    /**
     * 上报行为埋点
     *
     * @param behaviorid : 行为ID
     * @param trackData  ：埋点上报的数据
     */
    public void trackingProducer(final String behaviorid, final String trackData) {
        // Supplies a callback that only logs success or failure together with the behavior ID, so
        // the caller gets no result back.
        trackingProducer(behaviorid, trackData, new ITrackProducerCallBack.Stub() {
            @Override
            public void onSuccess() throws RemoteException {
                Log.i(TAG, "onSuccess: -------统计成功--------------------behaviorid = " + behaviorid);
            }

            @Override
            public void onFailed(String errInfo, String eventId) throws RemoteException {
                Log.i(TAG, "onFailed: -------统计失败--------------------behaviorid = " + behaviorid);
            }
        });
    }

    /**
     * Sends one event with the fixed interaction way and source plus the current time; the client
     * must already be bound, which bindTrackingServiceAndOpenApp arranges.
     */
    public void trackingProducer(final String behaviorid, final String trackData, ITrackProducerCallBack callBack){
        Log.i(TAG, "trackingProducer---userTrackServiceClient-----------------" + userTrackServiceClient);
        Log.i(TAG, "trackingProducer------------behaviorid--------" + behaviorid);
        if (userTrackServiceClient != null) {
            Gson gson = new Gson();
            String data = trackData;
            // A null or empty payload is replaced by an empty CommonTrackData, which Gson's
            // default null skipping serializes as {"basic_data":{}}.
            if (TextUtils.isEmpty(trackData)) {
                data = gson.toJson(new CommonTrackData(new CommonTrackData.BasicDataDTO()));
                Log.i(TAG, "trackingProducer---trackData-----------------" + data);
            }

            // The timestamp is taken at send time, not when the behavior happened, using the
            // pattern named by DateUtil's yyyyMMddHHmmss type.
            String date = DateUtil.formatDate(new Date(), DateUtil.FormatType.yyyyMMddHHmmss);
            userTrackServiceClient.trackingProducer(behaviorid,
                    INTERACTIVE_WAY,
                    CP_SOURCE,
                    date,
                    data,
                    callBack);

        }
    }

    public void unbindTrackingService() {
        if (userTrackServiceClient != null) {
            // Unbinds through the stored application context, so init must have run beforehand.
            userTrackServiceClient.unbind(appContext);
        }
    }

    //获取DeviceID
    public String getDeviceID(){
        // Queried from the environment on every call; unlike getVIN, the result is not cached.
        return DriverIDEnvironment.getDeviceID();
    }

    //获取VIN
    public String getVIN(){
        // Queries again while the cache is null or empty, so an empty answer is not kept and the
        // lookup repeats on the next call.
        if(TextUtils.isEmpty(vin)){
            vin = DriverIDEnvironment.getVIN();
        }
        return vin;
    }

    //获取HttpGateway
    public String getHttpGateway(){
        // Read fresh on each call, like the project key below.
        return DriverIDEnvironment.getHttpGateway();
    }

    //获取ProjectKey
    public String getProjectKey(){
        return DriverIDEnvironment.getProjectKey();
    }
}
