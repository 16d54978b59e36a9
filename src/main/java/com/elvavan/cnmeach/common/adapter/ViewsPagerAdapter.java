/*
 * Backs a pager with a list of views built in advance, where the object the pager tracks for each
 * page is the view itself. A page is attached on demand and removed again when the pager lets it
 * go. A null list gives zero pages.
 */
package com.elvavan.cnmeach.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A pager over ready-made page views, one view a page. */
public class ViewsPagerAdapter extends PagerAdapter {

    protected List<? extends View> views;

    public ViewsPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        // A view can have only one parent, so a page still held by another group is detached
        // first; otherwise addView would throw.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Answering POSITION_NONE for every page makes the pager drop and re-attach all pages on
        // notifyDataSetChanged, so a changed list is shown.
        return POSITION_NONE;
    }
}
