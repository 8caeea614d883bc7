/*
 * Four directions, each naming a starting side and its opposite side.
 */
package com.zalvodex.common_lib.utils;

public enum Direction {
    LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP
}
