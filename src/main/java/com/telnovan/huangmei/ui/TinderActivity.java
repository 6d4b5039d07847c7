/*
 * Shows HmPic images from Bmob as a stack of swipeable cards. The stack holds a list passed in by
 * intoActivity or, when none is passed, results from a randomized query. The shared mPics list
 * backs TinderAdapter: its first element is the top card, and mTvDesc in the bottom sheet shows
 * that card's description. Swiping right or tapping like raises the card's sort value and saves
 * it, while left lowers it. Each fling removes the head of the list, and a nearly empty adapter
 * triggers another fetch, with isFetching allowing only one query at a time.
 */
package com.telnovan.huangmei.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorentzos.flingswipe.FlingCardListener;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.adapter.TinderAdapter;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Route(path = "/image/tinder")
public class TinderActivity extends BaseActivity {

    TextView mTvDesc;
    ImageView mIvLike;
    ImageView mIvDislike;
    SwipeFlingAdapterView flingContainer;
    View bottomSheet;
    private TinderAdapter mTinderAdapter;
    /**
     * Shared with the adapter; index 0 is the visible top card, and it is removed when that card
     * flies off.
     */
    ArrayList<HmPic> mPics;

    int mCurrentPage = 1;
    int mPageSize = 20;

    /**
     * Set just before a query and cleared in its callback on success or failure, so at most one
     * fetch runs at a time.
     */
    private boolean isFetching;

