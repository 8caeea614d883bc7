package selteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.ISessionCallback;
import android.os.Looper;
import android.view.KeyEvent;

import com.zalvodex.lib_player.R;
import com.zalvodex.stubs.carservice.DriverIDService;
import com.zalvodex.tools.TestHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import selteza.callback.AudioPlayCallbackListenerAdapter;
import selteza.callback.OnBeforeEachListener;
import selteza.callback.OnBeforeNext;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayManagerTest {
    /**
     * The same instance serves every test, so callbacks, guards and the loop mode would carry over
     * unless setup resets them.
     */
    private final AudioPlayManager<BaseAudioBean> manager = AudioPlayManager.getInstance();
    /**
     * JUnit makes a new test instance per test, so this list starts empty each time, while the
     * manager's listeners must be replaced to point at it.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    /**
     * Destroyed in teardown; one test destroys it early and replaces it with a service that was
     * created but never started.
     */
    private ServiceController<AudioPlayService> service;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        TestHost.bindCarServices(app);
        Constant.context = app;
        // Without this, listeners added by earlier tests would stay on the singleton and keep
        // writing into their old event lists.
        manager.removeAllPlayCallback();
        manager.addPlayCallback(new AudioPlayCallbackListenerAdapter() {
            @Override
            public void callbackAudioPlayAllFinish() {
                events.add("allFinish");
            }
        });
        // Each action name the manager reports after a step lands in events, for example
        // "interrupt" in the focus test.
        manager.afterEach((bean, action) -> events.add(action));
        // A guard that always lets the next step proceed, so that no test waits on a before-each
        // decision.
        manager.beforeEach(new OnBeforeEachListener() {
            @Override
            public void onBefore(OnBeforeNext next) {
                next.next(true);
            }

            @Override
            public void onResume() {
            }
        });
        manager.loadCache(app);
        manager.setData(songs(3));
        // The manager only asks to start the service; Robolectric records that request but creates
        // nothing.
        manager.launchAudioService(Robolectric.buildActivity(Activity.class).setup().get());
        // Builds the service from the recorded start intent and runs create and then
        // onStartCommand, as Android would.
        service = Robolectric.buildService(AudioPlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle();
        // Puts the mode back to list loop, since a test may have left another mode on the shared
        // singleton.
        manager.changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP);
    }

    @After
    public void stopService() {
        service.destroy();
        // The singleton replays its last request on the next service it meets: leave "play the current song".
        manager.playStart();
    }

    @Test
    public void playsPausesResumesInPlaceSkipsAndSeeks() {
        play();
        assertEquals("s0", manager.getCurrentPlayResource().getResourceId());
        assertEquals(1000, manager.getDuration());
        assertEquals("com.zalvodex.arcfox_music", TestHost.audioModeService.getCurrentServiceName());
        assertEquals(DriverIDService.DEVICE_ID, TestHost.audioModeService.getCurrentSourceInfo().getDeviceID());
        // 400 ms of looper time pass while playing, so the position reaches 400 before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        manager.playPause(true);
        // A further 300 ms pass while paused; the progress check after resuming expects 400, so
        // this time must not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(manager.isPause());
        assertFalse(manager.isPlaying());
        manager.playStart();
        idle();
        assertTrue(manager.isPlaying());
        assertEquals(400, manager.getProgress());
        manager.playNext();
        // Only s1 lasts 2 seconds, so a duration of 2000 shows that the next song has loaded.
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 2000);
        assertEquals("s1", manager.getCurrentPlayResource().getResourceId());
        manager.seekTo(1500);
        assertEquals(1500, manager.getProgress());
        manager.playPrevious();
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 1000);
        assertEquals("s0", manager.getCurrentPlayResource().getResourceId());
    }

    @Test
    public void finishedSongFollowsTheLoopMode() {
        // In single mode a finished song starts again, so s0 must still be current afterwards.
        manager.changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE);
        play();
        finishSong();
        assertEquals("s0", manager.getCurrentPlayResource().getResourceId());
        manager.changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP);
        finishSong();
        assertEquals("s1", manager.getCurrentPlayResource().getResourceId());
        manager.playNext();
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 3000);
        // In list-loop mode the end of s2, the last song, wraps round to s0.
        finishSong();
        assertEquals("s0", manager.getCurrentPlayResource().getResourceId());
        manager.changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST);
        // In plain list mode, starting at the last song leaves nothing after it, so when its 3000
        // ms run out playback stops and allFinish arrives.
        manager.playStart(manager.getCurrentPlayList().get(2));
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 3000);
        assertFalse(manager.hasNext());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(manager.isPlaying());
        assertTrue(events.contains("allFinish"));
    }

    @Test
    public void randomModeReachesEverySongButNeverRepeatsTheCurrentOne() {
        AudioResourcePool<BaseAudioBean> pool = pool(3, IAudioPlayManager.AUDIO_RANDOM_MODE);
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            String before = pool.getCurrent().getResourceId();
            String next = pool.getNextWithPlayComplete().getResourceId();
            assertNotEquals(before, next);
            picked.add(next);
        }
        assertEquals(3, picked.size());
    }

    @Test
    public void listEndsAndAnEmptyListGiveNoSong() {
        AudioResourcePool<BaseAudioBean> pool = pool(2, IAudioPlayManager.AUDIO_LOOP_MODE_LIST);
        assertNull(pool.getPrevious());
        assertEquals("s0", pool.getCurrent().getResourceId());
        assertEquals("s1", pool.getNext().getResourceId());
        assertNull(pool.getNext());
        assertEquals("s1", pool.getCurrent().getResourceId());
        pool.bindSource(new ArrayList<>());
        assertNull(pool.getCurrent());
        pool.setLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE);
        assertNull(pool.getNextWithPlayComplete());
    }

    @Test
    public void playsWithNoBeforeEachGuard() {
        // A null guard must be accepted, with playback going ahead without one.
        manager.beforeEach(null);
        play();
        assertEquals("s0", manager.getCurrentPlayResource().getResourceId());
    }

    @Test
    public void destroyedServiceEndsItsPlayerPoolAndAServiceWithNothingToPlayStops() {
        play();
        manager.playNext();
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 2000);
        manager.recyclePool();
        manager.saveCurrentPlayBean("s1"); // a like answered after the list was cleared
        // The service's private executor is read by reflection so that destroy can be shown to
        // shut it down.
        ExecutorService recycler = ReflectionHelpers.getField(service.get(), "mExecutorService");
        service.destroy();
        assertTrue(recycler.isShutdown());
        assertFalse(manager.isServiceSurvive());
        // Issued while no service exists; the replacement below is created without a start
        // command.
        manager.playStart();
        service = Robolectric.buildService(AudioPlayService.class).create(); // makes a player, asks no focus
        // Cleared so that allFinish can only come from playStop on the replacement service.
        events.clear();
        manager.playStop();
        assertTrue(events.contains("allFinish"));
    }

    @Test
    public void cachedListAndCurrentSongAreRestoredAtStart() {
        // No wait for playing here: only the stored list and position are under test.
        manager.playStart();
        manager.playNext();
        // A new pool that reads the cache gets back the three songs in order and s1 as current,
        // but not the file path in url.
        AudioResourcePool<BaseAudioBean> restored = new AudioResourcePool<>();
        restored.loadCache(app);
        assertEquals(3, restored.getCurrentWithList().size());
        assertEquals("s2", restored.getCurrentWithList().get(2).id);
        assertEquals("s1", restored.getCurrent().getResourceId());
        assertNull(restored.getCurrent().getSource().url);
    }

    @Test
    public void focusLossPausesAndFocusGainResumes() {
        play();
        // Takes the listener from the focus request that playback made, as recorded by
        // Robolectric's AudioManager shadow.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(manager.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(manager.isPlaying());
        // A permanent loss leaves the player paused and reports "interrupt" through afterEach.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(manager.isPause());
        assertTrue(events.contains("interrupt"));
    }

    @Test
    public void serviceRunsInTheForegroundWithItsNotification() {
        assertTrue(manager.isServiceSurvive());
        // The service started in setup must be in the foreground with the app's channel and the
        // player library's icon.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("com.zalvodex.arcfox_music", notification.getChannelId());
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void headsetOneClickTogglesTwoClicksNextThreeClicksPrevious() {
        play();
        click(1);
        waitFor(manager::isPause);
        click(1);
        waitFor(manager::isPlaying);
        click(2);
        waitFor(() -> manager.isPlaying() && "s1".equals(manager.getCurrentPlayResource().getResourceId()));
        click(3);
        waitFor(() -> manager.isPlaying() && "s0".equals(manager.getCurrentPlayResource().getResourceId()));
    }

    @Test
    public void mediaSessionControlsThePlayer() throws Exception {
        // List mode starting at s2 means previous goes to s1 (2000 ms) and next comes back to s2
        // (3000 ms).
        manager.changeLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST);
        manager.playStart(manager.getCurrentPlayList().get(2));
        waitFor(manager::isPlaying);
        // Robolectric's MediaController does not pass commands on, so they go straight to the
        // session's callback stub.
        ISessionCallback session = TestHost.mediaSession();
        session.onMediaButton("car", 0, 0, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)), 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(manager.isPause());
        // Resuming through onPlay must continue from this position, not from the start of the
        // song.
        long pausedAt = manager.getProgress();
        session.onPlay("car", 0, 0);
        idle();
        assertTrue(manager.isPlaying());
        assertEquals(pausedAt, manager.getProgress());
        session.onPrevious("car", 0, 0);
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 2000);
        session.onNext("car", 0, 0);
        waitFor(() -> manager.isPlaying() && manager.getDuration() == 3000);
        session.onPause("car", 0, 0);
        idle();
        assertTrue(manager.isPause());
        session.onStop("car", 0, 0);
        idle();
        assertTrue(events.contains("allFinish"));
    }

    private void play() {
        manager.playStart();
        waitFor(manager::isPlaying);
    }

    /**
     * Lets the song's own length pass on the looper clock, for example 2000 ms for s1, then waits
     * until a song is playing from position 0.
     */
    private void finishSong() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.getDuration()));
        waitFor(() -> manager.isPlaying() && manager.getProgress() == 0);
    }

    /**
     * Each press is a key-up event of the headset hook, delivered as an ordered broadcast, and the
     * looper is idled after each so presses arrive one by one.
     */
    private void click(int times) {
        sleep(50); // lets the receiver's timer thread finish resetting the last count
        for (int i = 0; i < times; i++) {
            Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            app.sendOrderedBroadcast(press, null);
            idle();
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that are due, without moving its clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the player reads its stream on a thread of its own. */
    private static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 5 seconds; the condition is checked before the deadline, so it is
        // tested at least once after a final idle.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The short sleep gives the player's own thread time to move on before the next round.
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** A pool of the test's own over the first songs, in the loop mode. */
    private AudioResourcePool<BaseAudioBean> pool(int count, int loopMode) {
        // A pool apart from the manager's, so tests can step through songs without playing them.
        AudioResourcePool<BaseAudioBean> pool = new AudioResourcePool<>();
        pool.loadCache(app);
        pool.bindSource(songs(count));
        pool.setLoopMode(loopMode);
        return pool;
    }

    /** Songs s0, s1, s2 of 1, 2 and 3 seconds: WAV files (8 kHz, 8-bit mono). */
    private List<BaseAudioBean> songs(int count) {
        List<BaseAudioBean> songs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app.getCacheDir(), "s" + i + ".wav");
            // At 8000 one-byte samples a second, song i has 8000 × (i + 1) data bytes, so s2 holds
            // 24000 bytes and lasts 3000 ms.
            int data = 8000 * (i + 1);
            // A 44-byte header followed by the samples; allocate leaves every sample byte zero.
            ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
            // Header fields in little-endian order: RIFF size 36 plus the data length, a 16-byte
            // fmt chunk, PCM format 1, 1 channel, 8000 Hz, 8000 bytes a second, block align 1, 8
            // bits, then the data chunk and its length.
            wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(data);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(wav.array());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            BaseAudioBean song = new BaseAudioBean();
            song.id = "s" + i;
            song.name = "Song " + i;
            // The bean points at the local file path, which the player opens directly.
            song.url = file.getPath();
            songs.add(song);
        }
        return songs;
    }
}
