/*
 * Response type with no fields, so it keeps nothing from an answer.
 */
package com.zalvodex.api_lib.moudel.common.response;

public class CheckVersionResponse {
}
