package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

/**
 * Album of a song; the app reads none of its fields.
 */
public class Album implements Serializable {
}
