/*
 * Draws a vertical bar of three items (discover, search, me) and keeps at most one of them
 * selected. A tap, or performClick by position, marks that item selected and reports its index in
 * mLeftBarItems to the listener. setSelectedItem by position only changes the highlight. The list
 * is emptied on detach and refilled on attach, so positions resolve only while the bar is
 * attached.
 */
package com.zalvodex.module_main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvodex.module_main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeftNaviBar extends FrameLayout implements View.OnClickListener {
    public LinearLayout llDiscorver;
    public LinearLayout llSearch;
    public LinearLayout llMe;
    private View view;
    private OnLeftSelectedListener selectedListener;

    /**
     * The order sets the positions used everywhere: 0 is llDiscorver, 1 is llSearch and 2 is llMe.
     */
    private List<View> mLeftBarItems;
    public interface OnLeftSelectedListener {
        void onTopSelected(View v, int position);
    }

    public LeftNaviBar(Context context) {
        this(context, null);
    }
    public LeftNaviBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftNaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        mLeftBarItems = new ArrayList<>();
        // View.inflate with this as root adds the layout to the bar and returns the bar itself, so
        // the lookups below search the bar's own children.
        view = View.inflate(getContext(), R.layout.left_navi_bar, this);
        llDiscorver = (LinearLayout) view.findViewById(R.id.ll_discover);
        llSearch= (LinearLayout) view.findViewById(R.id.ll_search);
        llMe = (LinearLayout) view.findViewById(R.id.ll_me);
        mLeftBarItems.add(llDiscorver);
        mLeftBarItems.add(llSearch);
        mLeftBarItems.add(llMe);
        for (View item : mLeftBarItems) {
            item.setOnClickListener(this);
        }
    }

    /**
     * Clears every item before selecting v, which keeps the selection to a single item.
     */
    private void setSelectedItem(View v) {
        for (View item : mLeftBarItems) {
           item.setSelected(false);
        }
        v.setSelected(true);
    }

    /**
     * Out-of-range positions are ignored. Unlike performClick, this never calls the listener.
     */
    public void setSelectedItem(int position) {
        if(position>=0&&position<mLeftBarItems.size()){
            View view = mLeftBarItems.get(position);
            setSelectedItem(view);
        }
    }


    public void setOnLeftSelectedListener(OnLeftSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onClick(View v) {
        setSelectedItem(v);
        if(selectedListener!=null) {
            // indexOf gives -1 for a view not in the list, such as a click that arrives while the
            // list is cleared, and then no callback is made.
            int selected = mLeftBarItems.indexOf(v);
            if (selected >= 0) {
                selectedListener.onTopSelected(v, selected);
            }
        }
    }

    /**
     * Goes through the item's click listener, so selection and the listener callback happen
     * exactly as for a tap. For example, performClick(2) selects llMe and reports position 2.
     */
    public void performClick(int position){
        if(position>=0&&position<mLeftBarItems.size()) {
            View v = mLeftBarItems.get(position);
            v.performClick();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, position-based calls do nothing until the bar is attached again.
        mLeftBarItems.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar attached again gets back the items its detach cleared, in the same order.
        if (mLeftBarItems.isEmpty()) {
            Collections.addAll(mLeftBarItems, llDiscorver, llSearch, llMe);
        }
    }
}
