package com.elvavan.cnmeach.module.mall;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a category in the title's category grid; position 0 is the "all gifts" entry.
 */
class GiftCategoryGridClickListener implements AdapterView.OnItemClickListener {
    private final AllMallMainActivity activity;

    GiftCategoryGridClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < activity.categoryList.size()) {
            activity.selectCategory(activity.categoryList.get(position));
        }
    }
}
