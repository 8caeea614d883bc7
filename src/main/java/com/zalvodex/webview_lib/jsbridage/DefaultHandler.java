/*
 * Bridge handler that ignores its input and replies with a fixed string whenever a callback is
 * given.
 */
package com.zalvodex.webview_lib.jsbridage;

public class DefaultHandler implements BridgeHandler {

  String TAG = "DefaultHandler";

  @Override public void handler(String data, CallBackFunction function) {

    if (function != null) {
      function.onCallBack("DefaultHandler response data");
    }

  }

}
