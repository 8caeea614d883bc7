/*
 * Shows the audio manager's current play list, marks the track now playing and scrolls it into
 * view. initView builds the RecyclerView and adapter, and initData and playSetting use both, so
 * those two depend on it having run first. One callback is registered on the AudioPlayManager
 * singleton in initListener, and that same instance is removed in onDestroy. Each play change the
 * callback reports runs playSetting, which marks the new track and scrolls to it.
 */
package com.zalvodex.module_audio.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.utils.RecycleViewUtils;
import com.zalvodex.common_lib.widget.ScrollLinearLayoutManger;
import com.zalvodex.module_audio.R;
import com.zalvodex.module_audio.adapter.SongListAdapter;

import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.callback.AudioPlayCallbackListenerAdapter;

public class SongListFragment extends BaseFragment {

    private RecyclerView rv_music_list;
    private LinearLayoutManager linearLayoutManager;
    private SongListAdapter adapter;

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    public void initView(View mView) {
        rv_music_list = (RecyclerView) mView.findViewById(R.id.rv_music_list);
        // With no item animator, refreshing the playing row redraws it in place instead of
        // animating the changed item.
        rv_music_list.setItemAnimator(null);
        rv_music_list.setHasFixedSize(true);
        linearLayoutManager = new ScrollLinearLayoutManger(getActivity());
        rv_music_list.setLayoutManager(linearLayoutManager);
        adapter = new SongListAdapter(getActivity());
        //设置Adapter
        rv_music_list.setAdapter(adapter);
    }

    @Override
    public int bindView() {
        return R.layout.fragment_song_list;
    }

    @Override
    public void initData() {
        Log.i("detail", "111111111111111111111111111111111111111111111");
        List list = AudioPlayManager.getInstance().getCurrentPlayList();
        adapter.setData(list);
        AudioResourceBean resource = AudioPlayManager.getInstance().getCurrentPlayResource();
        // With nothing playing, the list is shown with no row marked and no scroll.
        if (resource != null) {
            adapter.refreshPlaying(resource.getResourceId());
            // Posting puts off the scroll until the RecyclerView has had a chance to lay out the
            // data just set, so the target row can be reached.
            rv_music_list.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("audiodev", "currentPosition = " + resource.getPosition());
                    RecycleViewUtils.moveToPositionOffset(rv_music_list, resource.getPosition());
                }
            });
        }
    }

    public void playSetting() {
        AudioResourceBean resource = AudioPlayManager.getInstance().getCurrentPlayResource();

        if (resource != null) {
            // Unlike initData, this passes the position along with the id, and it scrolls at once
            // rather than posting.
            adapter.refresh(resource.getPosition(), resource.getResourceId());
            RecycleViewUtils.moveToPositionOffset(rv_music_list, resource.getPosition());
        }
    }

    @Override
    public void initListener() {
        AudioPlayManager.getInstance().addPlayCallback(listenerAdapter);
    }

    /**
     * As a field initializer, the listener exists from construction, so it is ready when
     * initListener registers it even though it is declared further down.
     */
    private AudioPlayCallbackListenerAdapter listenerAdapter = new AudioPlayCallbackListenerAdapter() {
        @Override
        public void callbackAudioPlayChange() {
            super.callbackAudioPlayChange();
            playSetting();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the same instance stops the singleton manager from calling playSetting on a
        // destroyed fragment.
        AudioPlayManager.getInstance().removePlayCallback(listenerAdapter);
    }


    /**
     * Chooses a scroll by where the target sits against the visible rows. Above the first visible
     * row, it smooth-scrolls to the target. Inside the visible rows, it scrolls the row's top to
     * 100 pixels below the list top: with first visible 10 and target 13, child 3 is used and the
     * list scrolls by its top minus 100. Below the last visible row, it smooth-scrolls and records
     * mToPosition and mShouldScroll.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top - 100);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Set only by the below-the-last-row branch of smoothMoveToPosition.
     */
    private int mToPosition;
    private boolean mShouldScroll;


}
