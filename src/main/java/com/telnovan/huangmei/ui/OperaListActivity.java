/*
 * Shows operas in a three-column grid, with a row of artist tags above it that filters the grid by
 * artist. onCreate builds the grid and the tag header, fills both from the Paper cache at once,
 * then fetchOperas queries Bmob and replaces the data when the result differs in size from the
 * cache. setUpTagHeaderData rebuilds the artist tags and their counts from whatever list is
 * loaded. If an artist index came in the intent, it also selects that tag and filters to it.
 * mAllOperas holds the full set while mOperas is the adapter's own list, so every filter refills
 * mOperas in place.
 */
package com.telnovan.huangmei.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.CheckArtist;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.MrSixService;
import com.telnovan.huangmei.ui.adapter.OperaRecyclerGridAdapter;
import com.telnovan.huangmei.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 此界面不再使用
 */

@Deprecated
public class OperaListActivity extends BaseActivity {

    /**
     * Label of the first tag; clicking a tag whose name equals it shows every opera instead of
     * filtering.
     */
    private static final String ALL = "  全   部  ";

    RecyclerView mRecyclerOpera;
    Toolbar mToolbar;
    SmoothProgressBar mProgressBar;

    OperaRecyclerGridAdapter mOperaAdapter;

    /**
     * Backing list handed to the adapter in onCreate; it is cleared and refilled rather than
     * replaced, since the adapter keeps this reference.
     */
    ArrayList<Opera> mOperas;
    /**
     * Full unfiltered list, taken from the cache or from a fetch whose size differed; it stays
     * null until one of them arrives.
     */
    ArrayList<Opera> mAllOperas;
    /**
     * List last read from Paper or taken from a fetch; its size is what fetchOperas compares a new
     * result against.
     */
    ArrayList<Opera> mCachedOperas;

    private int mCurrentPage = 1;
    private int mPageSize = 200;

    private TagFlowLayout mTagflow;

    private TagAdapter mTagAdapter;
    /**
     * Tag entries built by setUpTagHeaderData; the same list object backs mTagAdapter, so it is
     * cleared and refilled in place.
     */
    private ArrayList<CheckArtist> mArtists;
    private String mArtist;

