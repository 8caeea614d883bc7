/*
 * Drives the bottom playback bar fragment under Robolectric against the shared player that
 * AudioHost exposes as PLAYER. setUp starts playlist "p1" at index 0 and then attaches the
 * provider's bottom fragment to the host's main activity. Each test clicks views in that fragment
 * and waits for PLAYER to reach the expected state. The waits use RxWait.until and
 * AudioHost.waitPlaying because the player changes state asynchronously, while taps idle the main
 * looper so posted UI work lands before assertions.
 */
package com.zalvodex.module_audio.fragment;

import static com.zalvodex.api_lib.RxWait.until;
import static com.zalvodex.module_audio.AudioHost.PLAYER;
import static com.zalvodex.module_audio.AudioHost.current;
import static com.zalvodex.module_audio.AudioHost.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.session.ISessionCallback;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.module_audio.AudioHost;
import com.zalvodex.module_audio.R;
import com.zalvodex.module_main.widget.PopupLoginDialog;
import com.zalvodex.tools.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioBottomFragmentTest {
    private AudioHost host;
    private View bar;

    @Before
    public void setUp() throws Exception {
        host = new AudioHost();
        // Playback starts before the fragment is attached, so the fragment's first bind already
        // has a current song to show in the title and author views.
        host.play("p1", 0);
        Fragment fragment = host.provider.getBottomAudioFragment();
        // commitNow attaches the fragment synchronously, which is why getView on the next line
        // already returns the inflated bar.
        host.main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        bar = fragment.getView();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Calls AudioHost.pause(1050) before clicking, then idles the main looper so the click's
     * posted work has run when the caller asserts.
     */
    private void tap(int id) {
        AudioHost.pause(1050);
        bar.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSongAndPlaysPausesAndSkips() {
        assertEquals("晨光", text(R.id.tv_music_name));
        assertEquals(" - 林间乐队", text(R.id.tv_author));
        // The first tap pauses s1 and the second resumes the same song; only the next button moves
        // on, to s3, whose title the bar then shows.
        tap(R.id.btn_play);
        until(PLAYER::isPause);
        assertTrue(PLAYER.isPause());
        tap(R.id.btn_play);
        waitPlaying("s1");
        tap(R.id.btn_next);
        waitPlaying("s3");
        assertEquals("海边的风", text(R.id.tv_music_name));
    }

    @Test
    public void carPlayPauseKeyTogglesAsTheBarShows() throws Exception {
        // Media button intents go through the session callback as an external controller's would;
        // the same play/pause key must resume when the bar shows paused and pause when it shows
        // playing.
        ISessionCallback session = TestHost.mediaSession();
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        tap(R.id.btn_play);
        until(PLAYER::isPause);
        session.onMediaButton("car", 0, 0, key, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the session waits out a double press
        waitPlaying("s1");
        // Pause then play again, so the player is playing s1 before the second key press.
        tap(R.id.btn_play);
        tap(R.id.btn_play);
        waitPlaying("s1");
        session.onMediaButton("car", 0, 0, key, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the session waits out a double press
        until(PLAYER::isPause);
        assertTrue(PLAYER.isPause());
    }

    @Test
    public void progressFollowsPlayAndDragSeeks() {
        SeekBar progress = bar.findViewById(R.id.progress_bar);
        // Both checks imply a 0–1000 bar scale, since 500 maps to half the duration; so 200 ±10
        // after 37 s of play means 19–21% of the track has elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(37));
        assertEquals(200, progress.getProgress(), 10);
        // The shadow hands back the listener the fragment registered; wrapping setProgress in
        // start and stop tracking calls delivers the same sequence a touch drag would.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(progress).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(progress);
        progress.setProgress(500);
        listener.onStopTrackingTouch(progress);
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 500 of 1000 should put the player at half its duration, within 1000 ms.
        assertEquals(PLAYER.getDuration() / 2, PLAYER.getProgress(), 1000);
    }

    @Test
    public void likeAsksForLoginThenLikesAndUnlikes() {
        // While logged out, the like button opens the login dialog instead of changing the song.
        tap(R.id.btn_like);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupLoginDialog);
        // Dismisses the login dialog before logging in, so the next dialog check cannot see it.
        TestHost.endDialogs();
        ApiManager.getInstance().setLoginStatus(true);
        tap(R.id.btn_like);
        until(() -> current().getLiked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        tap(R.id.btn_like);
        until(() -> !current().getLiked());
        assertFalse(current().getLiked());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOpensFullPlayer() {
        // Resets the provider's open-once flag (see AudioProviderTest) so this tap may start the
        // full player; the reset at the end stops the flag from carrying into a later test.
        host.provider.setEnterDetail(false);
        tap(R.id.ll_audio_container);
        assertEquals(AudioDetailActivity.class.getName(),
                shadowOf(host.main).getNextStartedActivity().getComponent().getClassName());
        host.provider.setEnterDetail(false);
    }
}
