/*
 * Routes each tap on the chat bar's input buttons to the activity by view id: panels for add and
 * emoji, input modes for speak and write, sending typed text, and starting the camera or the
 * gallery.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import com.elvavan.cnmeach.common.util.PhotoPickerUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.duimianjiaoyou.R;

/**
 * The input bar's buttons: add (the add panel), emoji, speak and write (voice or text input), send
 * (the typed text goes to the bar), take photo and pick image.
 */
class MoreItemClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    MoreItemClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chat_add:
            // The panel is made visible before it is filled, here and for the emoji grid alike.
            activity.listPanel.setVisibility(View.VISIBLE);
            activity.showAddGrid();
            break;
        case R.id.chat_emoji:
            activity.listPanel.setVisibility(View.VISIBLE);
            activity.setupEmojiPanel(activity.listPanel);
            break;
        case R.id.chat_speak:
            activity.applyInputMode(101);
            break;
        case R.id.chat_write:
            activity.applyInputMode(100);
            break;
        case R.id.chat_send:
            String text = activity.chatEdit.getText().toString();
            // Blank text is not sent and stays in the input; sent text is cleared only after
            // sendText has run.
            if (!StringUtil.isBlank(text)) {
                activity.sendText(text);
                activity.chatEdit.setText("");
            }
            break;
        case R.id.chat_take_photo_btn:
            PhotoPickerUtil.takePhoto(activity, 2);
            break;
        case R.id.chat_image_btn:
            PhotoPickerUtil.pickPhoto(activity, 3);
            break;
        // Any other view id is ignored.
        default:
            break;
        }
    }
}
