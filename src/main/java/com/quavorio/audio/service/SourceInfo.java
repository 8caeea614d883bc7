/*
 * A mutable Parcelable value that describes one audio source: service name, device type code,
 * device ID and name, port, media type and zone. It crosses Binder as the first argument of
 * ISourceChangeListener.onSourceChange, written by writeToParcel and rebuilt through CREATOR and
 * the Parcel constructor, which read the fields in the same order. The public constructors and
 * string setters turn null into an empty string, while the Parcel constructor stores whatever
 * readString returns. equals and hashCode cover the same seven fields, so equal instances produce
 * equal hash codes.
 */
package com.quavorio.audio.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SourceInfo implements Parcelable
{
	/**
	 * Device type codes are plain ints grouped by hundreds: single sources below 100, then a block
	 * of related codes for each hundred. No method here checks that a stored type is one of them.
	 */
	public static final int DEVICE_TYPE_NONE = 0;
	public static final int DEVICE_TYPE_USB = 1;
	public static final int DEVICE_TYPE_IAP2 = 2;
	public static final int DEVICE_TYPE_BTSA = 3;
	public static final int DEVICE_TYPE_MTP = 4;
	public static final int DEVICE_TYPE_HDD = 5;
	public static final int DEVICE_TYPE_USB2 = 6;
	public static final int DEVICE_TYPE_AUX = 7;
	public static final int DEVICE_TYPE_IAP1 = 8;
	public static final int DEVICE_TYPE_INTERNET = 9;
	public static final int DEVICE_TYPE_HID = 10;
	public static final int DEVICE_TYPE_BEEP = 11;
	public static final int DEVICE_TYPE_ECALL = 12;
	public static final int DEVICE_TYPE_RCALL = 13;
	public static final int DEVICE_TYPE_FEEDBACK = 14;
	public static final int DEVICE_TYPE_CHIME = 15;
	public static final int DEVICE_TYPE_NAVIGATION = 16;
	public static final int DEVICE_TYPE_VOICE_CALL = 17;
	public static final int DEVICE_TYPE_ICALL = 18;
	public static final int DEVICE_TYPE_BCALL = 19;
	public static final int DEVICE_TYPE_VR = 20;
	public static final int DEVICE_TYPE_USB3 = 21;
	public static final int DEVICE_TYPE_DTV = 22;
	public static final int DEVICE_TYPE_DLNA = 23;
	public static final int DEVICE_TYPE_TTS = 24;
	public static final int DEVICE_TYPE_DISK = 25;
	public static final int DEVICE_TYPE_APPS = 26;
	public static final int DEVICE_TYPE_MFLO = 27;
	public static final int DEVICE_TYPE_TMM = 28;
	public static final int DEVICE_TYPE_VES_DVD1 = 29;
	public static final int DEVICE_TYPE_VES_AUX1 = 30;
	public static final int DEVICE_TYPE_VES_AUX2 = 31;
	public static final int DEVICE_TYPE_VES_AUX3 = 32;
	public static final int DEVICE_TYPE_VES_AUX4 = 33;
	public static final int DEVICE_TYPE_VES_REAR_SOURCE = 34;
	public static final int DEVICE_TYPE_FCC_ACCESSIBILITY_PROMPT = 35;
	/**
	 * This code is 807, which falls in the 800 block next to the RSE_SRC codes rather than among
	 * the small numbers declared around it.
	 */
	public static final int DEVICE_TYPE_VES_RSE2 = 807;
	public static final int DEVICE_TYPE_SD_CARD = 39;

	public static final int DEVICE_TYPE_RADIO = 101;
	public static final int DEVICE_TYPE_RADIO_AM = 102;
	public static final int DEVICE_TYPE_RADIO_FM = 103;
	public static final int DEVICE_TYPE_RADIO_SXM = 104;
	public static final int DEVICE_TYPE_RADIO_DAB = 105;
	public static final int DEVICE_TYPE_RADIO_TA = 106;
	public static final int DEVICE_TYPE_RADIO_MW = 107;
	public static final int DEVICE_TYPE_RADIO_LW = 108;
	public static final int DEVICE_TYPE_RADIO_SW = 109;
	public static final int DEVICE_TYPE_RADIO_SDAR1 = 110;
	public static final int DEVICE_TYPE_RADIO_SDARV = 111;
	public static final int DEVICE_TYPE_RADIO_DAB_ANNOUNCEMENT = 112;

	public static final int DEVICE_TYPE_CARBIT = 201;
	public static final int DEVICE_TYPE_CARBIT_MUSIC = 202;
	public static final int DEVICE_TYPE_CARBIT_PHONE = 203;
	public static final int DEVICE_TYPE_CARBIT_NAVIGATION = 204;
	public static final int DEVICE_TYPE_CARBIT_VR = 205;
	
	public static final int DEVICE_TYPE_CARLIFE = 301;
	public static final int DEVICE_TYPE_CARLIFE_MUSIC = 302;
	public static final int DEVICE_TYPE_CARLIFE_PHONE = 303;
	public static final int DEVICE_TYPE_CARLIFE_NAVIGATION = 304;
	public static final int DEVICE_TYPE_CARLIFE_VR = 305;
	
	public static final int DEVICE_TYPE_CARPLAY = 401;
	public static final int DEVICE_TYPE_CARPLAY_MUSIC = 402;
	public static final int DEVICE_TYPE_CARPLAY_PHONE = 403;
	public static final int DEVICE_TYPE_CARPLAY_NAVIGATION = 404;
	public static final int DEVICE_TYPE_CARPLAY_VR = 405;
	public static final int DEVICE_TYPE_CARPLAY_SIRI = 406;
	public static final int DEVICE_TYPE_CARPLAY_RING = 407;
	
	public static final int DEVICE_TYPE_ANDROID_AUTO = 501;
	public static final int DEVICE_TYPE_ANDROID_AUTO_MUSIC = 502;
	public static final int DEVICE_TYPE_ANDROID_AUTO_PHONE = 503;
	public static final int DEVICE_TYPE_ANDROID_AUTO_NAVIGATION = 504;
	public static final int DEVICE_TYPE_ANDROID_AUTO_VR = 505;
	public static final int DEVICE_TYPE_ANDROID_AUTO_RING = 506;

	public static final int DEVICE_TYPE_ONLINE = 601;
	public static final int DEVICE_TYPE_ONLINE_RADIO = 602;
	public static final int DEVICE_TYPE_ONLINE_RADIO_AM = 603;
	public static final int DEVICE_TYPE_ONLINE_RADIO_FM = 604;
	public static final int DEVICE_TYPE_ONLINE_RADIO_SXM = 605;
	public static final int DEVICE_TYPE_ONLINE_MUSIC = 606;

	public static final int DEVICE_TYPE_BLUETOOTH = 701;
	public static final int DEVICE_TYPE_BLUETOOTH_MUSIC = 702;
	public static final int DEVICE_TYPE_BLUETOOTH_PHONE = 703;
	public static final int DEVICE_TYPE_BLUETOOTH_VR = 704;
	public static final int DEVICE_TYPE_BLUETOOTH_SIRI = 705;

	public static final int DEVICE_TYPE_RSE_SRC1 = 801;
	public static final int DEVICE_TYPE_RSE_SRC2 = 802;
	public static final int DEVICE_TYPE_RSE_SRC3 = 803;
	public static final int DEVICE_TYPE_RSE_SRC4 = 804;
	public static final int DEVICE_TYPE_RSE_SRC5 = 805;
	public static final int DEVICE_TYPE_RSE_SRC6 = 806;
	
	/**
	 * Media type codes are not contiguous. Values 1 and 5 to 13 are not declared, and setMediaType
	 * accepts any int.
	 */
	public static final int MEDIA_TYPE_NONE = 0;
	public static final int MEDIA_TYPE_AUDIO = 2;
	public static final int MEDIA_TYPE_VIDEO = 3;
	public static final int MEDIA_TYPE_IMAGE = 4;
	public static final int MEDIA_TYPE_AUDIO_BOOK = 14;
	public static final int MEDIA_TYPE_PODCASTS = 15;
	public static final int MEDIA_TYPE_ITUNES = 16;
	
	/**
	 * This is the default for port and zone, so a SourceInfo built without them reports -1 for
	 * both.
	 */
	private static final int  INVALID_INT  = -1;
	
	/**
	 * The string fields start as "" so that getters on a default or partly built instance return
	 * "" rather than null.
	 */
	private String mServiceName = "";
	private String mDeviceName = "";
	private String mDeviceID = "";
	private int mDeviceType = DEVICE_TYPE_NONE;
	private int mMediaType = MEDIA_TYPE_NONE;
	private int mDevicePort = INVALID_INT;
	private int mZoneID = INVALID_INT;
	
	public SourceInfo() 
	{
		
	}

	/**
	 * Each null string argument is stored as "". The int arguments are stored as given, with no
	 * range check against the type constants.
	 */
	public SourceInfo(String serviceName, int deviceType, String deviceID, String deviceName, int devicePort, int mediaType, int zoneID) 
	{
		mServiceName = (serviceName == null) ? "" : serviceName;
		mDeviceType = deviceType;
		mDeviceID = (deviceID == null) ? "" : deviceID;
		mDeviceName = (deviceName == null) ? "" : deviceName;
		mDevicePort = devicePort;
		mMediaType = mediaType;
		mZoneID = zoneID;
	}

	/**
	 * Device ID and name stay "", the port stays at -1 and the media type stays MEDIA_TYPE_NONE.
	 */
	public SourceInfo(String serviceName, int deviceType, int zoneID) 
	{
		mServiceName = (serviceName == null) ? "" : serviceName;
		mDeviceType = deviceType;
		mZoneID = zoneID;
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them: string, int, string, string,
	 * int, int, int. Reordering either side shifts every later field, and no null-to-empty mapping
	 * is applied here.
	 */
	protected SourceInfo(Parcel in) {
		mServiceName = in.readString();
		mDeviceType = in.readInt();
		mDeviceID = in.readString();
		mDeviceName = in.readString();
		mDevicePort = in.readInt();
		mMediaType = in.readInt();
		mZoneID = in.readInt();
	}
	
	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors, which fits since all seven fields
		// are strings and ints.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mServiceName);
		dest.writeInt(mDeviceType);
		dest.writeString(mDeviceID);
		dest.writeString(mDeviceName);
		dest.writeInt(mDevicePort);
		dest.writeInt(mMediaType);
		dest.writeInt(mZoneID);
	}

	/**
	 * ISourceChangeListener.Stub calls createFromParcel to rebuild the argument on the receiving
	 * side.
	 */
	public static final Creator<SourceInfo> CREATOR = new Creator<SourceInfo>() {
		@Override
		public SourceInfo createFromParcel(Parcel in) {
			return new SourceInfo(in);
		}

		@Override
		public SourceInfo[] newArray(int size) {
			return new SourceInfo[size];
		}
	};
	
	/**
	 * Two null names count as equal and one null does not. Null can only come from a Parcel read,
	 * since the setters store "" instead.
	 */
	private boolean isServiceNameEqual(SourceInfo src)
	{
		if (src == null)
		{
			return false;
		}

		boolean isServiceNameEqual = false;
		String srcServiceName = getServiceName();
		String srcObjServiceName = src.getServiceName();

		boolean bServiceNameNull    = (srcServiceName == null) && (srcObjServiceName == null);
		boolean bServiceNameNotNull = (srcServiceName != null) && getServiceName().equals(srcObjServiceName);

		if (bServiceNameNull || bServiceNameNotNull)
		{
			isServiceNameEqual = true;
		}

		return isServiceNameEqual;
	}

	private boolean isDeviceIDEqual(SourceInfo src)
	{
		if (src == null)
		{
			return false;
		}

		boolean isDeviceIDEqual = false;
		String srcDeviceID = getDeviceID();
		String srcObjDeviceID = src.getDeviceID();

		boolean bDeviceIDNull    = (srcDeviceID == null) && (srcObjDeviceID == null);
		boolean bDeviceIDNotNull = (srcDeviceID != null) && srcDeviceID.equals(srcObjDeviceID);

		if (bDeviceIDNull || bDeviceIDNotNull)
		{
			isDeviceIDEqual = true;
		}

		return isDeviceIDEqual;
	}

	private boolean isDeviceNameEqual(SourceInfo src)
	{
		if (src == null)
		{
			return false;
		}

		boolean isDeviceNameEqual = false;
		String srcDeviceName = getDeviceName();
		String srcObjDeviceName = src.getDeviceName();

		boolean bDeviceNameNull    = (srcDeviceName == null) && (srcObjDeviceName == null);
		boolean bDeviceNameNotNull = (srcDeviceName != null) && srcDeviceName.equals(srcObjDeviceName);

		if (bDeviceNameNull || bDeviceNameNotNull)
		{
			isDeviceNameEqual = true;
		}

		return isDeviceNameEqual;
	}

	@Override
	public boolean equals(Object obj){
		if (obj == null){
			return false;
		}

		// Any non-SourceInfo argument falls to the else branch and returns false.
		if (obj instanceof SourceInfo){
			SourceInfo src = (SourceInfo) obj;

			// The cheap int comparisons run before the string checks. For example, two sources
			// that differ only in zone 1 versus 2 return false at the zone test without comparing
			// names.
			if (getDeviceType() != src.getDeviceType())
			{
				return false;
			}

			if (getDevicePort() != src.getDevicePort())
			{
				return false;
			}

			if (getMediaType() != src.getMediaType())
			{
				return false;
			}

			if (getZoneID() != src.getZoneID())
			{
				return false;
			}

			// Each string helper treats a null on both sides as a match, so a parceled null and
			// another null compare equal.
			if (!isServiceNameEqual(src))
			{
				return false;
			}

			if (!isDeviceIDEqual(src))
			{
				return false;
			}

			if (!isDeviceNameEqual(src))
			{
				return false;
			}
		}
		else {
			return false;
		}

		return true;
	}
	
	@Override
	public String toString()
	{
		// The output starts with a space and lists every field with its member name, including the
		// -1 defaults.
		return " SourceInfo" + "{" 
				+ "mServiceName:" + mServiceName 
				+ ", mDeviceType:" + mDeviceType 
				+ ", mDeviceID:" + mDeviceID
				+ ", mDeviceName:" + mDeviceName
				+ ", mDevicePort:" + mDevicePort
				+ ", mMediaType:" + mMediaType
				+ ", mZoneID:" + mZoneID
				+ "}"
				;
	}
	
	@Override
	public int hashCode(){
		// This hashes the same seven fields that equals compares, so equal instances hash alike.
		// Objects.hash accepts the null strings a Parcel read may leave.
		return Objects.hash(mServiceName, mDeviceType, mDeviceID, mDeviceName, mDevicePort, mMediaType, mZoneID);
	}

	public void setServiceName(String serviceName)
	{
		// Null is stored as "", which keeps the equality helpers and toString off their null paths
		// for values set here.
		mServiceName = (serviceName == null) ? "" : serviceName;
	}

	public String getServiceName()
	{
		return mServiceName;
	}
	
	public void setDeviceType(int deviceType)
	{
		mDeviceType = deviceType;
	}
	
	public int getDeviceType()
	{
		return mDeviceType;
	}
	
	public void setDeviceID(String deviceID)
	{
		mDeviceID = (deviceID == null) ? "" : deviceID;
	}

	public String getDeviceID()
	{
		return mDeviceID;
	}
	
	public void setDeviceName(String deviceName)
	{
		mDeviceName = deviceName == null ? "" : deviceName;
	}
	
	public String getDeviceName()
	{
		return mDeviceName;
	}
	
	
	public void setDevicePort(int devicePort)
	{
		mDevicePort = devicePort;
	}
	
	public int getDevicePort()
	{
		return mDevicePort;
	}
	
	
	public void setMediaType(int mediaType)
	{
		mMediaType = mediaType;
	}
	
	public int getMediaType()
	{
		return mMediaType;
	}	
	
	public void setZoneID(int zoneID)
	{
		// Any int is accepted; -1 remains the value for an unset zone.
		mZoneID = zoneID;
	}
	
	public int getZoneID()
	{
		return mZoneID;
	}
	
}
