/*
 * Hosts two tabbed pages, SnsFragment and WikiListFragment, in a ViewPager whose TabLayout slides
 * up out of view or back down in response to EventBus ControlBottomBar events. Selecting a page
 * posts a moveType 1 event that this fragment receives itself, which brings the tab bar back. The
 * fragment is subscribed only between onResume and onPause, so events posted while it is paused do
 * not move the tabs.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.framework.HomeBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeXFragment extends HomeBaseFragment {

    ViewPager mVp;
    TabLayout mTab;
    XPagerAdapter mXPagerAdapter;

    public static HomeXFragment newInstance() {
        return new HomeXFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_x, container, false);
        mVp = (ViewPager) view.findViewById(R.id.vp);
        mTab = (TabLayout) view.findViewById(R.id.tab_x);
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // its activity.
        mXPagerAdapter = new XPagerAdapter(getChildFragmentManager());
        mVp.setAdapter(mXPagerAdapter);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change asks for the bars to be shown (moveType 1), including this
                // fragment's own tab bar.
                EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab labels come from XPagerAdapter.getPageTitle.
        mTab.setupWithViewPager(mVp);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the register call is not repeated while the
        // fragment is already subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EventBusUtil.ControlBottomBar controlBottomBar) {
        // moveType 0 hides the tab bar and 1 shows it; other values do nothing. Each one acts only
        // from the opposite resting position, so events that arrive mid-animation, while
        // translationY is between the two, are ignored.
        if (controlBottomBar.moveType == 0) {
            if (toolbarIsShown()) {
                hideToolbar();
            }
        } else if (controlBottomBar.moveType == 1) {
            if (toolbarIsHidden()) {
                showToolbar();
            }
        }
    }

    private boolean toolbarIsHidden() {
        // Hidden means shifted up by exactly its own height; for example, a 120 px bar counts as
        // hidden only at -120.
        return ViewHelper.getTranslationY(mTab) == -mTab.getHeight();
    }

    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mTab)== 0;
    }

    private void hideToolbar() {
        moveToolbar(-mTab.getHeight());
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    /**
     * Animates translationY over 200 ms from its current value to the target, and returns at once
     * if the bar is already there.
     */
    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(mTab)== toTranslationY) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mTab), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mTab,translationY);
            }
        });
        animator.start();
    }

    /**
     * Supplies a fixed two pages; the null and empty-string defaults cover positions outside 0 and
     * 1, which getCount never produces.
     */
    private class XPagerAdapter extends FragmentPagerAdapter {
        public XPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SnsFragment.newInstance();
                case 1:
                    return WikiListFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "讨论区";
                case 1:
                    return "黄梅资讯";
                default:
                    return "";
            }
        }
    }
}
