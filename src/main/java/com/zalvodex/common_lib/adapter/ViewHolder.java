/*
 * Row holder that caches child views by id in a SparseArray, so repeated binds skip findViewById.
 * The setters fetch through that cache and cast to the widget type they need.
 */
package com.zalvodex.common_lib.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // An id missing from itemView stores null, so it is looked up again on every call, and the
        // setters below then throw NullPointerException.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    /**
     * The id must name a TextView or a subclass of it, or the cast fails.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    /**
     * The id must name an ImageView, and drawableRes must be a drawable resource.
     */
    public void setImge(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
    }
}
