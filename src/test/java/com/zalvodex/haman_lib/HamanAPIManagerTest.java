/*
 * Tests HamanAPIManager against car services bound by TestHost. It covers driver identity (current
 * user, vehicle VIN, device id), a later vehicle-info request replacing an earlier one, value
 * equality of SourceInfo and DriverIdBindUserInfoBean in hash sets, and tracking events. Before
 * each test the services are bound and the manager is initialised with the application.
 * Driver-identity callbacks run only after the main looper has been advanced 11 s.
 */
package com.zalvodex.haman_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.quavorio.audio.service.SourceInfo;
import com.quavorio.driverid.service.DriverIDCarInfo;
import com.quavorio.driverid.service.DriverIDUserInfo;
import com.quavorio.driverid.service.entities.bean.DriverIdBindUserInfoBean;
import com.zalvodex.stubs.carservice.DriverIDService;
import com.zalvodex.tools.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HamanAPIManagerTest {
    private Application app;

    @Before
    public void bindCarServices() {
        app = RuntimeEnvironment.getApplication();
        TestHost.bindCarServices(app);
        HamanAPIManager.init(app);
    }

    @Test
    public void driverIdGivesCurrentUserVehicleAndDeviceId() {
        List<DriverIDUserInfo> users = new ArrayList<>();
        List<DriverIDCarInfo> cars = new ArrayList<>();
        // The callback runs only once the looper is advanced; until then users stays empty.
        HamanAPIManager.getInstance().getUserInfo(users::add);
        // DriverIDManager polls ServiceManager for 10 s before it binds the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("车主", users.get(0).getNickName());
        // The vehicle request also waits its own 11 s of looper time before its callback runs.
        HamanAPIManager.getInstance().getVehicleInfo((code, car) -> cars.add(car));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(DriverIDService.VIN, cars.get(0).getVin());
        // The device id and VIN are read synchronously and must equal the constants the service
        // returns.
        assertEquals(DriverIDService.DEVICE_ID, HamanAPIManager.getInstance().getDeviceID());
        assertEquals(DriverIDService.VIN, HamanAPIManager.getInstance().getVIN());
    }

    @Test
    public void aLaterRequestReleasesTheEarlierOnesBindingAndCallback() {
        List<String> answers = new ArrayList<>();
        HamanAPIManager.getInstance().getVehicleInfo((code, car) -> answers.add("first " + car.getVin()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        HamanAPIManager.getInstance().getVehicleInfo((code, car) -> answers.add("second " + car.getVin()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Both callbacks still run, in order, yet only one connection stays bound, so the second
        // request released the first one's binding.
        assertEquals(Arrays.asList("first " + DriverIDService.VIN, "second " + DriverIDService.VIN), answers);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void aReportedSourceAndABoundUserAreFoundByValueInHashSets() {
        SourceInfo source = new SourceInfo("com.zalvodex.arcfox_music", SourceInfo.DEVICE_TYPE_INTERNET,
                DriverIDService.DEVICE_ID, "music", -1, SourceInfo.MEDIA_TYPE_AUDIO, 0);
        // Writing to a Parcel and reading back from position 0 makes a new object, so the HashSet
        // lookup succeeds only if equals and hashCode compare values.
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(new HashSet<>(Arrays.asList(source)).contains(SourceInfo.CREATOR.createFromParcel(parcel)));
        parcel.recycle();

        DriverIdBindUserInfoBean owner = new DriverIdBindUserInfoBean();
        owner.setUserAccountId("10001");
        DriverIdBindUserInfoBean sameOwner = new DriverIdBindUserInfoBean();
        sameOwner.setUserAccountId("10001");
        sameOwner.setNickname("车主");
        // Two beans with the same account id but different nicknames count as one, so the nickname
        // is not part of equality.
        assertEquals(1, new HashSet<>(Arrays.asList(owner, sameOwner)).size());
    }

    @Test
    public void trackingBindsReportsAndUnbinds() {
        HamanAPIManager.getInstance().bindTrackingServiceAndOpenApp("2202001", null);
        // Binding completes on the main looper, so it is idled before the recorded events are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each recorded event is an array of strings: the event id, the interactive way, index 3
        // of 14 digits, and index 4 as JSON starting with basic_data.
        String[] event = TestHost.userTrackService.getEvents().get(0);
        assertEquals("2202001", event[0]);
        assertEquals(HamanAPIManager.INTERACTIVE_WAY, event[1]);
        assertTrue(event[3].matches("\\d{14}"));
        assertTrue(event[4].startsWith("{\"basic_data\":{"));
        HamanAPIManager.getInstance().unbindTrackingService();
        // Unbinding records exactly one unbound connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
