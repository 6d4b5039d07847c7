/*
 * Lists articles from a Bmob table in pages of 30, with pull-to-refresh, load-more and tap-to-open
 * in the web screen. Users whose level is above zero can soft-delete an article with a long press.
 * Refresh and load-more only set mCurrentPage and call fetchWikis. The fetchWikis callback either
 * replaces or appends to mList, then notifies the adapter built over that same list. Scrolling the
 * list posts bottom-bar control events on the default EventBus.
 */
package com.telnovan.huangmei.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseFragment;
import com.telnovan.huangmei.framework.OnTouchScrollHideListener;
import com.telnovan.huangmei.framework.WebViewPresenter;
import com.telnovan.huangmei.ui.adapter.WikiRecyclerAdapter;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WikiListFragment extends BaseFragment {

    RecyclerView mRecycler;
    ArrayList<FocusNews> mList;
    WikiRecyclerAdapter mAdapter;

    /**
     * Page size and 1-based page number; fetchWikis skips 30 × (page − 1) rows, so page 3 starts
     * at row 60.
     */
    int mPageSize = 30;
    int mCurrentPage = 1;

    XSwipeRefreshLayout mRefreshLayout;

    public static WikiListFragment newInstance() {
        return new WikiListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wiki_list, container, false);
        mRecycler = (RecyclerView) view.findViewById(R.id.rv_wiki);
        mRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.refresh_wiki);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.logo_green),
                getResources().getColor(R.color.logo_purple),
                getResources().getColor(R.color.logo_blue),
                getResources().getColor(R.color.logo_red),
                getResources().getColor(R.color.logo_yellow));

        // The spinner starts at 250 px and rests at 350 px; true makes it scale in as it is
        // pulled.
        mRefreshLayout.setProgressViewOffset(true, 250, 350);


        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.hasFixedSize();
        mList = new ArrayList<FocusNews>();
        // The adapter is built over mList itself, so fetchWikis changes this list in place for
        // notifyDataSetChanged to show the new rows.
        mAdapter = new WikiRecyclerAdapter(this, mList);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and re-enables load-more, which may have been
                // switched off after a short page.
                mCurrentPage = 1;
                mAdapter.setEnableLoadMore(true);
                fetchWikis();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; fetchWikis rolls it back if the request
                // fails or returns nothing.
                mCurrentPage++;
                fetchWikis();
            }
        });

        mAdapter.openLoadAnimation(new SlideInBottomAnimation());
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Logs the tapped title and opens the article URL in the web screen.
                FocusNews wiki = mList.get(position);
                MobclickAgent.onEvent(mContext, "open_wiki_detail", wiki.title);

                WebViewPresenter.presentWeb(mContext, wiki.url, wiki.title);
            }
        });

        mRecycler.setOnTouchListener(new OnTouchScrollHideListener(new OnTouchScrollHideListener.TouchScrollCallBack() {
            @Override
            public void onTouchScrolled(float y) {
                // A negative scroll distance posts 0 and a positive one posts 1; a distance of
                // zero posts nothing.
                if (y < 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(0));
                } else if (y > 0) {
                    EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));
                }
            }
        }));

        mRecycler.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                // A long press does nothing for signed-out users or for users whose level is 0 or
                // less.
                if (User.getCurrentUser() == null || User.getCurrentUser(User.class).level <= 0)
                    return;

                new AlertDialog.Builder(mContext).setTitle("你好，" + User.getCurrentUser(User.class).getUsername() + "!").
                        setMessage("点击确定可以删除此篇文章，但请有足够的原因才点击删除(比如链接已失效,或者版权问题等)，黄梅迷会因此感谢您。").setCancelable(true).setNegativeButton("取消", null).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Marks the row deleted rather than removing it, recording
                                // "objectId:username" and the time in milliseconds. The local list
                                // is untouched; the row drops out on the next fetch because the
                                // query excludes isDeleted true. Only a successful update shows a
                                // toast.
                                FocusNews news = mList.get(position);
                                news.isDeleted = true;
                                news.deleteUser = User.getCurrentUser().getObjectId() + ":" + User.getCurrentUser().getUsername();
                                news.deleteTime = System.currentTimeMillis();
                                news.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e == null)
                                            ToastUtil.show(mContext, "删除成功，感谢!");
                                    }
                                });
                            }
                        }).show();
            }
        });

        fetchWikis();
    }

    private void fetchWikis() {
        BmobQuery<FocusNews> query = new BmobQuery<FocusNews>();
        // Pinned articles come first, then higher sortOrder; the minus sign makes each key
        // descending.
        query.order("-pinned,-sortOrder");
        //排除被删除的文章
        query.addWhereNotEqualTo("isDeleted", true);
        //只查询正常文章
        query.addWhereEqualTo("status", 0);
        query.setLimit(mPageSize);
        query.setSkip(mPageSize * (mCurrentPage - 1));
        //include表示获取FocusNews表的关联对象User表中的所有字段
        query.include("user");
        query.findObjects(new FindListener<FocusNews>() {
            @Override
            public void done(List<FocusNews> list, BmobException e) {
                if (e == null && list != null && list.size() > 0) {
                    LogUtil.d(list.toString());

                    // A first page clears the old rows and later pages append. An empty or failed
                    // result leaves mList as it is, even on refresh.
                    if (mList == null)
                        mList = (ArrayList<FocusNews>) list;
                    else {
                        //下拉刷新就把之前的数据全部清理
                        if (mCurrentPage == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                    }
                    //第一次加载和刷新都要进入这里
                    mAdapter.notifyDataSetChanged();

                    // A short page, such as 12 rows against a page size of 30, means the table is
                    // exhausted. Load-more is then ended and disabled until the next refresh.
                    if (list.size() < mPageSize) {
                        mAdapter.loadMoreEnd();
                        mAdapter.setEnableLoadMore(false);
                        ToastUtil.show(mContext, "暂无数据，更多文章收集中");
                    }
                } else {
                    //如果请求失败或者没有新数据了，但是currentPage是增长的，所以需要减回去
                    if (mCurrentPage > 1)
                        mCurrentPage--;
                }
                // Both the load-more footer and the refresh spinner are stopped on every outcome,
                // success or failure.
                if (mAdapter != null)
                    mAdapter.loadMoreComplete();
                if (mRefreshLayout != null)
                    mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
