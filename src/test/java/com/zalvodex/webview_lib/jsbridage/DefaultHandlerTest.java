/*
 * Calls DefaultHandler.handler twice: a call with a callback must get the fixed reply exactly
 * once, and a call with a null callback must neither throw nor add a reply.
 */
package com.zalvodex.webview_lib.jsbridage;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultHandlerTest {
    @Test
    public void answersACallWithItsCallbackAndIgnoresACallWithoutOne() {
        List<String> answers = new ArrayList<>();
        DefaultHandler handler = new DefaultHandler();
        handler.handler("{\"k\":1}", answers::add);
        handler.handler("{\"k\":2}", null);
        assertEquals(1, answers.size());
        assertEquals("DefaultHandler response data", answers.get(0));
    }
}
