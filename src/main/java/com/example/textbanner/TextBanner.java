/*
 * Cycles one reused item view through an adapter's items: setAdapter creates the view once, and
 * each turn rebinds it to the next position, wrapping to 0 after the last. A self-rescheduling
 * Runnable on the view's message queue drives the turns. Attaching starts it when mAutoPlay is
 * set, and detaching stops it without clearing mAutoPlay, so the banner resumes on the next
 * attach.
 */
package com.example.textbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one adapter item at a time and turns to the next every few seconds while auto play is on.
 */
public class TextBanner extends FrameLayout {

    private static final long INTERVAL = 3000;
    private Adapter mAdapter;
    private View mItemView;
    private int mPosition;
    private boolean mAutoPlay = true;

    /**
     * Each run reposts itself, so a single post keeps the turns going until removeCallbacks.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            show(mPosition + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public TextBanner(Context context) {
        this(context, null);
    }

    public TextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // adapter must not be null; the back-reference is what lets notifyDataChange rebind.
        adapter.mBanner = this;
        removeAllViews();
        mItemView = adapter.onCreateView(this);
        addView(mItemView);
        show(0);
    }

    /** Index of the item on show. */
    public int getPosition() {
        return mPosition;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        // Removing first keeps a repeated start from running two chains at once.
        removeCallbacks(mTurn);
        postDelayed(mTurn, INTERVAL);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mTurn);
    }

    private void show(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Example: count 3 and position 3 give 0; count 0 gives 0 and binds nothing.
        mPosition = count == 0 ? 0 : position % count;
        if (count > 0) {
            mAdapter.onBindViewData(mItemView, mPosition);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so no turn runs while the view is detached.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    public abstract static class Adapter {
        private TextBanner mBanner;

        public abstract int getCount();

        public abstract View onCreateView(ViewGroup parent);

        public abstract void onBindViewData(View convertView, int position);

        /** Makes the banner show the data again from the first item. */
        public void notifyDataChange() {
            if (mBanner != null) {
                mBanner.show(0);
            }
        }
    }
}
