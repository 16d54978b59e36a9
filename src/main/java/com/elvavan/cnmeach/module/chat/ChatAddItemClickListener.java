/*
 * Routes taps in the chat add-menu grid by the tapped item's id. Ids 0, 4, 7 and 8 go to the
 * presenter. Ids 1 and 2 open the gallery or the camera. Ids 3, 5 and 9 start settings or
 * protection screens through the host activity. Id 6 opens the apprentice screen if the user's own
 * level is high enough, and id 10 clears a preference and then shows chat scenes. Any other id
 * does nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.ApprenticeActivity;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;
import com.elvavan.cnmeach.module.setting.ReceiveGiftSettingActivity;
import com.elvavan.cnmeach.module.setting.SettingMyDnd;

import net.dalrira.AddMenuItem;

class ChatAddItemClickListener implements AdapterView.OnItemClickListener {
    final ChatAddAdapter adapter;
    final GridView gridView;
    final ChatAddPresenter presenter;

    ChatAddItemClickListener(ChatAddPresenter presenter, ChatAddAdapter chatAddAdapter, GridView gridView) {
        this.presenter = presenter;
        this.adapter = chatAddAdapter;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item is cast to AddMenuItem, and the switch keys on its id rather than on
        // the position, so reordering the grid items keeps each action bound to its item.
        switch (((AddMenuItem) this.adapter.getItem(position)).getId()) {
            case 0:
                this.presenter.onItemZeroClick();
                return;
            case 1:
                // Photo sending is refused with a toast only when the partner's open_trangerpic
                // value is exactly the string "false". A null value or any other string lets the
                // picker through.
                if ("false".equals(this.presenter.chatActivity.user.getOpen_trangerpic())) {
                    ToastManager.getInstance().showToast(this.presenter.chatActivity.getResources().getString(R.string.open_trangerpic_fail_text));
                    return;
                }
                // isWorked is cleared once the flag check passes, before the SD card check, so it
                // is cleared even when the no-card toast follows.
                this.presenter.chatActivity.isWorked = false;
                if (MediaHelper.sdcardExist()) {
                    // CHAT_SELECTPHOTO_RESULT for the gallery and CHAT_TAKEPHOTO_RESULT for the
                    // camera (case 2), so their results can be told apart.
                    MediaHelper.selectPicture(this.presenter.chatActivity, ChatMain.CHAT_SELECTPHOTO_RESULT);
                    return;
                } else {
                    ToastUtil.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
                    return;
                }
            case 2:
                if ("false".equals(this.presenter.chatActivity.user.getOpen_trangerpic())) {
                    ToastManager.getInstance().showToast(this.presenter.chatActivity.getResources().getString(R.string.open_trangerpic_fail_text));
                    return;
                }
                this.presenter.chatActivity.isWorked = false;
                if (MediaHelper.sdcardExist()) {
                    // Uses the same two checks as the gallery case, but starts the camera with its
                    // own request code.
                    MediaHelper.takePhoto(this.presenter.chatActivity, ChatMain.CHAT_TAKEPHOTO_RESULT);
                    return;
                } else {
                    ToastUtil.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
                    return;
                }
            case 3:
                Intent intent = new Intent();
                intent.setClass(this.presenter.chatActivity, ReceiveGiftSettingActivity.class);
                this.presenter.hostActivity.startMyActivity(intent);
                return;
            case 4:
                this.presenter.onItemFourClick();
                return;
            case 5:
                Intent protectIntent = new Intent(this.presenter.chatActivity, EnableProtectActivity.class);
                // Passes the chat partner's jid under the "jid" extra so the protection screen
                // knows which user it applies to.
                protectIntent.putExtra("jid", this.presenter.chatActivity.user.getJid());
                this.presenter.hostActivity.startMyActivity(protectIntent);
                return;
            case 6:
                // The level is a string parsed with Integer.parseInt, and levels 3 and above open
                // the apprentice screen. For example, "3" opens it, while "2" calls
                // showApprenticeLevelTip instead.
                if (Integer.parseInt(App.myVcard.getExperience().getLevel()) >= 3) {
                    ApprenticeActivity.start(this.presenter.hostActivity, this.presenter.chatActivity.user);
                    return;
                } else {
                    this.presenter.showApprenticeLevelTip();
                    return;
                }
            case 7:
                this.presenter.propose(this.presenter.chatActivity.user);
                return;
            case 8:
                this.presenter.onItemEightClick();
                return;
            case 9:
                Intent dndIntent = new Intent(this.presenter.chatActivity, SettingMyDnd.class);
                this.presenter.hostActivity.startMyActivity(dndIntent);
                return;
            case 10:
                // Saves false under "isChatSceneDoNotClick" and then notifies the adapter that the
                // grid itself holds, not the stored adapter field, so the grid redraws before the
                // scene list is shown.
                PreferenceUtils.saveBooleanVal("isChatSceneDoNotClick", false);
                ((BaseAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
                this.presenter.showChatScenes();
                return;
            default:
                return;
        }
    }
}
