/*
 * Declares the playback events a listener receives: buffering, start, pause, change, per-item and
 * whole-list completion, errors, preparation and progress.
 */
package selteza.callback;

public interface AudioPlayCallbackListener {
    void callbackAudioBufferStart();

    void callbackAudioBufferEnd();

    void callbackAudioBufferPosition(int position);

    void callbackAudioDataUpdate();

    void callbackAudioCurrentFinish();

    void callbackAudioPlayPause();

    void callbackAudioPlayStart();

    void callbackAudioPlayChange();

    void callbackAudioPlayAllFinish();

    void callbackAudioPlayError();

    void callbackGetPlayUrlError();

    void callbackPrepared();

    void callbackAudioPlayProgress(long currentPosition, long duration);
}
