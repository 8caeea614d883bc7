package com.zalvodex.tools;

import android.app.Application;
import android.app.Dialog;
import android.app.TileScreenManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.session.ISessionCallback;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import com.zalvodex.api_lib.RxWait;
import com.zalvodex.module_main.R;
import com.zalvodex.module_main.widget.PopupLoginDialog;
import com.zalvodex.stubs.carservice.AudioModeService;
import com.zalvodex.stubs.carservice.DriverIDService;
import com.zalvodex.stubs.carservice.UserTrackService;

import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.zalvodex.stubs.server.MusicApiServer;

/**
 * The host's part for tests and the start command: what Android and the head unit would provide around the app.
 */
public final class TestHost {
    /** The music API stand-in started by startMusicApi (tests use its hooks). */
    public static MusicApiServer musicApi;

    private TestHost() {
    }

    /** Starts the music API stand-in on 127.0.0.1 once per JVM and points the app at it (system property arcfox.api.host). */
    public static synchronized String startMusicApi() {
        if (musicApi == null) {
            try {
                musicApi = new MusicApiServer(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("arcfox.api.host", musicApi.url());
        }
        return musicApi.url();
    }

    public static AudioModeService audioModeService;
    public static DriverIDService driverIDService;
    public static UserTrackService userTrackService;

    /** Binds the car-service stand-ins where the app's clients bind (Robolectric runs no other package's service). */
    public static void bindCarServices(Application application) {
        audioModeService = new AudioModeService();
        driverIDService = new DriverIDService();
        userTrackService = new UserTrackService();
        ShadowApplication shadow = Shadows.shadowOf(application);
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(AudioModeService.ACTION).setPackage(AudioModeService.PACKAGE),
                new ComponentName(AudioModeService.PACKAGE, AudioModeService.class.getName()), audioModeService);
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(DriverIDService.ACTION).setPackage(DriverIDService.PACKAGE),
                new ComponentName(DriverIDService.PACKAGE, DriverIDService.class.getName()), driverIDService);
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(UserTrackService.ACTION).setPackage(UserTrackService.PACKAGE),
                new ComponentName(UserTrackService.PACKAGE, UserTrackService.class.getName()), userTrackService);
    }

    /**
     * Makes the app's MediaService bindable by its MediaBrowser (AudioProvider.init), as Android would: the service is
     * created when the browser connects to it, after the start that bound it.
     */
    public static void bindMediaService(Application application) {
        Intent intent = new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)
                .setComponent(new ComponentName(application, selteza.MediaService.class));
        android.os.IBinder onConnect = new android.os.Binder() {
            private android.os.IBinder service;

            @Override
            public android.os.IInterface queryLocalInterface(String descriptor) {
                if (service == null) {
                    service = appService(application, selteza.MediaService.class, intent).onBind(intent);
                }
                return service.queryLocalInterface(descriptor);
            }
        };
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), onConnect);
    }

    /**
     * The system's part for media keys and controllers: the active media session (a MediaService created now, after
     * the app has started) and the ISessionCallback through which the system hands it a command (Robolectric's
     * MediaController records commands but does not pass them on).
     */
    public static ISessionCallback mediaSession() {
        selteza.MediaService media = org.robolectric.Robolectric.buildService(selteza.MediaService.class).create().get();
        MediaSessionCompat session = ReflectionHelpers.getField(media, "mSession");
        return ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
    }

    private static final java.util.Map<String, android.app.Service> appServices = new java.util.HashMap<>();

    /** Runs the app's own services it asked to start (Robolectric creates none): created once, then onStartCommand. */
    public static void runStartedServices(Application application) throws ClassNotFoundException {
        ShadowApplication shadow = Shadows.shadowOf(application);
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            if (intent.getComponent() == null || !application.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            appService(application, Class.forName(name).asSubclass(android.app.Service.class), intent).onStartCommand(intent, 0, 1);
        }
    }

    /** The app's service of that class, created once as Android does, whether it was started or bound first. */
    private static android.app.Service appService(Application application, Class<? extends android.app.Service> type, Intent intent) {
        android.app.Service service = appServices.get(type.getName());
        if (service == null || service.getApplication() != application) {
            service = org.robolectric.Robolectric.buildService(type, intent).create().get();
            appServices.put(type.getName(), service);
        }
        return service;
    }

    /**
     * Ends the dialogs a test leaves showing. A QR login dialog is closed once its code has come, so that closing it
     * also ends the poll in flight, and no poll or timer of it runs on into the next test.
     */
    public static void endDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PopupLoginDialog) {
                View loading = dialog.findViewById(R.id.ll_Loading);
                RxWait.until(() -> loading.getVisibility() == View.GONE);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the activity the head unit's tile-screen service (the stand-in reports the wide state, 6 tiles). */
    public static void tileScreen(Context activity, TileScreenManager manager) {
        Context base = activity;
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("tilescreen", manager);
    }
}
