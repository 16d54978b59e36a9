package com.elvavan.cnmeach.module.mine;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;

/** "Go and look" on the glamour gift dialog: the dialog closes and the rankings open. */
class LookClickListener implements View.OnClickListener {
    final GengDuoFragment fragment;

    LookClickListener(GengDuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.giftDialog != null) {
            fragment.giftDialog.dismiss();
        }
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), NewRankingActivity.class));
        }
    }
}
