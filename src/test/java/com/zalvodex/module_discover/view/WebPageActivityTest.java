/*
 * Checks that WebPageActivity's start helper builds an intent whose page loads its fixed address
 * into the web view.
 */
package com.zalvodex.module_discover.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    @Test
    public void startWebPageActivityOpensItsPageInTheWebView() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageActivity.startWebPageActivity(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Builds the page from the intent the helper started, so whatever extras it carries reach
        // the activity.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
        // The WebView is the first child of android.R.id.content, and its shadow records the last
        // URL loaded.
        assertEquals("https://www.youku.com/", shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }
}
