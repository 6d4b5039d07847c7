/*
 * Lists pictures for a keyword in a two-column staggered grid and pages through them by offset.
 * fetchPics is the only loader: onCreate calls it once behind a loading indicator, and the scroll
 * listener calls it whenever the grid cannot scroll further down. isLoading and isEnd guard it, so
 * scrolling at the bottom starts no second request while one is out, and none after a short page.
 * Each success appends to mPics, which the adapter shows, so its size is the offset of the next
 * page.
 */
package com.telnovan.huangmei.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.adapter.WallAdapter;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * The pictures of the artists a keyword names ("A-B" for A or B, as artist or artist2), highest
 * sort first, 50 a page, the next page when the end is reached. A tap shows the picture in
 * DisplayImageActivity, where it can be liked.
 */
public class ImageWallActivity extends BaseActivity {
    private static final int PAGE_SIZE = 50;
    ArrayList<HmPic> mPics = new ArrayList<>();
    WallAdapter mAdapter;
    String mKeyword;
    /**
     * isLoading is true while a query is out; isEnd turns true after a page shorter than PAGE_SIZE
     * and then stays so for this screen.
     */
    boolean isLoading, isEnd;

    public static void intoActivity(Context context, String keyword) {
        Intent intent = new Intent(context, ImageWallActivity.class);
        intent.putExtra("image_keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_wall);
        mKeyword = getIntent().getStringExtra("image_keyword");
        // A missing extra becomes empty text, so the title and the split in fetchPics get no null.
        if (mKeyword == null) mKeyword = "";
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(mKeyword);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new WallAdapter(mContext, mPics);
        mAdapter.setListener(v -> {
            // The clicked view's tag is read as the picture; its URL and description go as extras,
            // and the whole HmPic goes too.
            HmPic pic = (HmPic) v.getTag();
            Intent intent = new Intent(mContext, DisplayImageActivity.class);
            intent.putExtra("big_image_url", pic.url);
            intent.putExtra("big_image_description", pic.description);
            intent.putExtra("big_image", pic);
            startActivity(intent);
        });
        RecyclerView rvWall = findViewById(R.id.rv_image_wall);
        rvWall.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvWall.setAdapter(mAdapter);
        rvWall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, so each scroll event there calls
                // fetchPics, and its guards drop the repeats.
                if (!recyclerView.canScrollVertically(1)) fetchPics();
            }
        });
        showLoading();
        fetchPics();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchPics() {
        if (isLoading || isEnd) return;
        List<BmobQuery<HmPic>> or = new ArrayList<>();
        // Each dash-separated name adds two alternatives, artist and artist2: "A-B" gives four
        // queries ORed together, then combined below with the order, the deleted filter and the
        // page.
        for (String key : mKeyword.split("-")) {
            or.add(new BmobQuery<HmPic>().addWhereEqualTo("artist", key));
            or.add(new BmobQuery<HmPic>().addWhereEqualTo("artist2", key));
        }
        BmobQuery<HmPic> query = new BmobQuery<>();
        query.or(or);
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", true);
        query.setLimit(PAGE_SIZE);
        // Skips the pictures already held: after 100 pictures the next page starts at 100.
        query.setSkip(mPics.size());
        isLoading = true;
        query.findObjects(new FindListener<HmPic>() {
            @Override
            public void done(List<HmPic> list, BmobException e) {
                hideLoading();
                isLoading = false;
                // On error the list and isEnd stay as they were, so the next scroll at the bottom
                // asks for the same page again.
                if (e == null && list != null) {
                    mPics.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // A full page of 50 leaves more to load; a page of 37 ends paging.
                    isEnd = list.size() < PAGE_SIZE;
                    // Checked after adding, so the toast appears only when the first page came
                    // back empty.
                    if (mPics.isEmpty()) ToastUtil.show(mContext, "暂无相关图片");
                }
            }
        });
    }
}
