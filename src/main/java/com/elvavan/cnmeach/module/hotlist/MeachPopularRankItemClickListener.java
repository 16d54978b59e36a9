/*
 * Hands the tapped row's entry from the fragment's firstRankUsers list to
 * MeachFragment.showRankingUser, reading the list at click time so it sees the list's current
 * contents.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;
import android.widget.AdapterView;

class MeachPopularRankItemClickListener implements AdapterView.OnItemClickListener {
    final MeachFragment fragment;
    
    MeachPopularRankItemClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 1 is ignored. Rows map to firstRankUsers at position - 2, so position 2 opens
        // index 0.
        if(position == 1) {
            return;
        }
        // Example: position 5 reads firstRankUsers index 3.
        MeachFragment.showRankingUser(this.fragment, this.fragment.firstRankUsers.get(position - 2));
    }
}
