/*
 * Opens a web page screen built on BaseWebPageActivity and loads one fixed address into its
 * WebView when data setup runs.
 */
package com.zalvodex.module_discover.view;

import android.content.Context;
import android.content.Intent;

import com.zalvodex.common_lib.base.BaseWebPageActivity;

/**
 * <pre>
 *     desc   : 设置加载url处理逻辑
 * </pre>
 */
public class WebPageActivity extends BaseWebPageActivity {

    /**
     * Starts the activity with no extras, because the page address is fixed in initData.
     */
    public static void startWebPageActivity(Context context) {
        Intent intent = new Intent(context, WebPageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mWebView.loadUrl("https://www.youku.com/");
    }
}
