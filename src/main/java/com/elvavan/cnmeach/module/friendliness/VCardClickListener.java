package com.elvavan.cnmeach.module.friendliness;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/** A cell's avatar was tapped: that user's profile opens. */
class VCardClickListener implements View.OnClickListener {
    final ProposeAdapter adapter;

    VCardClickListener(ProposeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof User) {
            adapter.gotoVcard((User) v.getTag());
        }
    }
}
