/*
 * Closes the fragment's filter popup when it exists, then asks the fragment to open the
 * organization detail page; with no popup it only opens the page.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

/** Filter popup, organization home: opens the organization's detail page. */
class OrgHomeClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    OrgHomeClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        fragment.openMyOrgDetail();
    }
}
