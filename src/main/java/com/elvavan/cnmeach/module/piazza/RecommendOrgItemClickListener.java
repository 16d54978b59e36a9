/*
 * Maps a tapped row position to fragment.recommendOrgs and starts OrganizationDetailActivity with
 * that organization's id in the "id" extra.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import net.dalrira.RecommendOrgInfo;

/** A recommended organization in the list: opens its detail page. */
class RecommendOrgItemClickListener implements AdapterView.OnItemClickListener {
    final PlazaFragment fragment;

    RecommendOrgItemClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside recommendOrgs, such as a row beyond the list's current size, is
        // ignored rather than throwing IndexOutOfBoundsException.
        if (position < 0 || position >= fragment.recommendOrgs.size()) {
            return;
        }
        RecommendOrgInfo org = fragment.recommendOrgs.get(position);
        Intent intent = new Intent(fragment.mActivity, OrganizationDetailActivity.class);
        intent.putExtra("id", org.getOrgId());
        fragment.mActivity.startMyActivity(intent);
    }
}
