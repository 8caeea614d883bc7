/*
 * Shows a recommended song list, handed in through the fragment arguments, in a horizontal
 * RecyclerView. newInstance stores the list as a Serializable argument, initView sets up the list
 * and its click handling, and initData loads the list into the adapter once. initView must run
 * first, because initData uses the adapter that initView creates. A tap sends the chosen list to
 * the host through mCallBack to open the detail page.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.RecommendSongListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐歌单显示的通用ui页面
 */
public class CommonRecommendSongsFragment extends BaseFragment{
    private static final String TAG = "CommonRecommendSongsFragment";
    private RecommendSongListAdapter mRecommendSongAdapter;
    private RecyclerView mRecyList;
    private HorizontalOffsetDecoration30 mHorizontalOffsetDecorationSmall;
    //新建界面
    public static final CommonRecommendSongsFragment newInstance(List<SongListRecord> songListRecordList) {
        Bundle args = new Bundle();
        // The cast throws ClassCastException if the given list type is not Serializable, because
        // the list object itself goes into the bundle.
        args.putSerializable("songList",(Serializable)songListRecordList);
        CommonRecommendSongsFragment fragment = new CommonRecommendSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页面类型
     */
    private int type = 5;
    private int currentPage = 0;
    @Override
    public void initListener() {

    }

    @Override
    public void initView(View rootView) {
        mRecyList = rootView.findViewById(R.id.recy_list);
        mHorizontalOffsetDecorationSmall = new HorizontalOffsetDecoration30(mActivity);
        mRecyList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Removing before the zero-count check keeps a single spacing decoration even if this
        // setup runs again on the same RecyclerView.
        mRecyList.removeItemDecoration(mHorizontalOffsetDecorationSmall);
        if (mRecyList.getItemDecorationCount() == 0) {
            mRecyList.addItemDecoration(mHorizontalOffsetDecorationSmall);
        }
        mRecyList.setFadingEdgeLength(50);
        mRecyList.setHorizontalFadingEdgeEnabled(true);//开启渐变
        mRecommendSongAdapter = new RecommendSongListAdapter(requireContext());
        mRecommendSongAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener<SongListRecord>() {
            @Override
            public void onItemClick(SongListRecord songListRecord, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("songs_list_data", songListRecord);
                bundle.putInt("type", 5);//推荐歌单类型
                // Old state 5 makes the host drop its recommend songs page reference, and state 4
                // shows the song list detail page with this bundle.
                mCallBack.chageFragment(5, 4, bundle);
            }
        });
        mRecyList.setAdapter(mRecommendSongAdapter);
    }

    @Override
    public int bindView() {
        return R.layout.fragment_common_reco_songs;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Unchecked cast; the value is the list that newInstance stored under the same key.
            List<SongListRecord> songListRecordList = (List<SongListRecord>) bundle.getSerializable("songList");
            mRecommendSongAdapter.refresh(songListRecordList);
            // Clearing the arguments after use means a later initData call finds no list there to
            // load again.
            bundle.clear();
        }
    }

    @Override
    public int getToolbarTitle() {
       return 0;
    }

}
