/*
 * Hosts the opera collection grid: it wires a three-column RecyclerView to the view model's
 * mOperas list, starts the first load and acts as the view model's Loadingable, toggling the
 * progress bar and notifying the adapter. Two spinners filter by artist or type, and selecting one
 * resets the other to its first entry. Touch scrolling on the grid slides the header out of view
 * or back, and tapping an item opens OperaActivity with that opera.
 */
package com.telnovan.huangmei.mvvm.opera;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.databinding.ActivityOperaCollectionsBinding;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.OnTouchScrollHideListener;
import com.telnovan.huangmei.mvvm.news.Loadingable;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.ui.adapter.OperaRecyclerGridAdapter;

/**
 * Registered under this route path, so it can be opened through the router as well as through
 * intoActivity.
 */
@Route(path = "/opera/operaCollections")
public class OperaCollectionsActivity extends BaseActivity implements Loadingable {

    private OperaCollectionViewModel mViewModel ;

    private OperaRecyclerGridAdapter mAdapter;

    /**
     * One page of up to 250 operas; only page 1 is requested.
     */
    private int mPageCount = 250 ;
    private int mCurrentPage = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentNavigationbar();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
        setContentView(R.layout.activity_opera_collections);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_opera_collections) ;
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setTitle("精选唱段");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true) ;
        mViewModel = new OperaCollectionViewModel(this) ;
        // Must come before initData, which calls loading.startLoading right away.
        mViewModel.setLoading(this);
        mBinding.rvOpera.setLayoutManager(new GridLayoutManager(mContext, 3)) ;
        mBinding.rvOpera.hasFixedSize();
        // The adapter keeps the view model's list itself, so filtering and reloading change what
        // it shows once refresh calls notifyDataSetChanged.
        mAdapter = new OperaRecyclerGridAdapter(mViewModel.mOperas);
        mAdapter.openLoadAnimation(new SlideInBottomAnimation());
        mBinding.rvOpera.setAdapter(mAdapter);
        // Runs after the binding and adapter exist, since the cache path rebuilds the spinners and
        // refreshes the adapter synchronously.
        mViewModel.initData(mPageCount, mCurrentPage);
        mBinding.rvOpera.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, final int position) {

                Intent intent = new Intent(mContext, OperaActivity.class) ;
                // position indexes the currently filtered mOperas, matching what the grid shows.
                intent.putExtra("opera_info", mViewModel.mOperas.get(position));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    // Shares the item's image view with the next screen, using the opera's avatar
                    // value as the transition name.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, Pair.create(view.findViewById(R.id.iv_opera), mViewModel.mOperas.get(position).avatar)) ;
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
                }else{
                    mContext.startActivity(intent);
                }
            }
        });
        mBinding.rvOpera.setOnTouchListener(new OnTouchScrollHideListener(new OnTouchScrollHideListener.TouchScrollCallBack() {
            @Override
            public void onTouchScrolled(float distance) {

                // Negative distances hide the header, positive ones show it, and zero does
                // nothing; while it is mid-animation it is neither shown nor hidden, so further
                // scroll events are ignored until it settles.
                if (distance < 0) {
                    if (toolbarIsShown()) {
                        hideToolbar();
                    }
                } else if (distance > 0) {
                    if (toolbarIsHidden()) {
                        showToolbar();
                    }
                }
            }
        }));
        mBinding.spinnerArtist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mViewModel.filterArtist(position);
                // Returns the type spinner to its first entry, the all-types one, so only the
                // artist filter applies; both filters start from the full list.
                mBinding.spinnerType.setSelectedIndex(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mBinding.spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mViewModel.filterType(position);
                mBinding.spinnerArtist.setSelectedIndex(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getIntent().getIntExtra("artist_index", -1) ;
    }

    @Override
    public void startLoading() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        mBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private boolean toolbarIsHidden() {

        // Hidden means translated up by exactly the header height, as hideToolbar sets it; any
        // in-between value counts as neither hidden nor shown.
        return ViewHelper.getTranslationY(mBinding.rlHeader) == -mBinding.rlHeader.getHeight();

    }

    private boolean toolbarIsShown() {

        return ViewHelper.getTranslationY(mBinding.rlHeader) == 0;
    }

    private void hideToolbar() {

        moveToolbar(-mBinding.rlHeader.getHeight());
    }

    private void showToolbar() {

        moveToolbar(0);
    }

    private void moveToolbar(float toTranslationY) {

        // Already at the target, so no animation is started.
        if (ViewHelper.getTranslationY(mBinding.rlHeader) == toTranslationY) {
            return;
        }

        // Animates from the current offset, not a fixed start, over 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mBinding.rlHeader), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mBinding.rlHeader, translationY);
            }
        });
        animator.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home-as-up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts this screen with no extras.
     */
    public static void intoActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, OperaCollectionsActivity.class));
    }

    /**
     * Package-private so OperaCollectionViewModel can attach spinner data through it.
     */
    ActivityOperaCollectionsBinding mBinding ;
}
