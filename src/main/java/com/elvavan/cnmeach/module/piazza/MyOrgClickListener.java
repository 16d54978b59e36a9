/*
 * Closes the filter popup, if one was created, before asking the fragment to reload its
 * organization tweets, so the popup never stays over the refreshed list.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup, my organization: shows my organization's plaza. */
class MyOrgClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    MyOrgClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        fragment.refreshMyOrgTweets();
    }
}
