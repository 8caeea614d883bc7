/*
 * Shows a list of strings in a banner: it inflates the given layout for each view and sets the
 * string at each position as that view's text.
 */
package com.example.textbanner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class SimpleTextBannerAdapter extends BaseAdapter<String> {

    private int mLayoutResId;

    public SimpleTextBannerAdapter(Context context, int layoutResId, List<String> data) {
        super(context, data);
        this.mLayoutResId = layoutResId;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return mInflater.inflate(mLayoutResId, parent, false);
    }

    @Override
    public void onBindViewData(View convertView, final int position) {
        // The root view of the layout must be a TextView, or this cast throws ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setText(mData.get(position));
    }
}
