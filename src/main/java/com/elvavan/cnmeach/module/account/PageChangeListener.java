package com.elvavan.cnmeach.module.account;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elvavan.cnmeach.R;

/**
 * The account screen's intro pager: the dot follows the page, the shown page's animation plays
 * and the others' stop, and the login buttons appear on the last page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GetAccountActivity activity;
    /** The page shown now; the first page starts its own animation. */
    private int current = 0;

    PageChangeListener(GetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDotIndicator(position);
        GetAccountActivity.MyFragmentPagerAdapter adapter =
                (GetAccountActivity.MyFragmentPagerAdapter) activity.pageView.getAdapter();
        if (position != current) {
            Fragment previous = adapter.fragments.get(current);
            if (previous instanceof AccountAnimFragment && previous.getView() != null) {
                ((AccountAnimFragment) previous).cancelAnimation();
            }
            Fragment shown = adapter.fragments.get(position);
            if (shown instanceof AccountAnimFragment && shown.getView() != null) {
                ((AccountAnimFragment) shown).startAnimation();
            }
            current = position;
        }
        if (position == adapter.getCount() - 1) {
            activity.showView(R.id.layout_login);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
