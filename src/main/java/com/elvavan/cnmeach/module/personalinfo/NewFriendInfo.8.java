package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.report.ReportUserActivity;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.DateRecords;
import net.dalrira.MarryInfo;
import net.dalrira.Relation;
import net.calnovan.TalreraService;

public class NewFriendInfo extends TitleBarActivity implements OptionDialog.ActionDialogListener, HomeScorllView.HomeScrollListener {
    private ImageButton backButton;
    private TextView infoTextOne;
    private TextView infoTextTwo;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private String targetJid;
    PetShowFragment petShowFragment;
    private Relation relation;
    String lastPhotoUrl;
    private NetworkedCacheableImageView avatarView;
    private TextView homePageTab;
    private TextView relationTab;
    private TextView achievementTab;
    private ImageView homePageLine;
    private ImageView relationLine;
    private ImageView achievementLine;
    User friendUser;
    private ImageView avatarFrame;
    ImageView decorationView;
    private ViewStub contentStub;
    MarryInfo marryInfo;
    public User mUser;
    private LinearLayout contentLayout;
    private final String sourceTag;
    private final int dialogRequestCode;
    int playState;
    MediaPlayer mediaPlayer;
    boolean isLoaded;
    boolean needRefresh;
    private final int menuIdBlackList;
    private final int menuIdReport;
    private final int menuIdSubscribe;
    private final int masterRequestCode;
    private boolean isFollowing;
    boolean isPaused;
    private NetworkedCacheableImageView.ImageLoadListener imageLoadListener;
    private View.OnTouchListener touchListener;
    private final int notifyRequestCode;
    private BroadcastReceiver receiver;
    private Runnable progressRunnable;
    // true when the more-operation list has no special-focus item
    private boolean withoutSpecialFocus;
    private View.OnClickListener menuClickListener;
    boolean isShowing;
    private final int secondaryRequestCode;
    private final int extraRequestCode;
    View.OnClickListener onClickListener;

