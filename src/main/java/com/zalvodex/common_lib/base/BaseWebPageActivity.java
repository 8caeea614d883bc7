package com.zalvodex.common_lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A page showing one WebView; subclasses load their page in initData.
 */
public abstract class BaseWebPageActivity extends Activity {
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        initData();
    }

    public abstract void initData();
}
