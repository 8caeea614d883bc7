/*
 * Sends voice commands to VoiceReceiver the way the assistant does and checks what the player does
 * and what reply is spoken. Each broadcast's params JSON carries the slots plus a tts table
 * mapping codes to texts. The receiver's replies are read back from FEED_TEXT broadcasts through
 * their "speak" extra: spoken() lists them and say() returns the first new one. startApp logs out,
 * starts the API and services, builds MainActivity, lists a running task whose base is
 * MainActivity, and only then registers for VoiceLoopModeEvent codes. stopApp unregisters, stops
 * playback and destroys the activity.
 */
package com.zalvodex.module_voice;

import static com.zalvodex.api_lib.RxWait.done;
import static com.zalvodex.api_lib.RxWait.until;
import static com.zalvodex.module_audio.AudioHost.currentId;
import static com.zalvodex.module_audio.AudioHost.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.utils.SPUtils;
import com.zalvodex.common_lib.eventbus.event.VoiceLoopModeEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_audio.fragment.AudioDetailActivity;
import com.zalvodex.module_main.MainActivity;
import com.zalvodex.module_main.widget.PopupLoginDialog;
import com.zalvodex.tools.TestHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import selteza.AudioPlayManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VoiceReceiverTest {
    /**
     * The appname say() sends when no other app is given; a command carrying another appname gets
     * no reply.
     */
    private static final String PKG = "com.zalvodex.arcfox_music";
    /**
     * Reply table appended to every command; each code has its own text, so the text say() returns
     * shows which entry the receiver picked.
     */
    private static final String TTS = "\"customJsonObj\":{\"tts\":[{\"code\":100,\"text\":\"好的\"},{\"code\":101,\"text\":\"已经是了\"},"
            + "{\"code\":200,\"text\":\"失败了\"},{\"code\":301,\"text\":\"没有在播放\"},{\"code\":316,\"text\":\"没找到\"},{\"code\":318,\"text\":\"没听懂\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The player singleton the app plays through; the tests read its list, state and loop mode.
     */
    private final AudioPlayManager<AudioBean> player = AudioPlayManager.getInstance();
    /**
     * A list that can be written while the test thread reads it in until() conditions.
     */
    private final List<Integer> loopEvents = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> main;

    @Subscribe
    public void on(VoiceLoopModeEvent event) {
        loopEvents.add(event.getCode());
    }

    @Before
    @SuppressWarnings("unchecked")
    public void startApp() throws Exception {
        TestHost.startMusicApi();
        TestHost.musicApi.setVip(false);
        // done() waits for the logout to finish; the client is also marked logged out, so every
        // test starts without a user.
        done(LoginManager.getInstance().logOut().test());
        ApiManager.getInstance().setLoginStatus(false);
        SPUtils.put(app, "greement", 1);
        TestHost.bindCarServices(app);
        TestHost.bindMediaService(app);
        ((IAudioProvider<AudioBean>) ARouter.getInstance().build(RouterPath.AUDIO_PROVIDER_PATH).navigation()).setAutoPlay(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.runStartedServices(app);
        // Android lists the app's task while MainActivity is up
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Registered after start-up, so loopEvents holds only events caused by the commands.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopApp() {
        TestHost.endDialogs();
        EventBus.getDefault().unregister(this);
        player.playStop();
        main.pause().stop().destroy();
    }

    private List<String> spoken() {
        List<String> said = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Collects the "speak" extra of each FEED_TEXT broadcast in the order it was sent.
            if ("com.aispeech.lyra.action.FEED_TEXT".equals(i.getAction())) said.add(i.getStringExtra("speak"));
        }
        return said;
    }

    /** Sends a command as the assistant does and returns the first reply spoken for it (null if none yet). */
    private String say(String app, String domain, String action, String slots) {
        // Counts the replies already present so only a reply to this command is returned; params
        // become "{slots,TTS}", or "{TTS}" for empty slots, e.g.
        // {"song":"河流","customJsonObj":{…}}.
        int before = spoken().size();
        // this.app is needed because the parameter app shadows the field; the intent is explicit,
        // so only VoiceReceiver gets it.
        this.app.sendBroadcast(new Intent().setComponent(new ComponentName(this.app, VoiceReceiver.class))
                .putExtra("appname", app).putExtra("domain", domain).putExtra("action", action)
                .putExtra("params", "{" + slots + (slots.isEmpty() ? "" : ",") + TTS + "}"));
        until(() -> spoken().size() > before);
        List<String> said = spoken();
        return said.size() > before ? said.get(before) : null;
    }

    private String say(String domain, String action, String slots) {
        return say(PKG, domain, action, slots);
    }

    private Intent startedDetail() {
        Intent started;
        // Drains the started-activity queue until an AudioDetailActivity start is found; every
        // other start passed on the way is consumed.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && AudioDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private void waitDailyList() {
        // The recommended list holds 12 songs; waiting for both size and playing avoids reading a
        // half-loaded list.
        until(() -> player.getCurrentPlayList().size() == 12 && player.isPlaying());
        assertEquals(12, player.getCurrentPlayList().size());
    }

    @Test
    public void musicSearchesPlayWhatTheyFindOpenTheFullPlayerAndAnswer() {
        // slots, the song that must play first
        String[][] searches = {
                {"\"album\":\"晨光集\"", "s1"},
                {"\"song\":\"海边的风\"", "s3"},
                {"\"style\":\"电子\"", "s5"},
                {"\"singer\":\"林间乐队\",\"song\":\"林间小路\"", "s2"},
                {"\"singer\":\"小河\",\"album\":\"河流故事\"", "s9"},
        };
        for (String[] search : searches) {
            // search[0] is the assertion message, so a failure names the slots that gave the wrong
            // reply.
            assertEquals(search[0], "好的", say("music", "search", search[0]));
            waitPlaying(search[1]);
        }
        assertNotNull(startedDetail());
        assertEquals("好的", say("music", "search", "\"object\":\"推荐音乐\""));
        waitDailyList();
        say("music", "search", "\"style\":\"摇滚\"");
        waitPlaying("s11");
        // cycle_single with a song plays that song (s7) and sets loop mode 1003, the same code the
        // common cycle_single command yields.
        assertEquals("好的", say("music", "cycle_single", "\"song\":\"北方以北\""));
        waitPlaying("s7");
        until(() -> loopEvents.contains(1003));
        assertEquals(1003, player.getNoSaveLoopMode());
        // asking for the song already playing keeps it playing
        assertEquals("好的", say("music", "search", "\"song\":\"北方以北\""));
        waitPlaying("s7");
        assertEquals("好的", say("music", "search", "\"object\":\"歌单\""));
        waitDailyList();
        assertEquals("没找到", say("music", "search", "\"song\":\"不存在的歌\""));
    }

    @Test
    public void songListOrAlbumSearchWithNoHitAnswersClosesTheSpinnerAndPlaysOn() {
        say("music", "search", "\"style\":\"电子\"");
        waitPlaying("s5");
        for (String slots : new String[]{"\"style\":\"爵士\"", "\"album\":\"不存在的专辑\""}) {
            // Each no-hit search must answer "没找到", close every dialog it showed and leave
            // playback running.
            assertEquals(slots, "没找到", say("music", "search", slots));
            until(() -> player.isPlaying() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertTrue(slots, player.isPlaying());
            assertTrue(slots, ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
        // The song from before the failed searches is still current.
        assertEquals("s5", currentId());
    }

    @Test
    public void commonCommandsDriveThePlayerAndAnswer() {
        say("music", "search", "\"style\":\"电子\"");
        waitPlaying("s5");
        // action, reply, what the player must show after it
        Object[][] commands = {
                {"pause", "好的", false}, {"pause", "已经是了", false}, {"play", "好的", true}, {"play", "已经是了", true},
                {"next", "好的", "s6"}, {"prev", "好的", "s5"}, {"replay", "好的", true},
                {"random_play", "好的", 1004}, {"random_play", "已经是了", 1004}, {"cycle_list", "好的", 1002},
                {"cycle_single", "好的", 1003}, {"order_play", "好的", 1001},
                {"getplayinfo", "这是Neon Drift唱的Night Drive", true},
        };
        // The type of c[2] picks the check: Boolean for play state, String for the song that must
        // play, Integer for the loop mode in the player and in the latest event; e.g.
        // {"next","好的","s6"} waits for s6.
        for (Object[] c : commands) {
            String action = (String) c[0];
            assertEquals(action, c[1], say("common", action, ""));
            if (c[2] instanceof Boolean) {
                until(() -> player.isPlaying() == (Boolean) c[2]);
                assertEquals(action, c[2], player.isPlaying());
            } else if (c[2] instanceof String) {
                waitPlaying((String) c[2]);
            } else {
                assertEquals(action, c[2], player.getNoSaveLoopMode());
                assertEquals(action, c[2], loopEvents.get(loopEvents.size() - 1));
            }
        }
        assertEquals("好的", say("music", "next", ""));
        waitPlaying("s6");

        // Cleared so the next started activity read is the one "open" causes.
        shadowOf(app).clearNextStartedActivities();
        say("common", "open", "");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The start happens outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        say("common", "quit", "");
        // quit moves the package to the background and kills the app's own process, as the shadows
        // record.
        assertEquals(PKG, shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void collectAndPlayCollectAskForLoginThenLikeAndPlayTheLikedList() {
        say("music", "search", "\"song\":\"河流\"");
        waitPlaying("s9");
        // playcollect while logged out shows PopupLoginDialog; the test waits until it has closed
        // and the user is logged in.
        say("music", "playcollect", "");
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof PopupLoginDialog);
        until(() -> !login.isShowing() && LoginManager.getInstance().isLogin());
        assertTrue(LoginManager.getInstance().isLogin());

        assertEquals("好的", say("common", "collect", ""));
        // Collecting the same song again answers "已经是了".
        assertEquals("已经是了", say("music", "collect", ""));
        say("music", "search", "\"song\":\"晨光\"");
        waitPlaying("s1");
        // With s1 playing, playcollect switches to the liked list, whose song s9 then plays.
        say("music", "playcollect", "");
        waitPlaying("s9");
        assertEquals("好的", say("music", "uncollect", ""));
    }

    @Test
    public void commandsForAnotherAppOrWithoutActionAreNotCarriedOut() {
        say("music", "search", "\"song\":\"老房子\"");
        waitPlaying("s10");
        // A command for another appname gets no reply and is not carried out: the song keeps
        // playing.
        assertEquals(null, say("com.other.app", "common", "pause", ""));
        assertTrue(player.isPlaying());
        // An empty action or an unknown domain is answered with "没听懂" and nothing else changes.
        assertEquals("没听懂", say("common", "", ""));
        assertEquals("没听懂", say("music", "", ""));
        assertEquals("没听懂", say("weather", "pause", ""));
        assertTrue(player.isPlaying());
        assertFalse(spoken().isEmpty());
    }
}
