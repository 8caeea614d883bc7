/*
 * Logs under the audio mode service tag through HLog. Only v adds its own gate, a system property,
 * on top of the per-tag level check in HLog.
 */
package com.quavorio.audio.service;

import android.os.SystemProperties;

import com.quavorio.Logger.HLog;

public class AudioModeLogger {
	
	private static final String AUDIO_ENABLE_LOG_PROPERTY = "com.quavorio.audio.loggable"; 
	
	/**
	 * Only the exact values "1" or "true" enable verbose output; any other value, or none, leaves
	 * it off.
	 */
	private static boolean isLoggable(){
		String value = SystemProperties.get(AUDIO_ENABLE_LOG_PROPERTY);
		if (value == null) return false;
		if (value.equals("1") || value.equals("true")){
			return true;
		}else{
			return false;
		}
	}
	public static void v(String msg)
	{
		if(isLoggable())
			HLog.v(HLog.TAG_HARMAN_AUDIOMODESERVICE, msg);
	}
	
	public static void d(String msg)
	{
		HLog.d(HLog.TAG_HARMAN_AUDIOMODESERVICE, msg);
	}
	
	public static void i(String msg)
	{
		HLog.i(HLog.TAG_HARMAN_AUDIOMODESERVICE, msg);

	}
	
	public static void w(String msg)
	{
		HLog.w(HLog.TAG_HARMAN_AUDIOMODESERVICE, msg);
	}
	
	public static void e(String msg)
	{
		HLog.e(HLog.TAG_HARMAN_AUDIOMODESERVICE, msg);
	}
	/**
	 * k bypasses any level check and writes a timestamped marker line.
	 */
	public static void k(String msg)
	{
		HLog.k(HLog.TAG_HARMAN_AUDIOMODESERVICE, msg);
	}

}
