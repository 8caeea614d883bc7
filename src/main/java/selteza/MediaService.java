/*
 * Publishes playback through a MediaBrowserServiceCompat whose media session forwards play, pause,
 * stop and skip commands to the AudioPlayManager singleton. onCreate builds and activates the
 * session and publishes its token. It then registers a play-state listener with the manager, so
 * the session's playback state follows real play and pause. The browse tree offers a single "root"
 * id. onDestroy unregisters the listener and releases the session, so the session exists only
 * between those two calls.
 */
package selteza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.AudioPlayCallbackListenerAdapter;

public class MediaService extends MediaBrowserServiceCompat {
    private static final String TAG = "MediaService";
    /**
     * Set in onCreate; setPlaybackState and every session callback use it, so none of them may run
     * before onCreate.
     */
    private MediaSessionCompat mSession;

    @Override
    public void onCreate() {
        super.onCreate();
        createMediaSessionCompat();
        createPlayerService();
        // Registered after the session exists, because the listener's callbacks call
        // setPlaybackState, which writes to mSession.
        AudioPlayManager.getInstance().addPlayCallback(mPlayStateListener);
    }

    /** The session's state follows the player's real play and pause, so a play/pause key toggles as shown. */
    private final AudioPlayCallbackListener mPlayStateListener = new AudioPlayCallbackListenerAdapter() {
        @Override
        public void callbackAudioPlayStart() {
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }

        @Override
        public void callbackAudioPlayPause() {
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }
    };

    /**
     * 创建MediaSessionCompat
     */

    private void createMediaSessionCompat() {
        mSession = new MediaSessionCompat(this, "Sample163MusicService");
        // Browser clients connect through this token.
        setSessionToken(mSession.getSessionToken());
        mSession.setCallback(mSessionCallback);
        // Lets the session receive media-button intents and transport controls, which arrive in
        // mSessionCallback.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        if (!mSession.isActive()) {
            mSession.setActive(true);
        }
        Log.e(TAG, "createMediaSessionCompat: ------------");
        // The initial state mirrors the manager; if it is already playing, the session starts as
        // STATE_PLAYING offering ACTION_PAUSE.
        setPlaybackState(AudioPlayManager.getInstance().isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * The state offers its own actions, so a play/pause key pauses while playing and plays while
     * paused.
     */
    private void setPlaybackState(int state) {
        // Position is fixed at 0 and speed at 1, so only the state and the allowed actions carry
        // information.
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, 0L, 1)
                .setActions(getAvailableActions(state))
                .build());
    }

    /**
     * Both branches share fast forward, skip next, skip previous and rewind, and differ only in
     * PAUSE versus PLAY; any state other than STATE_PLAYING, stopped included, offers PLAY.
     */
    public Long getAvailableActions(int playbackState) {
        return playbackState == PlaybackStateCompat.STATE_PLAYING
                ? PlaybackStateCompat.ACTION_FAST_FORWARD
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_REWIND
                | PlaybackStateCompat.ACTION_PAUSE
                : PlaybackStateCompat.ACTION_FAST_FORWARD
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_REWIND
                | PlaybackStateCompat.ACTION_PLAY;
    }

    /**
     * 创建播放器服务
     */
    private void createPlayerService() {

    }


    /**
     * Turns transport commands from controllers and media buttons into AudioPlayManager calls.
     */
    private final MediaSessionCompat.Callback mSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onCustomAction(@NonNull String action, Bundle extras) {
            Log.e(TAG, "onCustomAction: " + mSession.isActive());
            if (!mSession.isActive()) {
                mSession.setActive(true);
            }
        }

        @Override
        public void onPrepare() {
            Log.e(TAG, "onPrepare: ");
            if (!mSession.isActive()) {
                mSession.setActive(true);
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();
            Log.e(TAG, "onPlay: ");
            // A paused player resumes where it stopped, and any other state starts playback
            // through playStart.
            if (AudioPlayManager.getInstance().isPause()) {
                AudioPlayManager.getInstance().playResume();
            } else {
                AudioPlayManager.getInstance().playStart();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            Log.e(TAG, "onPause: ");
            AudioPlayManager.getInstance().playPause(true);
        }

        @Override
        public void onStop() {
            super.onStop();
            Log.e(TAG, "onStop: ");
            // The session is deactivated before the player stops; onPrepare or a custom action
            // sets it active again.
            mSession.setActive(false);
            AudioPlayManager.getInstance().playStop();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            // With nothing loaded the skip is ignored silently; with no next track a toast says so
            // and the player is left as it is.
            if (AudioPlayManager.getInstance().getCurrentPlayResource() == null) return;
            if (!AudioPlayManager.getInstance().hasNext()) {
                ToastUtils.showToast("暂无下一首");
                return;
            }
            Log.e(TAG, "onSkipToNext: ");
            AudioPlayManager.getInstance().playNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            // Same guards as onSkipToNext, checked against the previous track.
            if (AudioPlayManager.getInstance().getCurrentPlayResource() == null) return;
            if (!AudioPlayManager.getInstance().hasPrevious()) {
                ToastUtils.showToast("暂无上一首");
                return;
            }
            Log.e(TAG, "onSkipToPrevious: ");
            AudioPlayManager.getInstance().playPrevious();
        }

        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            Log.e(TAG, "onMediaButtonEvent: ");
            // The base implementation turns media-button intents into the onPlay, onPause and skip
            // callbacks above.
            return super.onMediaButtonEvent(intent);
        }
    };

    @Nullable
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root regardless of its package or uid.
        return new MediaBrowserServiceCompat.BrowserRoot("root",
                null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // detach defers the reply, and nothing here later sends children for any parentId.
        result.detach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first so the manager stops calling setPlaybackState on a session about to
        // be released.
        AudioPlayManager.getInstance().removePlayCallback(mPlayStateListener);
        if (mSession != null) {
            mSession.setActive(false);
            mSession.release();
        }
    }
}
