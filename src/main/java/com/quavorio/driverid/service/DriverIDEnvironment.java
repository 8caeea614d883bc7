/*
 * Reads four persist.sys properties, which Android keeps across reboots, through the platform's
 * hidden SystemProperties API. Every getter is one uncached lookup, so a value the service changes
 * is seen on the next call.
 */
package com.quavorio.driverid.service;

import android.os.SystemProperties;

/**
 * Vehicle environment the DriverID service publishes as system properties; each read gives "" while unset.
 */
public class DriverIDEnvironment {
    public static final String PROPERTY_DEVICE_ID = "persist.sys.did.deviceid";
    public static final String PROPERTY_VIN = "persist.sys.did.vin";
    public static final String PROPERTY_HTTP_GATEWAY = "persist.sys.did.httpgateway";
    public static final String PROPERTY_PROJECT_KEY = "persist.sys.did.projectkey";

    public static String getDeviceID() {
        return SystemProperties.get(PROPERTY_DEVICE_ID);
    }

    public static String getVIN() {
        return SystemProperties.get(PROPERTY_VIN);
    }

    public static String getHttpGateway() {
        return SystemProperties.get(PROPERTY_HTTP_GATEWAY);
    }

    public static String getProjectKey() {
        return SystemProperties.get(PROPERTY_PROJECT_KEY);
    }
}
