/*
 * Backs a ViewPager with prebuilt page views, one per list entry. Each page's key object is the
 * view itself, so isViewFromObject compares by identity. Pages are attached to the pager container
 * when they are instantiated and detached when they are destroyed.
 */
package com.elvavan.cnmeach.module.mall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The mall pager's pages, one view each, in the order the screen built them.
 */
class PropsMallMainViewAdapter extends PagerAdapter {
    private final List<View> views;

    PropsMallMainViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that still has a parent is not added again, because adding a view that already
        // has a parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
