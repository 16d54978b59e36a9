/*
 * Handles a tap on the filter popup's option 1. It records the choice for the current rank type,
 * starts a reload, then recolours the tapped text and closes the popup. Rank types 0, 1 and 2
 * share one path through currentFilter and reloadRank. Type 4 uses its own list and range loader.
 * Any other type, including 3, changes no filter.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

/**
 * Selects filter 1 (the all-time ranking; on the organization ranking, places 51 to 100) for the
 * current rank type, then marks this option's text as selected and closes the filter popup.
 */
class MeachAllTimeTabClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    /**
     * The option's own label, recoloured on every tap whatever the rank type.
     */
    final TextView textView;
    
    MeachAllTimeTabClickListener(MeachFragment meachFragment, TextView textView) {
        this.fragment = meachFragment;
        this.textView = textView;
    }
    
    @Override
    public void onClick(View view) {
        switch(this.fragment.currentRankType) {
            case 0: {
                // The shared filter is set before reloadRank is called, and the per-type field
                // only after it, so the per-type field still holds the old value while the reload
                // runs.
                this.fragment.currentFilter = 1;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeZeroFilter = 1;
                break;
            }
            case 0x1: {
                this.fragment.currentFilter = 1;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeOneFilter = 1;
                break;
            }
            case 0x2: {
                this.fragment.currentFilter = 1;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeTwoFilter = 1;
                break;
            }
            case 0x4: {
                this.fragment.resetTypeFourList();
                MeachFragment.loadTypeFourSecondFilter(this.fragment, this.fragment.typeFourSecondFrom, this.fragment.typeFourSecondTo);
                this.fragment.typeFourFilter = 1;
                break;
            }
        }
        this.textView.setTextColor(this.fragment.mActivity.getResources().getColor(R.color.rank_pop_select_color));
        this.fragment.dismissFilterPopup();
    }
}
