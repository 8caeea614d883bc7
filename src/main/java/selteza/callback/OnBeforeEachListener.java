/*
 * Hook called before each item; onBefore receives an OnBeforeNext to continue with.
 */
package selteza.callback;

public interface OnBeforeEachListener {
    /**
     * 准备好的回调，可以去请求播放路径等
     */
    void onBefore(OnBeforeNext next);

    void onResume();
}
