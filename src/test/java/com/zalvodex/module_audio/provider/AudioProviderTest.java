/*
 * Tests the audio provider's work around playback: fetching and refreshing play URLs, caching
 * covers, loading lyrics and reporting play start and end to the musicApi server that TestHost
 * starts. Each test builds a fresh AudioHost, clears the recorded reports and then drives playback
 * through host.provider or PLAYER. Reports are checked by regular expression because they carry
 * timestamps and other varying fields. Waits use RxWait.until and waitPlaying, since fetches and
 * reports finish off the calling thread.
 */
package com.zalvodex.module_audio.provider;

import static com.zalvodex.api_lib.RxWait.until;
import static com.zalvodex.module_audio.AudioHost.PLAYER;
import static com.zalvodex.module_audio.AudioHost.current;
import static com.zalvodex.module_audio.AudioHost.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.module_audio.AudioHost;
import com.zalvodex.module_audio.fragment.AudioDetailActivity;
import com.zalvodex.tools.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import selteza.AudioResourceBean;

@RunWith(RobolectricTestRunner.class)
public class AudioProviderTest {
    private AudioHost host;

    @Before
    public void setUp() throws Exception {
        host = new AudioHost();
        // Reports build up on the shared musicApi, so clearing them keeps assertions to this
        // test's own calls.
        TestHost.musicApi.playReports.clear();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void beforePlayFetchesUrlPreloadsCoversAndLyricAndReportsStartAndEnd() {
        host.play("p1", 0);
        AudioBean song = current();
        // The fetched URL begins with the server's s1.wav path, and the player's current resource
        // holds that same URL.
        assertTrue(song.url, song.url.startsWith(TestHost.musicApi.url() + "audio/s1.wav"));
        assertEquals(song.url, PLAYER.getCurrentPlayResource().getResourcePath());
        // Walks the player's resource chain through next to its end; each entry must already have
        // its cover cached.
        for (AudioResourceBean r = PLAYER.getCurrentPlayResource(); r != null; r = r.next) {
            assertTrue(r.getResourceId(), r.isCacheCover());
        }
        until(() -> song.getLyric() != null);
        assertEquals("s1", song.getLyric().getSongId());
        assertReported("play/startplay \\{\"action\":\"startplay\",\"id\":\"s1\",.*\"file\":\"4\",\"type\":\"song\",\"startLogTime\":\"\\d+\"}");

        // Seeking to 300 ms before the end and idling 600 ms lets s1 finish on its own, so the end
        // report says "playend"; skipping with playNext reports "ui" instead.
        PLAYER.seekTo((int) PLAYER.getDuration() - 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitPlaying("s3");
        assertReported("play/endPlay \\{\"action\":\"play\",\"id\":\"s1\",.*\"time\":\"\\d+\",.*\"end\":\"playend\"}");
        host.provider.playNext();
        assertReported("play/endPlay \\{\"action\":\"play\",\"id\":\"s3\",.*\"end\":\"ui\"}");
    }

    /**
     * Waits for a matching report, then asserts again with the full report list as the failure
     * message.
     */
    private static void assertReported(String regex) {
        until(() -> TestHost.musicApi.playReports.stream().anyMatch(r -> r.matches(regex)));
        assertTrue(TestHost.musicApi.playReports.toString(), TestHost.musicApi.playReports.stream().anyMatch(r -> r.matches(regex)));
    }

    @Test
    public void playUrlIsFetchedAgainOnlyWhenOlderThanItsLifetime() {
        List<AudioBean> list = host.songs("p1");
        String old = TestHost.musicApi.url() + "audio/%s.wav?br=1";
        list.get(0).url = String.format(old, "s1");
        // An URL dated 4,000,000 ms ago is kept, while one dated 5,000,000 ms ago is fetched
        // again, so the URL lifetime falls between those two ages (about 67 and 83 minutes).
        list.get(0).setPlayUrlDatedTime(System.currentTimeMillis() - 4_000_000L);
        list.get(1).url = String.format(old, "s3");
        list.get(1).setPlayUrlDatedTime(System.currentTimeMillis() - 5_000_000L);
        host.provider.setAudioData(list, false);
        host.provider.playStart(list.get(0));
        waitPlaying("s1");
        assertEquals(String.format(old, "s1"), list.get(0).url);
        host.provider.playNext();
        waitPlaying("s3");
        // The refetched URL carries one of the bit rates 128, 192 or 320.
        assertTrue(list.get(1).url, list.get(1).url.matches(".*/audio/s3\\.wav\\?br=(128|192|320)"));
    }

    @Test
    public void refusedPlayUrlToastsServerMessageAndSkipsToNext() {
        // In list p6 the song at index 1 is refused a play URL by the server.
        List<AudioBean> list = host.songs("p6");
        host.provider.setAudioData(list, false);
        host.provider.playStart(list.get(1));
        waitPlaying("s3");
        // The refused song keeps a null URL, the toast shows the server's message and playback
        // moves on to s3.
        assertNull(list.get(1).url);
        assertEquals("该歌曲为付费歌曲，请前往手机端购买后聆听", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playStartBeforeTheMediaBrowserHasConnectedPlaysTheList() {
        List<AudioBean> list = host.songs("p1");
        host.provider.setAudioData(list, false);
        // A second provider calls playStart right after init, without waiting for its media
        // browser to connect; it still plays the list set through host.provider.
        AudioProvider connecting = new AudioProvider();
        connecting.init(host.app);
        connecting.playStart();
        waitPlaying(list.get(0).getId());
    }

    @Test
    public void toAudioDetailOpensFullPlayerOnceUntilLeft() {
        host.provider.setEnterDetail(false);
        // The first call opens the full player; a second call a second later starts nothing,
        // because the flag stays set until setEnterDetail(false) clears it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.provider.toAudioDetail(host.main);
        Intent started = shadowOf(host.main).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.provider.toAudioDetail(host.main);
        assertNull(shadowOf(host.main).getNextStartedActivity());
        host.provider.setEnterDetail(false);
    }
}
