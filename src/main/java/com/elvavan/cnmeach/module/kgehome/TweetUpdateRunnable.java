/*
 * Holds a list position and new text, fixed at construction, and applies them to fragment.items
 * only when run() executes. The position therefore has to still point at the same song by then.
 */
package com.elvavan.cnmeach.module.kgehome;

import com.elvavan.cnmeach.module.piazza.Tweet;

/**
 * 在主线程上把更新后的内容放进列表第 posInList 行(那首歌的名字), 再重画列表.
 */
class TweetUpdateRunnable implements Runnable {
    final KgeHotFragment fragment;
    final int posInList;
    final Tweet updateTweet;
    final String updateContent;

    TweetUpdateRunnable(KgeHotFragment fragment, int posInList, Tweet updateTweet, String updateContent) {
        this.fragment = fragment;
        this.posInList = posInList;
        this.updateTweet = updateTweet;
        this.updateContent = updateContent;
    }

    @Override
    public void run() {
        // An out-of-range position is dropped silently. For example, position 5 in a list of 5
        // items does nothing.
        if (posInList < 0 || posInList >= fragment.items.size()) {
            return;
        }
        Object item = fragment.items.get(posInList);
        // A row that is not a KgeHot, or a null text, is left unchanged, but the list is still
        // redrawn below.
        if (item instanceof KgeHot && updateContent != null) {
            ((KgeHot) item).title = updateContent;
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
