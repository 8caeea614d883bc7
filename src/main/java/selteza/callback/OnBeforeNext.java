package selteza.callback;

/**
 * Passed to onBefore; calling next(false) prepares without starting playback.
 */
public interface OnBeforeNext {
    /**
     * 准备播放next
     * @param play 是否立刻播放
     */
    void next(boolean play);
}
