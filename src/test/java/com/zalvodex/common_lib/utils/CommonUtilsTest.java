package com.zalvodex.common_lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonUtilsTest {
    @Test
    public void qrCodeBitmapDecodesToItsContent() throws Exception {
        String url = "https://127.0.0.1/login?key=abc123";
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url, 190, 190, 1);
        int[] pixels = new int[190 * 190];
        bitmap.getPixels(pixels, 0, 190, 0, 0, 190, 190);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(190, 190, pixels)));
        assertEquals(url, new QRCodeReader().decode(binary).getText());
        assertNull(QRCodeUtil.createQRCodeBitmap("", 191, 191));
    }

    @Test
    public void playCountIsShortenedInWanAndYi() {
        assertEquals("9999", NumberUtils.formatPlayCount(9999, 2));
        assertEquals("1.23万", NumberUtils.formatPlayCount(12399, 2));
        assertEquals("12万", NumberUtils.formatPlayCount(120000, 2));
        assertEquals("3.45亿", NumberUtils.formatPlayCount(345678901L, 2));
    }

    @Test
    public void debouncingDropsTapsWithinTheWindow() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = new int[1];
        ClickUtils.applySingleDebouncing(view, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
    }
}
