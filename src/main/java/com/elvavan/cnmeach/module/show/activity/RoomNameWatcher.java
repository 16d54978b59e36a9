package com.elvavan.cnmeach.module.show.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.elvavan.duimianjiaoyou.R;

/**
 * Enables the dialog's left button once the typed name differs from the room's name and is not
 * blank; otherwise it stays disabled and grey.
 */
class RoomNameWatcher implements TextWatcher {
    final TalreraShowTimeActivity activity;
    final Button button;

    RoomNameWatcher(TalreraShowTimeActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        boolean changed = name.length() > 0 && !name.equals(activity.showDetail.roomName);
        button.setEnabled(changed);
        button.setBackgroundResource(changed ? R.drawable.botton_unopened_big
                : R.drawable.botton_gray_big_press);
    }
}
