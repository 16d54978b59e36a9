/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.listener): told the data
 * index of the banner page a user taps.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
