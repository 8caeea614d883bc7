/*
 * Holds one mutable key string behind a plain getter and setter, with no other behavior.
 */
package com.zalvodex.webview_lib.jsbridage;

/**
 * Android  与H5相互调用通信管理类
 */
public class H5JsBridge {

    private String App_Key;

    public String getApp_Key() {
        return App_Key;
    }

    public void setApp_Key(String app_Key) {
        App_Key = app_Key;
    }
}
