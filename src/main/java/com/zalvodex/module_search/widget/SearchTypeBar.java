/*
 * Selector bar with three search-type tabs (single, song list, album), inflated from
 * item_search_type. The tabs are kept in a list whose order gives each tab its index. A click or
 * setSelectedItem(int) leaves exactly one tab selected, and a click is also reported to the
 * listener with that index. The list is emptied on detach and refilled on attach.
 */
package com.zalvodex.module_search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvodex.module_search.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchTypeBar extends FrameLayout implements View.OnClickListener {

    private View contentView;
    private List<View> mSearchTypeItems;
    private TextView tvSingle;
    private TextView tvSongList;
    private TextView tvAlbum;
    private OnSearchTypeSelectedListener selectedListener;

    public SearchTypeBar(Context context) {
        this(context, null);
    }

    public SearchTypeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTypeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mSearchTypeItems = new ArrayList<>();
        // Because this is passed as root, the layout's views go straight into the bar, and
        // contentView is the bar itself.
        contentView = View.inflate(getContext(), R.layout.item_search_type, this);
        tvSingle = contentView.findViewById(R.id.tv_single);
        tvSongList = contentView.findViewById(R.id.tv_song_list);
        tvAlbum = contentView.findViewById(R.id.tv_album);
        // The add order fixes the indexes: 0 single, 1 song list, 2 album.
        mSearchTypeItems.add(tvSingle);
        mSearchTypeItems.add(tvSongList);
        mSearchTypeItems.add(tvAlbum);
        for (View item : mSearchTypeItems) {
            item.setOnClickListener(this);
        }
    }

    private void setSelectedItem(View view) {
        // Every tab is cleared first, so only the given view ends up selected.
        for (View item : mSearchTypeItems) {
            item.setSelected(false);
        }
        view.setSelected(true);
    }

    public void setSelectedItem(int index) {
        // Out-of-range indexes such as -1 or 3 are ignored.
        if (index >= 0 && index < mSearchTypeItems.size()) {
            setSelectedItem(mSearchTypeItems.get(index));
        }
    }

    public void setOnSearchTypeSelectedListener(OnSearchTypeSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        setSelectedItem(v);
        if (selectedListener != null) {
            // indexOf returns -1 for a view not in the list, and then no callback is sent.
            int index = mSearchTypeItems.indexOf(v);
            if (index >= 0) {
                selectedListener.onTopSelect(v, index);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this clear, clicks still mark the item selected but are not reported, and
        // setSelectedItem(int) ignores every index, until the bar is attached again.
        mSearchTypeItems.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar attached again gets back the items its detach cleared, in the same order.
        if (mSearchTypeItems.isEmpty()) {
            Collections.addAll(mSearchTypeItems, tvSingle, tvSongList, tvAlbum);
        }
    }

    /**
     * Receives the clicked tab view and its position in the tab list.
     */
    public interface OnSearchTypeSelectedListener {
        void onTopSelect(View v, int index);
    }
}
