/*
 * Shows the chart song lists in a horizontal RecyclerView inside the discover container. Each time
 * the fragment is shown, it asks ChartsPresenter for the charts and builds a new adapter; results
 * come back through showChartsList. Tapping a chart or the back button goes through mCallBack to
 * the host, which swaps the container's fragment and uses 11 as this page's state code. A login
 * event with code 103 or 107 makes it fetch the charts again.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.common_lib.widget.WrapLinearLayoutManager;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.ChatsAdapter;
import com.zalvodex.module_discover.contract.ChartsContract;
import com.zalvodex.module_discover.presenter.ChartsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
@BindEventBus
public class ChartsFragment extends BaseMvpFragment<ChartsContract.View, ChartsPresenter> implements ChartsContract.View {

    private List<SongListRecord> mDatas = new ArrayList<>();
    private ChatsAdapter mAdapter;
    private RecyclerView mRecyList;
    private HorizontalOffsetDecoration30 mHorizontalOffsetDecorationFull;

    public static ChartsFragment newInstance() {
        return new ChartsFragment();
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 11 tells the host which page is leaving so it can drop its reference, and
                // DISCOVER_HOME brings the home page back.
                if (mCallBack != null) {
                    mCallBack.chageFragment(11, DiscoverMainFragment.DISCOVER_HOME, null);
                }
            }
        });

        mRecyList = rootView.findViewById(R.id.recy_list);
        // One decoration instance is kept so that initData can remove it before adding it, instead
        // of stacking new spacing each time.
        mHorizontalOffsetDecorationFull = new HorizontalOffsetDecoration30(mActivity);
    }

    @Override
    public int bindView() {
        return R.layout.fragment_charts;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_home;
    }

    @Override
    public void initData() {
        screenChangeUpdateData();
        //获取排行榜数据
        mPresenter.getChartsList();

        // A new adapter is made on every call, including each time onHiddenChanged shows the page
        // again, so the rows shown come only from the latest result.
        mAdapter = new ChatsAdapter(mActivity);
        mRecyList.setLayoutManager(new WrapLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Removing first, and adding only when the list has no decoration left, stops repeated
        // initData calls from adding the spacing twice.
        mRecyList.removeItemDecoration(mHorizontalOffsetDecorationFull);
        if (mRecyList.getItemDecorationCount() == 0) {
            mRecyList.addItemDecoration(mHorizontalOffsetDecorationFull);
        }
        mRecyList.setFadingEdgeLength(50);
        mRecyList.setHorizontalFadingEdgeEnabled(true);//开启渐变
        mRecyList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener<SongListRecord>() {
            @Override
            public void onItemClick(SongListRecord songListRecord, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("songs_list_data", songListRecord);
                bundle.putInt("type", 11);//用于标识排行榜
                // State 11 to 4 makes the host drop this page and show the song list detail page,
                // with the bundle as its arguments.
                mCallBack.chageFragment(11, 4, bundle);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public ChartsPresenter initPresenter() {
        return new ChartsPresenter(mActivity);
    }

    @Override
    protected void re_Request() {
        //重新获取排行榜数据
        mPresenter.getChartsList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {  //在onHiddenChanged中，当该fragment被show时回调hidden=false
            // Re-running initData refetches the charts and rebuilds the adapter every time the
            // page becomes visible.
            initData();
        }
    }

    @Override
    public void showChartsList(List<SongListRecord> datas) {
        // A null or empty result is ignored, so the rows already shown stay in place.
        if (datas != null && !datas.isEmpty()) {
            mAdapter.refresh(datas);
        }
    }

    /**
     * 登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent msgEvent) {
        if (msgEvent == null)
            return;
        // Only codes 103 and 107 trigger a reload and other login events are ignored. The
        // presenter null check skips the reload when no presenter exists yet.
        if (msgEvent.getCode() == 103 || msgEvent.getCode() == 107) {
            if (mPresenter != null) {
                mPresenter.getChartsList();
            }
        }
    }
}
