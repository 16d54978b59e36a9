/*
 * Long-press handler for the invite link field. It copies the field's current text, trimmed, to
 * the clipboard through InviteFriendsActivity.copyToClipboard and then shows a success toast.
 */
package com.elvavan.cnmeach.module.invite;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class CopyInviteLinkListener implements View.OnLongClickListener {
    final InviteFriendsActivity activity;

    CopyInviteLinkListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        InviteFriendsActivity.copyToClipboard(activity.linkEdit.getText().toString(), activity.getBaseContext());
        ToastManager.getInstance().showSuccessToast(activity.getResources().getString(R.string.string_copy_paste_plate));
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs after the copy.
        return false;
    }
}
