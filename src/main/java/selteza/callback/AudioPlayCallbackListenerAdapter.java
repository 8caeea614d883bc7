package selteza.callback;

/**
 * Gives every listener method an empty body, so a subclass overrides only the events it cares
 * about. It declares no abstract method, yet being abstract it can only be used through a
 * subclass, often an anonymous one.
 */
public abstract class AudioPlayCallbackListenerAdapter implements AudioPlayCallbackListener {

    @Override
    public void callbackAudioBufferStart() {

    }

    @Override
    public void callbackAudioBufferEnd() {

    }

    @Override
    public void callbackAudioBufferPosition(int position) {

    }

    @Override
    public void callbackAudioDataUpdate() {

    }

    @Override
    public void callbackAudioCurrentFinish() {

    }

    @Override
    public void callbackAudioPlayPause() {

    }

    @Override
    public void callbackAudioPlayStart() {

    }

    @Override
    public void callbackAudioPlayChange() {

    }

    @Override
    public void callbackAudioPlayAllFinish() {

    }

    @Override
    public void callbackAudioPlayError() {

    }

    @Override
    public void callbackGetPlayUrlError() {

    }

    @Override
    public void callbackPrepared() {

    }

    @Override
    public void callbackAudioPlayProgress(long currentPosition, long duration) {

    }
}