    /**
     * Taken from the intent extra "artist_index", default 0; 0 means no preselection, -1 means the
     * artist has no entries, and any other value is a position in the sorted tag list.
     */
    private int intentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opera_list);
        mRecyclerOpera = (RecyclerView) findViewById(R.id.rv_opera);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mProgressBar = (SmoothProgressBar) findViewById(R.id.progressBar);

        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setTitle("经典唱段");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        intentIndex = getIntent().getIntExtra("artist_index", 0);
        // region init rv
        mRecyclerOpera.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerOpera.hasFixedSize();
        mOperaAdapter = new OperaRecyclerGridAdapter(mOperas = new ArrayList<>());
        mRecyclerOpera.setAdapter(mOperaAdapter);
        mOperaAdapter.openLoadAnimation(new SlideInBottomAnimation());
        mRecyclerOpera.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, OperaActivity.class);
                // The clicked opera goes to OperaActivity, and its avatar string is used as the
                // shared-element transition name for the cover image.
                intent.putExtra("opera_info", mOperas.get(position));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, androidx.core.util.Pair.create(view.findViewById(R.id.iv_opera), mOperas.get(position).avatar));
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
        //endregion

        // init header flow tag
        addTagHeader();

        try {
            // Reads the cached list with an empty list as the default, so a first launch gives
            // size 0 and skips the block below; if the read throws, mCachedOperas stays null.
            mCachedOperas = Paper.book().read("opera_list_cache", new ArrayList<Opera>());
        } catch (PaperDbException e) {
            e.printStackTrace();
        }
        // Cached data is shown before the network call so the grid is not blank while fetching;
        // addTagHeader must run first because setUpTagHeaderData fills mArtists and mTagAdapter.
        if (mCachedOperas != null && mCachedOperas.size() > 0) {
            mAllOperas = mCachedOperas;
            mOperas.addAll(mCachedOperas);
            mOperaAdapter.notifyDataSetChanged();
            setUpTagHeaderData(mCachedOperas);
        }

        // The bar is hidden again in fetchOperas's callback, whether the request succeeds or
        // fails.
        mProgressBar.setVisibility(View.VISIBLE);
        fetchOperas();

        MobclickAgent.onEvent(mContext, "go_opera_list_view");
    }

    private void addTagHeader() {
        mArtists = new ArrayList<>();
        // Inflated with no parent and added as the adapter's header view, so it scrolls with the
        // grid.
        mTagflow = (TagFlowLayout) getLayoutInflater().inflate(R.layout.artist_tag, null);
        mTagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Before any data is loaded, a tag click is consumed and does nothing.
                if (mAllOperas == null)
                    return true;
                mArtist = mArtists.get(position).artistName;
                mOperas.clear();
                if (mArtist.equals(ALL)) {
                    mOperas.addAll(mAllOperas);
                } else {
                    ArrayList<Opera> list = new ArrayList<>();
                    for (Opera opera : mAllOperas) {
                        // contains matches a substring of the raw artist field, so an opera
                        // credited "A-B" appears under both tag A and tag B.
                        if (opera.artist.contains(mArtist)) {
                            list.add(opera);
                        }
                    }
                    mOperas.addAll(list);
                }
                mOperaAdapter.notifyDataSetChanged();
                MobclickAgent.onEvent(mContext, "opera_list_tag_click", mArtist);
                return true;
            }
        });

        mTagAdapter = new TagAdapter<CheckArtist>(mArtists) {
            @Override
            public View getView(FlowLayout parent, int position, CheckArtist entity) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.artist_tag_tv, mTagflow, false);
                tv.setText(entity.artistName + "(" + entity.count + ")");
                return tv;
            }

            @Override
            public boolean setSelected(int position, CheckArtist artist) {
                // Draws the tag at intentIndex as selected.
                return position == intentIndex;
            }
        };
        mTagflow.setAdapter(mTagAdapter);
        mOperaAdapter.addHeaderView(mTagflow);
    }

    private void fetchOperas() {
        BmobQuery<Opera> query = new BmobQuery<>();
        // Fetches only operas not flagged deleted and with status 0, highest sortOrder first.
        query.order("-sortOrder");
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", 0);
        query.setLimit(mPageSize);
        // mCurrentPage never changes in this class, so the skip is always 200 * (1 - 1) = 0 and
        // only the first 200 operas are loaded.
        query.setSkip(mPageSize * (mCurrentPage - 1));
        query.findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                mProgressBar.setVisibility(View.GONE);
                if (e == null && list != null && list.size() > 0) {
                    // The cache is written before the size check, so Paper is refreshed even when
                    // the result below counts as unchanged.
                    MrSixService.saveOperaCache(mContext, (ArrayList<Opera>) list);
                    // A result with the same count as the cache counts as unchanged, and the grid,
                    // tags and mAllOperas are left as they are; for example, 150 cached and 150
                    // fetched returns here.
                    if (mCachedOperas != null && list.size() == mCachedOperas.size()) return;
                    mCachedOperas = mAllOperas = (ArrayList<Opera>) list;
                    mOperas.clear();
                    mOperas.addAll(list);
                    setUpTagHeaderData(list);
                    mOperaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setUpTagHeaderData(List<Opera> list) {
        //setup flow tag
        mArtists.clear();
        // The all-operas tag is rebuilt first with the total count; for example, 40 operas give
        // the label "  全   部  (40)".
        CheckArtist checkArtist = new CheckArtist(ALL);
        checkArtist.checked = true;
        mArtists.add(checkArtist);
        mArtists.get(0).count = list.size();

        for (Opera opera : list) {
            // An artist field like "A-B" splits into A and B. A new name gets its own tag and a
            // known one has its count raised, found through CheckArtist's equality in contains and
            // indexOf.
            String[] artists = opera.artist.split("-");
            for (String s : artists) {
                if (!mArtists.contains(new CheckArtist(s))) {
                    mArtists.add(new CheckArtist(s));
                } else {
                    mArtists.get(mArtists.indexOf(new CheckArtist(s))).count++;
                }
            }
        }
        // Sorts tags by count, highest first; ties return 0 and Collections.sort is stable, so
        // equal counts keep their first-seen order.
        Collections.sort(mArtists, new Comparator<CheckArtist>() {
            @Override
            public int compare(CheckArtist lhs, CheckArtist rhs) {
                if (lhs.count == rhs.count || lhs == null || rhs == null)
                    return 0;
                return lhs.count > rhs.count ? -1 : 1;
            }
        });
        // intentIndex is a position in this sorted list, so which tag it picks depends on the
        // counts in the loaded data.
        if (intentIndex != 0) {
            if (intentIndex == -1) {
                ToastUtil.show(mContext, "暂未收录，请先欣赏其他人的唱段");
            } else {
                // Selecting the tag only changes how it looks; the filter below repeats the click
                // handler's logic so the grid matches the selection.
                mTagAdapter.setSelectedList(intentIndex);
                if (mAllOperas != null) {
                    mArtist = mArtists.get(intentIndex).artistName;
                    mOperas.clear();
                    ArrayList<Opera> list1 = new ArrayList<>();
                    for (Opera opera : mAllOperas) {
                        if (opera.artist.contains(mArtist)) {
                            list1.add(opera);
                        }
                    }
                    mOperas.addAll(list1);
                    mOperaAdapter.notifyDataSetChanged();
                }
            }
        }
        // Redraws the tag row from the refilled mArtists, then stores those tags through
        // MrSixService.
        mTagAdapter.notifyDataChanged();
        MrSixService.saveOperaArtistCache(mContext, mArtists);
    }
}
