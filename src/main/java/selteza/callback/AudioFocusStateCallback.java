/*
 * Maps AudioManager focus-change codes onto four abstract reactions that a subclass supplies:
 * gaining focus, stopping, lowering volume and pausing. Every code is logged first.
 */
package selteza.callback;

import android.media.AudioManager;

import selteza.MLog;

public abstract class AudioFocusStateCallback implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        MLog.e("onAudioFocusChange",""+focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                onSuccess();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                onNeedStop();
                break;
            // Transient gain and duckable loss fall through to the same volume-lowering call as
            // GAIN_TRANSIENT_MAY_DUCK. Codes with no case here, such as
            // AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE, are only logged.
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onNeedDownVulum();
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                onNeedDownVulum();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onNeedPause();
                break;
        }
    }

    public abstract void onNeedDownVulum();
    public abstract void onNeedStop() ;
    public abstract void onNeedPause() ;
    public abstract void onSuccess() ;

}
