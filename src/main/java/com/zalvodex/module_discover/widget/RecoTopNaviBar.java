/*
 * Runs a bar of six text tabs inflated from a layout into this FrameLayout and keeps one of them
 * marked selected. Every tab click goes through onClick, which selects that tab and passes its
 * position to the listener if one is set. Positions come from the fixed order of mTopBarItems, and
 * setSelectedItem(int), performClick(int) and the callback all use them. The list is emptied on
 * detach and refilled on attach.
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

/**
 * 发现
 */
public class RecoTopNaviBar extends FrameLayout implements View.OnClickListener {
    /**
     * Tab order sets each index: 0 is tvRecommend and 5 is tvBallad.
     */
    private List<View> mTopBarItems;
    private OnSelectedListener selectedListener;
    private View view;

    public TextView tvRecommend,tvElect,tvChina,tvPop,tvRock,tvBallad;

    public RecoTopNaviBar(Context context) {
        this(context, null);
    }

    public RecoTopNaviBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecoTopNaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        mTopBarItems = new ArrayList<>();
        // Because this bar is passed as the root, the layout's views become its children and the
        // returned view is the bar itself, so the lookups below search the inflated tree.
        view = View.inflate(getContext(), R.layout.reco_top_navi_bar, this);
        tvRecommend =view.findViewById(R.id.tv_Recommend);
        tvElect = view.findViewById(R.id.tv_Elect);
        tvChina = view.findViewById(R.id.tv_China);
        tvPop = view.findViewById(R.id.tv_Pop);
        tvRock = view.findViewById(R.id.tv_Rock);
        tvBallad = view.findViewById(R.id.tv_Ballad);
        mTopBarItems.add(tvRecommend);
        mTopBarItems.add(tvElect);
        mTopBarItems.add(tvChina);
        mTopBarItems.add(tvPop);
        mTopBarItems.add(tvRock);
        mTopBarItems.add(tvBallad);
        for (View item : mTopBarItems) {
            item.setOnClickListener(this);
        }
    }

    /**
     * Every listed item is cleared before the target is set, so at most one listed item stays
     * selected at a time.
     */
    private void setSelectedItem(View target) {
        for (View item : mTopBarItems) {
            item.setSelected(false);
        }
        target.setSelected(true);
    }

    /**
     * Changes the selection without calling the listener. Indices outside 0 to 5, such as -1 or 6,
     * are ignored.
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
            // The position is looked up again on each click, so it always matches the list order,
            // for example 2 for tvChina.
            int index = mTopBarItems.indexOf(v);
            if (index >= 0) {
                selectedListener.onTopSelected(v, index);
            }
        }
    }

    /**
     * Sends the tab through the view's own click handling, so onClick runs and the listener hears
     * of it, unlike setSelectedItem(int).
     */
    public void performClick(int index) {
        if (index >= 0 && index < mTopBarItems.size()) {
            mTopBarItems.get(index).performClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the list is empty until the bar is attached again, so index-based calls do
        // nothing and clicks no longer reach the listener.
        mTopBarItems.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar attached again gets back the items its detach cleared, in the same order.
        if (mTopBarItems.isEmpty()) {
            Collections.addAll(mTopBarItems, tvRecommend, tvElect, tvChina, tvPop, tvRock, tvBallad);
        }
    }

    public interface OnSelectedListener {
        void onTopSelected(View view, int index);
    }
}
