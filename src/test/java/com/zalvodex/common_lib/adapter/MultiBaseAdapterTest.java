package com.zalvodex.common_lib.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiBaseAdapterTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void footerAsksForMoreOncePerPageUntilLoadEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiBaseAdapter<String> adapter = new MultiBaseAdapter<String>(activity, new ArrayList<>(Arrays.asList("a", "b")), true) {
            @Override
            protected int getViewType(int position, String item) {
                return layoutViewType;
            }

            @Override
            protected void convert(ViewHolder holder, String item, int position, int viewType) {
                holder.setText(android.R.id.text1, item);
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return android.R.layout.simple_list_item_1;
            }
        };
        adapter.setLayoutViewType(3);
        adapter.setLoadingView(android.R.layout.simple_list_item_1);
        adapter.setOnLoadMoreListener(isReload -> seen.add("more"));
        adapter.setOnMultiItemClickListener((holder, data, position, viewType) -> seen.add(data + position + viewType));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        idle(rv);
        assertEquals(3, adapter.getItemCount());
        idle(rv);
        assertEquals(Arrays.asList("more"), seen);

        adapter.setLoadMoreData(Arrays.asList("c"));
        idle(rv);
        assertEquals(Arrays.asList("more", "more"), seen);
        adapter.loadEnd();
        idle(rv);
        assertEquals(3, adapter.getItemCount());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList("more", "more", "c23"), seen);
    }

    private void idle(RecyclerView rv) {
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
