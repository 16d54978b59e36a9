/*
 * Handles a tap on the filter popup's option 0 for rank types 0 to 4, then recolours the tapped
 * text and closes the popup. Types 0 to 3 share one path: set currentFilter, call reloadRank with
 * true and an empty string, then store the choice in that type's own field. Type 4 instead clears
 * its list and loads the range held in typeFourFirstFrom and typeFourFirstTo.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

/**
 * Selects filter 0 (the week's ranking; on the organization ranking, its first fifty) for the
 * current rank type, then marks this option's text as selected and closes the filter popup.
 */
class MeachWeekTabClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    /**
     * Label recoloured with rank_pop_select_color after every tap, including one on an unmatched
     * rank type.
     */
    final TextView textView;
    
    MeachWeekTabClickListener(MeachFragment meachFragment, TextView textView) {
        this.fragment = meachFragment;
        this.textView = textView;
    }
    
    @Override
    public void onClick(View view) {
        switch(this.fragment.currentRankType) {
            case 0: {
                this.fragment.currentFilter = 0;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeZeroFilter = 0;
                break;
            }
            case 0x1: {
                this.fragment.currentFilter = 0;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeOneFilter = 0;
                break;
            }
            case 0x2: {
                this.fragment.currentFilter = 0;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeTwoFilter = 0;
                break;
            }
            case 0x3: {
                this.fragment.currentFilter = 0;
                MeachFragment.reloadRank(this.fragment, true, "");
                this.fragment.typeThreeFilter = 0;
                break;
            }
            case 0x4: {
                // Type 4 leaves currentFilter untouched and resets its list before loading the
                // first range.
                this.fragment.resetTypeFourList();
                MeachFragment.loadTypeFourFirstFilter(this.fragment, this.fragment.typeFourFirstFrom, this.fragment.typeFourFirstTo);
                this.fragment.typeFourFilter = 0;
                break;
            }
        }
        this.textView.setTextColor(this.fragment.mActivity.getResources().getColor(R.color.rank_pop_select_color));
        this.fragment.dismissFilterPopup();
    }
}
