/*
 * Imitates playback by the clock alone: prepareAsync here reads the whole stream before prepared
 * fires, and a duration comes only from a WAV header or X-Content-Duration, so any other format
 * ends in AVERROR_INVALIDDATA, whereas ijkplayer probes and decodes the stream with FFmpeg and
 * plays it. Completion is a delayed runnable on the main looper, timed from the remaining position
 * divided by the speed.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (not served here): a player with no decoder or audio output, with the
 * members the app calls. prepareAsync reads the stream (http(s) URL or file) on a worker thread, reporting
 * buffering, and takes the duration from a WAV header or the HTTP header X-Content-Duration (seconds). While
 * started, the position runs on SystemClock. Listeners are called on the main looper; errors carry FFmpeg's codes
 * in what, as this app's ijkplayer build reports them.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private String dataSource;
    private boolean looping;
    /** Bumped by stop, reset and release, so a load or callback of the stream before is dropped. */
    private volatile int generation;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private long duration;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                if (!playing) return;
                basePosition = looping ? 0 : duration;
                startedAt = SystemClock.uptimeMillis();
                playing = looping;
                if (looping) {
                    scheduleCompletion();
                    return;
                }
            }
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * These four setters ignore their arguments in this stub, whereas ijkplayer applies them as a
     * wake lock, FFmpeg options, the audio stream type and the output volume.
     */
    public void setWakeMode(Context context, int mode) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setVolume(float left, float right) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        final int gen = generation;
        final String path = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(gen, path);
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    private void load(int gen, String path) {
        HttpURLConnection connection = null;
        try {
            InputStream in;
            long total;
            long headerDuration = -1;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int status = connection.getResponseCode();
                if (status >= 400) {
                    postError(gen, httpError(status));
                    return;
                }
                total = connection.getContentLengthLong();
                String seconds = connection.getHeaderField("X-Content-Duration");
                if (seconds != null) headerDuration = (long) (Double.parseDouble(seconds) * 1000);
                in = connection.getInputStream();
            } else {
                File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                total = file.length();
                in = new FileInputStream(file);
            }
            postInfo(gen, 701);
            byte[] head = new byte[4096];
            byte[] buffer = new byte[8192];
            int headLength = 0;
            long read = 0;
            int percent = -1;
            try {
                for (int n; (n = in.read(buffer)) > 0 && gen == generation; ) {
                    int copy = Math.min(n, head.length - headLength);
                    System.arraycopy(buffer, 0, head, headLength, copy);
                    headLength += copy;
                    read += n;
                    if (total > 0 && read * 100 / total != percent) {
                        percent = (int) (read * 100 / total);
                        postBuffering(gen, percent);
                    }
                }
            } finally {
                in.close();
            }
            postInfo(gen, 702);
            final long streamDuration = headerDuration >= 0 ? headerDuration : wavDuration(head, headLength);
            if (streamDuration < 0) {
                postError(gen, -1094995529); // AVERROR_INVALIDDATA
                return;
            }
            post(gen, new Runnable() {
                @Override
                public void run() {
                    synchronized (IjkMediaPlayer.this) {
                        duration = streamDuration;
                        basePosition = 0;
                        prepared = true;
                    }
                    if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            });
        } catch (ConnectException e) {
            postError(gen, -111);
        } catch (SocketTimeoutException e) {
            postError(gen, -110);
        } catch (FileNotFoundException | MalformedURLException e) {
            postError(gen, -2);
        } catch (IOException | RuntimeException e) {
            postError(gen, -5);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** FFmpeg's AVERROR_HTTP_* tag for an HTTP status. */
    private static int httpError(int status) {
        String tag = status == 400 || status == 401 || status == 403 || status == 404 ? String.valueOf(status) : (status / 100) + "XX";
        return -(0xF8 | tag.charAt(0) << 8 | tag.charAt(1) << 16 | tag.charAt(2) << 24);
    }

    /** Duration in ms from a RIFF/WAVE header (data size / byte rate), or -1. */
    private static long wavDuration(byte[] bytes, int length) {
        ByteBuffer buf = ByteBuffer.wrap(bytes, 0, length).order(ByteOrder.LITTLE_ENDIAN);
        if (length < 12 || buf.getInt(0) != 0x46464952 || buf.getInt(8) != 0x45564157) return -1;
        long byteRate = 0;
        for (long p = 12; p + 8 <= length; ) {
            int id = buf.getInt((int) p);
            long size = buf.getInt((int) p + 4) & 0xffffffffL;
            if (id == 0x20746d66 && p + 20 <= length) {
                byteRate = buf.getInt((int) p + 16) & 0xffffffffL;
            } else if (id == 0x61746164) {
                return byteRate > 0 ? size * 1000 / byteRate : -1;
            }
            p += 8 + ((size + 1) & ~1L);
        }
        return -1;
    }

    private void post(final int gen, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) runnable.run();
            }
        });
    }

    private void postError(int gen, final int what) {
        post(gen, new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, 0)) return;
                if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    private void postInfo(int gen, final int what) {
        post(gen, new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) onInfoListener.onInfo(IjkMediaPlayer.this, what, 0);
            }
        });
    }

    private void postBuffering(int gen, final int percent) {
        post(gen, new Runnable() {
            @Override
            public void run() {
                if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) Math.ceil((duration - basePosition) / speed));
    }

    public synchronized void start() {
        if (!prepared || playing) return;
        if (basePosition >= duration) basePosition = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!rendered) {
            rendered = true;
            postInfo(generation, 10002);
        }
    }

    public synchronized void pause() {
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public synchronized void seekTo(long msec) {
        basePosition = Math.max(0, Math.min(msec, duration));
        startedAt = SystemClock.uptimeMillis();
        if (playing) scheduleCompletion();
    }

    public synchronized void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) scheduleCompletion();
    }

    public synchronized void stop() {
        generation++;
        prepared = false;
        playing = false;
        handler.removeCallbacks(completion);
    }

    public synchronized void reset() {
        stop();
        dataSource = null;
        duration = 0;
        basePosition = 0;
        rendered = false;
    }

    /**
     * Release only resets here, so the same object can be prepared again, whereas ijkplayer frees
     * its native player on release.
     */
    public void release() {
        reset();
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getCurrentPosition() {
        // The position here is worked out from the clock, not from decoded frames as in ijkplayer:
        // a base of 2000 ms plus 1500 ms elapsed at speed 2 gives 5000, capped at the duration.
        long position = playing ? basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : basePosition;
        return Math.min(position, duration);
    }

    public synchronized long getDuration() {
        return duration;
    }
}
