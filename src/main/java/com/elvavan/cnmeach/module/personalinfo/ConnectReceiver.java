/*
 * Dispatches profile-screen broadcasts by action and applies each one to NewFriendInfo's shown
 * user, mUser. Card answers replace the user and redraw the views. Favourite, blacklist and
 * special-focus results update flags on mUser and show toasts. Praise, gift, sworn and vote
 * results ask for the card again through refresh, and several branches also close the loading
 * dialog that the request opened. Nothing happens while mUser is null or the intent has no action.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

/**
 * The answers the profile screen waits for (registered in registerUserReceiver): the user's
 * card, follow and blacklist results, the voice intro download, praises, gifts, the photo list
 * and the special-focus and organization-invite results. Results about another jid are ignored.
 */
class ConnectReceiver extends BroadcastReceiver {
    final NewFriendInfo activity;

    ConnectReceiver(NewFriendInfo activity) {
        this.activity = activity;
    }

    /**
     * True only for a non-null jid equal to the shown user's jid; false while mUser is null.
     */
    private boolean isShownUser(String jid) {
        return jid != null && activity.mUser != null && jid.equals(activity.mUser.getJid());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || activity.mUser == null) {
            return;
        }
        // The basic and the extra card answers both take this path. The loading dialog closes even
        // when the card belongs to someone else.
        if (Events.NOTIFY_UI_GET_USER_INFOMATION.equals(action)
                || Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION.equals(action)) {
            activity.dismissLoadingProgress();
            User user = (User) intent.getSerializableExtra("user");
            // A card whose jid does not match is dropped, so an answer for an earlier profile
            // cannot overwrite the one shown.
            if (user != null && isShownUser(user.getJid())) {
                activity.setUserInfo(user);
                activity.updateUserViews();
            }
        } else if (Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT.equals(action)) {
            // Only a download this screen is waiting for (state 1) starts playing.
            if (activity.playState == 1) {
                // An empty or missing path stops playback instead of starting it.
                String path = intent.getStringExtra("fileLocalPath");
                if (!StringUtil.isEmpty(path)) {
                    activity.startPlayback(path);
                } else {
                    activity.stopPlayback();
                }
            }
        } else if (Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS.equals(action)) {
            // Gift pictures are redrawn only when the user has a gift list loaded.
            if (activity.mUser.getGifts() != null) {
                activity.showGifts();
            }
        } else if (Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action)
                || Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT.equals(action)) {
            // Adding and removing share one branch. The add flag decides the values written: 1 and
            // true after adding, 0 and false after removing.
            boolean add = Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action);
            // Cleared on every result, so another favourite request can be sent.
            activity.favoriteRequestSent = false;
            // A missing code counts as a failure (1).
            int code = intent.getIntExtra("code", 1);
            if (code == 0) {
                activity.mUser.setFavoured(add ? 1 : 0);
                activity.mUser.setFavorite(add);
                activity.setDatingFavour(add);
                activity.refreshFavoriteState();
                ToastManager.getInstance().show(activity.getString(
                        add ? R.string.add_favourite_success : R.string.cancle_favourite_success));
            } else if (code != 500 && code != 501 && code != 502) {
                ToastManager.getInstance().show(activity.getString(
                        add ? R.string.add_favourite_fail : R.string.cancle_favourite_fail));
            }
        } else if (Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT.equals(action)) {
            String jid = intent.getStringExtra("jid");
            // Here "code" is read as a string, unlike the int codes of the other results.
            if (isShownUser(jid)) {
                activity.mUser.setInblacklist(true);
                activity.blackListText.setText(activity.getString(R.string.string_del_black_list_dalog_title));
                ToastManager.getInstance().show(activity.getString(R.string.string_add_black_list_tost_text));
            } else if ("500".equals(intent.getStringExtra("code"))) {
                ToastManager.getInstance().show(activity.getString(R.string.string_error_title));
            } else if ("501".equals(intent.getStringExtra("code"))) {
                ToastManager.getInstance().show(activity.getString(R.string.string_error_title1));
            }
        } else if (Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT.equals(action)) {
            String jid = intent.getStringExtra("jid");
            // A removal for another user changes nothing and shows nothing.
            if (isShownUser(jid)) {
                activity.mUser.setInblacklist(false);
                activity.blackListText.setText(activity.getString(R.string.string_add_black_list_dalog_left));
                ToastManager.getInstance().show(activity.getString(R.string.string_del_black_list_success_text));
            }
        } else if (Events.NOTIFY_UI_PRAISE_USER_SUCCESS.equals(action)
                || Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS.equals(action)) {
            // A praise or a gift changes the counts shown: the card is asked again.
            activity.refresh();
        } else if (Events.ACTION_REQUEST_RESULT_ADD_SPECIAL.equals(action)) {
            // A missing code counts as a failure, so special focus changes only on an explicit 0:
            // "1" marks it on here and "0" marks it off below.
            if (intent.getIntExtra("code", 1) == 0) {
                activity.mUser.setSpecial_focus("1");
            }
        } else if (Events.ACTION_REQUEST_RESULT_DEL_SPECIAL.equals(action)) {
            if (intent.getIntExtra("code", 1) == 0) {
                activity.mUser.setSpecial_focus("0");
            }
        } else if (Events.NOTIFY_UI_GET_USER_PHOTO_LIST.equals(action)) {
            // The whole intent is handed to handlePhotoList, which reads the list from it.
            activity.handlePhotoList(intent);
        } else if (Events.NOTIFY_UI_SWORN_BROKEN.equals(action)) {
            // Drops the sworn info kept on the user before asking for the card again.
            if (activity.mUser.getmSwornInfo() != null) {
                activity.mUser.setmSwornInfo(null);
            }
            activity.refresh();
        } else if (Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT.equals(action)) {
            // The loading dialog closes whatever the result; only code 0 shows the invite toast.
            activity.dismissLoadingProgress();
            if (intent.getIntExtra("code", 1) == 0) {
                ToastManager.getInstance().show(activity.getString(R.string.string_invite_add_organization));
            }
        } else if (Events.ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS.equals(action)
                || Events.NOTIFY_UI_MARRY_INFO_RESULT.equals(action)
                || Events.NOTIFY_UI_SWORN_DETAILS_RESULT.equals(action)) {
            // These results change what the card shows, so the card is requested again.
            activity.dismissLoadingProgress();
            activity.refresh();
        } else if (Events.NOTIFY_UI_PRAISE_USER_FAIL.equals(action)
                || Events.NOTIFY_UI_GIVE_GIFTS_FAIL.equals(action)) {
            // A failure only closes the loading dialog; the counts on screen stay as they were.
            activity.dismissLoadingProgress();
        }
    }
}
