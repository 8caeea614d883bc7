/*
 * An empty utility class with no fields or methods.
 */
package com.zalvodex.module_me.utils;

public class QRCodeUtil {
}
