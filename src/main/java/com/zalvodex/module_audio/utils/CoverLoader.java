/*
 * Process-wide singleton that produces circular cover bitmaps. init keeps the application context.
 * getDefaultCover makes a dark-grey square once, turns it into a circle through loadCoverByType
 * and caches the result. loadCoverByType centres the source on a square as wide as its shorter
 * side and paints only the inscribed disc, so the corners stay transparent.
 */
package com.zalvodex.module_audio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 封面加载：默认封面与圆形封面
 */
public class CoverLoader {
    public enum Type {
        ROUND
    }

    private static final CoverLoader INSTANCE = new CoverLoader();
    private Context context;
    private Bitmap defaultRound;

    public static CoverLoader get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The type is used only on the first call; later calls return the cached circle whatever type
     * they pass.
     */
    public Bitmap getDefaultCover(Type type) {
        if (defaultRound == null) {
            // dp2px reads the context stored by ScreenUtils.init, so that init has to have run
            // before the first default cover is built.
            int size = ScreenUtils.dp2px(240);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            defaultRound = loadCoverByType(bitmap, type);
        }
        return defaultRound;
    }

    /**
     * 居中裁成正方形后画成圆形
     */
    public Bitmap loadCoverByType(Bitmap bitmap, Type type) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // A 300×200 source gives size 200 and a shift of (−50, 0), so the middle 200 columns fill
        // the square.
        matrix.setTranslate((size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
