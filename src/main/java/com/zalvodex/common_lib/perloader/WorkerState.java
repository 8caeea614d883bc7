/*
 * Life of a Worker: INIT when built, LOADING on each preLoad, DONE or ERROR from the outcome, and
 * DESTROY after teardown.
 */
package com.zalvodex.common_lib.perloader;

public enum WorkerState {
    INIT,
    LOADING,
    ERROR,
    DONE,
    DESTROY,
}
