/*
 * Empty serializable class with no fields or methods.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

public class PlayToast implements Serializable {

}
