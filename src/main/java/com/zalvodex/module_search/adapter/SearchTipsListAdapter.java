/*
 * Lists search suggestions and, through SpanUtils, highlights in white the part of each keyword
 * that matches the current search key. The key is set through refleshKeyWord and read on every
 * bind.
 */
package com.zalvodex.module_search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.module_search.R;
import com.zalvodex.module_search.utils.SpanUtils;

/**
 * 补充匹配搜索提示
 */
public class SearchTipsListAdapter extends BaseAdapter<SearchTip, SearchTipsListAdapter.ViewHolder> {

    /**
     * Null until refleshKeyWord is called; update it before refreshing the list, since rows only
     * pick up a new key when rebound.
     */
    private String key;

    public SearchTipsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.item_search_tips;
    }

    @Override
    protected ViewHolder onCreateHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindData(ViewHolder holder, SearchTip tip, int pos) {
        String keyword  = tip.getKeyword();
        int highlightColor = mContext.getResources().getColor(R.color.white);
        // The resulting SpannableString carries the highlight, so it is set directly as the title
        // text.
        SpannableString spannableString = SpanUtils.matcherSearchTitle(highlightColor, keyword, key);
        holder.mTvTitle.setText(spannableString);
    }


    public void refleshKeyWord(String word){
        this.key = word;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvPlayingIcon;
        private final TextView mTvTitle;

        public ViewHolder(View view) {
            super(view);

            mIvPlayingIcon = view.findViewById(R.id.iv_playing_tag);
            mTvTitle = view.findViewById(R.id.tv_title);

        }
    }
}
