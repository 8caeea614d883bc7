package com.quavorio.driverid.service.entities.entity;

/**
 * Platform builds resolve OAuthEntity's StringFactory to libcore's hidden java.lang.StringFactory, which is not in
 * android-all; this gives the one member it calls.
 */
class StringFactory {
    static String newStringFromString(String toCopy) {
        return new String(toCopy);
    }
}
