/*
 * Shows a feed of SnsInfo posts from Bmob, newest updated first, 30 per page. Pull-to-refresh and
 * a RefreshSnsListEvent reset mCurrentPage to 1 so fetchSnsInfo replaces the list, while load-more
 * raises the page and appends. Scrolling the list posts ControlBottomBar events. The add button
 * opens the publish screen only when a user is logged in, and RegisterActivity otherwise. The
 * EventBus subscription runs from onCreate to onDestroy, longer than the views live, which is why
 * the fetch callback checks its views for null.
 */
package com.telnovan.huangmei.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseFragment;
import com.telnovan.huangmei.framework.MrSixService;
import com.telnovan.huangmei.framework.OnTouchScrollHideListener;
import com.telnovan.huangmei.mvvm.sns.SnsActivity;
import com.telnovan.huangmei.ui.adapter.SnsRecyclerAdapter;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SnsFragment extends BaseFragment {

    RecyclerView mRecycler;
    XSwipeRefreshLayout mRefreshLayout;

    SnsRecyclerAdapter mAdapter;
    /**
     * Backing list for the adapter; it is cleared and appended to in place, since the adapter
     * keeps this reference.
     */
    ArrayList<SnsInfo> mList;

    FrameLayout mAddNew;

    /**
     * Read again in onResume, so after logging in on RegisterActivity and coming back, the add
     * button opens the publish screen.
     */
    private User mUser;

    /**
     * Page of the last request, starting at 1; fetchSnsInfo uses it to work out the skip.
     */
    int mCurrentPage = 1;
    int mPageSize = 30;

    public static SnsFragment newInstance() {
        return new SnsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onViewCreated, so onMessageEvent can run while the
        // fragment has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sns, container, false);
        mRecycler = (RecyclerView) v.findViewById(R.id.rv_sns);
        mRefreshLayout = (XSwipeRefreshLayout) v.findViewById(R.id.refresh_layout);

        mAddNew = (FrameLayout) v.findViewById(R.id.fl_add_new);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.logo_green), getResources().getColor(R.color.logo_purple), getResources().getColor(R.color.logo_blue), getResources().getColor(R.color.logo_red), getResources().getColor(R.color.logo_yellow));
        mRefreshLayout.setProgressViewOffset(true, 250, 350);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.hasFixedSize();
        mAdapter = new SnsRecyclerAdapter(this, mList = new ArrayList<>());
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the callback clear the list before adding.
                mCurrentPage = 1;
                fetchSnsInfo();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request is sent; if the request fails, the callback lowers it
                // again.
                mCurrentPage++;
                fetchSnsInfo();
            }
        });
        mAdapter.openLoadAnimation(new SlideInBottomAnimation());
        mRecycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped post from mList.
                SnsActivity.intoActivity(mContext, mList.get(position));
            }
        });

        mRecycler.setOnTouchListener(new OnTouchScrollHideListener(new OnTouchScrollHideListener.TouchScrollCallBack() {

            @Override
            public void onTouchScrolled(float y) {
                // The sign of the scroll distance picks which of the two ControlBottomBar values
                // is posted; a y of 0 posts nothing.
                if (y < 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(0));
                } else if (y > 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));
                }
            }
        }));

        mAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    ToastUtil.show(mContext, "请先登录账号");
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation(mContext, mAddNew, "fab");
                        mContext.startActivity(intent, options.toBundle());
                    } else {
                        mContext.baseStartActivity(intent);
                    }
                    return;
                }
                SnsInfoPublishActivity.intoActivity(mContext, mAddNew);
            }
        });

        fetchSnsInfo();
    }

    private void fetchSnsInfo() {
        BmobQuery<SnsInfo> query = new BmobQuery<SnsInfo>();
        query.order("-updatedAt");
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", 0);
        // The pointer fields user, likes and opera come back filled in with each post.
        query.include("user,likes,opera");
        query.setLimit(mPageSize);
        // For example, page 3 skips 30 * 2 = 60 posts and asks for the next 30.
        query.setSkip(mPageSize * (mCurrentPage - 1));
        query.findObjects(new FindListener<SnsInfo>() {
            @Override
            public void done(List<SnsInfo> object, BmobException e) {
                if (e == null) {
                    // An empty successful result changes nothing, so even a refresh then keeps the
                    // old posts on screen.
                    if (object != null && object.size() > 0) {
                        // Only the first page replaces the list and is written to the
                        // "cached_forum_info" Paper cache; later pages append.
                        if (mCurrentPage == 1) {
                            mList.clear();
                            MrSixService.saveCacheToPaper(mContext, "cached_forum_info", (Serializable) object);
                        }
                        mList.addAll(object);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        if (mCurrentPage == 1)
                            mRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecycler != null)
                                        mRecycler.scrollToPosition(0);
                                }
                            });
                    }
                } else {
                    ToastUtil.show(mContext, "请求失败,请稍后重试");
                    // The failed page is asked for again by the next load-more.
                    if (mCurrentPage > 1) mCurrentPage--;
                }
                // A page shorter than mPageSize is the last one.
                if (mAdapter != null) {
                    // For example, a successful page of 12 posts ends load-more, while a failed
                    // request calls loadMoreComplete so load-more can fire again.
                    if (e == null && (object == null || object.size() < mPageSize)) mAdapter.loadMoreEnd();
                    else mAdapter.loadMoreComplete();
                }
                if (mRefreshLayout != null) {
                    // Stops the refresh spinner after every response, success or failure.
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume because login happens in another activity.
        mUser = User.getCurrentUser(User.class);
    }

    @Subscribe
    public void onMessageEvent(EventBusUtil.RefreshSnsListEvent event) {
        // Another screen can force a reload from page 1 by posting this event.
        mCurrentPage = 1;
        fetchSnsInfo();
    }
}
