/*
 * Drives periodic progress reporting for AudioPlayManager: startInquire posts a refresh message,
 * and each one calls notifyPlayProgress and reposts itself 1000 ms later. The loop runs until
 * stopInquire clears the queue or the manager is collected.
 */
package selteza;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {
    private WeakReference<AudioPlayManager> reference;
    private static final int ACTION_PROGRESS_REFRESH = 0x05;  // 进度查询定时器

    private static final int inquireSpace = 1000;   // 进度查询间隔

    ProgressHandler(AudioPlayManager audioPlayManager) {
        super();
        reference = new WeakReference<>(audioPlayManager);
    }

    /// region 进度刷新  控制

    // 开始进度查询
    void startInquire() {
        // Clearing first keeps repeated starts from running parallel refresh loops.
        stopInquire();
        sendEmptyMessage(ACTION_PROGRESS_REFRESH);
    }

    // 停止 进度查询
    void stopInquire() {
        // A null token removes every pending message and callback on this handler.
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ACTION_PROGRESS_REFRESH) {
            if (ObjectUtil.isNull(reference)) return;
            if (ObjectUtil.isNull(reference.get())) return;
            reference.get().notifyPlayProgress();
            sendMessageDelayed(obtainMessage(ACTION_PROGRESS_REFRESH), inquireSpace);
        }
    }
}
