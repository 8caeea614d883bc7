/*
 * Centred vertical stack of a spinner, an image and a text, hidden at first. showLoading shows
 * only the spinner, showHint only the image and text, and hide removes everything. The spinner's
 * visibility doubles as the loading flag that hideLoading checks.
 */
package com.zalvodex.common_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The page's loading, empty and error view; the base fragment drives it. */
public class ErrorHintView extends LinearLayout {
    private final ProgressBar mLoading;
    private final ImageView mImage;
    private final TextView mText;

    public ErrorHintView(Context context) {
        this(context, null);
    }

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoading = new ProgressBar(context);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mText.setTextColor(0xFFCCCCCC);
        mText.setGravity(Gravity.CENTER);
        addView(mLoading);
        addView(mImage);
        addView(mText);
        setVisibility(GONE);
    }

    public void showLoading() {
        // Clearing the listener and clickability stops a retry from an earlier error page firing
        // during loading.
        setOnClickListener(null);
        setClickable(false);
        mLoading.setVisibility(VISIBLE);
        mImage.setVisibility(GONE);
        mText.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /** Hides the view only while it shows loading, so an error page stays. */
    public void hideLoading() {
        if (mLoading.getVisibility() == VISIBLE) {
            hide();
        }
    }

    /** Shows a message with an optional image; a non-null retry makes the view clickable. */
    public void showHint(String msg, int imageRes, OnClickListener retry) {
        mLoading.setVisibility(GONE);
        // An image id of 0 means no image.
        if (imageRes != 0) {
            mImage.setImageResource(imageRes);
            mImage.setVisibility(VISIBLE);
        } else {
            mImage.setVisibility(GONE);
        }
        mText.setText(msg);
        mText.setVisibility(VISIBLE);
        // setOnClickListener makes the view clickable even for null, so the setClickable call
        // after it is what turns clicks off when retry is null.
        setOnClickListener(retry);
        setClickable(retry != null);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // The spinner is hidden as well, so a later hideLoading finds no loading state.
        mLoading.setVisibility(GONE);
        setVisibility(GONE);
    }
}
