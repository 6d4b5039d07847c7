package com.telnovan.huangmei.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.HomeBaseFragment;
import com.telnovan.huangmei.framework.PicWallBaseAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * The image wall tab: pictures two to a row, 50 a page, highest sort first. Pulling down starts
 * again from page 1, reaching the end loads the next page, and a tap opens ImagePagerActivity on
 * that picture. The list, page and index are static: the pager reads and extends them.
 */
public class HomeImageWallFragment extends HomeBaseFragment {
    static final int PAGE_SIZE = 50;

    public static ArrayList<HmPic> mPics = new ArrayList<>();
    /**
     * One-based number of the last page asked for.
     */
    public static int currentPage = 1;
    public static int currentIndex;

    XSwipeRefreshLayout mRefreshLayout;
    RecyclerView mRvWall;
    PicWallBaseAdapter mAdapter;

    public static HomeImageWallFragment newInstance() {
        return new HomeImageWallFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_image_wall, container, false);
        mRefreshLayout = rootView.findViewById(R.id.xsrl_wall);
        mRvWall = rootView.findViewById(R.id.rv_wall);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new PicWallBaseAdapter(mContext, mPics, R.layout.item_pic_wall);
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            currentIndex = position;
            startActivity(new Intent(mContext, ImagePagerActivity.class));
        });
        mAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            fetchPics();
        }, mRvWall);
        mRvWall.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvWall.setAdapter(mAdapter);
        mRvWall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling on hides the bottom bar, scrolling back shows it.
                if (dy > 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(0));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            fetchPics();
        });
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,
                new IntentFilter("action_list_updated_from_pager"));
        currentPage = 1;
        mRefreshLayout.setRefreshing(true);
        fetchPics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * The pager may have loaded more pages; the wall shows them and the picture last seen.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
            mRvWall.scrollToPosition(currentIndex);
        }
    };

    /**
     * Same query as the pager's: pictures not deleted, by sort descending, page currentPage. Page 1
     * replaces the list; a short page is the last.
     */
    private void fetchPics() {
        BmobQuery<HmPic> query = new BmobQuery<>();
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", true);
        query.setLimit(PAGE_SIZE);
        query.setSkip((currentPage - 1) * PAGE_SIZE);
        query.findObjects(new FindListener<HmPic>() {
            @Override
            public void done(List<HmPic> list, BmobException e) {
                mRefreshLayout.setRefreshing(false);
                if (e == null && list != null) {
                    if (currentPage == 1) mPics.clear();
                    mPics.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    if (list.size() < PAGE_SIZE) mAdapter.loadMoreEnd();
                    else mAdapter.loadMoreComplete();
                    // An open pager shows the new pages too.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_list_updated"));
                } else {
                    if (currentPage > 1) currentPage--;
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }
}
