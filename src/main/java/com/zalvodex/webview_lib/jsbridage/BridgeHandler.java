package com.zalvodex.webview_lib.jsbridage;

public interface BridgeHandler {

  /**
   * 此方法是JS调用Android时回调。
   * @param data 是JS的参数。
   * @param function 是JS提供给Android
   * 的回调函数，如果JS没有传递CallBack，那么function可能为null，不能使用这个function回调JS。
   */
  void handler(String data, CallBackFunction function);

}
