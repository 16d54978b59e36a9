package com.elvavan.cnmeach.module.chat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.ChatDialogDismissThread;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;

public class ChatMain extends TitleBarActivity implements
        DownloadCallback, BaseSceneView.SceneViewListener {

    EditText inputText;
    private ImageView faceTabIconOne;

    private ImageView backgroundImage;


    private Button sendButton;
    private ImageButton backButton;
    ImageView approachedTermsImage;
    PullToRefreshListView messageListView;

    ChatMsgUtil chatMsgUtil;

    private MoneyBannerView moneyBanner;
    private ChatDialogDismissThread dismissThread;

    private int menuType = 0;
    Message selectedMessage = null;


    MediaPlayer mediaPlayer = null;
    long lastMsgTime = 0;

    ArrayList<Message> messageList = new ArrayList<Message>();

    public DateRecords user = null;

    /**
     * Reset to false in resetSendState.
     */
    private boolean sending = false;

    /**
     * Each delayed auto-reply check stops once this reaches 3.
     */
    int autoReplyCount = 0;
    private int sentCount = 0;
    private int receivedCount = 0;

    boolean autoSendEnabled = true;

    boolean hasReceived = false;
    boolean hasSent = false;

    boolean autoMarkRead = true;

    private int followUpDelay;
    int approachType;
    int autoReplyDelay;

    private int showPhotoDelay;

    private Listen alarmListenerA;
    private Listen alarmListenerB;
    private boolean ballChatFlag;
    ScrollIndicatorView indicatorView;
    RelativeLayout rootLayout;
    FrameLayout contentFrame;

    private String robotSessionId;
    private String robotChatIndex;
    private boolean isRobotChat;
    boolean tabWindowShown = false;

    public Handler mHandler;
    private Handler uiHandler;
    private Handler dismissHandler;

    final void sendVoiceMessage(String recordFilePath, String recLen) {
        boolean netAvailable = App.isNetAviable();
        if (netAvailable) {
            Message message = new Message();

            // Blocked chats abort here, before any counter changes. blackme and inblacklist each
            // show their own toast. Without a network the whole method does nothing and shows no
            // message.
            if (user != null && user.getJid().length() > 0) {
                if (user != null) {
                    if (user.blackme) {
                        ToastManager.getInstance().show(getString(R.string.TxtBlockChat));
                        return;
                    }
                    if (user.inblacklist) {
                        ToastManager.getInstance().show(getString(R.string.TxtBlockChat2));
                        return;
                    }
                }

                // The counters feed the first-exchange checks shared with onMessageReceived.
                // Incrementing before the checks means the first send sees sentCount == 1.
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent && autoSendEnabled
                        && autoReplyCount < 3) {
                    sendDelayedMessage(19,
                            autoReplyDelay);
                }
                if (hasReceived && hasSent && sentCount == 1
                        && receivedCount == 1 && autoReplyCount < 3) {
                    sendDelayedMessage(6,
                            approachType);
                }
            }

            // Without a jid the message is addressed to "waiter.mk", and it is not added to the
            // chat window below.
            if (user != null && !user.getJid().equals("")) {
                message.setTo(user.getJid());
            } else {
                message.setTo("waiter.mk");
            }
            message.setType(1);
            message.setFilePath(recordFilePath);
            message.setFileName(String.valueOf(System.currentTimeMillis()));
            message.setRecLen(recLen);

            if (isRobotChat) {
                message.setRobotSessionId(robotSessionId);
                message.setRobotChatIndex(robotChatIndex);
                message.setRobot(isRobotChat);
                message.setRobotChatResp(chatMsgUtil.getRobotChatResp() + "");
            }

            // 发送消息统一入口
            sendMessageDefault(message);
            if (user != null && !user.getJid().equals("")) {
                message.setMsgState(4);
                outShowOnChatWin(message);
            }

            startDismissThread(null, messageListView,
                    5);

        }
    }

    private void sendCustomFace(ChatFace face) {
        if (face != null) {
            boolean netAvailable = App.isNetAviable();
            if (netAvailable) {
                Message message = new Message();

                if (user != null && user.getJid().length() > 0) {
                    if (user != null) {
                        if (user.blackme) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat));
                            return;
                        }
                        if (user.inblacklist) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }

                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent && autoSendEnabled
                            && autoReplyCount < 3) {
                        sendDelayedMessage(19,
                                autoReplyDelay);
                    }
                    if (hasReceived && hasSent && sentCount == 1
                            && receivedCount == 1 && autoReplyCount < 3) {
                        sendDelayedMessage(6,
                                approachType);
                    }
                    // Face sends also schedule a follow-up after followUpDelay; voice sends do
                    // not.
                    sendDelayedMessage(18,
                            followUpDelay);
                }
                if (user != null && !user.getJid().equals("")) {
                    message.setTo(user.getJid());
                } else {
                    message.setTo("waiter.mk");
                }
                message.setType(26);
                // This url is checked in sendMessage to pick the custom face alert body over the
                // generic placeholder.
                message.url = "face_gif";
                message.setChatFace(face);

                message.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(message);
                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(message);
                }

                startDismissThread(null, messageListView,
                        5);
            }
        }
    }

    private void sendChatFace(ChatFace face) {
        if (face != null) {
            boolean netAvailable = App.isNetAviable();
            if (netAvailable) {
                Message message = new Message();

                if (user != null && user.getJid().length() > 0) {
                    if (user != null) {
                        if (user.blackme) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat));
                            return;
                        }
                        if (user.inblacklist) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }

                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent && autoSendEnabled
                            && autoReplyCount < 3) {
                        sendDelayedMessage(19,
                                autoReplyDelay);
                    }
                    if (hasReceived && hasSent && sentCount == 1
                            && receivedCount == 1 && autoReplyCount < 3) {
                        sendDelayedMessage(6,
                                approachType);
                    }
                    sendDelayedMessage(18,
                            followUpDelay);
                }
                if (user != null && !user.getJid().equals("")) {
                    message.setTo(user.getJid());
                } else {
                    message.setTo("waiter.mk");
                }
                message.setType(26);
                message.setChatFace(face);
                message.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(message);
                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(message);
                }

                startDismissThread(null, messageListView,
                        5);
            }
        }
    }


    /**
     * Messages are appended only when isChatPaused() returns true and a user is set. Image and
     * audio messages for the jid are marked read only if autoMarkRead is on. The unread flag
     * passed on is true when at least one row was updated.
     */
    public void updateChatBubbleView(Message msg) {
        if (isChatPaused()) {
            if (user != null) {
                messageList.add(msg);
                chatMsgUtil.setMessage(msg);
                if (user != null && user.getJid() != null) {
                    boolean b = autoMarkRead && App.dbUtil
                            .setAllMessageReadedByJidForImageAndAudio(user
                                    .getJid()) > 0;
                    App.setDatingTaskUnreadMsg(user.getJid(), b);
                }
            }
        }
    }

    private void sendMessageDefault(Message message) {
        sendMessage(message, false);
    }

    public void sendMessage(Message message, boolean sendbly) {
        if (user != null && user.getJid() != null
                && user.getJid().length() > 0) {
            message.setJid(App.getBareJid(user.getJid()));
            message.setTo(user.getJid());
            message.setToNick(user.getNick());
        }
        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());


        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        message.getMsgId();// 创建id
        message.setFromAvatar(App.myVcard.getAvatar());

        // With sendbly false, placeholder bodies apply when this chat has no stored history or
        // when the latest stored record is marked "leave" or has type 10. Types 5, 24 and 26 get
        // fixed bodies. Every message in that branch is marked "leave", whatever its type. If the
        // next lookup returns this saved message, later sends keep following the same path.
        if (!sendbly && user != null) {
            Message lastMessage = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());

            if (lastMessage != null) {

                boolean b = "leave".equals(lastMessage.realType)
                        || lastMessage.getType() == 10;
                if (b) {
                    switch (message.getType()) {
                        case 5:
                            message.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            message.setBody("这是条游戏消息");
                            break;
                        // The "face_gif" url is the only thing that tells a custom face from a
                        // chat face. sendChatFace leaves url unset, so in this branch its body is
                        // replaced by the other placeholder, not the custom face alert.
                        case 26:
                            if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                                message.setBody(getString(R.string.string_send_custom_face_alert));
                            } else {
                                message.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    message.realType = "leave";
                }

            } else {
                switch (message.getType()) {
                    case 5:
                        message.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        message.setBody("这是条游戏消息");
                        break;
                    case 26:
                        if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                            message.setBody(getString(R.string.string_send_custom_face_alert));
                        } else {
                            message.setBody("这是条羊小驼消息");
                        }
                        break;
                }
                message.realType = "leave";
            }
        }


        // 添加给你的球的响应字段
        String ballChatStr = null;


        // The ball suffix is added only while the stored sent count for this jid is still zero.
        // The count is read before saveDateRecordMessage below, so only the first message sent in
        // the chat gets it.
        if (user != null && App.dbUtil.getSendMessageCountByJid(user.getJid()) == 0) {
            if (user != null && !user.isResponsed() && user.getBall() != null && !TextUtils.isEmpty(user.getBall().getBallid()))
                ballChatStr = getString(R.string.string_chat_from_ball);
            if (ballChatFlag) {
            }
            if (ballChatStr != null) {
                String body = message.getBody();
                String newBody = body + ballChatStr;
                message.setBody(newBody);
            }
        }

        // The broadcast goes out before the message is saved. checkTenMsgTip runs after the save,
        // so its count includes this message.
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        intent.putExtra("msg", message);
        App.ctx.sendBroadcast(intent);

        sendBallResponse();

        App.dbUtil.saveDateRecordMessage(message);
        updateHarassTip(1);
        checkTenMsgTip();

        // Sending cancels the one-minute alarm registered in onMessageReceived, so the cheats
        // popup only appears after an incoming message goes unanswered.
        if (alarmListenerB != null) {
            AlarmManager.getInstance().unRegister(alarmListenerB);
        }
    }

    /**
     * This is a static forwarding path. It skips the blacklist checks, the counters and the chat
     * window update. It also ignores sendbly, so the placeholder rules always apply when user is
     * not null.
     */
    public static void sendMessageToOther(Message message, User user) {
        if (user != null && user.getJid() != null
                && user.getJid().length() > 0) {
            message.setJid(App.getBareJid(user.getJid()));
            message.setTo(user.getJid());
            message.setToNick(user.getNick());
        }
        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());
        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        // The id carried over from the forwarded message is cleared before resending.
        message.setMsgId(null);
        message.setFromAvatar(App.myVcard.getAvatar());

        if (user != null) {
            Message lastMessage = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());

            if (lastMessage != null) {
                boolean b = "leave".equals(lastMessage.realType)
                        || lastMessage.getType() == 10;
                if (b) {
                    switch (message.getType()) {
                        case 5:
                            message.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            message.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                                message.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                            } else {
                                message.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    message.realType = "leave";
                }

            } else {
                switch (message.getType()) {
                    case 5:
                        message.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        message.setBody("这是条游戏消息");
                        break;
                    case 26:
                        if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                            message.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                        } else {
                            message.setBody("这是条羊小驼消息");
                        }
                        break;
                }
                message.realType = "leave";
            }
        }

        // A dating record is created from the user first if none is in the task list, so the
        // forwarded chat exists on the receiving side of the broadcast. is_direct marks this path.
        if (App.isSendDataEnable()) {
            if (App.getDatingRecordFromTaskList(user.getJid()) == null) {
                DateRecords record = buildRecordFromUser(user);
                ChatManager.getInstance().addDatingRecord(record);
            }

            Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", message);
            intent.putExtra("is_direct", true);

            App.ctx.sendBroadcast(intent);
            App.dbUtil.saveDateRecordMessage(message);
            ToastManager.getInstance().show(App.ctx.getString(R.string.chatmain_transpond_success));
        }
    }

    private void checkTenMsgTip() {
        if (user != null) {
            int allSendMsgSize = App.dbUtil.getSendMessageCountByJid(user
                    .getJid());
            Logger.e("===allSendReadMsgSize=====>>>" + allSendMsgSize);
            // The dialog fires only when the count is exactly 10, and only while this account's
            // preference flag is still true.
            if (allSendMsgSize == 10 && PreferenceUtils.getBooleanVal(
                    App.myAccount.getUsername() + "isShowChatTenMsg",
                    true)) {
                showGuardDialog();
            }

        }
    }

    public void outShowOnChatWin(Message msg) {
        updateChatBubbleView(msg);
    }

    private synchronized void onMessageReceived(Message message) {

        if (user != null && user.getJid().length() > 0) {
            updateHarassTip(2);
            receivedCount++;
            hasReceived = true;
            // Incoming messages schedule the delayed reply only while nothing has been sent yet.
            // The send paths mirror this with the opposite test on hasReceived.
            if (hasReceived && !hasSent && autoSendEnabled
                    && autoReplyCount < 3) {
                sendDelayedMessage(19, autoReplyDelay);
            }
            // This branch matches only the first exchange: exactly one message sent and one
            // received. With autoReplyCount at 3 or more, no delayed message is scheduled from
            // here.
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                    && autoReplyCount < 3) {
                sendDelayedMessage(
                        6,
                        approachType);
            }
        }

        // Auto-show applies only to type 3 messages from a non-friend, where isfriend is empty or
        // "false". It also needs the system setting on. setEvenShowPhotoType(true) makes it fire
        // at most once per user.
        if (message.getType() == 3
                && user != null && !StringUtil.isEmpty(user.getJid())) {
            String isfriend = user.getIsfriend();
            // 如果不是好友，要触发自动秀图片
            if ((StringUtil.isEmpty(isfriend) || isfriend
                    .equals("false"))) {
                // 触发自动秀图片逻辑
                boolean isSendShowShield = App.sysSettings
                        .isSendShowShield();
                if (isSendShowShield && !user.isEvenShowPhotoType()) {
                    mHandler.sendEmptyMessageDelayed(602, showPhotoDelay);
                    user.setEvenShowPhotoType(true);
                    App.updateDatingTaskIsShowPhoto(true);
                }
            }
        }


        updateChatBubbleView(message);

        startDismissThread(null, messageListView,
                5);

        // A new incoming message first drops alarmListenerA, if one is registered, before
        // registering alarmListenerB.
        if (alarmListenerA != null) {
            AlarmManager.getInstance().unRegister(alarmListenerA);
        }
        // 1 * 60 * 1000 = 60,000 ms. When it fires, it delivers a ListenEvent to
        // onEventMainThread.
        alarmListenerB = AlarmManager.getInstance().register(1 * 60 * 1000,
                EventType.ListenEvent.class, false, false);

    }


    public void onEventMainThread(EventType.ListenEvent event) {
        boolean isShowPopu = PreferenceUtils.getBooleanVal(
                App.myAccount.getUsername()
                        + "isShowCheatsPopu", true);
        if (isShowPopu) {
            showCheatsPopup(approachedTermsImage);
        }
    }

    private void showCheatsPopup(View view) {
        LinearLayout newsPopLayout = new LinearLayout(this);
        newsPopLayout
                .setBackgroundResource(R.drawable.xiuqiu_tanchu_bj);
        newsPopLayout.setGravity(Gravity.CENTER);
        TextView tipView = new TextView(this);
        LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tipView.setLayoutParams(pam);
        tipView.setText("这里有约会秘籍");
        tipView.setTextColor(Color.WHITE);
        newsPopLayout.addView(tipView);
        // The popup is 129 x 32 dp. It is placed 90 dp left of the anchor and 32 dp above its top,
        // so it sits just above the anchor.
        int popuWidth = 129;
        PopupWindow newsPop = new PopupWindow(newsPopLayout,
                App.dip2px(popuWidth),
                App.dip2px(32));
        // 设置弹出框之后可以点击其他地方使其消失
        newsPop.setFocusable(true);
        newsPop.setOutsideTouchable(true);
        // On older platform versions, a PopupWindow dismisses on outside touch only when it has a
        // background drawable.
        newsPop.setBackgroundDrawable(new BitmapDrawable());
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        newsPop.showAtLocation(
                view,
                Gravity.TOP | Gravity.LEFT,
                loc[0] - App.dip2px(90),
                loc[1] - App.dip2px(32));
        // The preference is cleared after the first showing, so the popup appears once per
        // account.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()
                + "isShowCheatsPopu", false);
    }


    /**
     * The old thread, if given, is finished before a new one starts. A new thread starts only for
     * the chat_services_in_layout container; any other layout id starts nothing.
     */
    private synchronized void startDismissThread(final ChatDialogDismissThread oldThread, ViewGroup layout,
                                                 int type) {
        if (oldThread != null) {
            oldThread.finish();
        }
        switch (layout.getId()) {
            case R.id.chat_services_in_layout:
                dismissThread = new ChatDialogDismissThread(layout,
                        dismissHandler, type);
                dismissThread.start();
                break;
        }
    }


    private void showSendGiftFailDialog() {
        AlertDialogCreator dialogCreator = AlertDialogCreator
                .createTwoButtonNormalDialog(this, false);
        dialogCreator.setTitle(getString(R.string.string_send_gift_fail));
        dialogCreator.setMessage(getString(R.string.TxtSendGiftFail844));
        dialogCreator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        dialogCreator.setLeftKeyListener(new GiftFailLeftListener(this));

        dialogCreator.showDialog();

    }

    @Override
    public void handleUpdateLocalMoneyEvent() {
        super.handleUpdateLocalMoneyEvent();
        if (moneyBanner != null) {
            moneyBanner.updateMoney();
        }
    }

    /**
     * The sending flag, the 1102 handler message and the button state are reset together, so a new
     * send can start.
     */
    private void resetSendState() {
        sending = false;
        android.os.Message msg = uiHandler.obtainMessage();
        msg.what = 1102;
        uiHandler.sendMessage(msg);
        sendButton.setEnabled(true);

    }


    private void insertSmiley(int index) {
        // New smileys are inserted only while the input is under 997 characters.
        if (inputText.getText().length() < 997) {
            String smileyString = null;
            if (index < SmileLayoutInitUtil.smilenames.length) {
                smileyString = SmileLayoutInitUtil.smilenames[index];
            } else {
                // Indexes past the named smileys become two-digit codes. For example, index =
                // smilenames.length + 3 gives "{03}", and smilenames.length + 12 gives "{12}".
                int fixSystemFaceIndex = index
                        - SmileLayoutInitUtil.smilenames.length;
                smileyString = fixSystemFaceIndex < 10 ? "{0" + fixSystemFaceIndex
                        + "}"
                        : "{" + fixSystemFaceIndex + "}";
            }

            CharSequence smileyStr = App.smileyUtil.getSmiley(smileyString);
            inputText.getText().insert(inputText.getSelectionStart(), smileyStr);
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
        // Copy (id 11) and add-to-phrases (id 12) are offered only for a selected message with
        // menuType 1. onContextItemSelected handles those ids.
        if (selectedMessage != null && menuType == 1) {
            menu.setHeaderTitle(R.string.chatmain_menu_txt_title);
            menu.add(0, 11, 0,
                    R.string.chatmain_menu_copy);
            menu.add(0, 12, 0,
                    R.string.chatmain_menu_add_to_approach);

        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        boolean flag = false;
        if (selectedMessage != null) {
            switch (item.getItemId()) {
                case 11:
                    UmengUtils.onEvent(ChatMain.this, "CLICK_MSG_MENU",
                            new String[]{"动作"}, new String[]{"复制文本"});
                    String text = selectedMessage.getBody();
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                    flag = true;
                    break;
                case 12:
                    UmengUtils.onEvent(ChatMain.this, "CLICK_MSG_MENU",
                            new String[]{"动作"}, new String[]{"加入常用语"});
                    String msgBody = selectedMessage.getBody();
                    // A body that already exists is not saved again. The id is the current time in
                    // milliseconds.
                    boolean isExist = App.dbUtil
                            .getApproachedTermsIsExist(msgBody);
                    if (!isExist) {
                        MyApproachedTerms approachedWords = new MyApproachedTerms();
                        Long id = System.currentTimeMillis();
                        approachedWords.setId(id);
                        approachedWords.setBody(msgBody);
                        App.dbUtil.saveApproachedTerms(approachedWords);
                    }
                    flag = true;
                    break;
                default:
                    flag = super.onContextItemSelected(item);
                    break;
            }
        } else {
            flag = super.onContextItemSelected(item);
        }
        return flag;
    }
}
