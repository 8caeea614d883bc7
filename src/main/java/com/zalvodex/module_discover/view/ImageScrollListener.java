/*
 * Ties Glide image loading to a RecyclerView's scroll state. Requests for the held context are
 * paused while the list is dragged or settling after a fling, and resumed once it comes to rest.
 */
package com.zalvodex.module_discover.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class ImageScrollListener extends RecyclerView.OnScrollListener {

    private Context context;
    /**
     * Package-private, so only classes in this package can create it; the context picks which
     * Glide request manager is paused and resumed.
     */
    ImageScrollListener(Context context){
        this.context = context;
    }
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        /*
         * RecyclerView 相关滑动情况
         * 我们专注于滑动展示图片和展示图片时停留两种状态
         * SCROLL_STATE_IDLE 指的就是展示图片时保持停留状态时
         * SCROLL_STATE_DRAGGING 指的就是滑动时
         */
        super.onScrollStateChanged(recyclerView, newState);
        if(newState==RecyclerView.SCROLL_STATE_IDLE){//对应展示图片时停留状态时，相应重启加载网络图片
            Glide.with(context).resumeRequests();
        } else if(newState==RecyclerView.SCROLL_STATE_DRAGGING){//对应滑动时展示图片的状态时，相应暂停加载网络图片
            Glide.with(context).pauseRequests();
        } else if(newState == RecyclerView.SCROLL_STATE_SETTLING){
            Glide.with(context).pauseRequests();
        }
    }
}
