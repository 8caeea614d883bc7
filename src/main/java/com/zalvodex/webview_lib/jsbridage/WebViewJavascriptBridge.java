package com.zalvodex.webview_lib.jsbridage;

public interface WebViewJavascriptBridge {

  //发送给JS
	void send(String data);
	//发送给要求回调 responseCallback的JS
	//params2:Android 提供给JS发消息的回调方法
	void send(String data, CallBackFunction responseCallback);

}
