/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvodex.api_lib.base;

public class ConmonRequest {
}
