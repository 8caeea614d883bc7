package selteza.callback;

/**
 * Headset button presses counted by MediaButtonReceiver.
 */
public interface OnHeadSetListener {
    void onClick();

    void onDoubleClick();

    void onThreeClick();
}
