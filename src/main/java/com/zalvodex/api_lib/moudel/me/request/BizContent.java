/*
 * Empty payload type with no fields, used where a request needs a body object.
 */
package com.zalvodex.api_lib.moudel.me.request;

public class BizContent {

    // requestBean中 bizContent的参数为空时传入此类

    public BizContent() {
        //  默认空参

    }
}
