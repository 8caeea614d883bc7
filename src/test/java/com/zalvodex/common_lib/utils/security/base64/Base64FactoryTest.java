/*
 * Checks that the Base64 helper from Base64Factory encodes a mixed Chinese and ASCII string
 * exactly as java.util.Base64 does over its UTF-8 bytes, and that both the string and byte forms
 * decode back. The plain Application is configured, so the app's own start-up does not run.
 */
package com.zalvodex.common_lib.utils.security.base64;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Base64FactoryTest {
    @Test
    public void apacheBase64EncodesOnOneLineAndDecodesBack() {
        IBase64Util base64 = Base64Factory.getInstance().getBase64();
        String text = "歌单 playlist 0123456789 abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String encoded = base64.encodeString(text);
        // The text is 80 UTF-8 bytes, which encode to 108 characters, past the 76-character line
        // MIME encoders wrap at; the JDK encoder adds no breaks, so equality proves a single line.
        assertEquals(java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)), encoded);
        assertEquals(text, base64.decodeString(encoded));
        assertEquals(text, new String(base64.decodeData(base64.encodeData(text)), java.nio.charset.StandardCharsets.UTF_8));
    }
}
