/*
 * Shows the user's created or collected song lists in a horizontal, paged RecyclerView. The "type"
 * argument picks the source, and requestServer routes each page request to the matching
 * CommonSongsPresenter call; results come back through showSongsSuccess or showSongsError. Paging
 * state lives in currentPage: initData, re_Request and the login handler reset it to 0, and the
 * load-more listener advances it. Showing the fragment again reruns initData, which refetches page
 * 0 and builds a new adapter.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.adapter.ViewHolder;
import com.zalvodex.common_lib.adapter.interfaces.OnItemClickListener;
import com.zalvodex.common_lib.adapter.interfaces.OnLoadMoreListener;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.utils.log.KLog;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.common_lib.widget.WrapLinearLayoutManager;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.CommonSongListAdapter;
import com.zalvodex.module_discover.contract.CommonSongsContract;
import com.zalvodex.module_discover.presenter.CommonSongsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 显示歌单
 * </pre>
 */
@BindEventBus
public class CommonSongsFragment extends BaseMvpFragment<CommonSongsContract.View, CommonSongsPresenter> implements CommonSongsContract.View {
    private static final String TAG = CommonSongsFragment.class.getSimpleName();
    private CommonSongListAdapter mAdapter;
    private RecyclerView mRecyView;
    private List<SongListRecord> mDatas = new ArrayList<>();
    private TextView titleView;
    private HorizontalOffsetDecoration30 mHorizontalOffsetDecorationFull;

    /**
     * Page source: 1 is created lists and 2 is collected lists; any other value makes
     * requestServer send nothing.
     */
    private int type = 1;
    /**
     * Zero-based index of the page last asked for.
     */
    private int currentPage = 0;

    public static CommonSongsFragment newInstance() {
        return new CommonSongsFragment();
    }

    @Override
    public CommonSongsPresenter initPresenter() {
        return new CommonSongsPresenter(mActivity);
    }



    @Override
    public void initView(View rootView) {
        mRecyView = rootView.findViewById(R.id.recy_list);
        mHorizontalOffsetDecorationFull = new HorizontalOffsetDecoration30(mActivity);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {  //在onHiddenChanged中，当该fragment被show时回调hidden=false
            initData();
        }
    }
    @Override
    public int bindView() {
        return R.layout.fragment_common_songs;
    }



    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments nothing is set up, so no request is sent and no adapter is attached.
        if (arguments != null) {
            // getInt gives 0 when the key is missing, and type 0 matches no branch in
            // requestServer.
            type = arguments.getInt("type");
            KLog.i(TAG, "initData type = " + type);
            currentPage = 0;
            requestServer(type, 0, false);

            // Built around the shared mDatas list and the current type; a new adapter replaces the
            // old one on each initData call.
            mAdapter = new CommonSongListAdapter(mActivity, mDatas, true, type);
            mAdapter.setLoadingView(R.layout.load_loading_layout);
            mRecyView.setLayoutManager(new WrapLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mRecyView.removeItemDecoration(mHorizontalOffsetDecorationFull);
            // Removing the same instance before adding it keeps exactly one copy of this spacing
            // decoration when initData runs again.
            mRecyView.addItemDecoration(mHorizontalOffsetDecorationFull);
            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean isReload) {
                    // The page is advanced before the request, so after page 0 the first load-more
                    // asks for page 1.
                    currentPage++;
                    requestServer(type, currentPage, true);
                }
            });
            mRecyView.setAdapter(mAdapter);
            mRecyView.setFadingEdgeLength(50);
            mRecyView.setHorizontalFadingEdgeEnabled(true);//开启渐变
            mAdapter.setOnItemClickListener(new OnItemClickListener<SongListRecord>() {
                @Override
                public void onItemClick(ViewHolder holder, SongListRecord data, int position) {
                    if (mCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("songs_list_data", data);
                        bundle.putInt("type", 3);//用于标识我喜欢的音乐或歌单
                        bundle.putInt("sub_type", type);//标识创建的歌单还是收藏的歌单
                        // State 3 to 4 makes the host drop its my songs page and show the song
                        // list detail page with this bundle.
                        mCallBack.chageFragment(3, 4, bundle);
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 请求服务器接口数据
     *
     * @param type 歌单类型
     */
    private void requestServer(int type, int currentPage, boolean isLoadMore) {
        // Only types 1 and 2 send a request, and the page index and load-more flag are passed
        // through unchanged.
        if (type == 1) {
            mPresenter.getCreateSongSheet(currentPage, isLoadMore);
        } else if (type == 2) {
            mPresenter.getCollectSongSheet(currentPage, isLoadMore);
        }
    }

    @Override
    protected void re_Request() {
        // Retries the first page as a fresh load, so paging starts again from it.
        currentPage = 0;
        requestServer(type, 0, false);
    }

    @Override
    public void showSongsSuccess(List<SongListRecord> songsDatas, boolean isLoadMore) {
        // A fresh load replaces all rows; a load-more result is appended instead.
        if (!isLoadMore) {
            mAdapter.setNewData(songsDatas);
        } else {
            // A null, empty or shorter page is treated as the last one. A page of exactly 100 rows
            // leaves paging open, while 37 rows are appended and loadEnd stops further loading.
            if (songsDatas == null || songsDatas.isEmpty() || songsDatas.size() < 100) {
                mAdapter.setLoadMoreData(songsDatas);
                mAdapter.loadEnd();
            } else {
                mAdapter.setLoadMoreData(songsDatas);
            }
        }

        // 将创建的音乐置顶: on a fresh load the list's last row moves to the top
        if (type == 1 && !isLoadMore) {
            // Runs after setNewData, so it reorders the fresh rows: rows a, b, c become c, a, b.
            // notifyDataSetChanged then redraws after the list is edited in place.
            List<SongListRecord> datas = mAdapter.getAllData();
            if (datas != null && !datas.isEmpty()){
                SongListRecord songListRecord = datas.remove(datas.size() - 1);
                datas.add(0, songListRecord);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSongsError() {
        // A failed request ends the adapter's load-more state.
        mAdapter.loadEnd();
    }

    @Override
    public int getToolbarTitle() { return 0; }

    /**
     * 登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent msgEvent) {
        if (msgEvent == null)
            return;
        if (msgEvent.getCode() == 103 || msgEvent.getCode() == 107) {
            if (mPresenter != null) {
                // Login codes 103 and 107 restart paging from page 0 as a fresh load; other codes
                // are ignored.
                currentPage = 0;
                requestServer(type, 0, false);
            }
        }
    }
}
