/*
 * Runs a two-tab bar inflated from a layout into this FrameLayout, with tvTag1 at index 0 and
 * tvTag2 at index 1. A tap or performClick(int) reaches onClick, which selects that tab and
 * reports its index to the optional listener. setSelectedItem(int) changes the selection without
 * notifying anyone. The item list is cleared on detach and refilled on attach.
 */
package com.zalvodex.module_discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvodex.module_discover.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopNaviBar extends FrameLayout implements View.OnClickListener {
    /**
     * The order in which tabs are added here sets the index the listener receives.
     */
    private List<View> mTopBarItems;
    private OnSelectedListener selectedListener;
    private View view;

    public TextView tvTag1;
    public TextView tvTag2;

    public TopNaviBar(Context context) {
        this(context, null);
    }

    public TopNaviBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        mTopBarItems = new ArrayList<>();
        // Passing this bar as the root attaches the inflated views to it, so findViewById searches
        // them.
        view = View.inflate(getContext(), R.layout.top_navi_bar, this);
        tvTag1 =view.findViewById(R.id.tv_tag1);
        tvTag2 = view.findViewById(R.id.tv_tag2);
        mTopBarItems.add(tvTag1);
        mTopBarItems.add(tvTag2);
        for (View item : mTopBarItems) {
            item.setOnClickListener(this);
        }
    }

    /**
     * Clearing both tabs first means that selecting one deselects the other.
     */
    private void setSelectedItem(View target) {
        for (View item : mTopBarItems) {
            item.setSelected(false);
        }
        target.setSelected(true);
    }

    /**
     * Any index other than 0 or 1 is ignored.
     */
    public void setSelectedItem(int index) {
        if (index >= 0 && index < mTopBarItems.size()) {
            setSelectedItem(mTopBarItems.get(index));
        }
    }


    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onClick(View v) {
        setSelectedItem(v);
        if (selectedListener != null) {
            // indexOf returns -1 for a view not in the list, and in that case the listener is
            // skipped.
            int index = mTopBarItems.indexOf(v);
            if (index >= 0) {
                selectedListener.onTopSelected(v, index);
            }
        }
    }

    /**
     * Unlike setSelectedItem(int), this reaches the listener because it goes through onClick.
     */
    public void performClick(int index) {
        if (index >= 0 && index < mTopBarItems.size()) {
            mTopBarItems.get(index).performClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Until the bar is attached again, index calls do nothing. A click then marks the tapped
        // view selected without clearing the other or reaching the listener.
        mTopBarItems.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar attached again gets back the items its detach cleared, in the same order.
        if (mTopBarItems.isEmpty()) {
            Collections.addAll(mTopBarItems, tvTag1, tvTag2);
        }
    }

    public interface OnSelectedListener {
        void onTopSelected(View view, int index);
    }
}
