/*
 * Turns a list of fragments into the pages of a view pager, one fragment per page in list order.
 */
package com.elvavan.cnmeach.module.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** A pager over a fixed list of fragments, one a page. */
public class ChatFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ChatFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks getItem for a page.
        return fragments == null ? 0 : fragments.size();
    }
}
