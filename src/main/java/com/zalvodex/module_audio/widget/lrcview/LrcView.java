/*
 * Lyrics view that parses LRC text into two parallel lists, times sorted ascending and texts at
 * the same index, and draws them centred with the scrolled line at the vertical middle. updateTime
 * picks the last line whose time has passed and scrolls to it. A vertical drag beyond the touch
 * slop moves the scroll instead. On release, the line nearest the centre is offered to the play
 * listener, which decides whether the seek happens. A tap with no drag goes through performClick
 * to the click listener.
 */
package com.zalvodex.module_audio.widget.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalvodex.module_audio.utils.MusicUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌词控件：解析 LRC 文本，随播放时间滚动，拖动到某行松手后跳到该行时间
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        boolean onPlayClick(LrcView view, long time);
    }

    public interface OnLrcViewClick {
        void onClick();
    }

    /**
     * Matches [mm:ss] with an optional one-to-three-digit fraction after '.' or ':'; minutes may
     * have more than two digits.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d{1,3}))?]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final int touchSlop;
    private String label = "";
    private int currentLine;
    /**
     * Scroll position in pixels; line i sits at the vertical centre when offset equals i ×
     * lineHeight.
     */
    private float offset;
    private boolean draggable;
    private boolean dragging;
    private float downY;
    private float downOffset;
    private OnPlayClickListener onPlayClickListener;
    private OnLrcViewClick onLrcViewClick;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(20 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        lineHeight = 48 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 每行可带多个时间标签，如 "[00:12.30][01:02.00]歌词"；无时间标签的行忽略
     */
    public void loadLrc(String lrcText) {
        List<long[]> order = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(lrcText)) {
            for (String line : lrcText.split("\\r?\\n")) {
                Matcher m = TIME_TAG.matcher(line);
                int end = 0;
                List<Long> lineTimes = new ArrayList<>();
                // Only tags that begin exactly where the previous one ended count, so the tags
                // must lead the line back to back. A tag found later stops the loop and stays in
                // the lyric text.
                while (m.find() && m.start() == end) {
                    // The fraction is right-padded to milliseconds: "5" becomes 500 and "30"
                    // becomes 300, so [01:02.30] gives 60000 + 2000 + 300 = 62300.
                    String frac = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                    lineTimes.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(frac));
                    end = m.end();
                }
                for (Long t : lineTimes) {
                    // Each time of a multi-tag line gets its own copy of the text, and the stored
                    // index keeps that text with its time through the sort.
                    order.add(new long[]{t, lines.size()});
                    lines.add(line.substring(end).trim());
                }
            }
        }
        Collections.sort(order, (a, b) -> Long.compare(a[0], b[0]));
        times.clear();
        texts.clear();
        for (long[] o : order) {
            times.add(o[0]);
            texts.add(lines.get((int) o[1]));
        }
        currentLine = 0;
        offset = 0;
        invalidate();
    }

    /**
     * 没有歌词时显示的文字
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void updateTime(long time) {
        if (times.isEmpty()) return;
        int line = 0;
        while (line + 1 < times.size() && times.get(line + 1) <= time) line++;
        if (line != currentLine) {
            currentLine = line;
            // During a drag the finger owns offset, so only the highlight moves; the release snaps
            // the scroll back.
            if (!dragging) offset = line * lineHeight;
            invalidate();
        }
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        this.draggable = draggable;
        this.onPlayClickListener = listener;
    }

    public void setOnLrcViewClick(OnLrcViewClick onLrcViewClick) {
        this.onLrcViewClick = onLrcViewClick;
    }

    private int centerLine() {
        return Math.max(0, Math.min(times.size() - 1, Math.round(offset / lineHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // A drag begins only after the finger passes the slop, and then it stays on for
                // the rest of the gesture.
                if (draggable && !times.isEmpty() && (dragging || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    offset = Math.max(0, Math.min((times.size() - 1) * lineHeight, downOffset - dy));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int line = centerLine();
                    // Only a real release asks to seek. The highlight jumps to the chosen line
                    // only when the listener returns true.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && onPlayClickListener != null
                            && onPlayClickListener.onPlayClick(this, times.get(line))) {
                        currentLine = line;
                    }
                    // Snap to whatever line is current now, so a refused or cancelled seek returns
                    // to the playing line.
                    offset = currentLine * lineHeight;
                    invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onLrcViewClick != null) onLrcViewClick.onClick();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (times.isEmpty()) {
            paint.setColor(Color.WHITE);
            canvas.drawText(label, cx, cy, paint);
            return;
        }
        int dragLine = dragging ? centerLine() : -1;
        for (int i = 0; i < texts.size(); i++) {
            // Line i is drawn i lines below the centre minus the scroll; lines more than one line
            // height outside the view are skipped.
            float y = cy + i * lineHeight - offset;
            if (y < -lineHeight || y > getHeight() + lineHeight) continue;
            paint.setColor(i == currentLine ? Color.WHITE : i == dragLine ? Color.LTGRAY : Color.GRAY);
            canvas.drawText(texts.get(i), cx, y, paint);
        }
        if (dragging) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(0, cy + lineHeight / 4, getWidth(), cy + lineHeight / 4, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(MusicUtils.formatTime(times.get(dragLine)), 0, cy, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