    public static void intoActivity(Activity activity) {
        Intent intent = new Intent(activity, TinderActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Starts the screen with a preloaded list; the list must not be empty, because onCreate reads
     * its first description when a list is present.
     */
    public static void intoActivity(Activity activity, ArrayList<HmPic> pics, int pageSize, int currentPage) {
        Intent intent = new Intent(activity, TinderActivity.class);

        intent.putExtra("huangmei_image", pics);
        intent.putExtra("huangmei_image_page_size", pageSize);
        intent.putExtra("huangmei_image_current_page", currentPage);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBarFullScreen();
        makeNavigationBarTransparent();
        setContentView(R.layout.activity_tinder);

        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mIvLike = (ImageView) findViewById(R.id.iv_like);
        mIvDislike = (ImageView) findViewById(R.id.iv_dislike);
        flingContainer = (SwipeFlingAdapterView) findViewById(R.id.fling_view);
        bottomSheet = findViewById(R.id.bottom_sheet);

        mPics = (ArrayList<HmPic>) getIntent().getSerializableExtra("huangmei_image");
        // Defaults to page 1 and keeps the field's page size of 20 when the extras are absent.
        mCurrentPage = getIntent().getIntExtra("huangmei_image_current_page", 1);
        mPageSize = getIntent().getIntExtra("huangmei_image_page_size", mPageSize);
        // With no list passed, the stack starts empty and is filled by the fetch at the end of
        // onCreate.
        if (mPics == null) {
            mPics = new ArrayList<>();
            mImageMode = 1;
        } else {
            mTvDesc.setText(mPics.get(0).description);
        }

        mTinderAdapter = new TinderAdapter(mContext, mPics);
        flingContainer.setAdapter(mTinderAdapter);
        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                LogUtil.w(">>>>>>1<<<<<<" + mPics.size());
                // Removing the head keeps mPics in step with the card that left; the next card's
                // description is then shown, and the notify call makes the adapter redraw.
                mPics.remove(0);
                LogUtil.w(">>>>>>2<<<<<<" + mPics.size());
                if (mPics.size() > 0) {
                    mTvDesc.setText(mPics.get(0).description);
                }
                mTinderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                if (dataObject instanceof HmPic) {
                    HmPic p = (HmPic) dataObject;
                    // A dislike lowers sort by 1 and saves it in the background; the update
                    // callback takes no action on the result.
                    p.sort--;
                    p.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {

                        }
                    });

                    MobclickAgent.onEvent(mContext, "do_tinder_swipe", "dislike");
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                if (dataObject instanceof HmPic) {
                    HmPic p = (HmPic) dataObject;
                    // A like raises sort by 1, for example 5 becomes 6; "sort" is one of the
                    // fields fetchPhotoWall can order by.
                    p.sort++;
                    p.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                        }
                    });
                    MobclickAgent.onEvent(mContext, "do_tinder_swipe", "like");
                }
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // The page counter goes up, but fetchPhotoWall uses a random skip, so the page
                // shows up only in its log line.
                mCurrentPage++;
                // Ask for more data here
                fetchPhotoWall();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                // Fades the overlays with drag direction: a progress of -0.4 gives iv_hate alpha
                // 0.4 and iv_like 0, and +0.4 does the reverse.
                View view = flingContainer.getSelectedView();
                if (view == null) {
                    return;
                }
                // Returns early when the card layout lacks either overlay view.
                if (view.findViewById(R.id
                        .iv_hate) == null || view.findViewById(R.id
                        .iv_like) == null) {
                    return;
                }
                view.findViewById(R.id.iv_hate).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                view.findViewById(R.id.iv_like).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
            }
        });


        // Tapping a card toggles the description sheet
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                showOrHideDesc();
            }
        });


        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "do_tinder_click", "like");
                if (flingContainer == null) {
                    return;
                }
                // Flinging the top card right fires onRightCardExit just as a swipe does; a
                // NullPointerException while getting the top card is caught so the tap is ignored.
                FlingCardListener flingCardListener;
                try {
                    flingCardListener = flingContainer.getTopCardListener();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
                if (flingCardListener != null) {
                    flingCardListener.selectRight();
                }
            }
        });

        mIvDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "do_tinder_click", "dislike");
                if (flingContainer == null) {
                    return;
                }
                // Mirrors the like button by flinging left, which fires onLeftCardExit.
                try {
                    if (flingContainer.getTopCardListener() != null) {
                        flingContainer.getTopCardListener().selectLeft();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        ToastUtil.showLong(mContext, "右划点赞，左划不喜欢");


        // Only an empty stack triggers the first load, with the loading indicator shown until the
        // query returns.
        if (mPics.size() == 0) {
            showLoading(true);
            fetchImagesForRate();
        }

        MobclickAgent.onEvent(mContext, "tinder_view");
    }


    /**
     * Any state other than expanded, such as collapsed or settling, goes to expanded; only
     * expanding is logged.
     */
    private void showOrHideDesc() {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            MobclickAgent.onEvent(mContext, "expand_tinder_detail");
        }
    }


    private int mImageMode = 0;

    private void fetchPhotoWall() {

        // Drops the call while a query is in flight, since onAdapterAboutToEmpty can fire again
        // before results arrive.
        if (isFetching) {
            return;
        }
        BmobQuery<HmPic> query = new BmobQuery<HmPic>();

        // 随机跳过若干条，并按随机字段排序
        int skip = (new Random()).nextInt(900);
        // Skip falls in 0 to 899, so each fetch starts at a random offset.
        query.setSkip(skip);

        // The last digit of skip chooses one of ten orderings, for example skip 437 gives 7 and
        // orders by "-height", descending.
        int orderBy = skip % 10;

        if (orderBy == 0) {
            query.order("updatedAt");
        } else if (orderBy == 1) {
            query.order("-updatedAt");
        } else if (orderBy == 2) {
            query.order("createdAt");
        } else if (orderBy == 3) {
            query.order("-createdAt");
        } else if (orderBy == 4) {
            query.order("sort");
        } else if (orderBy == 5) {
            query.order("-sort");
        } else if (orderBy == 6) {
            query.order("height");
        } else if (orderBy == 7) {
            query.order("-height");
        } else if (orderBy == 8) {
            query.order("width");
        } else if (orderBy == 9) {
            query.order("-width");
        }
        // Leaves out deleted records and any status other than 0, and caps the batch at mPageSize.
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", 0);
        query.setLimit(mPageSize);

        LogUtil.d(">>>>>>page, skip, total-----" + mCurrentPage + ":" + skip + ":" + mPics.size());
        isFetching = true;
        query.findObjects(new FindListener<HmPic>() {
            @Override
            public void done(List<HmPic> object, BmobException e) {
                // The loading indicator is hidden on both outcomes; a failed query appends
                // nothing.
                hideLoading();
                if (e == null) {

                    LogUtil.d(mCurrentPage + ">>>>>>LIST_SIZE:" + object.size());
                    // The first cards of an empty stack bring the first description.
                    if (mPics.isEmpty() && !object.isEmpty()) {
                        mTvDesc.setText(object.get(0).description);
                    }
                    // New results are appended behind the remaining cards, so the current top card
                    // stays in place.
                    mPics.addAll(object);
                    mTinderAdapter.notifyDataSetChanged();

                }
                isFetching = false;
            }


        });

    }

    private void fetchImagesForRate() {
        // Initial load from onCreate; it uses the same randomized query as later refills.
        fetchPhotoWall();
    }
}