    /**
     * Unlike the other requests, this broadcast is not gated by App.isSendDataEnable().
     */
    private void requestMarryInfo(String jid, boolean isMyHome) {
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_MARRY_INFO);
        intent.putExtra("jid", jid);
        intent.putExtra("isMyHome", isMyHome);
        sendBroadcast(intent);
    }

    /**
     * Nothing is sent when App.isSendDataEnable() is false.
     */
    private void requestSwornDetails(String swornId) {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_SWORN_DETAILS);
            intent.putExtra("swornId", swornId);
            sendBroadcast(intent);
        }
    }

    /**
     * index is a view id, not a position. All tabs are reset first, so an unknown id leaves every
     * tab unhighlighted.
     */
    private void selectTab(int index) {
        resetTabs();
        switch (index) {
            case R.id.home_page:
                homePageTab.setTextColor(getResources().getColor(
                        R.color.new_tab_checked));
                homePageLine
                        .setBackgroundResource(R.drawable.selfpage_line_pitchon);
                break;
            case R.id.relation_page:
                relationTab.setTextColor(getResources().getColor(
                        R.color.new_tab_checked));
                relationLine
                        .setBackgroundResource(R.drawable.selfpage_line_pitchon);
                break;
            case R.id.achievement_page:
                achievementTab.setTextColor(getResources().getColor(
                        R.color.new_tab_checked));
                achievementLine
                        .setBackgroundResource(R.drawable.selfpage_line_pitchon);
                break;
        }

    }

    private void resetTabs() {
        homePageTab.setTextColor(getResources()
                .getColor(R.color.black));
        homePageLine
                .setBackgroundResource(R.drawable.selfpage_line_notpitchon);

        relationTab.setTextColor(getResources()
                .getColor(R.color.black));
        relationLine
                .setBackgroundResource(R.drawable.selfpage_line_notpitchon);

        achievementTab.setTextColor(getResources()
                .getColor(R.color.black));
        achievementLine
                .setBackgroundResource(R.drawable.selfpage_line_notpitchon);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 1 and 2 must match the cases in onContextItemSelected. The label for item 2
        // flips with the blacklist state, which the handler checks again.
        menu.add(0, 1, 0, getString(R.string.string_report_user));

        if (mUser.isInblacklist()) {
            menu.add(0, 2, 0, getString(R.string.string_del_black_list_dalog_title));
        } else {
            menu.add(0, 2, 0, getString(R.string.string_add_black_list_dalog_left));
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case 1:
                intent = new Intent(this, ReportUserActivity.class);
                intent.putExtra("jid", mUser.getJid());
                // Effects are stopped and resources released before leaving for the report screen.
                stopEffects();
                releaseResources();
                startMyActivity(intent);
                break;
            case 2:
                if (mUser.isInblacklist()) {
                    sendDelBlackList();
                } else {
                    showAddBlackListDialog();
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    final void showAddBlackListDialog() {
        String cancel = getString(R.string.dialog_cancel);
        String confirm = getString(R.string.dialog_accp);

        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, true, false, getString(R.string.string_add_black_list_dalog_title),
                    getString(R.string.string_add_black_list_dalog_msg));

            dialog.setNegativeButtonName(cancel);
            dialog.setPostiveButtonName(confirm);

            dialog.setNegativeButtonListener(new BlackListCancelListener(this, dialog));

            dialog.setPostiveButtonListener(new BlackListConfirmListener(this, dialog));

            dialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            String message = getString(R.string.string_add_black_list_dalog_msg);
            // organization role 1 or 2 gets its own warning text
            boolean isMaster = TalreraService.instance.myOrganization != null &&
                    (TalreraService.instance.myOrganization.getMyorg() == 1 || TalreraService.instance.myOrganization.getMyorg() == 2);
            // The new-dialog path picks its message by organization role. myOrganization is
            // null-checked first, so users without an organization get the plain message.
            message = isMaster ? getString(R.string.string_add_black_list_dalog_msg_for_master) : getString(R.string.string_add_black_list_dalog_msg);
            creator.setMessage(message);
            creator.setLeftKeyListener(new BlackListMasterListener(this, creator));
            creator.showDialog();
        }

    }

    /**
     * These blacklist requests silently do nothing when App.isSendDataEnable() is false. The
     * result arrives by broadcast, not by return value.
     */
    final void sendAddBlackList() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    final void sendDelBlackList() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }


    /**
     * The special-focus add and remove requests are also skipped silently when sending is
     * disabled.
     */
    private void sendAddSpecial() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_SET_ADD_SPECIAL);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    private void sendDelSpecial() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_SET_DEL_SPECIAL);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    /**
     * Both dialog variants are built every time, but only the one chosen by App.isUseNewDialog is
     * shown. Codes other than 407, 408 and 409 show the default not-open message with no button
     * listeners set.
     */
    private void showSubscribeDialog(int code) {
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_online_notice)
                , getString(R.string.string_friend_info_super_subscribe_no_open), null);

        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        String noticeStr = getString(R.string.setting_subscribe_online_notice);
        String msgStr = getString(R.string.string_friend_info_super_subscribe_no_open);
        creator.setTitle(noticeStr);
        creator.setMessage(msgStr);
        switch (code) {
            // For 407 nothing is shown at all.
            case 407:
                return;
            case 408:
                // For 408 the message switches to the subscribe-full text in both variants.
                msgStr = getString(R.string.string_friend_info_subscribe_full);
                dialogUtil.setMessage(msgStr);
                dialogUtil.setLeftKeyListener(new SubscribeFullConfirmListener(this, dialogUtil));
                dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
                dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
                dialogUtil.setRightKeyListener(new SubscribeFullCancelListener(this, dialogUtil));
                dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

                creator.setMessage(getString(R.string.string_friend_info_subscribe_full));
                creator.setLeftKeyListener(new SubscribeFullCreatorListener(this, creator));
                break;
            case 409:
                dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
                dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
                dialogUtil.setRightKeyListener(new SubscribeDupCancelListener(this, dialogUtil));
                dialogUtil.setLeftKeyListener(new SubscribeDupConfirmListener(this, dialogUtil));

                creator.setLeftKeyListener(new SubscribeDupCreatorListener(this, creator));
                break;
        }
        if (!App.isUseNewDialog) {
            dialogUtil.showDialog();
        } else {
            creator.showDialog();
        }
    }


    private void showSubscribeSuccessDialog(String name) {
        //显示新用户关注成功
        String noticeStr = getString(R.string.setting_subscribe_online_notice_subscribe_success);
        // The message is the success prefix, then the name, then the list-item suffix. The
        // new-dialog variant sets no button listener.
        String msg = noticeStr + name + getString(R.string.setting_subscribe_notice_list_item_text);
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_online_notice)
                    , msg);
            dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
            dialogUtil.setLeftKeyListener(new SubscribeSuccessListener(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.setting_subscribe_online_notice));
            creator.setMessage(msg);
            creator.showDialog();
        }
    }

    final void showUnsubscribeDialog() {

        String noticeStr = getString(R.string.setting_subscribe_online_notice_unsubscribe_prefix);
        String nickStr = mUser.getNick();
        String partial = getString(R.string.setting_subscribe_online_notice_unsubscribe_sufix);
        // The message is the prefix, then the nick, then the suffix. Only the old dialog path
        // attaches the confirm listener.
        String msg = noticeStr + nickStr + partial;

        if (!App.isUseNewDialog) {
            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getString(R.string.setting_unsubscribe_title)
                    , msg);
            dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
            dialogUtil.setLeftKeyListener(new UnsubscribeConfirmListener(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.setting_unsubscribe_title));
            creator.setMessage(msg);
            creator.showDialog();
        }
    }

    private void startPlayback(final String path) {
        // The music control service is started and plaza audio is stopped before this player is
        // created.
        App.startMusicControlService();
        PlazaFragment.stopPlazaAudioPlay();
        backButton.setBackgroundResource(R.drawable.home_top_icon_bofang);
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() loads synchronously on the calling thread before start.
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();

        AnimationUtils.av();

        // The completion and error listeners are attached only after start has been called.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
        playState = 2;
        updateTimer();
        updateProgress();
    }

    private void stopPlayback() {
        // playState goes back to 0 before teardown. startPlayback sets it to 2 while audio is
        // playing.
        playState = 0;

        App.stopMusicControlService();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();

                    AnimationUtils.aw();
                }
                // The player is reset, released and nulled, so later progress and time queries see
                // null and fall back to their defaults.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //播放图标
        backButton.setBackgroundResource(R.drawable.home_top_icon_1);
        updateVoiceIntro();
    }

    /**
     * Both values are truncated to whole seconds before subtracting: 9800 ms total at 2900 ms
     * gives 9 - 2 = 7. It returns 0 once the player has been released and nulled.
     */
    private int getRemainingSeconds() {
        if (mediaPlayer != null) {
            final int totalSeconds = mediaPlayer.getDuration() / 1000;
            final int currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
            return totalSeconds - currentSeconds;
        } else {
            return 0;
        }
    }

    /**
     * Float math keeps the fraction before the multiply: a duration of 30000 ms at position 7500
     * gives 7500 * 100 / 30000 = 25. With no player, current equals total, so the result is 100.
     */
    private int getPlayProgress() {
        float total = 1f;
        float current = total;
        if (mediaPlayer != null) {
            total = mediaPlayer.getDuration();
            current = mediaPlayer.getCurrentPosition();
        }
        return (int) (current * 100 / total);
    }

    private void showMoreOperationDialog() {
        String special = "";
        if (mUser.isFavorite()) {
            if (StringUtil.isEmpty(mUser.getSpecial_focus())) {
                special = getString(R.string.string_special_focus);
            } else {
                if ("1".equals(mUser.getSpecial_focus())) {
                    special = getString(R.string.string_unspecial_focus);
                } else {
                    special = getString(R.string.string_special_focus);
                }
            }

        }

        String report = getString(R.string.string_report_user);
        String blackList = getString(R.string.string_add_black_list_dalog_left);
        if (mUser.isInblacklist()) {
            blackList = getString(R.string.string_del_black_list_dalog_title);
        }

        String subscribe;
        // A subscription of "to" shows the cancel label, and anything else shows the online-notice
        // label. getSubscription() must not be null here, or equals throws.
        if (mUser.getSubscription().equals("to")) {
            subscribe = getString(R.string.string_friend_info_cancel_subscribe);
        } else {
            subscribe = getString(R.string.string_friend_info_online_notice);
        }

        String share;
        String shareStr = getString(R.string.share_personal_home);
        share = shareStr;
        String masterBrother;
        String masterBrotherStr = getString(R.string.string_to_be_apprentice);
        masterBrother = masterBrotherStr;

        String addToOrganization = getString(R.string.string_invite_add_organization);

        String[] items;
        // special is left unset unless the user is a favorite, so non-favorites get the shorter
        // list without the special-focus entry.
        if ("".equals(special)) {
            items = new String[]{share, report, blackList, subscribe, masterBrother, addToOrganization, getString(R.string.string_cancel)};
            withoutSpecialFocus = true;
        } else {
            items = new String[]{share, report, blackList, subscribe, special, masterBrother, addToOrganization, getString(R.string.string_cancel)};
            withoutSpecialFocus = false;
        }

        if (!App.isUseNewDialog) {
            AlertDialogUtil util = new AlertDialogUtil(this, true, false, getString(R.string.string_more_operation),
                    items);

            util.setPostiveButtonName(getString(R.string.dialog_cancel));
            util.setPostiveButtonListener(new MoreOperationCancelListener(this, util));
            util.setItemListener(new MoreOperationItemListener(this, util));
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, items);
            creator.setItemClickListener(new MoreOperationCreatorListener(this, creator));
            creator.setCentralButtonName(getString(R.string.dialog_cancel));
            creator.setTitle(getString(R.string.string_more_operation));

            creator.showDialog();
        }
    }

    /**
     * Menu positions must match the order of the items array built in showMoreOperationDialog, and
     * withoutSpecialFocus, set when that dialog was built, picks which mapping applies. Reordering
     * or inserting an item there means updating both switches here.
     */
    private void handleMoreOperation(int position) {
        if (!withoutSpecialFocus) {
            switch (position) {
                case 0:
                    sharePersonalHome();
                    break;
                case 1:
                    Intent intent = new Intent(NewFriendInfo.this, ReportUserActivity.class);
                    intent.putExtra("jid", mUser.getJid());
                    stopEffects();
                    releaseResources();
                    startMyActivity(intent);
                    break;
                case 2:
                    if (mUser.isInblacklist()) {
                        sendDelBlackList();
                    } else {
                        showAddBlackListDialog();
                    }
                    break;
                case 3:
                    toggleSubscription();
                    break;
                // Empty or "0" special_focus sends an add request, and any other value sends a
                // remove request. Nothing is sent unless the user is a favorite.
                case 4:
                    if (mUser.isFavorite()) {
                        if (StringUtil.isEmpty(mUser.getSpecial_focus())) {
                            sendAddSpecial();
                        } else {
                            if ("0".equals(mUser.getSpecial_focus())) {
                                sendAddSpecial();
                            } else {
                                sendDelSpecial();
                            }
                        }
                    }
                    break;
                case 5:
                    // The master dialog is shown only when this user's jid equals the master jid
                    // in my own relation. Otherwise the item does nothing.
                    if (mUser.getJid().equals(App.myVcard.getRelation().getMasterJid())) {
                        showIsYourMasterDialog();
                    }
                    break;
                case 6:
                    inviteToOrganization(mUser.getJid());
                    break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    sharePersonalHome();
                    break;
                case 1:
                    Intent intent = new Intent(NewFriendInfo.this, ReportUserActivity.class);
                    intent.putExtra("jid", mUser.getJid());
                    stopEffects();
                    releaseResources();
                    startMyActivity(intent);
                    break;
                case 2:
                    if (mUser.isInblacklist()) {
                        sendDelBlackList();
                    } else {
                        showAddBlackListDialog();
                    }
                    break;
                case 3:
                    toggleSubscription();
                    break;
                case 4:
                    inviteToOrganization(mUser.getJid());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The default menu items are passed to shareDirect with share type 4.
     */
    public void doShare() {
        ArrayList<WeiboShareUtil.WeiboShareMenuItem> mDefaultMenuItemList = WeiboShareUtil.getDefaultShareMenuItem(this);
        ShareContentParam param = new ShareContentParam();
        param.mShareType = 4;
        super.shareDirect(mDefaultMenuItemList, param, false, false, null, null);
    }

    /**
     * Only an existing date record is updated, and none is created when the lookup returns null.
     * The database row and the in-memory cached record are both updated.
     */
    final void saveDateRecord() {
        DateRecords toFind = new DateRecords(mUser.getJid());
        DateRecords record = App.dbUtil.getDateRecordByJid(toFind
                .getJid());

        if (record != null) {
            App.dbUtil.updateChatHistoryItemBlackState(
                    toFind.getJid(), mUser.isBlackme(),
                    mUser.isInblacklist());

            // The avatar is written only when present, so a missing avatar keeps the stored one.
            if (mUser.getSmall_avatar() != null) {
                App.dbUtil.setDateRecordAvatar(
                        toFind.getJid(),
                        mUser.getSmall_avatar());
            }

            App.dbUtil.setDateRecordNick(
                    toFind.getJid(), mUser.getNick());

            App.dbUtil.setDateRecordDistanceFromMe(
                    toFind.getJid(),
                    mUser.getDistance());
            DateRecords cachedRecord = App
                    .getDatingRecordFromTaskList(toFind
                            .getJid());

            if (cachedRecord != null) {
                // The cached record takes the thumb avatar, while the database row above takes the
                // small avatar.
                if (mUser.getThumbAvatar() != null) {
                    cachedRecord.setImageFileId(mUser
                            .getThumbAvatar());
                }
                cachedRecord.setNick(mUser.getNick());
                cachedRecord.setDistance(mUser
                        .getDistance());
            }
        }

    }

}
