/*
 * Reads the tapped view's id and picks the matching page index from the activity's page fields. It
 * calls selectPage only when that page differs from currentPage.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.R;

import android.view.View;

/**
 * Maps the four tab entries to their pager pages; a tab already shown is not reloaded.
 */
class TabSwitchClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    TabSwitchClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int page;
        switch (v.getId()) {
            case R.id.props_mall_view:
                page = activity.pagePropsMall;
                break;
            case R.id.recommendation_my_props_view:
                page = activity.pageRecommend;
                break;
            case R.id.my_props_view:
                page = activity.pageMyProps;
                break;
            case R.id.my_package_view:
                page = activity.pageMyPackage;
                break;
            // An unknown id returns before the page comparison, so currentPage is left untouched.
            default:
                return;
        }
        if (activity.currentPage != page) {
            activity.selectPage(page);
        }
    }
}
