package com.elvavan.cnmeach.module.marry;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.NumberUtil;

import net.dalrira.MarryProps;

/**
 * An item of the open category was chosen: it alone is checked and kept for the proposal; a robe
 * dresses the couple and a background changes the scene.
 */
class PropsItemClickListener implements AdapterView.OnItemClickListener {
    final ProposeActivity activity;

    PropsItemClickListener(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.currentProps.size()) {
            return;
        }
        MarryProps props = activity.currentProps.get(position);
        activity.clearCheckedProps();
        props.setChecked(true);
        activity.storeSelectedId(props.getId());
        if (activity.selectedType == 2) {
            activity.setMarriageImages(NumberUtil.parseInt(props.getId(), 0));
        } else if (activity.selectedType == 4) {
            activity.changeBackground(NumberUtil.parseInt(props.getId(), 0));
        }
        activity.adapter.notifyDataSetChanged();
    }
}
