package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.util.image.ImageManager;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.Praise;
import net.calnovan.TalreraService;

/**
 * Chat room screen. It reacts to room, gift, praise, typing and blacklist broadcasts through
 * ChatEventReceiver, and it is also the download callback and scene view listener.
 */
public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {

    /**
     * Long-press handler bound to one message row. It records that message and its row position in
     * the activity, then opens the action menu.
     */
    public class MessageLongClickListener implements View.OnLongClickListener {

        private View view;
        private Message message;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View paramView) {
            // Messages of type 0 get menu 1 and every other type gets menu 0, so showActionMenu
            // reads menuType to choose its items.
            if (message.getType() == 0) {
                menuType = 1;
            } else {
                menuType = 0;
            }

            // showActionMenu acts on these fields, so they must be set before it is called.
            selectedMessage = message;
            selectedPosition = position;

            showActionMenu();

            // Returning false leaves the long press unconsumed, so Android still runs the view's
            // normal click handling when the finger lifts.
            return false;
        }

    }

    final double density;

    ScrollIndicatorView indicatorView;
    private MoneyBannerView moneyBanner;

    public BaseScene curScene;
    FaceAdapter faceAdapter;
    ViewPager facePager;
    PageControlView pageControl;

    FrameLayout bottomContainer;
    RelativeLayout rootLayout;
    LinearLayout actionLayout;
    RelativeLayout distanceView;
    TextView countText;
    ImageView avatarImage2;

    private int chatRoomCode, chatRoomStatus;

    /**
     * Static, so it is shared by every instance. NOTIFY_UI_GIVING_GIFTS overwrites it each time,
     * even when the gift is not shown.
     */
    public static Gifts tmpGift;

    public static boolean ISMUSIC = false;
    /**
     * Together with isGoToCateGoryAc, this flag decides whether an incoming gift is shown. It is
     * static and outlives this activity.
     */
    public static boolean isOnclickSendGift = false;
    public static boolean isGoToCateGoryAc = false;

    PopupWindow actionMenuWindow;
    private int menuType = 0;
    Message selectedMessage = null;
    private int selectedPosition = 0;

    MediaPlayer mediaPlayer = null;

    long lastMsgTime = 0L;
    long lastRecordTime = 0L;
    Handler handler;
    private Handler uiHandler;
    private MediaPlayer voicePlayer = null;
    private boolean bgmEnabled = true;

    boolean recordCanceled;
    private boolean chatEnded = false;

    public DateRecords user = null;
    private boolean talkingStarted = false;
    int autoReplyCount = 0;
    private int enterTipCount = 0;
    private int refuseCount = 0;
    private int refuseTipCount = 0;
    boolean autoSendEnabled = true;
    boolean recordValid, kickedOut;
    private View.OnTouchListener speakTouchListener;
    private Button speakButton;
    private RelativeLayout containerLayout;
    private ImageView backgroundImage;

    int giftPrice;
    NewALAudioRecorderTask audioRecorderTask;
    Message pendingMessage;
    private String evaluateResult;

    private ImageView bottomImageView;
    private LinearLayout bottomBarLayout;

    class AudioRecordCallback implements AudioRecorderListener {

        @Override
        public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode code) {

        }

        @Override
        public void onVolumeChanged(int level) {
            // Hand the level over to the UI thread
            android.os.Message msg = handler.obtainMessage();
            // Message 0 carries the volume level. onRecordStopped removes any queued 0 messages so
            // no level update arrives after recording ends.
            msg.what = 0;
            msg.arg1 = level;
            handler.sendMessage(msg);

        }

        @Override
        public void onRecordStarted() {
        }

        @Override
        public void onRecordTimeChanged(int time) {
        }

        @Override
        public void onRecordPrepared() {
        }

        /**
         * The speak button's touch listener is detached while the result is handled and restored
         * at the end. A touch during this window cannot start a new recording.
         */
        @Override
        public void onRecordStopped() {
            speakButton.setOnTouchListener(null);
            handler.removeMessages(0);

            stopAacRecord();
            actionMenuWindow.dismiss();

            // A cancelled recording is neither sent nor reported as too short.
            if (!recordCanceled) {
                lastRecordTime = System.currentTimeMillis();
                // Integer division truncates. With lastMsgTime at 10000 ms and 11900 ms now,
                // seconds is 1, so the clip is rejected. Sending needs at least 2000 ms.
                long seconds = (lastRecordTime - lastMsgTime) / 1000;
                // Only recordings longer than one second are sent
                if (seconds > 1) {
                    // If the output file is missing, the recording was marked invalid, or there is
                    // no network, the clip is dropped without any message.
                    if (audioRecorderTask != null
                            && audioRecorderTask.getOutPutFile().exists()
                            && recordValid && App.isNetAviable()) {
                        sendVoiceMessage(audioRecorderTask
                                .getOutPutPath(), getVideoTime());
                    }
                } else {
                    ToastManager.getInstance().show(getString(R.string.string_record_less_time));
                }
            }

            speakButton.setOnTouchListener(speakTouchListener);
        }
    }

    /**
     * Listens for the chat-room events added below. onReceive compares the action against each one
     * in turn.
     */
    private final class ChatEventReceiver extends ChatBroadCast {
        public ChatEventReceiver(Activity a) {
            super(a);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);

            filter.addAction(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_USER_EXIT_CHATROOM);
            filter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
            filter.addAction(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_BY_USER);
            filter.addAction(Events.NOTIFY_UI_GET_MY_DATE_RECORDS);
            filter.addAction(Events.NOTIFY_UI_USER_IS_TALKING);

            filter.addAction(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
            filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);

            filter.addAction(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM);
            filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
            filter.addAction(Events.NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT);
            filter.addAction(Events.NOTIFY_UI_GIVING_GIFTS);
            filter.addAction(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
            filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);

        }

        @Override
        public void sendInitBroadCast() {
            // With no partner yet and a known scene, ask to enter the scene's item with first
            // argument 0.
            if (user == null && curScene != null) {
                TalreraService.handleUIEnterChatRoomRequest(
                        0, curScene.getItemId(), null, "0");
            }

            // The "sitdown" extra sends a second entry request with first argument 3, using the
            // scene and desk of user.
            if (getIntent().getBooleanExtra("sitdown", false)) {
                TalreraService.handleUIEnterChatRoomRequest(3,
                        user.getScene(), user.getDesk(), null);
            }
        }

        public void requestRechargePackageList() {
            // Request recharge package data.
            if (App.isNetAviable()) {
                Intent intent = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                ChatMain.this.sendBroadcast(intent);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Events.NOTIFY_UI_GIVING_GIFTS)) {

                // Clears the image cache and disables automatic sending for any gift broadcast.
                // The gift is only shown when the sender is the current partner and one of the two
                // static flags is set.
                ImageManager.getInstance().clear();

                String jid = intent.getStringExtra("jid");// 送礼物的人
                tmpGift = (Gifts) intent.getSerializableExtra("gift");
                autoSendEnabled = false;
                if (user != null && user.getJid().equals(jid)
                        && (isGoToCateGoryAc || isOnclickSendGift)) {
                    showGivingGift(tmpGift);
                }

            } else {
                if (action == null || action.length() <= 0) {
                    return;
                } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS)) {
                    kickedOut = true;
                } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_FAIL)) {

                    int code = intent.getIntExtra("code", 404);
                    if (code == 404) {
                        Toast.makeText(ChatMain.this, R.string.chat_main_hicking_msg_noline,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS)) {
                    DateRecords dr = (DateRecords) intent.getSerializableExtra("info");

                    // A record with an empty jid only refreshes the scene. A record for the
                    // current partner marked fast shows tips 20 and 21 once. The fast flag is then
                    // cleared here and in App, so the tips do not repeat.
                    if (dr != null && StringUtil.isEmpty(dr.getJid())) {
                        refreshDateScene(dr);
                    } else {
                        if (user != null && !StringUtil.isEmpty(user.getJid())
                                && user.getJid().equals(dr.getJid())) {
                            if (dr.isFast()) {
                                showTipDelayed(20, chatRoomCode);
                                showTipDelayed(21, chatRoomCode);
                                dr.setFast(false);
                                App.reorderDatingTaskIsFast(dr, false);
                            }
                        } else if (!isChatPaused()) {
                            android.os.Message news = uiHandler.obtainMessage();
                            news.what = 1104;
                            uiHandler.sendMessage(news);

                            if (dr != null) {
                                refreshDateScene(dr);
                                user = dr;
                            }

                            showGiftMenuItems();
                        }

                        // Every entry path resets the refusal bookkeeping the same way: load "0",
                        // show tip 15 only while enterTipCount is 0, save "0". Keep the four
                        // copies in sync. The invitation-accepted branch does not zero
                        // refuseCount.
                        refuseCount = 0;
                        loadRefuseCountIn("0");
                        if (enterTipCount == 0) {
                            showTipDelayed(15, chatRoomStatus);
                        }
                        saveRefuseHistoryRecord("0");
                    }
                } else if (action.equals(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE)) {
                    DateRecords dr = (DateRecords) intent.getSerializableExtra("info");

                    // A null record means the scene could not be resumed, so the screen closes.
                    // The refusal bookkeeping below still runs.
                    if (dr == null) {

                        ToastManager.getInstance().show(getResources().getString(R.string.string_chanmain_network_out_tips));

                        finish();
                    } else {
                        user = dr;
                        refreshDateScene(dr);
                    }

                    refuseCount = 0;
                    loadRefuseCountIn("0");
                    if (enterTipCount == 0) {
                        showTipDelayed(15, chatRoomStatus);
                    }
                    saveRefuseHistoryRecord("0");
                } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL)) {

                } else if (action.equals(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM)) {
                    DateRecords dr = (DateRecords) intent
                            .getSerializableExtra("info");

                    TalreraService.handleUIEnterChatRoomRequest(3,
                            dr.getScene(), dr.getDesk(), null);

                    refuseCount = 0;
                    loadRefuseCountIn("0");
                    if (enterTipCount == 0) {
                        showTipDelayed(15, chatRoomStatus);
                    }
                    saveRefuseHistoryRecord("0");
                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS)) {
                    refreshDndState();
                } else if (action.equals(Events.NOTIFY_UI_USER_EXIT_CHATROOM)) {
                    DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
                    // The partner left, so the partner's widgets are hidden and the right-side
                    // info panel is shown.
                    findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    hideView(R.id.org_name_tv);
                    avatarImage2.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.GONE);
                    distanceView.setVisibility(View.GONE);

                    // Tip 7 is shown only while fewer than 3 auto replies have been made.
                    if (autoReplyCount < 3 && dr.getJid().length() == 0) {
                        showTipDelayed(7, chatRoomCode);
                    }

                    // The toolbar is disabled when the departing record is missing or is the
                    // current partner.
                    if (dr == null || dr.equals(user)) {
                        setToolbarEnabled(false);
                    }
                } else if (action.equals(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION)) {
                    DateRecords dr = (DateRecords) intent
                            .getSerializableExtra("user");
                    if (dr != null) {
                        TalreraService.handleUIEnterChatRoomRequest(3,
                                dr.getScene(), dr.getDesk(), null);
                    }
                    loadRefuseCountIn("0");
                    if (enterTipCount == 0) {
                        showTipDelayed(15, chatRoomStatus);
                    }
                    saveRefuseHistoryRecord("0");
                } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_SUCCESS)) {
                    Toast.makeText(ChatMain.this, R.string.chat_main_evaluate_success_tips, Toast.LENGTH_SHORT).show();
                    if (!chatEnded) {
                        sendNoticeMessage(evaluateResult);
                    }
                } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_FAIL)) {
                } else if (action.equals(Events.NOTIFY_UI_KICKOUT_BY_USER)) {
                    DateRecords dr = (DateRecords) intent
                            .getSerializableExtra("user");
                } else if (action.equals(Events.NOTIFY_UI_USER_IS_TALKING)) {
                    String str_talker = intent.getStringExtra("str_talker");
                    // A null talker means nobody is speaking. Background music comes back on, and
                    // the voice player resumes only if the chat is still open and music is
                    // switched on.
                    if (str_talker == null) {
                        bgmEnabled = true;

                        if (!chatEnded && voicePlayer != null
                                && ChatMain.ISMUSIC) {
                            voicePlayer.start();
                        }

                        resetSendState();
                    } else {
                        // Someone is speaking, so the voice player is paused and the speak button
                        // is disabled until the null-talker broadcast arrives.
                        talkingStarted = true;
                        bgmEnabled = false;

                        updateViewState(containerLayout.getId(), 1);

                        if (voicePlayer != null && voicePlayer.isPlaying()) {
                            voicePlayer.pause();
                        }
                        speakButton.setEnabled(false);
                    }
                } else if (action.equals(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE)) {

                    ToastManager.getInstance().show(getString(R.string.string_network_out_tips));
                } else if (action.equals(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE)) {
                    String jid = intent.getStringExtra("jid");
                    // Strip the resource part of the JID
                    if (jid.indexOf("/") != -1) {
                        jid = jid.substring(0, jid.indexOf("/"));
                    }
                    boolean state = intent.getBooleanExtra("state", false);
                    if (user != null && !StringUtil.isEmpty(user.getJid()) && user.getJid().equals(jid)) {
                        // Typing on shows state 4 through message 1. Typing off sends 1104, the
                        // same message used when a partner enters.
                        if (state) {
                            android.os.Message news = uiHandler.obtainMessage();
                            news.what = 1;
                            news.arg1 = 4;
                            uiHandler.sendMessage(news);
                        } else {
                            android.os.Message news = uiHandler.obtainMessage();
                            news.what = 1104;
                            uiHandler.sendMessage(news);
                        }
                    }

                } else if (action.equals(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT)) {
                    boolean result = intent.getBooleanExtra("result", false);
                    // Only a successful refusal counts. Tip 14 fires on the broadcast that brings
                    // the count to exactly 2, and only while refuseTipCount is below 3.
                    if (result) {
                        refuseCount++;
                    }
                    loadRefuseCountOut("1");
                    if (refuseTipCount < 3 && refuseCount == 2) {
                        showTipDelayed(14, chatRoomCode);
                        saveRefuseHistory("1");
                    }
                } else if (action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)) {
                    Gifts g = (Gifts) intent.getSerializableExtra("gift");
                    String jid = g.getJid();
                    if (jid.indexOf("/") != -1) {
                        jid = jid.substring(0, jid.indexOf("/"));
                    }
                    // The gift's message is read back from the database by id and shown only when
                    // it belongs to the current partner.
                    if (g != null && g.getmsgId() != null
                            && user != null && !user.getJid().equals("")) {
                        Message msg = App.dbUtil
                                .getRecordMessageByMsgId(g.getmsgId());
                        if (msg != null
                                && user.getJid().equals(msg.getJid())) {
                            onMessageReceived(msg);
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    if (msg != null) {
                        // A plaza message is kept in pendingMessage for the fast-dating notice
                        // built from its subject.
                        if (msg.isPlazaat()) {
                            pendingMessage = msg;
                            showFastDatingNotice(msg.getSubject());
                        }

                        // A praise inside the message is matched to the stored message by id, in
                        // the same way as a gift.
                        if (msg.getPraise() != null) {

                            Praise g = msg.getPraise();
                            String jid = g.getJid();
                            if (jid.indexOf("/") != -1) {
                                jid = jid.substring(0, jid.indexOf("/"));
                            }
                            if (g != null && g.getMsgId() != null
                                    && user != null && !user.getJid().equals("")) {
                                Message ms = App.dbUtil
                                        .getRecordMessageByMsgId(g.getMsgId());
                                if (ms != null
                                        && user.getJid().equals(ms.getJid())) {
                                    onMessageReceived(ms);
                                }
                            }
                        }
                    }
                } else if (action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)) {

                    Message msg = (Message) intent.getSerializableExtra("message");

                    // The message just sent is echoed into the chat window from the broadcast
                    // payload.
                    outShowOnChatWin(msg);
                } else if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
                    String jid = intent.getStringExtra("jid");
                    String code = intent.getStringExtra("code");
                    if (jid != null && jid.length() > 0) {
                        // Only the current partner's blacklist flag is updated. A jid for anyone
                        // else is ignored.
                        if (user != null && jid.equals(user.getJid())) {
                            user.inblacklist = true;
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
                    String jid = intent.getStringExtra("jid");
                    if (jid != null && user != null && jid.equals(user.getJid())) {
                        user.inblacklist = false;
                    }

                } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                    // Arrival of the recharge package list refreshes the money banner.
                    moneyBanner.updateMoney();
                }
            }
        }
    }
}
