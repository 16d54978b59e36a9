package com.elvavan.cnmeach.module.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.BadgeViewUtil;
import com.elvavan.cnmeach.common.util.BrotherIconUtil;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.ResizeView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.personalinfo.InterestItem;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {
    private ImageView faceTabIconOne;
    private ImageView backgroundImage;
    private ImageView receiveGiftIcon;
    private ImageView avatarImage;
    private ImageView bottomImageView;
    private ImageView cardIcon;
    FrameLayout leftLayout;
    private SmileLayoutInitUtil smileLayoutUtil;
    LinearLayout actionLayout;
    private Button sendButton;
    private ImageView avatarImageView;
    private Animation alphaAnimation;
    private TextView hintText;
    public ArrayList<ChangeSceneAdapter> adapterlist;
    ChatMsgUtil chatMsgUtil;
    TextView countText;
    ImageView avatarImage2;
    private NetworkedCacheableImageView avatarImage3;
    private TextView harassTipText;
    LinearLayout harassTipLayout;
    User targetUser;
    Dialog dialog;
    private RelativeLayout petLayout;
    private LinearLayout bottomBarLayout2;
    private LinearLayout faceLayout;
    private TextView bottomGiftName;
    public BaseScene curScene;
    FaceAdapter faceAdapter;
    ViewPager facePager;
    PageControlView pageControl;
    ScrollIndicatorView indicatorView;
    public ResizeView menu_item_layout;
    RelativeLayout rootLayout;
    RelativeLayout avatarLayout;
    private RelativeLayout containerLayout;
    private ResizeLayout resizeLayout;
    RelativeLayout infoLayout;
    FrameLayout avatarContainer;
    FrameLayout contentFrame;
    MediaPlayer mediaPlayer = null;
    private MediaPlayer voicePlayer = null;
    private boolean chatServicesShown = false;
    private boolean stopped = false;
    boolean datingLocked = false;
    DateRecords currentDating = null;
    public DateRecords user = null;
    private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<>();
    private boolean resumeEnabled = false;
    private int selectedViewId = 0;
    boolean isActive = true;
    private int chatRoomCode;
    private ArrayList<Message> pendingMessages;
    private boolean disturbMode;
    private Runnable delayedRunnable;
    private Message lastMessage;
    boolean isReady;
    private View.OnClickListener userClickListener;
    public ArrayList<BaseScene> allSceneList;
    int giftPrice;
    public Handler mHandler;
    private Handler uiHandler;
    private Handler delayHandler;
    private BroadcastReceiver chatReceiver;

    /**
     * Copies the pressed message and its position into the activity's selection fields before
     * opening the action menu.
     */
    public class MessageLongClickListener implements View.OnLongClickListener {
        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Message type 0 opens menu 1; every other type opens menu 0.
            if (message.getType() == 0) {
                menuType = 1;
            } else {
                menuType = 0;
            }
            selectedMessage = message;
            selectedPosition = position;
            showActionMenu();
            // Returning false leaves the long press unconsumed, so a click listener on the same
            // view can still fire on release.
            return false;
        }
    }

    /**
     * A null gift shows nothing. The text and the shortfall follow the gift's money type. The old
     * dialog gets both button listeners; the new one gets only the left.
     */
    private void showGiftNoMoneyDialog(Gifts gift) {
        if (gift != null) {
            boolean moneyTypeYuan = gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO);
            String metaBody = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
            String formatBody;
            if (moneyTypeYuan) {
                metaBody = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            }
            formatBody = String.format(metaBody, this.getGoiddifference(moneyTypeYuan));
            if (!App.isUseNewDialog) {
                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this,
                        false, false, getResources()
                        .getString(R.string.chat_main_sendgift_fiall_dilog_title),
                        formatBody, null);
                alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
                alertDialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
                alertDialogUtil.setRightKeyListener(new GiftNoMoneyRightKeyListener(this, alertDialogUtil));
                alertDialogUtil.setLeftKeyListener(new GiftNoMoneyLeftKeyListener(this, alertDialogUtil));
                alertDialogUtil.showDialog();
            } else {
                AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(
                        this, false);
                creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
                creator.setMessage(formatBody);
                creator.setLeftKeyListener(new GiftNoMoneyCreatorLeftKeyListener(this, creator));
                creator.showDialog();
            }
        }
    }

    /**
     * Returns the gap between giftPrice and the balance of the chosen coin type as a magnitude. A
     * difference of -30 is shown as 30.
     */
    public long getGoiddifference(boolean yuanbao) {
        return Math.abs(yuanbao ? CoinConverter.yuanbaoDifference(this.giftPrice)
                : CoinConverter.goldDifference(this.giftPrice));
    }

    /**
     * Code 602 selects the yuanbao text and any other code the gold text. This dialog is always
     * the old style, whatever App.isUseNewDialog says.
     */
    private void showGiftFailDialog(int what) {
        boolean z = false;
        String metaBody = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        if (what == 602) {
            metaBody = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            z = true;
        }
        String formatBody = String.format(metaBody, this.getGoiddifference(z));
        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this,
                false, false, getResources()
                .getString(R.string.chat_main_sendgift_fiall_dilog_title),
                formatBody, null);
        alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
        alertDialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
        alertDialogUtil.setRightKeyListener(new GiftFailRightKeyListener(this, alertDialogUtil));
        alertDialogUtil.setLeftKeyListener(new GiftFailLeftKeyListener(this, alertDialogUtil));
        alertDialogUtil.showDialog();
    }

    /**
     * The indicator is shown only for the values "1" or "2"; null, empty or any other value hides
     * it.
     */
    private void refreshDndState() {
        String isDnd = App.sysSettings.getIsInDndState();
        boolean showDnd = false;
        if (!StringUtil.isEmpty(isDnd) && (isDnd.equals("1") || isDnd.equals("2"))) {
            showDnd = true;
        }
        avatarImage.setVisibility(showDnd ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only when not locked and the record is non-null; synchronized with resetUserView so the
     * two never interleave. The undisturbed value picks the harass tip: 0 hides it, 1 always shows
     * it, 2 shows it only when the user is not in my favorites, and any other value leaves the
     * layout unchanged.
     */
    private synchronized void setDatingUser(DateRecords record) {
        if (!this.datingLocked && record != null) {
            App.onDatingUserChanged(record);
            // Cleared before the switch, so disturbMode ends up true only in the branches that
            // show the tip.
            this.disturbMode = false;
            switch (record.undisturbed) {
                case 0:
                    goneView(this.harassTipLayout);
                    break;
                case 1:
                    harassTipText.setText(getString(R.string.string_disturb_tip));
                    this.disturbMode = true;
                    showView(this.harassTipLayout);
                    // Whenever the tip is shown, delayedRunnable is queued to run 5000 ms later.
                    this.mHandler.postDelayed(this.delayedRunnable, 5000L);
                    break;
                case 2:
                    if (App.dbUtil.getFavoriteForMyByJid(record.getJid()) == null) {
                        harassTipText.setText(getString(R.string.string_disturb_tip));
                        this.disturbMode = true;
                        showView(this.harassTipLayout);
                        this.mHandler.postDelayed(this.delayedRunnable, 5000L);
                    } else {
                        goneView(this.harassTipLayout);
                    }
                    break;
                default:
                    break;
            }
            this.hintText.setVisibility(8);
            this.applySceneForRecord(record);
            // Messages still pending from the previous partner are dropped on every switch.
            if (pendingMessages.size() > 0) {
                pendingMessages.clear();
            }
            this.refreshDndState();
            // The argument is assigned first so chatMsgUtil sees the new partner at once. For a
            // non-empty jid it is replaced below by the task-list entry.
            this.user = null;
            this.user = record;
            chatMsgUtil.user = this.user;
            if (chatMsgUtil != null) {
                chatMsgUtil.stopPlay();
            }
            // A fast record queues delayed messages 20 and 21, using chatRoomCode as the delay in
            // ms. The flag is then cleared on the record and in the task list, so this happens
            // once per record.
            if (record.isFast()) {
                this.sendDelayedMessage(20, (long) this.chatRoomCode);
                this.sendDelayedMessage(21, (long) this.chatRoomCode);
                record.setFast(false);
                App.reorderDatingTaskIsFast(record, false);
            }
            // If the task list has no entry for this jid, user becomes null and no info is shown.
            // A null or empty jid resets the view instead.
            if (record.getJid() != null && !record.getJid().equals("")) {
                this.user = App.getDatingRecordFromTaskList(record.getJid());
                if (this.user != null) {
                    this.showDatingUserInfo(this.user);
                    setIsVisableChatServices(false);
                    this.updateFlag(true);
                    // targetUser and its favorite flag come from the task-list record, not from
                    // the argument.
                    this.targetUser = UserConverter.toUser(this.user);
                    this.targetUser.setIsFavorite(this.user.isFavour());
                    this.updateFavoriteButton();
                    setToolbarEnabled(true);
                    if (this.user != null) {
                        // Copies the partner's current nick, avatar and age into the favorite and
                        // fan tables.
                        App.dbUtil.updateFavoiteFromChatmain(this.user.getJid(), this.user.getNick(),
                                this.user.getImageFileId(), this.user.getAge());
                        App.dbUtil.updateFansFromChatmain(this.user.getJid(), this.user.getNick(),
                                this.user.getImageFileId(), this.user.getAge());
                    }
                }
            } else {
                this.setIsVisableChatServices(false);
                this.resetUserView(false);
            }
        }
    }

    /**
     * Builds the type-50 card message for a partner. Its id is the jid plus "MINI_CARD_INFO", so
     * each partner has at most one such row: it is updated if present and inserted otherwise.
     */
    private void saveMiniCardMessage(DateRecords datingUser) {
        this.lastMessage = new Message();
        this.lastMessage.setType(50);
        this.lastMessage.setMsgId(datingUser.getJid() + "MINI_CARD_INFO");
        String courtJid = datingUser.getJid();
        // A null jid leaves the message jid unset, and the sender is null as well.
        if (courtJid != null) {
            this.lastMessage.setJid(courtJid);
        }
        this.lastMessage.setTo(App.myVcard.getJid());
        this.lastMessage.setToNick(App.myVcard.getNick());
        this.lastMessage.setFrom(courtJid);
        this.lastMessage.setFromNick(datingUser.getNick());
        this.lastMessage.setDate(new Date(System.currentTimeMillis()));
        this.lastMessage.setSex(datingUser.getSex());
        this.lastMessage.setAge(datingUser.getAge());
        this.lastMessage.setProvince(datingUser.getProvince());
        this.lastMessage.setCity(datingUser.getCity());
        this.lastMessage.setFromAvatar(datingUser.getImageFileId());
        String summary = "";
        // Each interest name is followed by a comma, e.g. "a,b,". With no interests the text stays
        // empty and a fixed fallback body is used.
        Iterator iterator = datingUser.getmInterestItems().iterator();
        while (iterator.hasNext()) {
            summary = summary + ((InterestItem) iterator.next()).getName() + ",";
        }
        if (TextUtils.isEmpty(summary)) {
            this.lastMessage.setBody("你猜我喜欢做什么？");
        } else {
            this.lastMessage.setBody("我喜欢" + summary + "你对这些感兴趣吗？");
        }
        // url carries the same text as the body.
        this.lastMessage.url = this.lastMessage.getBody();
        if (App.dbUtil.getRecordMessageByMsgId(datingUser.getJid() + "MINI_CARD_INFO") != null) {
            App.dbUtil.updateMessage(this.lastMessage);
        } else {
            App.dbUtil.saveDateRecordMessage(this.lastMessage);
        }
    }

    /**
     * Reuses a message built elsewhere and only sets url, not the body. It always updates and
     * never inserts, so the row must already exist.
     */
    private void fillMiniCardMessage(DateRecords datingUser, Message preparedMessage) {
        this.lastMessage = preparedMessage;
        this.lastMessage.setType(50);
        this.lastMessage.setSex(datingUser.getSex());
        this.lastMessage.setAge(datingUser.getAge());
        this.lastMessage.setProvince(datingUser.getProvince());
        this.lastMessage.setCity(datingUser.getCity());
        this.lastMessage.setFromAvatar(datingUser.getImageFileId());
        String summary = "";
        Iterator iterator = datingUser.getmInterestItems().iterator();
        while (iterator.hasNext()) {
            summary = summary + ((InterestItem) iterator.next()).getName() + ",";
        }
        if (TextUtils.isEmpty(summary)) {
            this.lastMessage.url =  "你猜我喜欢做什么？";
        } else {
            this.lastMessage.url =  "我喜欢" + summary + "你对这些感兴趣吗？";
        }
        App.dbUtil.updateMessage(this.lastMessage);
    }

    /**
     * Marks every scene whose item id matches sc as selected and clears the rest; a null sc
     * changes nothing. Any exception is swallowed, which can leave the flags partly updated.
     */
    private void selectScene(BaseScene sc) {
        if (sc != null)
            try {
                for (BaseScene scene : allSceneList) {
                    if (scene.getItemId().equals(sc.getItemId())) {
                        scene.setSelected(true);
                    } else {
                        scene.setSelected(false);
                    }
                }
            } catch (Exception e) {
                // Ignored
            }
    }

    /**
     * In both branches the partner is reduced to a copy holding only scene and desk. Views are
     * cleared only when dating is not locked.
     */
    private synchronized void resetUserView(boolean isSameUser) {
        if (this.datingLocked) {
            if (this.user != null) {
                this.user = this.copyDatingRecordBasics(this.user);
            }
        } else {
            if (this.user != null) {
                this.user = this.copyDatingRecordBasics(this.user);
            }
            this.avatarLayout.setOnClickListener(null);
            this.avatarImage3.setImageResource(R.drawable.person_center_male);
            this.infoLayout.setVisibility(View.GONE);
            this.findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
            this.actionLayout.setVisibility(View.GONE);
            this.rootLayout.setVisibility(View.GONE);
            this.setIsVisableChatServices(false);
            this.resetSendState();
        }
    }

    /**
     * Always returns a new record. Scene and desk are copied only when both are non-blank;
     * otherwise the copy is empty.
     */
    private DateRecords copyDatingRecordBasics(DateRecords userToCopy) {
        DateRecords n = new DateRecords();
        if (userToCopy != null && !StringUtil.isBlank(userToCopy.getScene())) {
            if (!StringUtil.isBlank(userToCopy.getDesk())) {
                n.setScene(userToCopy.getScene());
                n.setDesk(userToCopy.getDesk());
            }
        }
        return n;
    }

    private void showDatingUserInfo(DateRecords user) {
        this.currentDating = user;
        if (user != null) {
            this.rootLayout.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.GONE);
            this.findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
            this.actionLayout.setVisibility(View.VISIBLE);
        }
        this.countText.setVisibility(View.VISIBLE);
        this.findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
        this.faceTabIconOne.setVisibility(View.GONE);
        this.setStatusIcon(user.getStatus());
        countText.setText(user.getNick());
        BrotherIconUtil.showBrotherIcon(user.getBrotherType(), avatarImage2);
        hideView(avatarImage2);
        if (avatarImage2.getVisibility() == View.VISIBLE) {
        }

        if (TextUtils.isEmpty(user.getOrgName())) {
            hideView(R.id.org_name_tv);
        } else {
            hideView(R.id.org_name_tv);
            showText(R.id.org_name_tv, user.getOrgName());

        }


        // "male" picks the boy icon, any other non-empty value except the text "null" picks the
        // girl icon, and a missing value leaves the background unchanged.
        int userBackgroundRes = 0;
        String gender = "";
        try {

            gender = user.getSex();
            if (gender != null && !"".equals(gender) && !"null".equals(gender)) {
                if (gender.equals("male")) {
                    userBackgroundRes = R.drawable.icon_boy;
                } else {
                    userBackgroundRes = R.drawable.icon_girl;
                }
                this.backgroundImage.setBackgroundResource(userBackgroundRes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.loadRecordImage(user, this.avatarImage3);
        BadgeViewUtil.bindBadges(this, this.user, actionLayout, true);

        avatarLayout.setOnClickListener(userClickListener);
        avatarContainer.setOnClickListener(userClickListener);

        // Strangers (isfriend empty or "false") get message 603 after chatRoomCode ms, but only
        // when both stranger-shield settings are on.
        String str = user.getIsfriend();
        if (StringUtil.isEmpty(str) || str.equals("false")) {
            boolean show = App.sysSettings.isStrangerShowShield();
            boolean isShow = App.sysSettings.isShield();
            if (show && isShow) {
                this.mHandler.sendEmptyMessageDelayed(603, (long) this.chatRoomCode);
            }
        }
    }

    /**
     * Returns {width, height} of the default display in pixels.
     */
    private int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    /**
     * Converts dp to px, rounding half up. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px; 0 returns
     * 0 without reading metrics.
     */
    private int dpToPx(Context context, float f) {
        return f == 0.0F ? 0 : (int) (context.getResources().getDisplayMetrics().density * f + 0.5F);
    }

    /**
     * Leaving the screen clears the typing state, which also re-enables send, and stops music and
     * voice playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.isActive = false;
        this.stopped = true;
        this.sendTypingState(false);
        this.stopMusic();
        if (this.chatMsgUtil != null) {
            this.chatMsgUtil.stopPlay();
        }
    }

    final void playCurrentScene() {
        if (this.curScene != null) {
            BaseSceneView sceneView = this.getSceneView(this.curScene);
            if (sceneView != null && sceneView.isPlay()) {
            }
        }
    }

    /**
     * Views and companion screens are cleared before super.finish(). Afterwards the partner's
     * record is removed from ChatManager if it has no stored history messages, and the in-memory
     * message list is emptied and dropped last.
     */
    @Override
    public void finish() {
        if (this.menu_item_layout != null && this.menu_item_layout.getChildCount() > 0) {
            this.menu_item_layout.removeAllViews();
        }
        this.handleLifecycleEvent("finish");
        if (NewThrowBallIndexActivity1.isAlive) {
            if (AccountManager.isShowLoveBallDatingAlert()) {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
                AccountManager.setLoveBallDatingTime();
            } else {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;
            }
        }
        if (AnimationActivity.instance != null) {
            AnimationActivity.instance.finish();
        }
        super.finish();
        if (this.user != null) {
            int c = App.dbUtil.getChatHistoryRecordMessageListByJid(this.user.getJid());
            if (c == 0) {
                ChatManager.getInstance().removeRecord(this.user);
            }
        }
        if (this.chatMsgUtil != null && this.chatMsgUtil.totalMsgList != null) {
            this.chatMsgUtil.totalMsgList.clear();
            this.chatMsgUtil.totalMsgList = null;
        }
    }

    private void clearAdapters() {
        if (this.adapterlist != null) {
            for (ChangeSceneAdapter adapter : this.adapterlist) {
                adapter.clear();
            }
        }
    }

    /**
     * Same steps as finish() without the transition, except that totalMsgList is kept.
     */
    @Override
    public void myNoTranstionFinish() {
        if (this.menu_item_layout != null && this.menu_item_layout.getChildCount() > 0) {
            this.menu_item_layout.removeAllViews();
        }
        this.handleLifecycleEvent("finish");
        if (NewThrowBallIndexActivity1.isAlive) {
            if (AccountManager.isShowLoveBallDatingAlert()) {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
                AccountManager.setLoveBallDatingTime();
            } else {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;
            }
        }
        if (AnimationActivity.instance != null) {
            AnimationActivity.instance.finish();
        }
        super.myNoTranstionFinish();
        if (this.user != null) {
            int c = App.dbUtil.getChatHistoryRecordMessageListByJid(this.user.getJid());
            if (c == 0) {
                ChatManager.getInstance().removeRecord(this.user);
            }
        }
    }

    /**
     * Each registered receiver is unregistered on its own, and failures are logged so that one
     * failure does not stop the rest. chatReceiver is always attempted; the framework throws if it
     * was never registered, and that is caught.
     */
    private void unregisterReceivers() {
        for (ChatBroadCast receiver : this.broadcastReceivers) {
            if (receiver != null && receiver.isregister) {
                try {
                    receiver.unregisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            this.unregisterReceiver(this.chatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the view id and acts only on retryAction 1. That case pauses voice playback and, if
     * the id is the container layout and resume is enabled, posts what=1 with arg1=2 to uiHandler.
     * The obtained Message is sent only in that case.
     */
    private synchronized void handleMessageState(int message, int retryAction) {
        this.selectedViewId = message;
        android.os.Message msg = this.uiHandler.obtainMessage();
        switch (retryAction) {
            case 1:
                if (this.voicePlayer != null && this.voicePlayer.isPlaying()) {
                    this.voicePlayer.pause();
                }
                if (this.selectedViewId == this.containerLayout.getId() && this.resumeEnabled) {
                    msg.what = 1;
                    msg.arg1 = 2;
                    this.uiHandler.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * Plays the fade and marks the panel hidden only when it is currently shown; otherwise nothing
     * happens.
     */
    public void setIsVisableChatServices(boolean isVisable) {
        if (this.chatServicesShown) {
            this.resizeLayout.startAnimation(this.alphaAnimation);
            this.chatServicesShown = false;
        }
    }

    /**
     * Maps the EXIF orientation to a clockwise angle: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Every other value, including the mirrored ones, gives 0, as do a null or empty path and an
     * unreadable file.
     */
    private int getImageRotation(String path) {
        int rotation = 0;
        if (path != null && path.length() != 0) {
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);
            } catch (IOException ex) {
                ex.printStackTrace();
                return rotation;
            }

            int orientation = exif.getAttributeInt("Orientation", 1);
            switch (orientation) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
            }
        }

        return rotation;
    }

    /**
     * The typing state is broadcast only when there is a partner. True hides the services panel;
     * false re-enables the send button.
     */
    private void sendTypingState(boolean flag) {
        if (this.user != null) {
            Intent intent = new Intent(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
            intent.putExtra("jid", this.user.getFullJid());
            intent.putExtra("state", flag);
            this.sendBroadcast(intent);
        }
        if (flag) {
            this.setIsVisableChatServices(false);
        } else {
            this.sendButton.setEnabled(true);
        }
    }

    /**
     * Code 19 is never scheduled. Any other code travels as arg1 of a what=10086 message on
     * delayHandler, fired after timeout ms.
     */
    private void sendDelayedMessage(int message, long timeout) {
        if (message != 19) {
            android.os.Message msg = this.delayHandler.obtainMessage(10086);
            msg.arg1 = message;
            this.delayHandler.sendMessageDelayed(msg, timeout);
        }
    }

    private void sendWaiterMessage(int what) {
        sendWaiterMessageWithJid(what, null);
    }

    /**
     * Sends a type-9 message to the waiter address, with the code as a decimal string; jid may be
     * null.
     */
    private void sendWaiterMessageWithJid(int what, String jid) {
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        Message message = new Message();
        message.setTo("waiter.example");
        message.setType(9);
        message.setWaiter_msg_type(what + "");
        message.setJid(jid);
        intent.putExtra("msg", message);
        this.sendBroadcast(intent);
    }

    private void loadDataInBackground() {
        LoadDataTask task = new LoadDataTask(this);
        task.execute(new String[]{""});
    }

    /**
     * Stores the pair of my formatted jid and the refused jid.
     */
    private void saveRefuseHistory(String jid) {
        String userJid = ArrayUtil.formatJid(App.myVcard.getJid());
        App.dbUtil.saveUserRefuseHistory(userJid, jid);
    }

    private void saveRefuseHistoryRecord(String jid) {
        String userJid = ArrayUtil.formatJid(App.myVcard.getJid());
        App.dbUtil.saveUserRefuseHistory(userJid, jid);
    }

    /**
     * Stops at the first empty field. The vcard and each field must be non-null here, because only
     * empty values are counted as missing.
     */
    final boolean isProfileIncomplete() {
        boolean incomplete = false;
        User user = App.myVcard;
        if (user.getPhotos().size() == 0) {
            incomplete = true;
        } else if (user.getNick().length() == 0) {
            incomplete = true;
        } else if (user.getBirtyday().length() == 0) {
            incomplete = true;
        } else if (user.getConstellations().length() == 0) {
            incomplete = true;
        } else if (user.getInterests().size() == 0) {
            incomplete = true;
        } else if (user.getSignature().length() == 0) {
            incomplete = true;
        }
        return incomplete;
    }
}
