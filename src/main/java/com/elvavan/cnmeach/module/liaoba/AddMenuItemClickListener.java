/*
 * Picks the action from the tapped AddMenuItem's id rather than from its position in the panel.
 * Photo picking and the camera go through PhotoPickerUtil with request codes 3 and 2. The two
 * games call back into the activity. The red packet opens SendHongBaoActivity with the bar's id.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.elvavan.cnmeach.common.util.PhotoPickerUtil;
import com.elvavan.cnmeach.module.chat.ChatAddAdapter;
import net.dalrira.AddMenuItem;

/**
 * An entry of the add panel (ids as moreIcons: 0 photos, 1 camera, 2 finger guess, 3 dice, 4 red packet).
 */
class AddMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBarActivity activity;
    final ChatAddAdapter adapter;

    AddMenuItemClickListener(ChatBarActivity activity, ChatAddAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddMenuItem item = (AddMenuItem) adapter.getItem(position);
        // An id outside 0 to 4 falls to default and does nothing.
        switch (item.getId()) {
        case 0:
            PhotoPickerUtil.pickPhoto(activity, 3);
            break;
        case 1:
            PhotoPickerUtil.takePhoto(activity, 2);
            break;
        case 2:
            activity.startFingerGuess();
            break;
        case 3:
            activity.startDicing();
            break;
        case 4:
            // Without barInfo there is no bar id to pass, so the red packet entry is ignored.
            if (activity.barInfo != null) {
                Intent intent = new Intent(activity, SendHongBaoActivity.class);
                intent.putExtra("barId", activity.barInfo.getBarId());
                activity.startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
}
