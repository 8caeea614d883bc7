/*
 * Builds the environment player tests run in: the music API server, bound car and media services,
 * a FragmentActivity, and the audio provider fetched through ARouter. The provider and the player
 * each launch their service from the activity, the started services are run, and loop mode 1002 is
 * set. Tests load a song list through AudioModel, hand it to the provider, and wait on the shared
 * AudioPlayManager until the chosen song plays. close ends dialogs, stops playback and removes
 * callbacks, so the singleton player is left idle for the next host.
 */
package com.zalvodex.module_audio;

import static com.zalvodex.api_lib.RxWait.until;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.RxWait;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_audio.model.AudioModel;
import com.zalvodex.tools.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;

/** Test host for the player screens: the provider launched as MainActivity launches it, against the music stand-in. */
public class AudioHost {
    /**
     * The player is one process-wide instance, so its state carries from one host to the next
     * unless close is called.
     */
    public static final AudioPlayManager<AudioBean> PLAYER = AudioPlayManager.getInstance();
    public final Application app = RuntimeEnvironment.getApplication();
    public final FragmentActivity main;
    public final IAudioProvider<AudioBean> provider;

    @SuppressWarnings("unchecked")
    public AudioHost() throws ClassNotFoundException {
        TestHost.startMusicApi();
        TestHost.bindCarServices(app);
        TestHost.bindMediaService(app);
        ApiManager.getInstance().setLoginStatus(false);
        main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ARouter returns whatever is registered at the audio provider path; the unchecked cast
        // assumes it serves AudioBean.
        provider = (IAudioProvider<AudioBean>) ARouter.getInstance().build(RouterPath.AUDIO_PROVIDER_PATH).navigation();
        provider.lunchAudioService(main);
        PLAYER.launchAudioService(main);
        // The services queued by the two launch calls are only created here, so this must follow
        // both.
        TestHost.runStartedServices(app);
        PLAYER.changeLoopMode(1002);
    }

    /** The songs of a stand-in song list. */
    public List<AudioBean> songs(String listId) {
        // Fetches through AudioModel and blocks for the single result.
        return RxWait.value(new AudioModel(main).getMusic(listId)).getResult();
    }

    /** Loads the list into the player, starts song `index` and waits until it plays. */
    public List<AudioBean> play(String listId, int index) {
        List<AudioBean> list = songs(listId);
        // playStart is given an element of the same list just set, because a fresh fetch returns
        // new AudioBean objects.
        provider.setAudioData(list, false);
        provider.playStart(list.get(index));
        waitPlaying(list.get(index).getId());
        return list;
    }

    public static void waitPlaying(String id) {
        // until returns on success or at its own limit, so the condition is checked again and a
        // timeout becomes an AssertionError naming what is playing.
        until(() -> PLAYER.isPlaying() && id.equals(currentId()));
        if (!PLAYER.isPlaying() || !id.equals(currentId())) throw new AssertionError("not playing " + id + " but " + currentId());
    }

    public static String currentId() {
        AudioResourceBean<AudioBean> current = PLAYER.getCurrentPlayResource();
        // Null when the player has no current resource.
        return current == null ? null : current.getResourceId();
    }

    public static AudioBean current() {
        // Call only while a resource is current; getSource is cast straight to AudioBean.
        return (AudioBean) PLAYER.getCurrentPlayResource().getSource();
    }

    /** Waits out the real-time click throttles (CheckDoubleClick, AudioProvider.isFastClick). */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interruption becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    public void close() {
        // Dialogs are ended before playback stops and callbacks are removed, leaving nothing to
        // fire into the next test.
        TestHost.endDialogs();
        PLAYER.playStop();
        PLAYER.removeAllPlayCallback();
    }
}
