/*
 * View that draws a cover bitmap spinning about its centre and a needle line hinged at the top
 * centre. One infinite linear animator sweeps 0 to 360 degrees every 20 seconds, and each frame
 * stores the angle and redraws. start resumes or starts the spin and lowers the needle to 0°.
 * pause freezes the angle and lifts the needle to −25°. Detaching from the window cancels the
 * animator.
 */
package com.zalvodex.module_audio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 旋转的圆形封面，播放时唱针落下
 */
public class AlbumCoverView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
    private Bitmap coverBitmap;
    private float coverRotation;
    private float needleRotation = -25f;

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotateAnimator.setDuration(20000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(animation -> {
            coverRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void initNeedle(boolean playing) {
        needleRotation = playing ? 0f : -25f;
        invalidate();
    }

    public void setCoverBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
        invalidate();
    }

    public void start() {
        // A paused animator is resumed so the cover continues from its angle; the isStarted check
        // keeps a running spin from restarting at 0°.
        if (rotateAnimator.isPaused()) rotateAnimator.resume();
        else if (!rotateAnimator.isStarted()) rotateAnimator.start();
        initNeedle(true);
    }

    public void pause() {
        rotateAnimator.pause();
        initNeedle(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotateAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The cover fills 80% of the smaller half-size: a 1000×800 view gives radius 320, so a
        // 640-pixel square is centred.
        float radius = Math.min(cx, cy) * 0.8f;
        if (coverBitmap != null) {
            canvas.save();
            canvas.rotate(coverRotation, cx, cy);
            // A null source rect draws the whole bitmap scaled into that square.
            canvas.drawBitmap(coverBitmap, null, new RectF(cx - radius, cy - radius, cx + radius, cy + radius), paint);
            canvas.restore();
        }
        canvas.save();
        // The needle pivots on the top edge at the horizontal centre; −25 turns it 25°
        // counter-clockwise from its playing position.
        canvas.rotate(needleRotation, cx, 0);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(radius / 12);
        canvas.drawLine(cx, 0, cx + radius / 3, cy - radius * 0.6f, paint);
        canvas.restore();
    }
}
