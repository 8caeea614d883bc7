/*
 * Turns headset media-button releases into single, double and triple clicks and reports them to
 * the headset listener held by AudioPlayManager. onReceive keeps only ACTION_MEDIA_BUTTON intents
 * whose key event is a release, then updates a class-wide click count under the class lock. The
 * first release schedules an MTask one second ahead on a shared daemon Timer. When that task runs
 * it posts message 1 or 2 to LHandler and resets the count, and LHandler calls onClick or
 * onDoubleClick on the looper of the thread that built the receiver. A third release reports
 * onThreeClick at once and cancels the pending task.
 */
package selteza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import selteza.callback.OnHeadSetListener;

public class MediaButtonReceiver extends BroadcastReceiver {
    /** One timer thread serves every instance, as the count and task it runs are shared. */
    private static Timer mTimer = null;

    /**
     * Releases seen in the current window, from 0 to 2; read and written only while holding the
     * MediaButtonReceiver.class lock.
     */
    private static int clickCount;
    /**
     * Static so that a later receiver instance can cancel, on the third press, the task an earlier
     * instance scheduled.
     */
    private static MTask mTask;
    /**
     * Read once at construction; if it is null, onReceive ignores every intent this instance gets.
     */
    private OnHeadSetListener headSetListener = null;
    /**
     * The timer thread cannot call the listener directly, so the task posts here and the callbacks
     * run on this handler's looper.
     */
    private Handler mHandler = new LHandler(this);

    public MediaButtonReceiver() {
        // The true flag makes the timer thread a daemon, so it does not keep the process alive.
        if (mTimer == null) mTimer = new Timer(true);
        headSetListener = AudioPlayManager.getInstance().getHeadSetListener();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtil.isNull(headSetListener)) return;
        if (!isTargetAction(intent)) return;
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only ACTION_UP passes, so one press and release counts once rather than twice.
        if (!isTargetKeyEvent(key)) return;
        // The first press starts a 1000 ms window and the second only counts. The third reports at
        // once and cancels the window. For example, two presses inside one second give
        // onDoubleClick when the timer fires.
        // The count is taken under the class lock, which the timer's task also holds when the window ends.
        synchronized (MediaButtonReceiver.class) {
            if (clickCount == 0) {
                clickCount++;
                mTask = new MTask();
                mTimer.schedule(mTask, 1000);
            } else if (clickCount == 1) {
                clickCount++;
            } else if (clickCount == 2) {
                clickCount = 0;
                mTask.cancel();
                headSetListener.onThreeClick();
            }
        }
        // Stops lower-priority receivers of this ordered broadcast from also handling the accepted
        // release.
        abortBroadcast();

    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    private boolean isTargetAction(Intent intent) {
        if (ObjectUtil.isNull(intent)) return false;
        if (TextUtils.isEmpty(intent.getAction())) return false;
        return TextUtils.equals(Intent.ACTION_MEDIA_BUTTON, intent.getAction());
    }

    private boolean isTargetKeyEvent(KeyEvent key) {
        int action = key.getAction();
        return (action == KeyEvent.ACTION_UP);
    }

    /**
     * Ends the one-second window: a count of 1 becomes onClick and a count of 2 becomes
     * onDoubleClick.
     */
    private class MTask extends TimerTask {
        @Override
        public void run() {
            try {
                synchronized (MediaButtonReceiver.class) {
                    if (clickCount == 1) {
                        mHandler.sendEmptyMessage(1);
                    } else if (clickCount == 2) {
                        mHandler.sendEmptyMessage(2);
                    }
                    // Reset in every case, so the next release opens a fresh window.
                    clickCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the receiver weakly, so a collected receiver's messages are dropped instead of
     * delivered.
     */
    private class LHandler extends Handler {
        WeakReference<MediaButtonReceiver> reference;

        LHandler(MediaButtonReceiver mBroadcastReceiver) {
            reference = new WeakReference<>(mBroadcastReceiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtil.isNull(reference)) return;
            if (ObjectUtil.isNull(reference.get())) return;
            if (msg.what == 1) reference.get().headSetListener.onClick();
            else if (msg.what == 2) reference.get().headSetListener.onDoubleClick();
            else if (msg.what == 3) reference.get().headSetListener.onThreeClick();
        }
    }
}
