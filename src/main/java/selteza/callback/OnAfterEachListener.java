/*
 * Callback given an AudioResourceBean and a result string, one resource at a time.
 */
package selteza.callback;

import selteza.AudioResourceBean;

public interface OnAfterEachListener {
    void onAfter(AudioResourceBean playResource, String result);
}
