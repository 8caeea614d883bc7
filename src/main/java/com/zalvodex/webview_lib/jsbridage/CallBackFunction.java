/*
 * One-method callback that hands a single string result back.
 */
package com.zalvodex.webview_lib.jsbridage;

public interface CallBackFunction {
  //函数的作用是：Android给JS提供的回调。参数data是JS传过来的数据。
  void onCallBack(String data);
}
