/*
 * Maps a click on one of three tab views to PropsMallMainActivity.switchTab, choosing the tab by
 * view id.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.R;

class MallTabClickListener implements View.OnClickListener {
    private final PropsMallMainActivity activity;

    MallTabClickListener(PropsMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.props_mall_view:
                // switchTab is called only when the tab is not already current, so a repeat click
                // on the open tab does nothing.
                if (activity.currentTab != activity.propsMallTab) {
                    activity.switchTab(activity.propsMallTab);
                }
                break;
            case R.id.my_props_view:
                if (activity.currentTab != activity.myPropsTab) {
                    activity.switchTab(activity.myPropsTab);
                }
                break;
            case R.id.purchase_details_view:
                if (activity.currentTab != activity.purchaseDetailsTab) {
                    activity.switchTab(activity.purchaseDetailsTab);
                }
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

}
