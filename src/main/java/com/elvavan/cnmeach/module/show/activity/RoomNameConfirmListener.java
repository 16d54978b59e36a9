package com.elvavan.cnmeach.module.show.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.duimianjiaoyou.R;

/**
 * Confirm of the rename dialog: a blank name or the current name sends nothing. Otherwise the new
 * name is kept in editingRoomName and sent; handleEditRoomNameResult shows it on success.
 */
class RoomNameConfirmListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;
    final Dialog dialog;

    RoomNameConfirmListener(TalreraShowTimeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText edit = (EditText) dialog.getWindow().findViewById(R.id.dialog_edit);
        String name = edit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.getInstance().show(activity.getString(R.string.string_edit_show_room_name));
            return;
        }
        dialog.dismiss();
        if (name.equals(activity.showDetail.roomName) || !App.isOnline()) {
            return;
        }
        activity.editingRoomName = name;
        activity.showLoadingProgress();
        ShowManager.getInstance().editRoomName(activity.showDetail.roomId, name);
    }
}
