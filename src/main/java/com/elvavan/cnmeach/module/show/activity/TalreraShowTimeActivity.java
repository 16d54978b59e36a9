/*
 * Runs the screen for one live show room. onStart logs into the room connection through
 * ShowPhotoWallState. The handle* callbacks then fill the host, guest, ranking and chat views from
 * the ShowDetail they receive, and keep ShowManager's copy of it in step. Text, voice, pictures,
 * danmaku, praise and gifts go out through ShowSendManager, ShowManager, the room connection or
 * broadcasts, and their results come back through the same handle* callbacks. Effects are put on
 * two static queues by enqueueEffect and played one at a time by playNextEffect, which
 * effectPlaying and isResumed guard and onEffectFinished re-arms. isOwner and isJiabin decide
 * which bottom bars, menu items and send actions are open.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.tableview.TableViewListener;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.adapter.ShowPagerAdapter;
import com.elvavan.cnmeach.common.base.BaseFragmentPage;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.constants.types.DisplayMode;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.EventTracker;
import com.elvavan.cnmeach.common.util.ImageUtil;
import com.elvavan.cnmeach.common.util.LevelImageUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.PhotoPickerUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.common.util.TwoButtonDialog;
import com.elvavan.cnmeach.common.util.UriUtil;
import com.elvavan.cnmeach.common.util.alutils.OnViewClickListener;
import com.elvavan.cnmeach.common.util.alutils.res.ResUtil;
import com.elvavan.cnmeach.common.util.effect.ChatMessageType;
import com.elvavan.cnmeach.common.util.effect.EffectAnimListener;
import com.elvavan.cnmeach.common.util.effect.MagicEffectPlayer;
import com.elvavan.cnmeach.common.util.effect.ShowEffectUtil;
import com.elvavan.cnmeach.common.util.input.keyboard.KeyboardUtil;
import com.elvavan.cnmeach.common.util.input.record.audio.listener.ShowStateListener;
import com.elvavan.cnmeach.common.util.popup.PopupUtil;
import com.elvavan.cnmeach.common.view.MarqueeMessage;
import com.elvavan.cnmeach.common.view.MarqueeText;
import com.elvavan.cnmeach.common.view.MarqueeView;
import com.elvavan.cnmeach.common.view.ShowEventListener;
import com.elvavan.cnmeach.module.album.ViewLargerPic;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.piazza.AnimParams;
import com.elvavan.cnmeach.module.piazza.PiazzaUser;
import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.cnmeach.module.show.ShowPlayerListener;
import com.elvavan.cnmeach.module.show.connection.ShowPhotoWallState;
import com.elvavan.cnmeach.module.show.control.ShowDanmuManager;
import net.calnovan.IqFactory;
import com.elvavan.cnmeach.module.show.fragment.ChatFragment;
import com.elvavan.cnmeach.module.show.fragment.GiftFragment;
import com.elvavan.cnmeach.module.show.fragment.GongpingFragment;
import com.elvavan.cnmeach.module.show.fragment.OnlineFragment;
import com.elvavan.cnmeach.module.show.fragment.OptFragment;
import com.elvavan.cnmeach.module.show.fragment.ShowFragmentCallback;
import com.elvavan.cnmeach.module.show.fragment.VipFragment;
import com.elvavan.cnmeach.module.show.helper.GiftAnimManager;
import com.elvavan.cnmeach.module.show.helper.ShowEmojiManager;
import com.elvavan.cnmeach.module.show.helper.ShowMediaCallback;
import com.elvavan.cnmeach.module.show.helper.ShowMediaListener;
import com.elvavan.cnmeach.module.show.helper.ShowMediaManager;
import com.elvavan.cnmeach.module.show.helper.ShowSendListener;
import com.elvavan.cnmeach.module.show.helper.ShowSendManager;
import com.elvavan.cnmeach.module.show.model.DanmuItem;
import com.elvavan.cnmeach.module.show.model.ShowDetail;
import com.elvavan.cnmeach.module.show.model.ShowMessage;
import com.elvavan.cnmeach.module.show.model.ShowUser;
import com.elvavan.cnmeach.module.show.view.MyVideoView;
import com.elvavan.cnmeach.module.show.view.NewTableView;
import com.elvavan.cnmeach.module.show.view.NewTableViewItem;
import com.elvavan.cnmeach.module.show.view.ShowChatPage;
import com.elvavan.cnmeach.module.show.view.ShowGiftPage;
import com.elvavan.duimianjiaoyou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import net.dalrira.BarRoom;
import net.dalrira.GiftRecord;
import net.dalrira.PhotoInfo;
import net.dalrira.RedPacketInfo;
import net.calnovan.TalreraService;
import net.calnovan.NetResult;
import net.calnovan.RequestSender;
import net.calnovan.ResponseCode;

public class TalreraShowTimeActivity extends TitleBarActivity implements
        ShowStateListener, ShowEventListener, ShowTimeListener,
        ShowPlayerListener, ShowFragmentCallback, ShowSendListener,
        ShowMediaListener, ShowMediaCallback {

    /**
     * Set by handleGuestList when the user's jid is in the guest list, and cleared on leaving the
     * room. It is static, so it is read without an instance and keeps its value after this
     * activity is gone.
     */
    public static boolean isJiabin;
    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static TalreraShowTimeActivity activeInstance;
    /**
     * Static queue of MagicEnqueue tasks for every effect type except REDPACKET and GOLDEGG.
     * Because it is static, tasks outlive a closed room; releaseResources removes only the
     * HUA_QIAN_YUE_XIA and CHA_ZI_YAN_HONG entries.
     */
    private static ArrayList pendingMagicQueue = new ArrayList<>();
    /**
     * Static queue of REDPACKET and GOLDEGG tasks, filled only by enqueueEffect and checked by
     * playNextEffect before pendingMagicQueue.
     */
    private static ArrayList pendingRedPacketQueue = new ArrayList<>();
    /**
     * True from onCreate until releaseResources runs.
     */
    public static boolean isActive = false;
    /**
     * Replaced together with showDetail by handleShowLoginSuccess and handleGetShowRoomInfo.
     */
    UserProfile host;// 当前秀的主播
    private TextView followStateText;
    TextView notifyText;
    private Drawable followIcon;
    Animation notifyAnimation;
    private ImageView hostIconView;
    private ImageView hostPlayingView;
    private AnimationDrawable hostIconAnim;
    private AnimationDrawable hostPlayingAnim;
    private ImageView guibinIcon1;
    private ImageView guibinIcon2;
    private OnlineFragment onlineFragment;
    /**
     * Becomes true when the text history arrives, or at once in onStart when the connection
     * already existed. Until then handleNewMessage buffers chat messages in pendingChatMessages
     * instead of passing them to the gongping fragment.
     */
    private boolean textLoaded;
    /**
     * True once a ShowDetail has come from the server, or when onStart finds the connection
     * already open. It gates loadShowPhotos, playEntryEffect and sendRosePraise.
     */
    boolean showLoaded;
    boolean loadingShow;
    /**
     * The last recorded voice id. onVoiceRecorded and onClickRecordFinished store it together with
     * mediaPath, and sendTextMessage sends both.
     */
    String mediaId;
    String mediaPath;
    RelativeLayout hostLayout;
    private LinearLayout contentLayout;
    int popupYOffset;
    String[] timeLabels;
    ChatFragment chatFragment;
    private String timeLabel;
    /**
     * The label just asked for. handleSetTimeLabelResult copies it into timeLabel only when
     * isChangingLabel is set and the result code is 0.
     */
    String pendingTimeLabel;
    private SeekBar seekBar;
    private ImageView levelImage;
    private ImageView levelImageTop;
    private TextView supportLevelText;
    GiftFragment giftFragment;
    private TextView giftNameText;
    private TextView giftValueText;
    private LinearLayout giftNameAndPriceLayout;
    AutoBgButton sendGiftButton;
    private ImageView guibinIcon3;
    private View guibinPlayingView1;
    private View guibinPlayingView2;
    private View guibinPlayingView3;
    ShowDetail showDetail;
    private VideoView videoView;
    private MyVideoView myVideoView;
    /**
     * True while one queued effect is on screen. playNextEffect starts nothing while it is set,
     * and onEffectFinished clears it and schedules the next run.
     */
    private boolean effectPlaying;
    View titleBarView;
    View bottomBarView;
    private View newTitleLayout;
    private ImageView hostIconSmall;
    LinearLayout emojiLayout;
    EditText inputEdit;
    private View addIconView;
    private View sendButton;
    private GongpingFragment gongpingFragment;
    private VipFragment vipFragment;
    private OptFragment optFragment;
    View btnClickRecordView;
    private ImageView imgTouchTalk;
    private ImageView imgClickRecord;
    private TextView textTouchTalk;
    private TextView textClickRecord;
    private View cancelAndSendView;
    private ImageView anchorLiveView;
    EditText giftNumEdit;
    private RelativeLayout baseLayout;
    private LinearLayout pressToTalkLayout;
    EditText danmuEdit;
    private AnimationDrawable playingAnim;
    private View playingView;
    private ShowMessage currentMessage;
    PopupWindow giftPopup;
    View hongbaoView;
    private TextView goldHongbaoText;
    private TextView silverHongbaoText;
    Button recordChangeButton;
    ImageView picView;
    ImageView minusButton;
    ImageView addButton;
    TextView valueAnimText;
    MarqueeView marqueeView;
    TextView paomadengText;
    private UserProfile chatTarget;
    private ProgressBar countdownProgress;
    private TextView sendVoiceText;
    private ImageView recordArrow;
    private RelativeLayout recordLayout;
    private ShowPagerAdapter pagerAdapter;
    /**
     * True while the press-to-talk record panel is open. startVoiceRecord sets it; resetVoiceUi
     * and the press_to_talk and add_icon clicks clear it.
     */
    private boolean isRecordMode;
    private ForbidViewPager vPager;
    private ShowChatPage chatPage;
    private ShowGiftPage giftPage;
    View btnTouchTalkView;
    PopupWindow moreMenuPopup;
    private NewTableView newTableView;
    private NewTableViewItem editRoomNameItem;
    NewTableViewItem danmuItem;
    NewTableViewItem animItem;
    private NewTableViewItem picWallItem;
    private NewTableViewItem tagItem;
    private View chooiceView;
    PopupWindow chooicePopup;
    private TextView danmuValueText;
    private TextView voiceText;
    private TextView vipText;
    private ViewFlipper noticeFlipper;
    DanmakuSurfaceView danmakuView;
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuCallback;
    MarqueeText giftNoticeView;
    private final String tagString = "TalreraShowTimeActivity";
    /**
     * Request code for the video branch of onActivityResult, which only shows a toast.
     */
    private final int requestCodeVideo = 10032;
    /**
     * Length filter for the chat text box (30 characters); lengthLimitB caps the danmaku box at
     * 20.
     */
    private final int lengthLimitA = 30;
    private final int lengthLimitB = 20;
    public boolean isOwner = false;
    /**
     * Delay in ms before setChatTarget's timer task runs, giving the input time to take focus.
     */
    private final int animDelayMs = 100;
    /**
     * 2000 ms. Used both for hiding the notice banner and for the delayed effect restart in
     * onResume.
     */
    private final int timeoutMs = 2000;
    private final int retryCount = 3;
    /**
     * Set when onStart begins a login and when it finds the connection already open.
     */
    private boolean isStarted = false;
    /**
     * True between onResume and onPause. playNextEffect plays the head of a queue only while this
     * is set; otherwise it may drop that head.
     */
    private boolean isResumed = false;
    boolean isTitleHidden = false;
    /**
     * View id of the selected tab, or -1 before the first switchTab. switchTab does nothing beyond
     * its resets when asked for this same id.
     */
    private int currentTabId = -1;
    /**
     * Chat messages that arrived before the text history. handleHistoryMessages merges them into
     * the history and then empties the list.
     */
    private ArrayList pendingChatMessages = new ArrayList<>();
    private final int photoPickRequestCode = 10001;
    /**
     * Shared by reference with GiftFragment.gifts. handleShowGiftList replaces the reference, so
     * the fragment has to be handed the new list through setGifts.
     */
    private ArrayList giftList = new ArrayList<>();
    /**
     * The gift last picked in onGiftSelected; sendGift reads its id and price. Starts as an empty
     * BarRoom, so the non-null check in sendGift always passes.
     */
    private BarRoom currentGift = new BarRoom();
    /**
     * False while the bottom box is the chat text input, true while it is the danmaku input. The
     * send button uses it to choose between sendTextChat and sendDanmuMessage.
     */
    boolean isTextMode = false;
    /**
     * The result code for which onGiftSent shows the no-money dialog instead of the general
     * failure dialog.
     */
    private final int sendGiftNoMoneyCode = 602;
    private final int sendGiftFailCode = 601;
    private final int danmuDelayMs = 3000;
    /**
     * Overwritten with the settings balance in handleShowSettings whenever that balance is
     * non-empty.
     */
    String defaultGiftBalance = "10000";
    /**
     * Set by handleShowGiftList once a gift list has arrived. It stops later logins and room-info
     * loads from asking for the list again.
     */
    private boolean isGiftSent = false;
    /**
     * uiHandler message codes. showHtmlTip sends msgWhatNotice, onMarqueeEnd sends msgWhatRefresh,
     * and releaseResources removes both.
     */
    private final int msgWhatNotice = 9000;
    private final int msgWhatRefresh = 9001;
    /**
     * Shown as the price in the room-name dialog, and replaced by the settings key in
     * handleShowSettings.
     */
    private String yinbiBalance = "10000";
    private List pagerItems = new ArrayList<>();
    /**
     * Upper bound for the gift count in adjustGiftNum; minGiftNum below is the lower bound.
     */
    private final int maxGiftNum = 99;
    private final int minGiftNum = 1;
    /**
     * Registered in initData for the show actions and unregistered in releaseResources.
     */
    private BroadcastReceiver actionReceiver = new ShowActionReceiver(this);
    Runnable pendingRunnable = new ShowPendingRunnable(this);
    /**
     * Carries the notice-banner message 100, the notice and refresh messages, and the delayed
     * effect-queue runnable. All of them are removed in releaseResources.
     */
    private Handler uiHandler = new ShowUiHandler(this);
    private boolean isShowQuitLayout = false;
    private final int hongbaoMinOnline = 10;
    private EffectAnimListener animEndListener = new TitleAnimListener(this);
    OnViewClickListener viewClickListener = new ShowViewClickListener(this);
    private TableViewListener tableViewListener = new MoreMenuItemListener(this);
    Animation.AnimationListener animationListener = new ChatAnimListener(this);
    Runnable delayedQueueRunnable = new EffectQueueRunnable(this);
    /**
     * Whether the chat fragment is showing. onMediaStart keeps the picture hidden while it is
     * true.
     */
    boolean isChatShown = false;
    boolean isChangingLabel = false;
    String pendingText = "";
    private MarqueeMessage marqueeMessage = new GiftNoticeMarquee(this);
    /**
     * Subtracted from the gift price in getRemainingMoney whenever it is non-zero.
     */
    long discountAmount = -1L;
    long lastMoneyValue = -1L;
    /**
     * Price of the last gift sent, as a string. sendGift writes it and getRemainingMoney reads it
     * for the no-money dialog.
     */
    private String moneyBalance = "0";
    int zeroCount = 0;
    /**
     * Plain text of the last HTML notice, filled by showHtmlTip before it sends msgWhatNotice.
     */
    String noticeText = "";
    /**
     * Seeded with the current room name in editRoomName; handleEditRoomNameResult shows and stores
     * it once the server accepts it.
     */
    String editingRoomName = "";

    @Override
    public void onVoiceRecorded(String mediaId, String mediaPath) {
        if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaPath)) {
            this.mediaPath = mediaPath;
            this.mediaId = mediaId;
            if (App.isConnected()) {
                showLoadingProgress();
                ShowSendManager.getInstance().sendMedia(true, mediaId, null, mediaPath, null);
            }
        }

        // onRecordStart showed this overlay to block taps while recording; it is hidden whether or
        // not anything was sent.
        goneById(R.id.unClickView);

        // Danmaku playback paused for the recording is stopped here rather than resumed, and the
        // speaker indicator is cleared.
        if (ShowDanmuManager.getInstance().isPlaying()) {
            ShowDanmuManager.getInstance().stopPlay();
            updatePlayingAnim(null);
        }
    }

    @Override
    public void onRecordStart() {
        if (ShowDanmuManager.getInstance().isPlayingVoice()) {
            ShowDanmuManager.getInstance().pausePlay();
            updatePlayingAnim(null);
        }
        // This overlay blocks other taps until onVoiceRecorded or onRecordCancel hides it.
        visibleById(R.id.unClickView);
    }

    @Override
    public void onRecordCancel() {
        goneById(R.id.unClickView);
        if (ShowDanmuManager.getInstance().isPlaying()) {
            ShowDanmuManager.getInstance().stopPlay();
            updatePlayingAnim(null);
        }
    }

    @Override
    public void onReplayProgress(int progress, int seconds, ShowMessage msg) {
        // The message being replayed decides which avatar shows the speaking indicator; a "pic"
        // message only stops the current one.
        updatePlayingAnim(msg);
        if (seconds == 0) {
            setTimelineText("00:00");
        } else {
            setTimelineText(this.formatTime(seconds));
        }
        if (this.seekBar != null) {
            this.seekBar.setProgress(progress);
        }
    }

    @Override
    public void onLiveProgress(int seconds, int progress) {
        if (seconds == 0) {
            setTimelineText("00:00");
        } else {
            setTimelineText(formatTime(seconds));
        }
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onMediaStart(ShowMessage msg) {
        if (msg != null && "pic".equals(msg.type)) {
            picView.setImageBitmap(null);
            ShowMediaManager.getInstance().setCurrentMessage(msg);
            picView.setTag(msg);
            // The old bitmap is cleared and the view hidden first, so the previous picture does
            // not show while the new one loads. Right after the load starts, the view becomes
            // visible unless the chat panel is showing.
            goneView(picView);
            App.displayImage(msg.fileId, picView, App.photoDisplayOptions);
            if (isChatShown) {
                goneView(picView);
            } else {
                visibleView(picView);
            }

            if (App.isDebug()) {
                DebugLog.log("开始显示图片");
            }
        }
    }

    @Override
    public void onMediaComplete(ShowMessage msg) {
        ShowMediaManager.getInstance().setCurrentMessage(msg);
        picView.setImageBitmap(null);
        goneView(picView);
        this.updatePlayingAnim(msg);
    }

    @Override
    public void onAllMediaStopped() {
        picView.setImageBitmap(null);
        goneView(picView);
        updatePlayingAnim(null);
        setTimelineText("00:00");
    }

    @Override
    public void onMediaStopped() {
        picView.setImageBitmap(null);
        goneView(picView);
        updatePlayingAnim(null);
    }

    @Override
    public void onRedPacketFly(String senderId, String senderNick, String hongbao,
                               boolean isHidden, String redPacketID, String redPacketNum,
                               String mtype) {
        ShowManager.getInstance().showRedPacket(senderId, senderNick, isHidden, hongbao, redPacketID,
                redPacketNum, mtype);
    }

    @Override
    public void onGameResult(String mtype, boolean handle, int count) {
        this.dismissLoading();
    }

    @Override
    public void onDanmuList(ArrayList sysMessageList) {
        if (sysMessageList.size() > 0) {
            showRoomMessages(sysMessageList);
        }
    }

    /**
     * Queues an effect for playNextEffect. Nothing is queued while animations are switched off in
     * ShowManager. REDPACKET and GOLDEGG go to the red packet queue and everything else to the
     * magic queue. fromJid and toJid are stored as sender and receiver jids; an effect from or to
     * the current user is kept while paused instead of dropped.
     */
    final void enqueueEffect(EffectType reportType, Object object, String fromJid, String toJid) {
        // With animations switched off the effect is dropped, not kept, so switching them on later
        // does not replay it.
        if (ShowManager.getInstance().isAnimEnabled()) {
            if (reportType != EffectType.REDPACKET
                    && reportType != EffectType.GOLDEGG) {
                MagicEnqueue task = new MagicEnqueue(this);
                task.type = reportType;
                task.data = object;
                task.fromJid = fromJid;
                task.toJid = toJid;
                pendingMagicQueue.add(task);
                // Each call schedules its own run one second later, so several quick enqueues
                // schedule several runs. effectPlaying still lets each run start at most one
                // effect.
                uiHandler.postDelayed(delayedQueueRunnable, 1000L);
            } else {
                // The payload must be a RedPacketInfo here, because of this cast. An intro flag of
                // "1" makes playNextEffect play the intro first and the packet on a later run.
                boolean isIntro = "1"
                        .equals(((RedPacketInfo) object)
                                .getIntroFlag());
                MagicEnqueue task = new MagicEnqueue(this);
                task.isIntro = isIntro;
                task.type = reportType;
                task.data = object;
                task.fromJid = fromJid;
                task.toJid = toJid;
                pendingRedPacketQueue.add(task);
                uiHandler.postDelayed(delayedQueueRunnable, 1000L);
            }
        }
    }

    // 红包和金蛋排在其他动画之前播放
    public void playNextEffect() {
        // Takes no input and starts at most one effect per call. isMale is the fallback used for
        // MAGIC_5 when the user's gender string is empty.
        boolean isMale = false;
        // Red packet or gold egg branch. While resumed and idle it plays one; while paused it may
        // discard the head task instead.
        if (pendingRedPacketQueue != null && pendingRedPacketQueue.size() > 0) {
            MagicEnqueue magic = (MagicEnqueue) pendingRedPacketQueue.get(0);
            boolean played = false;
            if (isResumed) {
                if (!effectPlaying) {
                    // The intro plays while the task stays at the head with its flag cleared, so
                    // the run after onEffectFinished plays the packet itself.
                    if (magic.isIntro) {
                        MagicEffectPlayer.playRedPacketIntro();
                        magic.isIntro = false;
                        effectPlaying = true;
                        return;
                    }
                    // This loop removes every queued red packet and gold egg and keeps only the
                    // last one in item. For example, with three queued, only the third plays and
                    // the first two are gone.
                    MagicEnqueue item = null;
                    Iterator iterator = pendingRedPacketQueue.iterator();
                    while (iterator.hasNext()) {
                        item = (MagicEnqueue) iterator.next();
                        RedPacketInfo redPacketInfo = (RedPacketInfo) item.data;
                        iterator.remove();
                    }

                    // item is null only if the queue emptied between the size check and the loop.
                    // Otherwise the effect is marked as playing before its animation starts.
                    if (item != null) {
                        effectPlaying = true;
                        switch (item.type) {
                            case REDPACKET:// 红包
                                MagicEffectPlayer.playRedPacket((RedPacketInfo) item.data);
                                break;
                            case GOLDEGG:
                                MagicEffectPlayer.playGoldEgg((RedPacketInfo) item.data);
                                break;
                            default:
                                break;
                        }
                        played = true;
                    }
                }
            } else if ((magic.fromJid == null || !magic.fromJid.equals(App.myProfile.getJid()))
                    && (magic.toJid == null || !magic.toJid.equals(App.myProfile.getJid()))
                    && !magic.type.equals(EffectType.UFO)
                    && !magic.type.equals(EffectType.GOLDEGG)
                    && !magic.type.equals(EffectType.SWORN_COMPLETE)
                    && !magic.type.equals(EffectType.MERRY_CHRISTMAS_PWOPLE_COME)
                    && !magic.type.equals(EffectType.MERRY_CHRISMAS)
                    && !magic.type.equals(EffectType.HAPPY_NEW_YEAR)) {
                // Reached only while paused. A head task that neither comes from nor goes to the
                // current user's jid, and is not one of the exempt types (UFO, GOLDEGG,
                // SWORN_COMPLETE and the holiday types), is removed, but only when no effect is
                // playing. Exempt tasks and the user's own stay queued for resume. Both branches
                // below remove the task the same way.
                if (magic.type.equals(EffectType.REDPACKET)) {
                    if (!effectPlaying) {
                        pendingRedPacketQueue.remove(magic);
                    }
                } else if (!effectPlaying) {
                    pendingRedPacketQueue.remove(magic);
                }
            }
            // played is true only when a red packet or gold egg started. Otherwise the magic queue
            // gets a turn in this same call, though it also starts nothing while effectPlaying is
            // set.
            if (played) {
                return;
            }
        }
        // Magic queue. While resumed and idle it plays the head task; while paused it may drop
        // that task, with a longer list of exempt types.
        if (pendingMagicQueue != null && pendingMagicQueue.size() > 0) {
            MagicEnqueue magic = (MagicEnqueue) pendingMagicQueue.get(0);
            if (isResumed) {
                if (!effectPlaying) {
                    // The task is removed before it plays, so no later run can play it a second
                    // time.
                    MagicEnqueue task = (MagicEnqueue) pendingMagicQueue.remove(0);
                    effectPlaying = true;
                    switch (task.type) {
                        case MAGIC_1:
                            // MAGIC_1 to MAGIC_6 are also logged to EventTracker under
                            // "PLAY_MAGIC", with the magic number as the category value.
                            EventTracker.track(this, "PLAY_MAGIC", new String[]{"类别"},
                                    new String[]{"1"});
                            MagicEffectPlayer.playMagic1();
                            break;
                        case MAGIC_2:
                            EventTracker.track(this, "PLAY_MAGIC", new String[]{"类别"},
                                    new String[]{"2"});
                            MagicEffectPlayer
                                    .playMagic2(((PiazzaUser) task.data).getNick());
                            break;
                        case MAGIC_3:
                            EventTracker.track(this, "PLAY_MAGIC", new String[]{"类别"},
                                    new String[]{"3"});
                            MagicEffectPlayer
                                    .playMagic3(((PiazzaUser) task.data).getNick());
                            break;
                        case MAGIC_4:
                            EventTracker.track(this, "PLAY_MAGIC", new String[]{"类别"},
                                    new String[]{"4"});
                            MagicEffectPlayer
                                    .playMagic4(((PiazzaUser) task.data).getNick());
                            break;
                        case MAGIC_5: {
                            EventTracker.track(this, "PLAY_MAGIC", new String[]{"类别"},
                                    new String[]{"5"});
                            PiazzaUser user = (PiazzaUser) task.data;
                            String nick = user.getNick();
                            String gender = user.getGender();
                            MagicEffectPlayer.playMagic5(nick,
                                    !StringUtil.isEmpty(gender) ? gender.equals("male") : isMale);
                            break;
                        }
                        case MAGIC_6:
                            EventTracker.track(this, "PLAY_MAGIC", new String[]{"类别"},
                                    new String[]{"6"});
                            MagicEffectPlayer
                                    .playMagic6(((PiazzaUser) task.data).getNick());
                            break;
                        case MAGIC_7:
                            MagicEffectPlayer.playMagic7();
                            break;
                        case UFO:
                            MagicEffectPlayer
                                    .playUfo(((BarRoom) task.data).getIcon());
                            break;
                        case MERRY_CHRISMAS:
                            MagicEffectPlayer.playMerryChristmas();
                            break;
                        case HAPPY_NEW_YEAR:
                            MagicEffectPlayer.playHappyNewYear();
                            break;
                        case VIP_COMING: {
                            // AnimParams only carries the ShowUser's nick and avatar into the
                            // player. The entrance cases that follow use the same pattern.
                            AnimParams viplivingParams = new AnimParams();
                            ShowUser vipliving = (ShowUser) task.data;
                            viplivingParams.setNick(vipliving.nick);
                            viplivingParams.setAvatar(vipliving.avatar);
                            MagicEffectPlayer.playVipComing(viplivingParams.getNick(),
                                    viplivingParams.getAvatar());
                            break;
                        }
                        case VIP_NUMBER_ONE: {
                            AnimParams vippaihangbangParams = new AnimParams();
                            ShowUser vippaihangbang = (ShowUser) task.data;
                            vippaihangbangParams.setNick(vippaihangbang.nick);
                            vippaihangbangParams.setAvatar(vippaihangbang.avatar);
                            MagicEffectPlayer.playVipNumberOne(vippaihangbangParams.getNick(),
                                    vippaihangbangParams.getAvatar());
                            break;
                        }
                        case NEW_PEOPLE_KING: {
                            AnimParams newcomerParams = new AnimParams();
                            ShowUser newcomer = (ShowUser) task.data;
                            newcomerParams.setNick(newcomer.nick);
                            newcomerParams.setAvatar(newcomer.avatar);
                            MagicEffectPlayer.playNewPeopleKing(newcomerParams.getNick(),
                                    newcomerParams.getAvatar());
                            break;
                        }
                        case RICH_PEOPLE_KING: {
                            AnimParams richManParams = new AnimParams();
                            ShowUser richMan = (ShowUser) task.data;
                            richManParams.setNick(richMan.nick);
                            richManParams.setAvatar(richMan.avatar);
                            MagicEffectPlayer.playRichPeopleKing(richManParams.getNick(),
                                    richManParams.getAvatar());
                            break;
                        }
                        case GODDESS_COMING: {
                            AnimParams beautyParams = new AnimParams();
                            ShowUser beauty = (ShowUser) task.data;
                            beautyParams.setNick(beauty.nick);
                            beautyParams.setAvatar(beauty.avatar);
                            MagicEffectPlayer.playGoddessComing(beautyParams.getNick(),
                                    beautyParams.getAvatar());
                            break;
                        }
                        case MEILI_KING: {
                            AnimParams lovelyParams = new AnimParams();
                            ShowUser lovely = (ShowUser) task.data;
                            lovelyParams.setNick(lovely.nick);
                            lovelyParams.setAvatar(lovely.avatar);
                            MagicEffectPlayer.playMeiliKing(lovelyParams.getNick(),
                                    lovelyParams.getAvatar());
                            break;
                        }
                        case SUPER_MINGREN: {
                            AnimParams superGentleManParams = new AnimParams();
                            ShowUser superGentleMan = (ShowUser) task.data;
                            superGentleManParams.setNick(superGentleMan.nick);
                            superGentleManParams.setAvatar(superGentleMan.avatar);
                            MagicEffectPlayer.playSuperMingren(superGentleManParams.getNick(),
                                    superGentleManParams.getAvatar());
                            break;
                        }
                        case ZHIZUN_MINGREN: {
                            AnimParams vipParams = new AnimParams();
                            ShowUser vip = (ShowUser) task.data;
                            vipParams.setNick(vip.nick);
                            vipParams.setAvatar(vip.avatar);
                            MagicEffectPlayer.playZhizunMingren(vipParams.getNick(),
                                    vipParams.getAvatar());
                            break;
                        }
                        case PUTONG_MINGREN: {
                            AnimParams normalParams = new AnimParams();
                            ShowUser normal = (ShowUser) task.data;
                            normalParams.setNick(normal.nick);
                            normalParams.setAvatar(normal.avatar);
                            MagicEffectPlayer.playPutongMingren(normalParams.getNick(),
                                    normalParams.getAvatar());
                            break;
                        }
                        case SUPER_PALACE: {
                            // Unlike the single-user entrances, SUPER_PALACE passes both the
                            // sender and the receiver nick and avatar from the ShowUser.
                            ShowUser enterUser = (ShowUser) task.data;
                            AnimParams animParam = new AnimParams();
                            animParam.setSenderNick(enterUser.senderNick);
                            animParam.setSenderAvatar(enterUser.senderAvatar);
                            animParam.setReceiverNick(enterUser.receiverNick);
                            animParam.setReceiverAvatar(enterUser.receiverAvatar);
                            MagicEffectPlayer.playSuperPalace(animParam.getSenderNick(),
                                    animParam.getReceiverNick(), animParam.getSenderAvatar(),
                                    animParam.getReceiverAvatar());
                            break;
                        }
                        case KONG_MING_DENG:
                            // KONG_MING_DENG starts no animation, so the flag is cleared at once
                            // and the next scheduled run can go on to the following task.
                            effectPlaying = false;
                            break;
                        case QIXI_WELCOME: {
                            AnimParams qixiParams = new AnimParams();
                            ShowUser qixiLover = (ShowUser) task.data;
                            qixiParams.setNick(qixiLover.nick);
                            qixiParams.setAvatar(qixiLover.avatar);
                            MagicEffectPlayer.playQixiWelcome(qixiParams.getNick(),
                                    qixiParams.getAvatar());
                            break;
                        }
                        case FLY_PIG: {
                            AnimParams flyPigParam = new AnimParams();
                            ShowUser pigLover = (ShowUser) task.data;
                            flyPigParam.setNick(pigLover.nick);
                            flyPigParam.setAvatar(pigLover.avatar);
                            MagicEffectPlayer.playFlyAnimal(flyPigParam.getNick(),
                                    flyPigParam.getAvatar(), false);
                            break;
                        }
                        case FLY_HORSE: {
                            AnimParams horseParam = new AnimParams();
                            ShowUser horseLover = (ShowUser) task.data;
                            horseParam.setNick(horseLover.nick);
                            horseParam.setAvatar(horseLover.avatar);
                            MagicEffectPlayer.playFlyAnimal(horseParam.getNick(),
                                    horseParam.getAvatar(), true);
                            break;
                        }
                        case GENERAL_GIFT_ANIM: {
                            // Builds a BarRoom carrying the sender nick, gift count and gift id
                            // from the ShowUser, because GiftAnimManager plays from a BarRoom.
                            BarRoom gift = new BarRoom();
                            ShowUser lover = (ShowUser) task.data;
                            gift.setSenderNick(lover.senderNick);
                            gift.setGiftCount(lover.giftCount);
                            gift.setId(lover.giftId);
                            GiftAnimManager.getInstance().play(this, gift);
                            break;
                        }
                        case YING_GUANG_BANG: {
                            GiftRecord recordAppliaudFollowFail = (GiftRecord) task.data;
                            ShowEffectUtil.playYingGuangBang(this, recordAppliaudFollowFail.senderIcon,
                                    recordAppliaudFollowFail.receiverIcon,
                                    tagString);
                            break;
                        }
                        case GOLD_ROSE: {
                            GiftRecord recordGoldEgg = (GiftRecord) task.data;
                            ShowEffectUtil.playGoldRose(this, recordGoldEgg.senderIcon,
                                    recordGoldEgg.receiverIcon, tagString);
                            break;
                        }
                        case GOLD_PERSON: {
                            GiftRecord recordGoldPerson = (GiftRecord) task.data;
                            ShowEffectUtil.playGoldPerson(this, recordGoldPerson.senderIcon,
                                    recordGoldPerson.receiverIcon, tagString);
                            break;
                        }
                        case HUA_TUAN_JIN_CU: {
                            // These two effects read the host icon from ShowManager's ShowDetail,
                            // which handleShowLoginSuccess and handleGetShowRoomInfo set. isFirst
                            // comes from handleGiftEffect and is true only for the first copy in a
                            // batch.
                            GiftRecord displayGiftNum = (GiftRecord) task.data;
                            ShowEffectUtil.playHuaTuanJinCu(
                                    this,
                                    ShowManager.getInstance().getShowDetail().hostIcon,
                                    displayGiftNum.senderIcon,
                                    tagString,
                                    displayGiftNum.isFirst);
                            break;
                        }
                        case ROSE_ZHI_XIN: {
                            GiftRecord roseAnim = (GiftRecord) task.data;
                            ShowEffectUtil.playRoseZhiXin(this, roseAnim.senderIcon,
                                    ShowManager.getInstance().getShowDetail().hostIcon, tagString,
                                    roseAnim.isFirst);
                            break;
                        }
                        case CHA_ZI_YAN_HONG:
                            // Uses the avatar of this activity's host field rather than
                            // ShowManager's copy.
                            ShowEffectUtil.playChaZiYanHong(this, host.getAvatar(), tagString);
                            break;
                        case HUA_QIAN_YUE_XIA:
                            ShowEffectUtil.playHuaQianYueXia(this);
                            break;
                        default:
                            // Types with no case here clear the flag so the queue is not held up.
                            // REDPACKET and GOLDEGG never reach this queue through enqueueEffect.
                            effectPlaying = false;
                            break;
                    }
                }
            } else if ((magic.fromJid == null || !magic.fromJid.equals(App.myProfile.getJid()))
                    && (magic.toJid == null || !magic.toJid.equals(App.myProfile.getJid()))
                    && !magic.type.equals(EffectType.UFO)
                    && !magic.type.equals(EffectType.GOLDEGG)
                    && !magic.type.equals(EffectType.SWORN_COMPLETE)
                    && !magic.type.equals(EffectType.MERRY_CHRISTMAS_PWOPLE_COME)
                    && !magic.type.equals(EffectType.MERRY_CHRISMAS)
                    && !magic.type.equals(EffectType.PUTONG_MINGREN)
                    && !magic.type.equals(EffectType.ZHIZUN_MINGREN)
                    && !magic.type.equals(EffectType.SUPER_MINGREN)
                    && !magic.type.equals(EffectType.GODDESS_COMING)
                    && !magic.type.equals(EffectType.MEILI_KING)
                    && !magic.type.equals(EffectType.NEW_PEOPLE_KING)
                    && !magic.type.equals(EffectType.RICH_PEOPLE_KING)
                    && !magic.type.equals(EffectType.VIP_COMING)
                    && !magic.type.equals(EffectType.VIP_NUMBER_ONE)
                    && !magic.type.equals(EffectType.SUPER_PALACE)
                    && !magic.type.equals(EffectType.KONG_MING_DENG)
                    && !magic.type.equals(EffectType.QIXI_WELCOME)
                    && !magic.type.equals(EffectType.FLY_PIG)
                    && !magic.type.equals(EffectType.FLY_HORSE)
                    && !magic.type.equals(EffectType.HAPPY_NEW_YEAR)
                    && !magic.type.equals(EffectType.YING_GUANG_BANG)
                    && !magic.type.equals(EffectType.GOLD_ROSE)
                    && !magic.type.equals(EffectType.GOLD_PERSON)
                    && !magic.type.equals(EffectType.HUA_QIAN_YUE_XIA)
                    && !magic.type.equals(EffectType.HUA_TUAN_JIN_CU)
                    && !magic.type.equals(EffectType.CHA_ZI_YAN_HONG)
                    && !magic.type.equals(EffectType.ROSE_ZHI_XIN)) {
                // While paused only a few types, such as the MAGIC ones, GENERAL_GIFT_ANIM and
                // REDPACKET, can be dropped; every entrance, holiday and gift-record effect is
                // exempt and waits for resume. For example, a MAGIC_1 between two other users is
                // dropped while paused, but a VIP_COMING is kept.
                if (magic.type.equals(EffectType.REDPACKET)) {
                    if (!effectPlaying) {
                        pendingMagicQueue.remove(magic);
                    }
                } else if (!effectPlaying) {
                    pendingMagicQueue.remove(magic);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        App.showRoomFlag = false;
        initViews(null);
        // Published only after the views exist, so anything that reads activeInstance finds them
        // set up.
        activeInstance = this;
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // prepare() runs on every start. The branch below then either logs in afresh or, if
            // the room connection is still open, only refreshes the settings.
            ShowManager.getInstance().prepare();
            if (!ShowPhotoWallState.getInstance().isConnected()) {
                isStarted = false;
                if (!isStarted && App.isOnline()) {
                    // With no ShowDetail in ShowManager there is nothing to log into, and the
                    // method returns before refreshShowInfo.
                    if (ShowManager.getInstance().getShowDetail() == null) {
                        return;
                    }
                    showLoadingProgress();
                    isStarted = true;
                    // The login uses the host's show credentials and room id from ShowManager's
                    // detail, the session token, and a resource string of the user's jid plus
                    // "/android-" plus the app version name.
                    ShowPhotoWallState
                            .getInstance()
                            .login(ShowManager.getInstance().getShowDetail().host.showUser,
                                    ShowManager.getInstance().getShowDetail().host.showPassword,
                                    App.session.getToken(),
                                    ShowManager.getInstance()
                                            .getShowDetail().host.showRoomId,
                                    App.myProfile.getJid()
                                            + "/android-" + TalreraService.instance.getVersionName());
                }
                // The view and played-message state are reset for a fresh login. With the played
                // list empty, handleShowLoginSuccess treats the login as a new join and asks for
                // history again instead of taking it for a reconnect.
                if (gongpingFragment != null) {
                    gongpingFragment.reset();
                }

                // Clearing this list is what makes handleShowLoginSuccess request the text and
                // media history.
                ShowManager.getInstance().getPlayedMessages().clear();
                switchTab(R.id.gongping_tab);
                if (chatFragment != null) {
                    NetResult newResult = new NetResult();
                    newResult
                            .setEvent(ResponseCode.SHOW_CLEAR_UPDATE);
                    chatFragment.handleResult(newResult);
                }
            } else {
                // The connection is already open, for example when returning from another screen.
                // The room data is taken as loaded and only the settings are asked for again.
                isStarted = true;
                showLoaded = true;
                textLoaded = true;
                ShowManager.getInstance().requestShowSettings(
                        ShowManager.getInstance().getShowDetail().host.showRoomId);
            }
            // Runs for both branches and reads this.showDetail, not ShowManager's copy. Any
            // exception in this block ends the method without a message.
            refreshShowInfo("onStart");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        // The photo flipper is restarted by loadShowPhotos when the room data is refreshed.
        super.onStop();
        if (noticeFlipper != null) {
            noticeFlipper.stopFlipping();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hostPlayingAnim != null) {
            hostPlayingAnim.stop();
        }
        if (hostIconAnim != null) {
            hostIconAnim.stop();
        }
        // From here until onResume, queued effects involving other users may be discarded instead
        // of played.
        isResumed = false;
        stopSoundEffects();
    }

    @Override
    protected void onResume() {
        // The page listener is set again on each resume. Then, 2000 ms later, ResumeEffectRunnable
        // runs on the inherited mHandler so effects kept while paused get a chance to play.
        super.onResume();
        vPager.setOnPageChangeListener(new PagerChangeListener(this));
        isResumed = true;
        // mHandler belongs to the base class; releaseResources clears only uiHandler, so this post
        // is not removed there.
        mHandler.postDelayed(new ResumeEffectRunnable(this), timeoutMs);
        playEntryEffect(showDetail);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.show_hall_layout);
        setTitleBarVisible(false);
        setDisplayMode(DisplayMode.NON);
        ShowSendManager.getInstance().setListener(this);
        seekBar = ((SeekBar) findViewById(R.id.seek_bar));
        followStateText = ((TextView) findViewById(R.id.follow_state));
        notifyText = (TextView) findViewById(R.id.mingren_show);
        hostIconView = ((ImageView) findViewById(R.id.host_icon));
        hostPlayingView = ((ImageView) findViewById(R.id.host_playing_ind));
        hostIconAnim = ((AnimationDrawable) hostIconView.getBackground());
        hostPlayingAnim = ((AnimationDrawable) hostPlayingView.getBackground());
        myVideoView = ((MyVideoView) findViewById(R.id.video_view));
        videoView = myVideoView.videoView;
        bottomBarView = findViewById(R.id.bottom_view);
        titleBarView = findViewById(R.id.title_top);
        newTitleLayout = findViewById(R.id.new_title_layout);
        sendVoiceText = (TextView) findViewById(R.id.send_voice_layout);
        recordArrow = (ImageView) findViewById(R.id.recordArrow);
        recordLayout = (RelativeLayout) findViewById(R.id.recordView);

        pressToTalkLayout = (LinearLayout) findViewById(R.id.press_to_talk);

        setClickListener(findViewById(R.id.user_layout), viewClickListener);
        setClickById(R.id.back_icon, this);
        setClickById(R.id.send_gift_layout, this);
        setClickById(R.id.send_msg_layout, this);
        setClickById(R.id.send_popscreen_layout, this);
        setClickListener(sendVoiceText, this);
        setClickListener(pressToTalkLayout, this);
        setClickById(R.id.unClickView, this);
        setClickById(R.id.unClickView2, this);
        setClickById(R.id.online_sum, this);
        setClickById(R.id.vip_layout, this);
        setClickById(R.id.guanzhu_frame, viewClickListener);
        setClickById(R.id.change, viewClickListener);
        setClickById(R.id.send_rose_layout, viewClickListener);

        guibinIcon1 = ((ImageView) findViewById(R.id.guibin_icon1));
        guibinIcon2 = ((ImageView) findViewById(R.id.guibin_icon2));
        guibinIcon3 = ((ImageView) findViewById(R.id.guibin_icon3));
        guibinPlayingView1 = findViewById(R.id.guibin1_playing_ind);
        guibinPlayingView2 = findViewById(R.id.guibin2_playing_ind);
        guibinPlayingView3 = findViewById(R.id.guibin3_playing_ind);

        // The owner gets the host bar with press-to-talk only, with no text box, emoji or gift
        // bar. Visitors get the visit bar, where refreshBottomBar enables voice only for guests.
        if (isOwner) {
            visibleById(R.id.host_layout);
            goneById(R.id.record_change_icon);
            goneById(R.id.visit_layout);
            goneById(R.id.txt_input);
            goneById(R.id.smile_icon);
            visibleById(R.id.press_to_talk);
            goneById(R.id.send_gift_bottom_layout);

            goneById(R.id.txt_input_danmu);
        } else {
            visibleById(R.id.visit_layout);
            goneById(R.id.host_layout);
            refreshBottomBar();
        }
        if (RoseCdHandler.getDefault().isRunning) {
        }

        hostIconSmall = ((ImageView) findViewById(R.id.host_icon_small));
        hostIconSmall.setOnClickListener(new HostIconClickListener(this));
        emojiLayout = ((LinearLayout) findViewById(R.id.emoji_item_layout));
        inputEdit = ((EditText) findViewById(R.id.txt_input));
        InputFilter[] filters = {new InputFilter.LengthFilter(lengthLimitA)};
        inputEdit.setFilters(filters);
        danmuEdit = ((EditText) findViewById(R.id.txt_input_danmu));
        setClickById(R.id.more_icon, this);
        setClickById(R.id.smile_icon, this);
        setClickById(R.id.send_btn, this);

        baseLayout = (RelativeLayout) findViewById(R.id.base_layout);

        setClickById(R.id.gongping_tab, this);
        setClickById(R.id.vip_layout, this);
        setClickById(R.id.online_sum, this);
        setClickById(R.id.opt_tab, this);
        setClickById(R.id.record_change_icon, this);
        setClickById(R.id.add_icon, this);

        addIconView = findViewById(R.id.add_icon);
        sendButton = findViewById(R.id.send_btn);

        inputEdit.setOnClickListener(new InputClickListener(this));
        danmuEdit.setOnClickListener(new DanmuInputClickListener(this));
        switchTab(R.id.gongping_tab);

        hostLayout = ((RelativeLayout) findViewById(R.id.host_layout));
        contentLayout = ((LinearLayout) findViewById(R.id.content));
        hostLayout.getViewTreeObserver().addOnPreDrawListener(new HostLayoutPreDrawListener(this));
        contentLayout.setOnClickListener(this);

        // The chat fragment is added to chat_content once. It is shown so that
        // setChatFragmentVisible hands it the owner flag, then hidden at once, so it starts hidden
        // with isChatShown false.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
        }
        FragmentTransaction chatTransaction = getSupportFragmentManager()
                .beginTransaction();
        chatTransaction.add(R.id.chat_content, chatFragment);
        chatTransaction.commitAllowingStateLoss();
        // Both transactions are committed allowing state loss, so they go through even after the
        // state has been saved.
        isChatShown = true;
        setChatFragmentVisible(isChatShown);
        isChatShown = false;
        setChatFragmentVisible(isChatShown);

        noticeFlipper = (ViewFlipper) findViewById(R.id.flipper);

        findViewById(R.id.block).setOnTouchListener(new BlockTouchListener(this));

        findViewById(R.id.base_layout).setOnTouchListener(new BaseLayoutTouchListener(this));

        setClickById(R.id.chat_content, viewClickListener);
        setClickById(R.id.take_pic, this);
        setClickById(R.id.select_pic, this);
        ShowManager.getInstance().setPlayerListener((ShowPlayerListener) this);
        levelImage = ((ImageView) findViewById(R.id.level_img));
        levelImageTop = ((ImageView) findViewById(R.id.level_img_top));
        supportLevelText = ((TextView) findViewById(R.id.value_txt_top));
        giftNameAndPriceLayout = ((LinearLayout) findViewById(R.id.gift_name_and_price_layout));
        giftNumEdit = ((EditText) findViewById(R.id.gift_num_txt));
        // The count starts at 1, which is why the check below starts the minus button with its
        // disabled image.
        giftNumEdit.setText("1");
        giftNumEdit.addTextChangedListener(new GiftNumWatcher(this));
        giftNameText = (TextView) findViewById(R.id.gift_name_txt);
        giftValueText = (TextView) findViewById(R.id.gift_value_txt);
        sendGiftButton = (AutoBgButton) findViewById(R.id.send_gift_btn);
        setClickListener(sendGiftButton, this);

        setClickById(R.id.add_layout, this);
        setClickById(R.id.minus_layout, this);

        // Sending stays off until onGiftSelected makes the button clickable and swaps its
        // background.
        sendGiftButton.setClickable(false);
        sendGiftButton
                .setBackgroundResource(R.drawable.show_push_ok_click);

        // From here ShowMediaManager reports picture and voice playback to onMediaStart,
        // onMediaComplete and the stop callbacks.
        ShowMediaManager.getInstance().setCallback(this);
        initDanmaku();
        giftNoticeView = (MarqueeText) findViewById(R.id.gift_notice);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        paomadengText = (TextView) findViewById(R.id.text_paomadeng);
        marqueeView.setListener(this);
        setGiftNotice(marqueeMessage);

        recordChangeButton = ((Button) findViewById(R.id.record_change_icon));
        picView = ((ImageView) findViewById(R.id.img_view));
        minusButton = ((ImageView) findViewById(R.id.minus_layout));
        addButton = ((ImageView) findViewById(R.id.add_layout));
        // Same bounds check as adjustGiftNum: 1 or less disables the minus image, 99 or more
        // disables the plus image.
        int giftNum = NumberUtil.parseInt(giftNumEdit.getText().toString(),
                1);
        if (giftNum <= 1) {
            minusButton.setBackgroundResource(R.drawable.show_gift_push_jian_no);
        } else {
            minusButton.setBackgroundResource(R.drawable.show_gift_plus_selector);
        }
        if (giftNum >= maxGiftNum) {
            addButton.setBackgroundResource(R.drawable.show_gift_push_jia_no);
        } else {
            addButton.setBackgroundResource(R.drawable.show_gift_add_selector);
        }
        valueAnimText = ((TextView) findViewById(R.id.value_txt_anim));
        picView.setOnClickListener(this);
        countdownProgress = (ProgressBar) findViewById(R.id.countdown_beat);

        btnTouchTalkView = findViewById(R.id.btnTouchTalk);
        btnClickRecordView = findViewById(R.id.btnClickRecord);
        imgTouchTalk = (ImageView) findViewById(R.id.imgTouchTalk);
        imgClickRecord = (ImageView) findViewById(R.id.imgClickRecord);
        textTouchTalk = (TextView) findViewById(R.id.textTouchTalk);
        textClickRecord = (TextView) findViewById(R.id.textClickRecord);
        cancelAndSendView = findViewById(R.id.cancelAndSendView);

        setClickListener(btnTouchTalkView, this);
        setClickListener(btnClickRecordView, this);
        setClickById(R.id.btnCancel, this);
        setClickById(R.id.btnSend, this);
        // The pager holds the chat page at index 0 and the gift page at index 1; btnTouchTalk and
        // btnClickRecord select them.
        initPager();
        anchorLiveView = (ImageView) findViewById(R.id.anchorlive);
        // Puts the cursor after the initial "1" so typing extends the number.
        giftNumEdit.setSelection(giftNumEdit.getText().length());
    }

    @Override
    public void onBackPressed() {
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        ShowPhotoWallState.getInstance().disconnect();
        ShowManager.getInstance().leaveShow();
        isJiabin = false;
        finish();
    }

    private void hideKeyboardAndEmoji() {
        KeyboardUtil.hideKeyboard(this);
        goneView(emojiLayout);
    }

    /**
     * Redraws every header field from this.showDetail. The action argument only names the caller.
     */
    private void refreshShowInfo(String action) {
        refreshFollowButton();
        // Progress 100 means playback reached the end, so the timeline resets; otherwise it shows
        // ShowManager's played seconds, e.g. 125 shows as "02:05".
        if (seekBar.getProgress() == 100) {
            setTimelineText("00:00");
        } else {
            setTimelineText(formatTime(ShowManager.getInstance().getPlayedSeconds()));
        }
        refreshRoomInfo();
        refreshGuibinRank();
        refreshOnlineCount();
        resetTitleState();
        refreshFreeFlowerCount();
        refreshSupportLevel();
        refreshFollowSum();
        refreshWeekGift();
        refreshWeekPopScreen();
        if (showLoaded) {
            loadShowPhotos();
        }
    }

    /**
     * Moves the pulsing speaker indicator onto the avatar of whoever sent msg. A null msg stops it
     * completely, and a "pic" message stops it but keeps the reference.
     */
    private void updatePlayingAnim(ShowMessage msg) {
        if (msg == null) {// 停止
            if (playingAnim != null) {
                playingAnim.stop();
                // Clearing and setting the background again gives the view a fresh drawable at its
                // first frame, ready for the next start.
                playingView.setBackgroundResource(0);
                playingView.setBackgroundResource(R.anim.show_playing);
                goneView(playingView);
                playingAnim = null;
            }
        } else if ("pic".equals(msg.type)) {// 图片
            // A picture has no speaker. The indicator is stopped and hidden, but playingAnim is
            // left set.
            if (playingAnim != null) {
                playingAnim.stop();
                playingView.setBackgroundResource(0);
                playingView.setBackgroundResource(R.anim.show_playing);
                goneView(playingView);
            }
        } else if (currentMessage == null || !currentMessage.equals(msg)) {
            if (playingAnim != null) {
                playingAnim.stop();
                playingView.setBackgroundResource(0);
                playingView.setBackgroundResource(R.anim.show_playing);
                goneView(playingView);
            }
            currentMessage = msg;
            // The host is checked first. Guests are matched by the ShowUser tags that
            // refreshGuibinRank puts on the three guest views; a sender who is neither host nor a
            // tagged guest gets no indicator.
            if (msg.senderJid.equals(this.host.getJid())) {// 是主播
                playingAnim = (AnimationDrawable) hostPlayingView
                        .getBackground();
                playingView = hostPlayingView;
                visibleView(playingView);
                playingAnim.start();
            } else if (showDetail.guests != null
                    && showDetail.guests.size() > 0) {// 不是主播
                if (guibinPlayingView1.getTag() != null
                        && ((ShowUser) guibinPlayingView1.getTag()).jid
                        .equals(msg.senderJid)) {
                    playingAnim = (AnimationDrawable) guibinPlayingView1
                            .getBackground();
                    playingView = guibinPlayingView1;
                    visibleView(playingView);
                    playingAnim.start();
                } else if (guibinPlayingView2.getTag() != null
                        && ((ShowUser) guibinPlayingView2.getTag()).jid
                        .equals(msg.senderJid)) {
                    playingAnim = (AnimationDrawable) guibinPlayingView2
                            .getBackground();
                    playingView = guibinPlayingView2;
                    visibleView(playingView);
                    playingAnim.start();
                } else if (guibinPlayingView3.getTag() != null
                        && ((ShowUser) guibinPlayingView3.getTag()).jid
                        .equals(msg.senderJid)) {
                    playingAnim = (AnimationDrawable) guibinPlayingView3
                            .getBackground();
                    playingView = guibinPlayingView3;
                    visibleView(playingView);
                    playingAnim.start();
                }
            }
        }
    }

    private void refreshOnlineCount() {
        // Formats showDetail.onlineCount into the online label.
        setTextById(R.id.online_sum, getString(R.string.TxtShowOnline, showDetail.onlineCount));
    }

    private void resetTitleState() {
    }

    /**
     * Shows the free-flower count when it is positive. A count of 0 leaves the text empty but does
     * not change the label's visibility.
     */
    private void refreshFreeFlowerCount() {
        String countStr = "";
        DebugLog.log("免费松花树" + showDetail.freeFlowerCount);
        if (showDetail.freeFlowerCount > 0) {
            countStr = "" + showDetail.freeFlowerCount;
            visibleById(R.id.left_free_count);
        }
        setTextById(R.id.left_free_count, countStr);
        if (showLoaded) {
        }
    }

    /**
     * ms is mapped onto a 600-based scale and the progress runs backwards: ms 150 gives count 25
     * and progress 75, and ms 600 gives progress 0.
     */
    private void updateFreeFlowerProgress(int ms) {
        int count = (int) (ms / 600.0F * 100.0F);
        DebugLog.log("免费花，更新进度" + (100 - count));
        countdownProgress.setProgress(100 - count);
    }

    /**
     * An empty or "0" level leaves both labels as they were. Otherwise the level is parsed, with 0
     * as the fallback, into the weekly label and the top label.
     */
    private void refreshSupportLevel() {
        if (!TextUtils.isEmpty(showDetail.supportLevel)
                && !"0".equals(showDetail.supportLevel)) {
            setTextById(R.id.support_lv, getString(R.string.TxtShowSupportLevelWeek,
                    NumberUtil.parseInt(showDetail.supportLevel,
                            0)));
            setViewText(
                    supportLevelText,
                    getString(R.string.TxtShowSupportLevel,
                            NumberUtil.parseInt(showDetail.supportLevel,
                                    0)));
        }
    }

    /**
     * Same rule as the support level: an empty or "0" value leaves the old text in place.
     */
    private void refreshWeekGift() {
        if (!TextUtils.isEmpty(showDetail.weekGift)
                && !"0".equals(showDetail.weekGift)) {
            setTextById(R.id.week_gift_value,
                    getString(R.string.TxtShowWeekGift, showDetail.weekGift));
        }
    }

    private void refreshWeekPopScreen() {
        if (!TextUtils.isEmpty(showDetail.weekPopScreen)
                && !"0".equals(showDetail.weekPopScreen)) {
            setTextById(R.id.week_popscreen_value,
                    getString(R.string.TxtShowWeekPopScreen, showDetail.weekPopScreen));
        }
    }

    /**
     * Reached through refreshFollowButton after each follow change, as well as on its own.
     */
    final void refreshFollowSum() {
        setTextById(R.id.follow_sum, getString(R.string.TxtFollowSum, showDetail.followCount));
    }

    /**
     * Also calls playEntryEffect, so every full refresh can replay the host's entry effect.
     */
    private void refreshRoomInfo() {
        setTextById(R.id.room_name, showDetail.roomName);
        setTextById(R.id.host_nick, showDetail.hostNick);
        loadImageInto(showDetail.hostIcon, hostIconView);
        App.displayImage(showDetail.hostIcon, hostIconSmall,
                App.smallIconDisplayOptions);
        playEntryEffect(showDetail);
        LevelImageUtil.setLevel(levelImage, NumberUtil.parseInt(showDetail.level, 0));
    }

    /**
     * Plays only when animations are on, the show is loaded and not loading, and an entry effect
     * is set. Sounds already running are stopped first, even when the effect is TYPE_NULL and
     * nothing new plays.
     */
    private void playEntryEffect(ShowDetail detail) {
        if (ShowManager.getInstance().isAnimEnabled() && !loadingShow && showLoaded
                && detail != null && detail.entryEffect != null) {
            stopSoundEffects();
            if (detail.entryEffect != ChatMessageType.TYPE_NULL) {
                ShowEffectUtil.playEntryEffect(this,
                        detail.entryEffect);
            }
        }
    }

    final void stopSoundEffects() {
        ShowEffectUtil.stopAll();
    }

    /**
     * A null view is skipped; the image goes through App.displayImage with the icon options.
     */
    private void loadImageInto(String url, ImageView iv) {
        if (iv != null) {
            App.displayImage(url, iv, App.iconDisplayOptions);
        }
    }

    /**
     * Clears the speaker indicator and all three guest slots, then fills the slots in list order.
     * Guests beyond the third are not shown, and an empty list leaves all slots invisible.
     */
    private void refreshGuibinRank() {
        updatePlayingAnim(null);
        invisibleById(R.id.guibin_layout1);
        invisibleById(R.id.guibin_layout2);
        invisibleById(R.id.guibin_layout3);
        guibinPlayingView1.setTag(null);
        guibinPlayingView2.setTag(null);
        guibinPlayingView3.setTag(null);
        // The tags set here are what updatePlayingAnim compares sender jids against.
        if (showDetail.guests.size() > 0) {
            int i = 0;
            Iterator iterator = showDetail.guests.iterator();
            while (iterator.hasNext()) {
                ShowUser user = (ShowUser) iterator.next();
                switch (i) {
                    case 0:
                        visibleById(R.id.guibin_layout1);
                        loadImageInto(user.avatar, guibinIcon1);
                        guibinPlayingView1.setTag(user);
                        break;
                    case 1:
                        visibleById(R.id.guibin_layout2);
                        loadImageInto(user.avatar, guibinIcon2);
                        guibinPlayingView2.setTag(user);
                        break;
                    case 2:
                        visibleById(R.id.guibin_layout3);
                        loadImageInto(user.avatar, guibinIcon3);
                        guibinPlayingView3.setTag(user);
                        break;
                    default:
                        break;
                }
                i++;
            }
        }
    }

    private void setTimelineText(String text) {
        setTextById(R.id.timeline, text);
    }

    /**
     * The owner sees the collection label. A follower sees the followed label with no icon; anyone
     * else sees the follow label with a small icon.
     */
    final void refreshFollowButton() {
        if (isOwner) {
            setTextResById(R.id.follow_state,
                    R.string.personal_collection_string);
        } else if (showDetail.isFollowed) {
            setTextResById(R.id.follow_state,
                    R.string.string_already_guanzhu);
            followStateText.setCompoundDrawables(null, null, null, null);
        } else {
            setTextResById(R.id.follow_state, R.string.string_guanzhu);
            // setCompoundDrawables draws using the drawable's own bounds, so the cached icon gets
            // a 10 dp square before it is attached.
            if (followIcon == null) {
                followIcon = App.context.getResources().getDrawable(
                        R.drawable.icon_guanzhu);
            }
            followIcon.setBounds(0, 0, App.dipToPx(App.context, 10.0F), App.dipToPx(
                    App.context, 10.0F));
            followStateText.setCompoundDrawables(followIcon, null, null, null);
        }
        refreshFollowSum();
    }

    /**
     * Detaches this activity from ShowManager, ShowSendManager, ShowMediaManager and RoseCdHandler
     * so they stop calling into it. It also stops tasks and clears uiHandler's messages and queued
     * runs.
     */
    public void releaseResources() {
        App.showRoomFlag = false;
        // ShowManager's tasks are stopped right after the listener is removed, so nothing running
        // keeps calling back.
        ShowManager.getInstance().setPlayerListener((ShowPlayerListener) null);
        ShowManager.getInstance().stopTasks();
        uiHandler.removeMessages(100);
        uiHandler.removeMessages(3000);
        uiHandler.removeMessages(9001);
        uiHandler.removeMessages(9000);
        uiHandler.removeCallbacks(delayedQueueRunnable);
        // Only these two types are taken out of the static queue; the others remain for the next
        // room. The i-- keeps neighbours from being skipped: in [A, H, H, B] the second H moves to
        // index 1 after the first removal and is checked again.
        if (pendingMagicQueue != null && pendingMagicQueue.size() > 0) {
            for (int i = 0; i < pendingMagicQueue.size(); i++) {
                if (((MagicEnqueue) pendingMagicQueue.get(i)).type == EffectType.HUA_QIAN_YUE_XIA
                        || ((MagicEnqueue) pendingMagicQueue.get(i)).type == EffectType.CHA_ZI_YAN_HONG) {
                    pendingMagicQueue.remove(i);
                    i--;
                }
            }
        }
        if (pendingRunnable != null) {
            pendingRunnable = null;
        }
        RoseCdHandler.getDefault().listener = null;
        ShowSendManager.getInstance().setListener(null);
        if (playingAnim != null) {
            playingAnim.stop();
            playingAnim = null;
        }
        // The room connection is closed only if it is still open; onBackPressed and the back icon
        // may already have closed it.
        if (ShowPhotoWallState.getInstance().isConnected()) {
            ShowPhotoWallState.getInstance().disconnect();
        }
        ShowMediaManager.getInstance().setCallback((ShowMediaCallback) null);
        if (danmakuView != null) {
            danmakuView.release();
        }
        setGiftNotice(null);
        isActive = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second call; the catch absorbs it.
        try {
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for the show actions, including ACTION_FOLLOW and ACTION_UNFOLLOW, which
     * toggleFollow also broadcasts. It then reads the ShowDetail passed as the "host" extra.
     */
    protected void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentActions.ACTION_SHOW_NOTICE);
        intentFilter.addAction(IntentActions.ACTION_SHOW_SYSTEM_MESSAGE);
        intentFilter.addAction(IntentActions.ACTION_SHOW_UNREAD_UPDATE);
        intentFilter.addAction(IntentActions.ACTION_SHOW_REFRESH);
        intentFilter.addAction(IntentActions.ACTION_FOLLOW);
        intentFilter.addAction(IntentActions.ACTION_UNFOLLOW);
        intentFilter.addAction(IntentActions.ACTION_SHOW_CLOSE);
        intentFilter.addAction(IntentActions.ACTION_SHOW_GUEST_GIFT);
        intentFilter.addAction(IntentActions.ACTION_SHOW_GIFT_UPDATE);
        // Registered before the extras are checked, so the receiver exists even when the activity
        // finishes below.
        registerReceiver(actionReceiver, intentFilter);
        showDetail = ((ShowDetail) getIntent().getSerializableExtra("host"));
        // finish() only schedules the close; onCreate still goes on to initViews after this
        // returns.
        if (showDetail == null) {
            finish();
        } else {
            host = showDetail.host;
            if (host == null) {
                finish();
            } else {
                // The user is the owner when the host's jid equals their own jid.
                if (host.getJid().equals(App.myProfile.getJid())) {
                    isOwner = true;
                }
                // With this listener set, RoseCdHandler drives the onFreeFlower callbacks that
                // move the countdown bar.
                RoseCdHandler.getDefault().listener = this;
                timeLabels = this.getResources().getStringArray(
                        R.array.showtime_label);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The video branch only reports the result in a toast; nothing is sent.
        if (requestCode == requestCodeVideo) {// 录像
            if (resultCode == RESULT_OK) {
                Toast.makeText(
                        this,
                        "拍摄视频成功.视频路径" + data.getStringExtra("path") + " 缩略图路径 "
                                + data.getStringExtra("imagePath"),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "无法拍摄视频", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == photoPickRequestCode) {
            // The picked photos replace the host's photo list and the flipper is rebuilt from
            // them.
            if (resultCode == RESULT_OK) {
                ArrayList list = (ArrayList) data
                        .getSerializableExtra("photosList");
                host.setPhotos(list);
                loadShowPhotos();
            }
        } else if (requestCode == 2) {// 照相
            if (resultCode == RESULT_OK) {
                // The camera picture is read from PhotoPickerUtil.cameraUri, not from data, and
                // only while connected.
                Uri imageUri = PhotoPickerUtil.cameraUri;
                if (App.isConnected() && imageUri != null) {
                    String imagePath = imageUri.getPath();
                    boolean isVertical = ImageUtil.isVertical(imagePath);
                    // Decode size: images smaller than 480 x 640 pass 0 and 0; otherwise a
                    // portrait image passes width 640 and height 480, and a landscape image width
                    // 480 and height 640.
                    int height = 640;
                    int width;
                    if (ImageUtil.isSmallerThan(imagePath, 480, 640)) {
                        height = 0;
                        width = 0;
                    } else if (isVertical) {
                        width = 640;
                        height = 480;
                    } else {
                        width = 480;
                    }
                    Bitmap bitmap = ImageUtil.decodeBitmap(imagePath,
                            width, height);
                    // If decoding fails, nothing is saved or sent and no message is shown.
                    if (bitmap == null) {
                        return;
                    }
                    File path = new File(App.imageCacheDir + "/");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // The decoded image is saved in the image cache under the camera file's name,
                    // and that path is what sendMedia receives.
                    File cameraPictureFile = new File(App.imageCacheDir + "/"
                            + new File(imagePath).getName());
                    ImageUtil.saveBitmap(this, bitmap,
                            Uri.fromFile(cameraPictureFile));
                    // Crop height is 80, or 60 on screens narrower than 480 px, capped at the
                    // bitmap height. A bitmap no taller than that limit is sent uncropped.
                    int bitmapWidth = 80;
                    if (App.screenWidth < 480) {
                        bitmapWidth = 60;
                    }
                    if (bitmap.getHeight() <= bitmapWidth) {// 图片高度不够截取的高度
                        bitmapWidth = bitmap.getHeight();
                    }
                    if (bitmap.getHeight() > bitmapWidth) {// 图片高度高于截取的高度
                        try {
                            // The crop starts a quarter of the way in on each axis and is 120 dp
                            // by the limit in dp. If that rectangle runs past the bitmap,
                            // createBitmap throws IllegalArgumentException and the uncropped
                            // bitmap is kept. Example: a 480 x 640 bitmap at density 2 gives 240 x
                            // 160 from (120, 160), which fits.
                            bitmap = Bitmap.createBitmap(
                                    bitmap,
                                    bitmap.getWidth() / 4,
                                    bitmap.getHeight() / 4,
                                    App.dipToPx(this, 120.0F),
                                    App.dipToPx(this, bitmapWidth));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The cropped bitmap is sent only as a base64 thumbnail and recycled after
                    // encoding. If encoding fails the string stays empty and the send still
                    // happens.
                    String base64 = "";
                    try {
                        base64 = ImageUtil.toBase64(bitmap);
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // sendMedia with false sends a picture, carrying the saved file path and the
                    // thumbnail. The loading indicator stays until the send result arrives.
                    showLoadingProgress();
                    ShowSendManager
                            .getInstance()
                            .sendMedia(false,
                                    cameraPictureFile.getAbsolutePath(),
                                    null, null, base64);
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {// 选择相册
            // Gallery pick: needs a connection, a non-null uri, an existing non-empty file, and a
            // mime type accepted by the check below.
            Uri imageUri = data.getData();
            if (App.isConnected() && imageUri != null) {
                String imagePath;
                // The path comes from UriUtil when it can resolve one, otherwise from the raw uri
                // path.
                if (UriUtil.getPath(imageUri) != null) {
                    imagePath = UriUtil.getPath(imageUri);
                } else {
                    imagePath = imageUri.getPath();
                }
                File selectedfile = UriUtil.getFile(imagePath);
                if (selectedfile != null && selectedfile.length() > 0L) {
                    if (UriUtil.getMimeType(selectedfile).endsWith("image/*")) {
                        File path = new File(App.imageCacheDir + "/");
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        // The cache name is the current time in ms times two, and the bitmap is
                        // saved only if no file of that name exists yet.
                        File cameraPictureFile = new File(
                                App.imageCacheDir
                                        + "/"
                                        + (System.currentTimeMillis() * 2L));
                        boolean isVertical = ImageUtil.isVertical(imagePath);
                        int height = 640;
                        int width;
                        if (ImageUtil.isSmallerThan(imagePath, 480, 640)) {
                            height = 0;
                            width = 0;
                        } else if (isVertical) {
                            width = 640;
                            height = 480;
                        } else {
                            width = 480;
                        }
                        Bitmap bitmap = ImageUtil.decodeBitmap(imagePath,
                                width, height);
                        if (bitmap != null) {
                            if (!cameraPictureFile.exists()) {
                                ImageUtil.saveBitmap(this, bitmap,
                                        Uri.fromFile(cameraPictureFile));
                            }
                            int bitmapWidth = 80;
                            if (App.screenWidth < 480) {
                                bitmapWidth = 60;
                            }
                            if (bitmap.getHeight() <= bitmapWidth) {// 图片高度不够截取的高度
                                bitmapWidth = bitmap.getHeight();
                            }
                            if (bitmap.getHeight() > bitmapWidth) {// 图片高度高于截取的高度
                                try {
                                    bitmap = Bitmap.createBitmap(
                                            bitmap,
                                            bitmap.getWidth() / 4,
                                            bitmap.getHeight() / 4,
                                            App.dipToPx(this, 120.0F),
                                            App.dipToPx(this, bitmapWidth));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            String base64 = "";
                            try {
                                base64 = ImageUtil.toBase64(bitmap);
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showLoadingProgress();
                            ShowSendManager
                                    .getInstance()
                                    .sendMedia(false,
                                            cameraPictureFile
                                                    .getAbsolutePath(), null,
                                            null, base64);
                        }
                    } else {
                        ToastUtil
                                .show(getString(R.string.string_file_format_error));
                    }
                } else {
                    ToastUtil
                            .show(getString(R.string.string_file_no_exist));
                }
            }
        }
    }

    /**
     * Needs at least 10 users online, with an unparsable count taken as 0; fewer shows a toast and
     * no popup. The prices come from ShowManager's detail.
     */
    public void showHongbaoPopup() {
        if (NumberUtil.parseLong(showDetail.onlineCount, 0) < 10L) {
            ToastUtil2.getInstance().show(
                    getString(R.string.TxtShowSendHongbaoFail));
            return;
        }
        // The view is inflated once. On later opens the old selection is cleared and the prices
        // are rewritten, since handleShowSettings may have changed hongbaoPrice.
        if (hongbaoView == null) {
            hongbaoView = App.inflater.inflate(
                    R.layout.show_hongbao_layout, null);
            goldHongbaoText = ((TextView) hongbaoView
                    .findViewById(R.id.gold_hongbao));
            silverHongbaoText = ((TextView) hongbaoView
                    .findViewById(R.id.silver_hongbao));
            setViewText(goldHongbaoText, getString(R.string.TxtShowGoldenHongbaoDetail,
                    ShowManager.getInstance().getShowDetail().hongbaoPrice));
            setViewText(silverHongbaoText, getString(R.string.TxtShowSilverHongbaoDetail,
                    ShowManager.getInstance().getShowDetail().hongbaoPrice));
            hongbaoView.findViewById(R.id.icon_close).setOnClickListener(
                    new HongbaoCloseListener(this));
            hongbaoView.findViewById(R.id.ok_button).setOnClickListener(
                    new HongbaoOkListener(this));
            hongbaoView.findViewById(R.id.gold).setOnClickListener(
                    new GoldHongbaoClickListener(this));
            hongbaoView.findViewById(R.id.silver).setOnClickListener(
                    new SilverHongbaoClickListener(this));
        } else {
            hongbaoView.findViewById(R.id.silver).setSelected(false);
            hongbaoView.findViewById(R.id.gold).setSelected(false);
            setViewText(goldHongbaoText, getString(R.string.TxtShowGoldenHongbaoDetail,
                    ShowManager.getInstance().getShowDetail().hongbaoPrice));
            setViewText(silverHongbaoText, getString(R.string.TxtShowSilverHongbaoDetail,
                    ShowManager.getInstance().getShowDetail().hongbaoPrice));
        }
        // The popup is built once and then reused; the gold packet is selected each time it opens.
        if (giftPopup == null) {
            giftPopup = PopupUtil.createPopup(findViewById(R.id.base_layout));
            giftPopup.setContentView(hongbaoView);
            giftPopup.setAnimationStyle(R.style.PopupAnimation);
            giftPopup.update();
            giftPopup.setOnDismissListener(new HongbaoDismissListener(this));
        }
        hongbaoView.findViewById(R.id.gold).setSelected(true);
        beforePopupShow();
        PopupUtil.showPopup(findViewById(R.id.base_layout), giftPopup);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each of these ids is a tab view; switchTab selects it and swaps the fragment in
            // R.id.content.
            case R.id.send_gift_layout:
            case R.id.gongping_tab:
            case R.id.vip_layout:
            case R.id.online_sum:
            case R.id.opt_tab:
                switchTab(v.getId());
                break;
            case R.id.base_layout:
                KeyboardUtil.hideKeyboard(this);
                break;
            case R.id.press_to_talk:
                // A second tap while the record panel is open closes it and restores the arrow;
                // otherwise the panel opens.
                if (isRecordMode) {
                    goneView(recordLayout);
                    visibleById(R.id.textRecord);
                    recordArrow.setBackgroundResource(R.drawable.show_voice_push_arrows_up);
                    isRecordMode = false;
                } else {
                    startVoiceRecord();
                }
                hideMediaPanel();
                break;
            case R.id.user_layout:
                if (isVisibleById(R.id.func_layout)) {
                    invisibleById(R.id.func_layout);
                } else {
                    visibleById(R.id.func_layout);
                }
                break;
            // The tag is the picture message set by onMediaStart; a picture with no tag does
            // nothing.
            case R.id.img_view: {
                ShowMessage picMessage = (ShowMessage) v
                        .getTag();
                if (picMessage != null) {
                    Intent intent = new Intent(this, ViewLargerPic.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fileid", picMessage.fileId);
                    intent.putExtra("isIcon", false);
                    startActivitySafely(intent);
                }
                break;
            }
            // Same steps as onBackPressed.
            case R.id.back_icon:// 返回按钮
                if (moreMenuPopup != null) {
                    moreMenuPopup.dismiss();
                }
                ShowPhotoWallState.getInstance().disconnect();
                ShowManager.getInstance().leaveShow();
                isJiabin = false;
                finish();
                break;
            case R.id.more_icon:// 右上角菜单
                showMoreMenu();
                break;
            case R.id.guanzhu_frame:
                toggleFollow();
                break;
            // Leaving an input: the owner gets the text box and emoji back, and a visitor returns
            // to the visit bar.
            case R.id.block:
                if (isOwner) {
                    visibleById(R.id.txt_input);
                    visibleById(R.id.smile_icon);
                    goneById(R.id.press_to_talk);
                } else {
                    visibleById(R.id.visit_layout);
                    goneById(R.id.host_layout);
                    refreshBottomBar();
                }
                hideMediaPanel();
                break;
            case R.id.send_rose_layout:
                sendRosePraise();
                break;
            // Switches a visitor to the host-style voice bar. Whether the voice entry is usable
            // was already decided by refreshBottomBar from isJiabin.
            case R.id.send_voice_layout:
                goneById(R.id.visit_layout);
                goneById(R.id.txt_input);
                goneById(R.id.smile_icon);
                visibleById(R.id.host_layout);
                visibleById(R.id.press_to_talk);
                visibleById(R.id.textRecord);
                break;
            case R.id.send_popscreen_layout:
                enableDanmuInput();
                break;
            case R.id.send_msg_layout:
                enableTextInput();
                break;
            // Hides the panels and keyboard before the chooser opens, so only the chooser is on
            // screen.
            case R.id.record_change_icon:
                hideMediaPanel();
                KeyboardUtil.hideKeyboard(this);
                showChatChoicePopup();
                break;
            case R.id.smile_icon:// 点表情
                showEmojiPanel();
                break;
            case R.id.add_icon:// 加号
                showMediaPanel();
                if (isRecordMode) {
                    goneView(recordLayout);
                    visibleById(R.id.textRecord);
                    recordArrow.setBackgroundResource(R.drawable.show_voice_push_arrows_up);
                    isRecordMode = false;
                }
                break;
            // isTextMode, set by enableTextInput or enableDanmuInput, decides whether the box is
            // sent as chat or as danmaku.
            case R.id.send_btn:
                if (!isTextMode) {
                    sendTextChat();
                } else {
                    sendDanmuMessage();// 发送弹幕
                }
                break;
            // Marks the chosen mode and moves the pager to the chat page; btnClickRecord does the
            // same for page 1.
            case R.id.btnTouchTalk:
                visibleView(imgTouchTalk);
                invisibleView(imgClickRecord);
                textTouchTalk.setTextColor(getResources().getColor(R.color.show_number_color));
                textClickRecord.setTextColor(getResources().getColor(R.color.chat_voice_txt_color));
                vPager.setCurrentItem(0);
                break;
            case R.id.btnClickRecord:
                invisibleView(imgTouchTalk);
                visibleView(imgClickRecord);
                textTouchTalk.setTextColor(getResources().getColor(R.color.chat_voice_txt_color));
                textClickRecord.setTextColor(getResources().getColor(R.color.show_number_color));
                vPager.setCurrentItem(1);
                break;
            // Discards a click-recorded clip. It resets the gift page and re-enables the controls
            // that onClickRecordStart locked, without sending anything.
            case R.id.btnCancel:
                invisibleView(cancelAndSendView);
                visibleById(R.id.changeTableView);
                if (giftPage != null) {
                    giftPage.reset();
                }
                vPager.setScrollLocked(false);
                goneById(R.id.unClickView2);
                btnTouchTalkView.setEnabled(true);
                btnClickRecordView.setEnabled(true);
                addIconView.setEnabled(true);
                pressToTalkLayout.setEnabled(true);
                break;
            // Sends the clip stored by onClickRecordFinished through sendTextMessage, then resets
            // the page.
            case R.id.btnSend:
                invisibleView(cancelAndSendView);
                visibleById(R.id.changeTableView);
                sendTextMessage();
                if (giftPage != null) {
                    giftPage.reset();
                }
                break;
            case R.id.send_gift_btn:
                sendGift();
                break;
            case R.id.minus_layout:// 点负号
                adjustGiftNum(false);
                break;
            case R.id.add_layout:// 点正号
                adjustGiftNum(true);
                break;
            case R.id.take_pic:// 点拍照图标
                // Only guests and the owner may send pictures; the request codes 2 and 3 are the
                // ones onActivityResult handles.
                if (!isJiabin && !isOwner) {
                    ToastUtil2.getInstance().show(
                            getString(R.string.TxtJustForJiabin));
                    break;
                }
                PhotoPickerUtil.takePhoto(this, 2);
                break;
            case R.id.select_pic:// 点选相册图标
                if (!isJiabin && !isOwner) {
                    ToastUtil2.getInstance().show(
                            getString(R.string.TxtJustForJiabin));
                    break;
                }
                // The gallery needs an SD card; without one a toast is shown.
                if (PhotoPickerUtil.hasSdCard()) {
                    PhotoPickerUtil.pickPhoto(this, 3);
                    break;
                }
                ToastUtil
                        .show(App.context
                                .getString(R.string.string_no_sd_memory_card));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored click-recorded voice (mediaId, mediaPath) as voice media. The locked
     * controls are released only when it is sent; offline, or for a user who is neither guest nor
     * owner, they stay locked until btnCancel.
     */
    private void sendTextMessage() {
        if (App.isOnline() && (isJiabin || isOwner)) {
            showLoadingProgress();
            ShowSendManager.getInstance().sendMedia(true, mediaId, null, mediaPath, null);
            vPager.setScrollLocked(false);
            goneById(R.id.unClickView2);
            btnTouchTalkView.setEnabled(true);
            btnClickRecordView.setEnabled(true);
            addIconView.setEnabled(true);
            pressToTalkLayout.setEnabled(true);
        }
    }

    /**
     * Opens the record panel, hides the record hint and points the arrow down; resetVoiceUi undoes
     * all of this.
     */
    private void startVoiceRecord() {
        isRecordMode = true;
        visibleView(recordLayout);
        goneById(R.id.textRecord);
        recordArrow.setBackgroundResource(R.drawable.show_voice_push_arrows_down);
    }

    /**
     * The page order here fixes the indexes that btnTouchTalk (0) and btnClickRecord (1) select.
     */
    private void initPager() {
        vPager = (ForbidViewPager) findViewById(R.id.vPager);
        chatPage = new ShowChatPage(this, this, vPager);
        giftPage = new ShowGiftPage(this, this);
        pagerItems.add(chatPage);
        pagerItems.add(giftPage);
        pagerAdapter = new ShowPagerAdapter(pagerItems);
        vPager.setAdapter(pagerAdapter);
    }

    /**
     * Puts the danmaku box in place of the chat box and sets isTextMode, so the send button sends
     * danmaku.
     */
    private void enableDanmuInput() {
        goneById(R.id.visit_layout);
        visibleById(R.id.host_layout);
        isTextMode = true;
        goneById(R.id.txt_input);
        visibleById(R.id.txt_input_danmu);
        goneById(R.id.smile_icon);
        goneById(R.id.press_to_talk);
        // Binding the box to ShowSendManager is what makes getInputText in sendDanmuMessage read
        // this box.
        ShowSendManager.getInstance().bindInput(danmuEdit, sendButton, addIconView);
        InputFilter[] filters = {new InputFilter.LengthFilter(lengthLimitB)};
        danmuEdit.setFilters(filters);
        danmuEdit.requestFocus();
        danmuEdit.setHint("花费200银币");
        KeyboardUtil.showKeyboard(this);
    }

    /**
     * Voice sending is enabled only for guests. For anyone else it is greyed out, and a visitor
     * also gets the voice panel closed and the visit bar back.
     */
    final void refreshBottomBar() {
        if (isJiabin) {
            sendVoiceText.setTextColor(getResources().getColor(R.color.show_msg_timeline_text_color));
            sendVoiceText.setEnabled(true);
        } else {
            sendVoiceText.setTextColor(getResources().getColor(R.color.show_room_press_talk_unable_color));
            sendVoiceText.setEnabled(false);
            if (!isOwner) {
                resetVoiceUi();
            }
        }
    }

    /**
     * Steps the count between 1 and 99, with unparsable text taken as 1. For example, 99 plus
     * stays 99 and greys the plus button, and 2 minus gives 1 and greys the minus button.
     */
    private void adjustGiftNum(boolean plus) {
        int num = NumberUtil.parseInt(giftNumEdit.getText().toString(),
                1);
        if (plus) {
            if (num < maxGiftNum) {
                giftNumEdit.setText("" + ++num);
            }
        } else {
            if (num > minGiftNum) {
                giftNumEdit.setText("" + --num);
            }
        }
        // The buttons follow num even when nothing changed. A typed 150 greys the plus button, and
        // minus gives 149.
        if (num <= 1) {
            minusButton.setBackgroundResource(R.drawable.show_gift_push_jian_no);
        } else {
            minusButton.setBackgroundResource(R.drawable.show_gift_plus_selector);
        }
        if (num >= maxGiftNum) {
            addButton.setBackgroundResource(R.drawable.show_gift_push_jia_no);
        } else {
            addButton.setBackgroundResource(R.drawable.show_gift_add_selector);
        }
        if (giftFragment != null) {
            giftFragment.setGiftNum(num);
        }
    }

    /**
     * Sends the gift request as an ACTION_SEND_SHOW_GIFT broadcast with the gift id, host jid,
     * room id and the count text.
     */
    private void sendGift() {
        if (currentGift != null && App.isOnline()) {
            Intent intent = new Intent();
            intent.setAction(IntentActions.ACTION_SEND_SHOW_GIFT);
            intent.putExtra("id", currentGift.getId());
            intent.putExtra("jid", host.getJid());
            intent.putExtra("roomId", showDetail.roomId);
            intent.putExtra("giftNum", giftNumEdit.getText().toString());
            int currentMoney;
            try {
                // The price for the user's own profile is tried first, and the plain price if that
                // does not parse.
                currentMoney = Integer.parseInt(currentGift.getPriceFor(App.myProfile));
            } catch (NumberFormatException e) {
                currentMoney = Integer.parseInt(currentGift.getPrice());
            }
            // Kept so that getRemainingMoney can compute the figure shown in the no-money dialog.
            moneyBalance = "" + currentMoney;
            sendBroadcast(intent);
        }
    }

    /**
     * Shows timeLabels as a list. With no current label, confirm starts disabled; otherwise the
     * matching entry is checked and confirm enabled.
     */
    final void showTimeLabelDialog() {
        DialogBuilder builder = DialogBuilder.createList(this, false, timeLabels,
                0, false);
        // An empty timeLabel means none has been set yet, so the generic title is used.
        if (TextUtils.isEmpty(timeLabel)) {
            builder.setConfirmEnabled(false);
            builder.setTitle(getString(R.string.string_video_title));
        } else {
            builder.setTitle(getString(R.string.TxtShowTimeLabel, timeLabel));
            for (int i = 0; i < timeLabels.length; i++) {
                if (timeLabel.equals(timeLabels[i])) {
                    builder.setCheckedItem(i);
                    builder.setConfirmEnabled(true);
                }
            }
        }
        builder.setOnConfirmListener(new TimeLabelSelectListener(this));
        builder.setOnCancelListener(new TimeLabelCancelListener(this));
        builder.show();
    }

    /**
     * Flips isTitleHidden and slides both bars accordingly; an open function panel is closed
     * first.
     */
    public void toggleTitleBar() {
        isTitleHidden = !isTitleHidden;
        if (isVisibleById(R.id.func_layout)) {
            invisibleById(R.id.func_layout);
            goneById(R.id.level_to_layout);
        }
        // Both bars are made visible before animating so the animation can be seen.
        // animEndListener on the title animation handles what follows the slide.
        if (isTitleHidden) {
            Animation titleAnim = AnimationUtils.loadAnimation(this,
                    R.anim.title_down);
            titleAnim.setAnimationListener(animEndListener);
            visibleView(titleBarView);
            titleBarView.startAnimation(titleAnim);

            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_up);
            visibleView(bottomBarView);
            bottomBarView.startAnimation(anim);
        } else {
            Animation titleAnim = AnimationUtils.loadAnimation(this,
                    R.anim.title_up);
            titleAnim.setAnimationListener(animEndListener);
            visibleView(titleBarView);
            titleBarView.startAnimation(titleAnim);

            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_down);
            visibleView(bottomBarView);
            bottomBarView.startAnimation(anim);
        }
    }

    /**
     * Opens the media panel only when it is hidden, closing the keyboard and the emoji panel first
     * so just one panel is open.
     */
    private void showMediaPanel() {
        if (!isVisibleById(R.id.media_layout)) {
            KeyboardUtil.hideKeyboard(this);
            goneView(emojiLayout);

            visibleById(R.id.media_layout);
        }
    }

    /**
     * Builds the menu items again on each open from the current toggle states. The owner gets the
     * name, danmaku, animation, picture-wall and tag items; visitors get the danmaku and animation
     * items only.
     */
    private void showMoreMenu() {
        if (newTableView == null) {
            newTableView = new NewTableView(this);
            newTableView.tableView = tableViewListener;
        }
        ArrayList items = new ArrayList<>();
        if (isOwner) {
            if (editRoomNameItem == null) {
                editRoomNameItem = new NewTableViewItem(this);
            }
            editRoomNameItem.title.setText(getString(R.string.string_edit_show_room_name));
            editRoomNameItem.title.setTextColor(ResUtil.getColor(this,
                    R.color.chat_friend_bac_color));
            editRoomNameItem
                    .setBackgroundResource(R.drawable.square_plaza_menu_bg_tops);
            items.add(editRoomNameItem);
        }

        // The item objects are created once and reused; only their text and background change
        // between opens.
        if (danmuItem == null) {
            danmuItem = new NewTableViewItem(this);
        }
        if (ShowManager.getInstance().isDanmuEnabled()) {
            danmuItem.title
                    .setText(getString(R.string.TxtShowDisableDanmu));
        } else {
            danmuItem.title
                    .setText(getString(R.string.TxtShowEnableDanmu));
        }
        danmuItem.title.setTextColor(ResUtil.getColor(this,
                R.color.chat_friend_bac_color));
        if (isOwner) {
            danmuItem
                    .setBackgroundResource(R.drawable.square_plaza_menu_bg_middles);
        } else {
            danmuItem.setBackgroundResource(R.drawable.square_plaza_menu_bg_tops);
        }
        items.add(danmuItem);

        if (animItem == null) {
            animItem = new NewTableViewItem(this);
        }
        if (ShowManager.getInstance().isAnimEnabled()) {
            animItem.title.setText(getString(R.string.TxtShowDisableAnim));
        } else {
            animItem.title
                    .setText(getString(R.string.TxtShowEnableAnim));
        }
        animItem.title
                .setTextColor(ResUtil.getColor(this,
                        R.color.chat_friend_bac_color));
        animItem.setBackgroundResource(R.drawable.square_plaza_menu_bg_middles);
        items.add(animItem);
        // Owner-only items, which MoreMenuItemListener handles.
        if (isOwner) {
            if (picWallItem == null) {
                picWallItem = new NewTableViewItem(this);
            }
            picWallItem.title.setText(R.string.TxtShowSetPicWall);
            picWallItem.title.setTextColor(ResUtil.getColor(this,
                    R.color.chat_friend_bac_color));
            picWallItem
                    .setBackgroundResource(R.drawable.square_plaza_menu_bg_middles);
            items.add(picWallItem);

            if (tagItem == null) {
                tagItem = new NewTableViewItem(this);
            }
            tagItem.title.setText(R.string.TxtShowSetTag);
            tagItem.title.setTextColor(ResUtil.getColor(this,
                    R.color.chat_friend_bac_color));
            tagItem.setBackgroundResource(R.drawable.square_plaza_menu_bg_middles);
            items.add(tagItem);
        }
        newTableView.setItems(items);
        newTableView.rebuildButtons();
        // The popup is created once. It opens under the more icon with a 50 px vertical offset.
        if (moreMenuPopup == null) {
            moreMenuPopup = PopupUtil.createPopup(findViewById(R.id.base_layout));
            moreMenuPopup.setOnDismissListener(new MoreMenuDismissListener(this));
        }
        moreMenuPopup.setContentView(newTableView);
        beforePopupShow();
        moreMenuPopup.showAsDropDown(findViewById(R.id.more_icon),
                0, 50);
    }

    /**
     * Always hides the media panel and resets the voice UI. The rest runs only for a new tab id:
     * it moves the selected state, creates the fragment lazily, picks the bottom bars and swaps
     * the content.
     */
    private void switchTab(int id) {
        hideMediaPanel();
        resetVoiceUi();
        // Tapping the selected tab again therefore only triggers the two resets above.
        if (currentTabId == -1 || currentTabId != id) {
            if (currentTabId != -1) {
                findViewById(currentTabId).setSelected(false);
            }
            currentTabId = id;
            findViewById(currentTabId).setSelected(true);
            BaseFragmentPage page = null;
            switch (id) {
                case R.id.send_gift_layout:
                    if (giftFragment == null) {
                        giftFragment = new GiftFragment();
                        giftFragment.callback = this;
                        giftFragment.gifts = giftList;
                    }
                    page = giftFragment;
                    break;
                case R.id.gongping_tab:
                    if (gongpingFragment == null) {
                        gongpingFragment = new GongpingFragment();
                    }
                    page = gongpingFragment;
                    break;
                case R.id.vip_layout:
                    if (vipFragment == null) {
                        vipFragment = new VipFragment();
                    }
                    page = vipFragment;
                    break;
                case R.id.online_sum:
                    if (onlineFragment == null) {
                        onlineFragment = new OnlineFragment();
                    }
                    page = onlineFragment;
                    break;
                case R.id.opt_tab:
                    if (optFragment == null) {
                        optFragment = new OptFragment();
                    }
                    page = optFragment;
                    break;
                default:
                    break;
            }
            // The VIP tab shows the personal rank bar for non-owners only. The gift tab shows the
            // gift bar. Other tabs hide every bar, and the gongping tab then brings back the
            // owner's or the visitor's bar.
            if (page == vipFragment) {
                goneById(R.id.guibin_my_rank_layout);
                goneById(R.id.send_gift_bottom_layout);
                goneById(R.id.host_layout);
                goneById(R.id.visit_layout);
                goneById(R.id.bottom_layout);
                // Ownership is checked here by comparing jids directly, rather than through
                // isOwner.
                if (!App.myProfile.getJid().equals(host.getJid())) {
                    visibleById(R.id.guibin_my_rank_layout);
                    visibleById(R.id.bottom_layout);
                }
            } else if (page == giftFragment) {
                visibleById(R.id.send_gift_bottom_layout);
                goneById(R.id.guibin_my_rank_layout);
                goneById(R.id.visit_layout);
            } else {
                goneById(R.id.send_gift_bottom_layout);
                goneById(R.id.guibin_my_rank_layout);
                goneById(R.id.host_layout);
                goneById(R.id.visit_layout);
                goneById(R.id.bottom_layout);
                // Only the gongping tab shows a bottom bar; the online and opt tabs leave it
                // hidden.
                if (page == gongpingFragment) {
                    if (!App.myProfile.getJid().equals(host.getJid())) {
                        visibleById(R.id.visit_layout);
                        refreshBottomBar();
                    } else {
                        visibleById(R.id.host_layout);
                    }
                    visibleById(R.id.bottom_layout);
                }
            }

            // The replace goes into R.id.content; the chat fragment in R.id.chat_content is not
            // affected.
            FragmentTransaction meImageTransaction = getSupportFragmentManager()
                    .beginTransaction();
            meImageTransaction.replace(R.id.content, page);
            meImageTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Sends the chat box only for a visitor with non-blank text who is online and has an open room
     * connection; otherwise nothing happens and the text stays.
     */
    private void sendTextChat() {
        if (!isOwner && inputEdit.getText().toString().trim().length() != 0 && App.isOnline()
                && ShowPhotoWallState.getInstance().isConnected()) {
            hideKeyboardAndEmoji();
            // The text is read through ShowSendManager, which bindInput tied to inputEdit in
            // enableTextInput.
            String content = ShowSendManager.getInstance().getInputText();
            ShowManager.getInstance().sendText(content, chatTarget);
            inputEdit.setText("");
            inputEdit.setHint("");
            // The @ target set by setChatTarget applies to a single message and is cleared after
            // it.
            chatTarget = null;
        }
    }

    /**
     * Danmaku requires a visitor, non-blank text and a danmaku chosen in ShowDanmuManager. Without
     * a selection a toast is shown; offline or disconnected, nothing happens.
     */
    private void sendDanmuMessage() {
        if (!isOwner && danmuEdit.getText().toString().trim().length() != 0) {
            // The selection is checked again before sending, and the success toast and local
            // display come later in handleSendDanmuResult.
            if (ShowDanmuManager.getInstance().getSelectedDanmu() == null) {
                ToastUtil2
                        .getInstance()
                        .show(getString(R.string.TxtCannotSendDanmu));
            } else if (App.isOnline() && ShowPhotoWallState.getInstance().isConnected()) {
                hideKeyboardAndEmoji();
                String content = ShowSendManager.getInstance().getInputText();
                if (ShowDanmuManager.getInstance().getSelectedDanmu() != null) {
                    ShowManager.getInstance().sendDanmu(
                            ShowDanmuManager.getInstance().getSelectedDanmu().id, content);
                }
                danmuEdit.setText("");
                danmuEdit.setHint("花费200银币");
            }
        }
    }

    /**
     * Pan mode first, so the window moves instead of resizing. Then the emoji panel opens only if
     * hidden, collapses the media panel, hides the keyboard and binds the emoji to the chat box.
     */
    private void showEmojiPanel() {
        setSoftInputMode2(false);
        if (!isVisibleView(emojiLayout)) {
            visibleView(emojiLayout);
            collapseById(R.id.media_layout);
            KeyboardUtil.hideKeyboard(this);
            ShowEmojiManager.getInstance().bindEmoji(emojiLayout, inputEdit);
        }
    }

    final void sendRosePraise() {
        // Praise needs a loaded room and free flowers left, though a null showDetail is let
        // through. The request id comes from IqFactory.
        if (showLoaded && (showDetail == null || showDetail.freeFlowerCount != 0)) {
            String content = RequestSender.buildRequest(null, IqFactory
                    .getInstance().nextId("praise"), "praise");
            // The praise is sent only while online and connected. The loading indicator stays
            // until handleSendPraiseResult.
            if (App.isOnline() && ShowPhotoWallState.getInstance().isConnected()) {
                showLoadingProgress();
                ShowPhotoWallState.getInstance().send(content);
            }
        }
    }

    /**
     * Mirror of enableDanmuInput for plain chat: 30-character limit, emoji visible, isTextMode
     * false, and keyboard shown.
     */
    private void enableTextInput() {
        goneById(R.id.visit_layout);
        visibleById(R.id.host_layout);
        isTextMode = false;
        visibleById(R.id.txt_input);
        goneById(R.id.txt_input_danmu);
        visibleById(R.id.smile_icon);
        goneById(R.id.press_to_talk);
        ShowSendManager.getInstance().bindInput(inputEdit, sendButton, addIconView);
        InputFilter[] filters = {new InputFilter.LengthFilter(lengthLimitA)};
        inputEdit.setFilters(filters);
        inputEdit.requestFocus();
        KeyboardUtil.showKeyboard(this);
    }

    /**
     * Visitors only. It broadcasts follow or unfollow for the host's jid according to the current
     * state and shows a loading indicator until the answer comes back.
     */
    final void toggleFollow() {
        if (!isOwner) {
            if (showDetail.isFollowed) {
                showLoadingProgress();
                Intent intent = new Intent(IntentActions.ACTION_UNFOLLOW);
                intent.putExtra("jid", host.getJid());
                sendBroadcast(intent);
            } else {
                showLoadingProgress();
                Intent intent = new Intent(IntentActions.ACTION_FOLLOW);
                intent.putExtra("jid", host.getJid());
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Shows the HTML notice with a slide-down animation. Message 100 is posted 2000 ms later, and
     * removing any earlier one first makes each new notice restart the delay.
     */
    private void showNoticeBanner(String notice) {
        notifyText.setVisibility(View.VISIBLE);
        notifyText.setText(Html.fromHtml(notice));
        notifyAnimation = AnimationUtils.loadAnimation(this,
                R.anim.activity_down);
        notifyText.startAnimation(notifyAnimation);
        uiHandler.removeMessages(100);
        uiHandler.sendEmptyMessageDelayed(100, timeoutMs);
    }

    @Override
    public void onSendMessage() {
        super.onSendMessage();
    }

    @Override
    public void onLoginTimeout() {
        super.onLoginTimeout();
    }

    @Override
    public void handleShowLoginSuccess(NetResult newResult) {
        super.handleShowLoginSuccess(newResult);
        dismissLoading();
        if (newResult.getData() != null) {
            showLoaded = true;
            showDetail = (ShowDetail) newResult.getData();
            timeLabel = showDetail.timeLabel;
            // The new host object is given the old show credentials so that onStart's later
            // logins, which read them from ShowManager's detail, still have them.
            String oldShowUser = host.showUser;
            String oldShowPassword = host.showPassword;
            showDetail.host.showUser = oldShowUser;
            showDetail.host.showPassword = oldShowPassword;
            host = showDetail.host;

            // ShowManager is handed the new detail before refreshShowInfo and the requests below,
            // which read it.
            ShowManager.getInstance().setShowDetail(showDetail);
            refreshShowInfo("handleShowLoginSuccess");
            // The guide overlay shows while this setting is still true; showGuideOverlay writes
            // false, so it appears once.
            if (App.settings.getBoolean(
                    getString(R.string.sp_key_show_room), true)) {
                showGuideOverlay();
            }
            // A non-empty played list means this login was a reconnect and the history is already
            // there; onStart clears the list before a fresh login.
            if (ShowManager.getInstance().getPlayedMessages() != null
                    && ShowManager.getInstance().getPlayedMessages().size() > 0) {
                if (App.isDebug()) {
                    DebugLog.log("重连来的，不在请求");
                }
            } else {
                ShowManager.getInstance().requestHistory("text",
                        ShowManager.getInstance().getHistoryStart());
                ShowManager.getInstance().requestHistory("media",
                        ShowManager.getInstance().getHistoryStart());
                ShowManager.getInstance().startCheckTask();
                ShowManager.getInstance().requestShowData(
                        ShowManager.getInstance().getShowDetail().host.showRoomId);
                ShowManager.getInstance().requestShowSettings(
                        ShowManager.getInstance().getShowDetail().host.showRoomId);
                // Only visitors ask for the gift list, and only until one has arrived.
                if (!isOwner) {// 只有非主播才请求礼物列表
                    if (!isGiftSent) {
                        ShowManager.getInstance().requestGiftList();
                    }
                }
            }
        }
    }

    @Override
    public void handleShowSendFail(NetResult newResult) {
        super.handleShowSendFail(newResult);
    }

    @Override
    public void handleSendPraiseResult(NetResult newResult) {
        super.handleSendPraiseResult(newResult);
        dismissLoading();
        if (newResult.getCode() == 0) {
            enqueueEffect(EffectType.HUA_QIAN_YUE_XIA, null, null, null);
            int count = newResult.getCount();
            showDetail.freeFlowerCount = count;
            refreshFreeFlowerCount();
            // Fewer than 3 flowers left starts the cooldown: a count of 2 starts it, a count of 5
            // does not.
            if (showDetail.freeFlowerCount < 3) {
                RoseCdHandler.getDefault().start();
            }
        }
    }

    @Override
    public void handleSendDanmuResult(NetResult newResult) {
        super.handleSendDanmuResult(newResult);
        dismissLoading();
        if (newResult.getCode() == 0) {
            // Delay 0 places it near the current time, give or take addDanmaku's random offset.
            addDanmaku(newResult.getMessage(), 0, true);
            ToastUtil2.getInstance().show(
                    getString(R.string.string_email_send_suceess));
        } else {
            String notifyText = getString(R.string.string_prepaid_card_msg9);
            // The notifyText assigned above is only used for code 102.
            switch (newResult.getCode()) {
                case 101:
                    showRechargeDialog(null, null);
                    break;
                case 102:
                    showAlertDialog(notifyText, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleShowNotice(NetResult newResult) {
        super.handleShowNotice(newResult);
        showNoticeBanner((String) newResult.getData());
    }

    @Override
    public void handleGiftAnimation(NetResult newResult) {
        super.handleGiftAnimation(newResult);
        ShowUser showUser = (ShowUser) newResult.getData();
        if (showUser != null) {
            switch (NumberUtil.parseInt(showUser.animType, 0)) {
                case 1:
                    enqueueEffect(EffectType.NEW_PEOPLE_KING,
                            showUser, null, null);
                    break;
                case 2:
                    enqueueEffect(EffectType.RICH_PEOPLE_KING,
                            showUser, null, null);
                    break;
                case 3:
                    enqueueEffect(EffectType.GODDESS_COMING,
                            showUser, null, null);
                    break;
                case 4:
                    enqueueEffect(EffectType.MEILI_KING,
                            showUser, null, null);
                    break;
                case 5:
                    enqueueEffect(EffectType.SUPER_MINGREN,
                            showUser, null, null);
                    break;
                case 6:
                    enqueueEffect(EffectType.ZHIZUN_MINGREN,
                            showUser, null, null);
                    break;
                case 7:
                    enqueueEffect(EffectType.PUTONG_MINGREN,
                            showUser, null, null);
                    break;
                case 8:
                    enqueueEffect(EffectType.QIXI_WELCOME,
                            showUser, null, null);
                    break;
                case 9:
                    enqueueEffect(EffectType.FLY_PIG, showUser,
                            null, null);
                    break;
                case 10:
                    enqueueEffect(EffectType.FLY_HORSE,
                            showUser, null, null);
                    break;
                case 11: {// UFO
                    // The UFO payload is the cached BarRoom for giftId, whose icon playNextEffect
                    // shows. A null giftId queues nothing.
                    String ufoId = showUser.giftId;
                    if (ufoId != null) {
                        BarRoom gift = App.giftCache.findGift(ufoId);
                        enqueueEffect(EffectType.UFO, gift, null,
                                null);
                    }
                    break;
                }
                case 12:
                    enqueueEffect(EffectType.SUPER_PALACE,
                            showUser, null, null);
                    break;
                case 13:
                    enqueueEffect(EffectType.GENERAL_GIFT_ANIM,
                            showUser, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEffectFinished() {
        super.onEffectFinished();
        effectPlaying = false;
        // The same one-second spacing as enqueueEffect, so effects never follow each other
        // directly.
        uiHandler.postDelayed(delayedQueueRunnable, 1000L);
    }

    @Override
    public void handleFreeFlowerCount(NetResult newResult) {
        super.handleFreeFlowerCount(newResult);
        if (newResult.getCode() == 0) {
            int count = newResult.getCount();
            showDetail.freeFlowerCount = count;
            refreshFreeFlowerCount();
        }
    }

    @Override
    public void handleHistoryMessages(NetResult newResult) {
        super.handleHistoryMessages(newResult);
        dismissLoading();
        if (newResult.getCode() == 0) {
            ArrayList list = (ArrayList) newResult.getData();
            String type = newResult.getTag();
            newResult.getExtra();
            // textLoaded flips before the merge, so messages arriving later go straight to the
            // fragment instead of the buffer.
            if ("text".equals(type)) {
                textLoaded = true;
                // Messages buffered while the text history loaded are appended when the history
                // does not already contain them, compared with equals. They are merged even when
                // the history is empty, and then cleared.
                if (list != null
                        && pendingChatMessages != null
                        && pendingChatMessages.size() > 0) {
                    for (Iterator iterator = pendingChatMessages
                            .iterator(); iterator.hasNext(); ) {
                        ShowMessage msg = (ShowMessage) iterator
                                .next();
                        if (!list.contains(msg)) {
                            list.add(msg);
                        }
                    }
                }
                // list is the same object as the result's data, so the fragment receives the
                // merged history.
                if (gongpingFragment != null) {
                    gongpingFragment.handleResult(newResult);
                }
                if (pendingChatMessages != null
                        && pendingChatMessages.size() > 0) {
                    pendingChatMessages.clear();
                }
            } else if ("media".equals(type)) {
                if (chatFragment != null) {
                    chatFragment.handleResult(newResult);
                }
            }
        }
    }

    @Override
    public void handleNewMessage(NetResult newResult) {
        super.handleNewMessage(newResult);
        // A failed result or a null message arriving before the history is simply not buffered.
        if (textLoaded) {
            if (gongpingFragment != null) {
                gongpingFragment.handleResult(newResult);
            }
        } else {
            if (newResult.getCode() == 0) {
                ShowMessage message = (ShowMessage) newResult
                        .getData();
                if (message != null
                        && !pendingChatMessages.contains(message)) {
                    pendingChatMessages.add(message);
                }
            }
        }
        // The chat fragment gets every new-message result, whether or not the text history has
        // loaded.
        if (chatFragment != null) {
            chatFragment.handleResult(newResult);
        }
    }

    @Override
    public void handleMyRank(NetResult newResult) {
        super.handleMyRank(newResult);
        if (newResult.getCode() == 0) {
            // A rank of -1, or one that does not parse, shows the not-ranked text instead of a
            // number.
            if (NumberUtil.parseInt(newResult.getTag(), -1) == -1) {
                setTextById(R.id.my_rank, getString(R.string.string_no_shangbang));
            } else {
                setTextById(R.id.my_rank, newResult.getTag());
            }
            String point = newResult.getExtra();
            setTextById(R.id.my_rank_point, getString(
                    R.string.TxtShowGuibinMyRankPoint, point));
        }
        if (vipFragment != null) {
            vipFragment.handleResult(newResult);
        }
    }

    @Override
    public void handleOnlineList(NetResult newResult) {
        super.handleOnlineList(newResult);
        if (onlineFragment != null) {
            onlineFragment.handleResult(newResult);
        }
    }

    @Override
    public void handleSendHongbaoResult(NetResult newResult) {
        super.handleSendHongbaoResult(newResult);
        dismissLoading();
        if (newResult.getCode() != 0) {
            switch (newResult.getCode()) {
                case 900:
                    showRechargeDialog("", "");
                    break;
                case 901:
                    showAlertDialog(getString(R.string.string_online_num_buzu),
                            null);
                    break;
                case 902:
                    showAlertDialog(getString(R.string.string_free_red_packet_buzu), null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleKickOut(NetResult newResult) {// 踢出房间
        super.handleKickOut(newResult);
        if (newResult.getCode() == 104) {
            ToastUtil2
                    .getInstance()
                    .show(getString(R.string.TxtShowBeKickOutInfo));
            ShowManager.getInstance().leaveShow();
            finish();
        } else if (newResult.getCode() == 105) {
            ToastUtil2
                    .getInstance()
                    .show(getString(R.string.TxtShowBeKickOutInfo105));
            ShowManager.getInstance().leaveShow();
            finish();
        }
    }

    @Override
    public void handleUpdateShowDetail(NetResult newResult) {
        super.handleUpdateShowDetail(newResult);
        ShowDetail newShowDetail = (ShowDetail) newResult.getData();
        // newShowDetail is used without a null check, so this handler expects the result to carry
        // data.
        if (!TextUtils.isEmpty(newShowDetail.onlineCount)) {
            showDetail.onlineCount = newShowDetail.onlineCount;
        }
        if (!TextUtils.isEmpty(newShowDetail.supportLevel)) {// 周支持等级
            int supportLv = NumberUtil.parseInt(
                    newShowDetail.supportLevel, 0);
            int oldLv = NumberUtil.parseInt(
                    showDetail.supportLevel, 0);

            // The change in support level is animated as a plus value: new 12 over old 10 shows
            // "+2", and a drop from 10 to 8 also shows "+2" because the value is made absolute.
            showAddMoneyAnim(supportLv - oldLv);

            showDetail.supportLevel = newShowDetail.supportLevel;
        }
        // -1 marks the live state as absent from this update.
        if (newShowDetail.liveState != -1) {
            showDetail.liveState = newShowDetail.liveState;
        }
        if (!TextUtils.isEmpty(newShowDetail.level)) {// 等级
            showDetail.level = newShowDetail.level;
        }
        if (!TextUtils.isEmpty(newShowDetail.roomName)) {// 名称
            setTextById(R.id.room_name, newShowDetail.roomName);
            showDetail.roomName = newShowDetail.roomName;
        }
        if (!TextUtils.isEmpty(newShowDetail.weekPopScreen)) {// 周贡屏
            showDetail.weekPopScreen = newShowDetail.weekPopScreen;
        }
        if (!TextUtils.isEmpty(newShowDetail.weekGift)) {// 周收礼
            showDetail.weekGift = newShowDetail.weekGift;
        }

        // The refresh runs after the merge, so the header shows the merged values.
        refreshShowInfo("handleUpdateShowDetail");

        if (!TextUtils.isEmpty(newShowDetail.myRank)
                && !TextUtils.isEmpty(newShowDetail.myRankPoint)) {
            // 刷新排名
            if (NumberUtil.parseInt(newShowDetail.myRank,
                    -1) == -1) {
                setTextById(R.id.my_rank, getString(R.string.string_no_shangbang));
            } else {
                setTextById(R.id.my_rank, newShowDetail.myRank);
            }
            String point = newShowDetail.myRankPoint;
            setTextById(R.id.my_rank_point, getString(
                    R.string.TxtShowGuibinMyRankPoint, point));
        }

        // ShowManager's copy gets only the online count, support level, live state and level, not
        // the name or the weekly figures.
        if (ShowManager.getInstance().getShowDetail() != null) {
            if (!TextUtils.isEmpty(newShowDetail.onlineCount)) {
                ShowManager.getInstance().getShowDetail().onlineCount = newShowDetail.onlineCount;
            }
            if (!TextUtils.isEmpty(newShowDetail.supportLevel)) {// 周支持等级
                ShowManager.getInstance().getShowDetail().supportLevel = newShowDetail.supportLevel;
            }
            if (newShowDetail.liveState != -1) {
                ShowManager.getInstance().getShowDetail().liveState = newShowDetail.liveState;
            }
            if (!TextUtils.isEmpty(newShowDetail.level)) {// 等级
                ShowManager.getInstance().getShowDetail().level = newShowDetail.level;
            }
            if (vipFragment != null) {
                vipFragment.handleResult(newResult);
            }
        }

        // The host-online badge is set from each update; the animation is restarted or stopped to
        // match.
        if (newShowDetail.isHostOnline) {
            anchorLiveView.setBackgroundResource(R.anim.show_master_online_anim);
            visibleView(anchorLiveView);
            startMasterOnlineAnim();
        } else {
            goneView(anchorLiveView);
            stopMasterOnlineAnim();
        }
    }

    /**
     * Starts the badge animation if the background is an AnimationDrawable set beforehand with
     * setBackgroundResource.
     */
    private void startMasterOnlineAnim() {
        AnimationDrawable draw = (AnimationDrawable) anchorLiveView.getBackground();
        if (draw != null) {
            draw.start();
        }
    }

    /**
     * Clearing the background afterwards means the next start needs a fresh setBackgroundResource,
     * as both callers do.
     */
    private void stopMasterOnlineAnim() {
        AnimationDrawable draw = (AnimationDrawable) anchorLiveView.getBackground();
        if (draw != null && draw.isRunning()) {
            draw.stop();
        }
        anchorLiveView.setBackgroundResource(0);
    }

    @Override
    public void handleRedPacket(NetResult newResult) {
        super.handleRedPacket(newResult);
        String content = (String) newResult.getData();
        String from = newResult.getTag();
        if (!TextUtils.isEmpty(content)) {
            RedPacketInfo info = new RedPacketInfo();
            info.setContent(content);
            info.setSender(from);
            // fromShow marks the packet as coming from the show room for anything that reads it
            // later.
            info.fromShow = true;
            enqueueEffect(EffectType.REDPACKET, info, null,
                    null);
        }
    }

    @Override
    public void handleShowSettings(NetResult newResult) {
        super.handleShowSettings(newResult);
        if (newResult.getCode() == 0) {
            // Any tag other than "gold" sets the danmaku currency to not gold.
            if ("gold".equals(newResult.getTag())) {
                ShowManager.getInstance().getShowDetail().isDanmuGold = true;
            } else {
                ShowManager.getInstance().getShowDetail().isDanmuGold = false;
            }
            ShowManager.getInstance().getShowDetail().danmuPrice = ""
                    + newResult.getCount();
            if (!TextUtils.isEmpty(newResult.getMessage())) {
                ShowManager.getInstance().getShowDetail().hongbaoPrice = newResult.getMessage();
            }
            if (!TextUtils.isEmpty((String) newResult.getData())) {
                ShowManager.getInstance().getShowDetail().danmuDesc = (String) newResult.getData();
            }
            if (!TextUtils.isEmpty(newResult.getExtra())) {
                ShowManager.getInstance().getShowDetail().duelLevel = newResult.getExtra();
                showDetail.duelLevel = newResult.getExtra();
            }
            // Empty values leave the old ones in place, except the danmaku currency, the danmaku
            // price and the duel balance, which are written every time.
            if (!TextUtils.isEmpty(newResult.getBalance())) {
                defaultGiftBalance = newResult.getBalance();
                ShowManager.getInstance().getShowDetail().silverBalance = newResult.getBalance();
                showDetail.silverBalance = newResult.getBalance();
            }
            // The flag goes to both ShowDetail copies with no emptiness check.
            ShowManager.getInstance().getShowDetail().duelBalance = "" + newResult.getFlag();
            showDetail.duelBalance = "" + newResult.getFlag();
            // The key is the rename price shown in editRoomName.
            if (!TextUtils.isEmpty(newResult.getKey())) {
                yinbiBalance = newResult.getKey();
            }
        }
    }

    @Override
    public void handleGuestList(NetResult newResult) {
        super.handleGuestList(newResult);
        ShowUser user = new ShowUser();
        user.jid = App.myProfile.getJid();
        // Whether the user was a guest before is checked with contains, using a ShowUser that
        // carries only the user's jid.
        boolean orignalJiabin = showDetail.guests.contains(user);
        isJiabin = false;
        ArrayList list = (ArrayList) newResult.getData();
        if (list != null) {
            goneById(R.id.jiabin_icon);
            if (list.size() > 0) {
                for (Iterator iterator = list.iterator(); iterator
                        .hasNext(); ) {
                    if (((ShowUser) iterator.next()).jid
                            .equals(App.myProfile.getJid())) {
                        visibleById(R.id.jiabin_icon);
                        // Becoming a guest is announced only when the user was not one already.
                        if (!newResult.isSilent && !orignalJiabin) {
                            ToastUtil2
                                    .getInstance()
                                    .show(getString(R.string.TxtShowBeSetJiabin));
                        }
                        isJiabin = true;
                        break;
                    }
                }
            }
            // The guest list is replaced in place, then the slots and the voice entry are redrawn.
            showDetail.guests.clear();
            showDetail.guests.addAll(list);
            refreshGuibinRank();
            refreshBottomBar();
            // Losing guest status is announced only when it was held before. A null list skips all
            // of this and leaves isJiabin false.
            if (orignalJiabin && !isJiabin && !newResult.isSilent) {
                ToastUtil2.getInstance().show(
                        getString(R.string.TxtBeCancelJiabinInfo));
            }
        }
        if (onlineFragment != null) {
            onlineFragment.handleResult(newResult);
        }
    }

    @Override
    public void handleSetGuestResult(NetResult newResult) {
        super.handleSetGuestResult(newResult);
        newResult.getTag();
        String action = newResult.getExtra();
        if (onlineFragment != null) {
            onlineFragment.handleResult(newResult);
        }
        String notifyText = getString(R.string.string_prepaid_card_msg9);
        // Every code except 0 and the default falls through to the toast below.
        switch (newResult.getCode()) {
            case 0:
                if ("enter".equals(action)) {
                } else if ("kick".equals(action)) {
                    ToastUtil2
                            .getInstance()
                            .show(getString(R.string.TxtShowBeCancelJiabinSuccess));
                }
                return;
            case 101:
                notifyText = getString(R.string.TxtShowSetShowerError101);
                break;
            case 102:
                notifyText = getString(R.string.TxtShowSetShowerError102);
                break;
            case 103:
                notifyText = getString(R.string.TxtShowSetShowerError103);
                break;
            case 104:
                notifyText = getString(R.string.TxtShowSetShowerError104);
                break;
            case 105:
                break;
            // The default branch returns, so no toast is shown.
            default:
                getString(R.string.TxtShowSetShowerErrorDefault);
                return;
        }
        ToastUtil2.getInstance().show(notifyText);
    }

    @Override
    public void handleShowEnd(NetResult newResult) {
        super.handleShowEnd(newResult);
        ShowManager.getInstance().leaveShow();
        finish();
    }

    @Override
    public void handleKickUserResult(NetResult newResult) {
        super.handleKickUserResult(newResult);
        if (onlineFragment != null) {
            onlineFragment.handleResult(newResult);
        }
        String notifyText = getString(R.string.string_prepaid_card_msg9);
        switch (newResult.getCode()) {
            // 906 has no break: it sets its own text and falls through to 905's toast, while 905
            // shows the generic text.
            case 906:
                notifyText = getString(R.string.TxtShowKickUserError906);
            case 905:
                ToastUtil2.getInstance().show(notifyText);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMuteResult(NetResult newResult) {
        super.handleMuteResult(newResult);
        if (onlineFragment != null) {
            onlineFragment.handleResult(newResult);
        }
    }

    @Override
    public void handleUnmuteResult(NetResult newResult) {
        super.handleUnmuteResult(newResult);
        if (onlineFragment != null) {
            onlineFragment.handleResult(newResult);
        }
    }

    @Override
    public void onMoneyUpdated() {
        super.onMoneyUpdated();
        if (null != giftFragment) {
            NetResult newResult = new NetResult();
            newResult.setEvent(ResponseCode.XMPP_UPDATE_LOCAL_MONEY_EVENT);
            giftFragment.handleResult(newResult);
        }
    }

    @Override
    public void handlePendingOptCount(NetResult newResult) {
        super.handlePendingOptCount(newResult);
        if (newResult.getCode() == 0) {
            int count = NumberUtil.parseInt(newResult.getTag(), 0);
            // Ownership here comes from isOwner, which initData set by comparing jids.
            if (isOwner) {
                if (count <= 0) {
                    goneById(R.id.opt_tab_value_txt);
                } else {
                    visibleById(R.id.opt_tab_value_txt);
                    setTextById(R.id.opt_tab_value_txt, "" + count);
                }
                ShowManager.getInstance().getShowDetail().optCount = newResult.getTag();
                if (optFragment != null) {
                    optFragment.setCount(count);
                }
            } else {
                goneById(R.id.opt_tab_value_txt);
            }
        }
    }

    @Override
    public void handleSendRequestResult(NetResult newResult) {
        super.handleSendRequestResult(newResult);
        dismissLoading();
        if (newResult.getCode() == 0) {
            ToastUtil2.getInstance().show(
                    getString(R.string.string_email_send_suceess));
        }
    }

    @Override
    public void onFreeFlowerReset() {
        countdownProgress.setProgress(0);
    }

    @Override
    public void onFreeFlowerFull() {
        countdownProgress.setProgress(100);
    }

    @Override
    public void onFreeFlowerTick(int ms) {
        updateFreeFlowerProgress(ms);
    }

    @Override
    public void onFreeFlowerCountChanged() {
        refreshFreeFlowerCount();
    }

    /**
     * Formats seconds as mm:ss with two-digit padding: 65 gives "01:05", and 6000 gives "100:00",
     * since minutes are not capped.
     */
    public String formatTime(long time) {
        // The cast binds to time before the division, so the arithmetic is integer division.
        String minuteStr = "" + (int) time / 60;
        String secondStr = "" + (int) time % 60;
        return (minuteStr.length() == 1 ? "0" + minuteStr : minuteStr) + ":"
                + (secondStr.length() == 1 ? "0" + secondStr : secondStr);
    }

    /**
     * Builds the chooser once and reuses it. The voice and VIP labels are highlighted only for
     * guests, and the danmaku price is shown in gold or in jindou according to the settings.
     */
    private void showChatChoicePopup() {
        if (contentLayout != null) {
            if (chooiceView == null) {
                chooiceView = App.inflater.inflate(R.layout.show_room_chat_chooice_pop, null);
                danmuValueText = (TextView) chooiceView.findViewById(R.id.chooice_danmu_value);
                voiceText = (TextView) chooiceView.findViewById(R.id.text_voice);
                vipText = (TextView) chooiceView.findViewById(R.id.text_vip_can);
                chooiceView.findViewById(R.id.chooice_voice_layout).setOnClickListener(new VoiceChoiceListener(this));
                chooiceView.findViewById(R.id.chooice_txt_layout).setOnClickListener(new TextChoiceListener(this));
                chooiceView.findViewById(R.id.chooice_danmu_layout).setOnClickListener(new DanmuChoiceListener(this));
            }
            if (chooicePopup == null) {
                // The background drawable lets a touch outside close the popup.
                chooicePopup = new PopupWindow(chooiceView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                chooicePopup.setContentView(chooiceView);
                chooicePopup.setFocusable(true);
                chooicePopup.setTouchable(true);
                chooicePopup.setAnimationStyle(R.style.AnimBottom);
                chooicePopup.setBackgroundDrawable(new PaintDrawable());
            }
            // Only the label colours change here; the choice listeners decide what each option
            // does.
            if (isJiabin) {
                voiceText.setTextColor(getResources()
                        .getColor(R.color.show_msg_timeline_text_color));
                vipText.setTextColor(getResources()
                        .getColor(R.color.show_msg_timeline_text_color));
            } else {
                voiceText.setTextColor(getResources().getColor(R.color.show_rank_item_value_color));
                vipText.setTextColor(getResources().getColor(R.color.show_rank_item_value_color));
            }
            // The price and currency come from ShowManager's detail, which handleShowSettings
            // fills.
            String string = getString(R.string.string_jindou_and_kuohao,
                    ShowManager.getInstance().getShowDetail().danmuPrice);
            String priceText = ShowManager.getInstance().getShowDetail().isDanmuGold
                    ? getString(R.string.string_gold_and_kuohao,
                    ShowManager.getInstance().getShowDetail().danmuPrice) : string;
            danmuValueText.setText(priceText);
            // Shown over contentLayout with a fixed gravity and popupYOffset; nothing opens while
            // contentLayout is null.
            chooicePopup.showAtLocation(contentLayout, 83, 0, popupYOffset);
        }
    }

    /**
     * Closes the media panel and the emoji panel together.
     */
    final void hideMediaPanel() {
        goneById(R.id.media_layout);
        goneById(R.id.emoji_item_layout);
    }

    /**
     * Closes the record panel, then brings back the owner's host bar with the record hint, or a
     * visitor's visit bar.
     */
    private void resetVoiceUi() {
        goneView(recordLayout);
        recordArrow.setBackgroundResource(R.drawable.show_voice_push_arrows_up);
        isRecordMode = false;
        if (isOwner) {
            visibleById(R.id.host_layout);
            visibleById(R.id.textRecord);
            goneById(R.id.visit_layout);
        } else {
            goneById(R.id.host_layout);
            visibleById(R.id.visit_layout);
        }
    }

    /**
     * Shows or hides the chat fragment with a state-loss-tolerant commit. Showing it first passes
     * the owner flag.
     */
    private void setChatFragmentVisible(boolean visible) {
        if (visible) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The owner flag is set before every show, so the fragment always has it when it
            // appears.
            chatFragment.setOwner(isOwner);
            transaction.show(chatFragment);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(chatFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void handleSetTimeLabelResult(NetResult newResult) {
        super.handleSetTimeLabelResult(newResult);
        if (isChangingLabel) {
            isChangingLabel = false;
            if (newResult.getCode() == 0) {
                timeLabel = pendingTimeLabel;
            }
        }
    }

    /**
     * Rebuilds the flipper from the host's photos, one centre-cropped image each. It flips
     * automatically only with two or more photos.
     */
    private void loadShowPhotos() {
        // Stopped and emptied first, so repeated refreshes do not pile up images.
        noticeFlipper.stopFlipping();
        noticeFlipper.removeAllViews();
        if (host.getPhotos().size() > 0) {
            for (int i = 0; i < host.getPhotos().size(); i++) {
                PhotoInfo item = (PhotoInfo) host.getPhotos().get(i);
                ImageView flipperImage = new ImageView(App.context);
                flipperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                noticeFlipper
                        .addView(flipperImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                App.displayImage(item.getUrl(), flipperImage, App.photoDisplayOptions);
            }
            // A single photo stays still, with no fade animations.
            if (host.getPhotos().size() >= 2) {
                noticeFlipper.setInAnimation(this, android.R.anim.fade_in);
                noticeFlipper.setOutAnimation(this, android.R.anim.fade_out);
                noticeFlipper.startFlipping();
            }
        }
    }

    @Override
    public void handleShowGiftList(NetResult newResult) {
        super.handleShowGiftList(newResult);
        if (newResult.getCode() == 0) {
            isGiftSent = true;
            // The old list is emptied before the reference changes, so a fragment still holding it
            // sees it empty until setGifts.
            giftList.clear();
            giftList = (ArrayList) newResult.getData();
            if (giftFragment != null) {
                giftFragment.setGifts(giftList);
            }
        }
    }

    @Override
    public void onGiftSelected(BarRoom gift) {
        if (gift != null) {
            sendGiftButton.setClickable(true);
            sendGiftButton
                    .setBackgroundResource(R.drawable.show_push_ok);
            goneView(giftNameAndPriceLayout);
            giftNameText.setText(gift.getName());
            String yinbiDes = getString(R.string.string_yuanbao);
            // The unit is gold for gold gifts, otherwise the yuanbao string.
            String unit = gift.isGold ? getString(R.string.gold) : yinbiDes;
            setViewText(
                    giftValueText,
                    getString(R.string.string_show_gift_price,
                            gift.getPrice(), unit));
            currentGift = gift;
        }
    }

    /**
     * Turns the danmaku items into screen danmaku when danmaku is switched on; otherwise the list
     * is ignored.
     */
    private void showRoomMessages(ArrayList list) {
        // The first item's id is looked up among ShowManager's played messages, but nothing read
        // from it affects what is drawn.
        if (ShowManager.getInstance().isDanmuEnabled() && list != null && list.size() > 0) {
            DanmuItem first = (DanmuItem) list.get(0);
            ShowMessage message = new ShowMessage();
            message.id = first.messageId;
            long now = System.currentTimeMillis() / 1000L;
            if (ShowManager.getInstance().getPlayedMessages().contains(message)) {
                long playedTime = ((ShowMessage) ShowManager.getInstance().getPlayedMessages()
                        .get(ShowManager.getInstance().getPlayedMessages().indexOf(message))).time;
            }
            // Each item keeps its own delay. Items sent by the current user, matched by jid, get a
            // border.
            for (DanmuItem item : (ArrayList<DanmuItem>) list) {
                boolean isMine = !TextUtils.isEmpty(item.senderJid)
                        && App.myProfile.getJid().equals(item.senderJid);
                addDanmaku(item.text, (int) item.delay, isMine);
            }
        }
    }

    /**
     * Prepares the danmaku view with the parser and its callback. The global style is set even if
     * the view is missing.
     */
    private void initDanmaku() {
        danmakuView = (DanmakuSurfaceView) findViewById(R.id.sv_danmaku);
        // Global settings shared by every danmaku view.
        master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, 3.0F);
        if (danmakuView != null) {
            danmakuView.setCallback(new DanmakuDrawCallback(this));
            danmakuCallback = new ShowDanmakuParser(this);
            danmakuView.prepare(danmakuCallback);
            danmakuView.showFPS(false);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Adds one white, black-shadowed text danmaku a random time after the current position;
     * nothing happens until the view is prepared.
     */
    private void addDanmaku(String text, int delay, boolean isMine) {
        if (danmakuView != null && danmakuView.isPrepared()) {
            master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = master.flame.danmaku.danmaku.parser.DanmakuFactory.createDanmaku(1);
            Random random = new Random();
            random.nextFloat();
            float factor = random.nextFloat();
            // The delay is spread at random. With delay 2, the up branch, nextInt(3) of 1, a range
            // of 600 and a factor of 0.5, the offset is 3 × 600 × 0.5 = 900 ms.
            int range = random.nextInt(1000) + 100;
            // 随机错开弹幕出现的时间
            int offset = (int) (Math.abs(random.nextBoolean() ? random.nextInt(3) + delay
                    : delay - random.nextInt(2)) * range * factor);
            try {
                // HTML in the text is reduced to plain text; if parsing throws, the raw text is
                // used.
                text = Html.fromHtml(text).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (App.isDebug()) {
                DebugLog.log("弹幕延时 " + offset);
            }
            danmaku.text = text;
            danmaku.padding = 5;
            danmaku.priority = 1;
            // Timed from the view's current position, so it appears about offset ms from now.
            danmaku.time = offset + danmakuView.getCurrentTime();
            // Text size follows screen density: at density 2.0 it is 25 × 1.4 = 35.
            danmaku.textSize = 25.0F * (danmakuCallback.getDisplayer().getDensity() - 0.6F);
            // Only the user's own danmaku gets a border; the text colour is white either way.
            if (isMine) {
                danmaku.borderColor = Color.WHITE;
            }
            danmaku.textColor = Color.WHITE;
            danmaku.textShadowColor = Color.BLACK;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * A null message stops the marquee before it is detached, as releaseResources does.
     */
    private void setGiftNotice(MarqueeMessage message) {
        if (giftNoticeView != null) {
            if (message == null) {
                giftNoticeView.stop();
            }
            giftNoticeView.setMarquee(message);
        }
    }

    @Override
    public void handleGetShowRoomInfo(NetResult newResult) {
        super.handleGetShowRoomInfo(newResult);
        if (newResult.getCode() == 0) {
            ShowDetail detail = (ShowDetail) newResult.getData();
            // The host comes from the new detail, without the credential copy that
            // handleShowLoginSuccess makes.
            host = detail.host;
            showDetail = detail;
            timeLabel = detail.timeLabel;
            showLoaded = true;
            ShowManager.getInstance().setShowDetail(showDetail);
            refreshShowInfo("handleGetShowRoomInfo");
            ShowManager.getInstance().requestShowData(
                    ShowManager.getInstance().getShowDetail().host.showRoomId);
            if (isOwner) {
                // An owner with no pending items returns here, so the gift-list step and the live
                // badge below are not reached for them.
                if (NumberUtil.parseInt(ShowManager.getInstance().getShowDetail().optCount, 0) == 0) {
                    return;
                }
                visibleById(R.id.opt_tab_value_txt);
                setTextById(R.id.opt_tab_value_txt, ShowManager.getInstance().getShowDetail().optCount);
            } else {
                goneById(R.id.opt_tab_value_txt);
            }
            // Only visitors reach this point, since owners either returned above or skip the
            // condition.
            if (!isOwner && !isGiftSent) {
                ShowManager.getInstance().requestGiftList();
            }
            if (showDetail != null) {
                if (showDetail.isHostOnline) {
                    anchorLiveView.setBackgroundResource(R.anim.show_master_online_anim);
                    visibleView(anchorLiveView);
                    startMasterOnlineAnim();
                } else {
                    goneView(anchorLiveView);
                    stopMasterOnlineAnim();
                }
            }
        }
    }

    /**
     * Shows the gift failure text in either the older two-button dialog or the DialogBuilder
     * style, chosen by App.useNewDialog.
     */
    private void showSendGiftFailDialog(int code) {
        String string = getResources()
                .getString(R.string.chat_main_sendgift_fail_nomoney_new_tips);
        if (code == 602 || code == 822) {
            string = getResources()
                    .getString(R.string.chat_main_sendgift_fail_nomoney_new_tips);
        }
        // The same flag decides the dialog style in showNoMoneyDialog.
        if (!App.useNewDialog) {
            TwoButtonDialog dialog = new TwoButtonDialog(this, false, false,
                    getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
                    string, null);
            dialog.setCancelText(getString(R.string.dialog_cancel));
            dialog.setCancelBackground(R.drawable.dialogbox_button_cancel_selector);
            dialog.setOnCancelListener(new SendGiftFailCancelListener(this, dialog));
            dialog.setOnConfirmListener(new SendGiftFailConfirmListener(this, dialog));
            dialog.show();
        } else {
            DialogBuilder builder = DialogBuilder.create(this, false);
            builder.setMessage(string);
            builder.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            builder.setOnOkListener(new SendGiftFailOkListener(this, builder));
            builder.show();
        }
    }

    /**
     * The gift I sent in the room was answered: given (200), the gift list is asked again; the
     * no-money code offers a recharge; any other code tells the failure.
     */
    final void onGiftSent(int code) {
        if (code == 200) {
            ShowManager.getInstance().requestGiftList();
        } else if (code == sendGiftNoMoneyCode) {
            showNoMoneyDialog();
        } else {
            showSendGiftFailDialog(code);
        }
    }

    /**
     * Tells the user they lack money, using getRemainingMoney's figure in the text. The dialog
     * style follows App.useNewDialog.
     */
    final void showNoMoneyDialog() {
        // The formatted figure comes from moneyBalance, which sendGift set from the last gift's
        // price.
        String message = String.format(getResources()
                        .getString(R.string.chat_main_sendgift_fail_nomoney_tips),
                getRemainingMoney());
        if (!App.useNewDialog) {
            TwoButtonDialog dialog = new TwoButtonDialog(this, false, false,
                    getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
                    message, null);
            dialog.setCancelText(getString(R.string.dialog_cancel));
            dialog.setCancelBackground(R.drawable.dialogbox_button_cancel_selector);
            dialog.setOnCancelListener(new NoMoneyCancelListener(this, dialog));
            dialog.setOnConfirmListener(new NoMoneyConfirmListener(this, dialog));
            dialog.show();
        } else {
            DialogBuilder builder = DialogBuilder.create(this, false);
            builder.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            builder.setMessage(message);
            builder.setOnOkListener(new NoMoneyOkListener(this, builder));
            builder.show();
        }
    }

    /**
     * Returns the last gift's price minus discountAmount when that is non-zero. Example: a balance
     * of "300" with a discount of 50 gives 250.
     */
    public int getRemainingMoney() {
        int money = 0;
        // Empty or non-digit text gives 0.
        if (moneyBalance != null && moneyBalance.length() > 0 && moneyBalance.matches("\\d*")) {
            money = Integer.parseInt(moneyBalance);
            // Any non-zero discount is subtracted.
            if (discountAmount != 0L) {
                money = (int) (money - discountAmount);
            }
        }
        return money;
    }

    /**
     * Scans from the last character and returns false at the first non-digit: "12a" is false and
     * "042" true. An empty string returns true.
     */
    private boolean isDigits(String text) {
        int length = text.length();
        boolean result;
        while (--length >= 0) {
            char charAt = text.charAt(length);
            if (charAt < '0' || charAt > '9') {
                result = false;
                return result;
            }
        }
        result = true;
        return result;
    }

    @Override
    public void handleGiftEffect(NetResult newResult) {
        super.handleGiftEffect(newResult);
        if (newResult.getCode() == 0) {
            GiftRecord record = (GiftRecord) newResult.getData();
            if (record != null) {
                int count = NumberUtil.parseInt(record.count, 0);
                int type = NumberUtil.parseInt(record.type, 0);
                // A count of 0, or one that does not parse, queues nothing.
                if (count >= 1) {
                    switch (type) {
                        case 201:
                            enqueueEffect(EffectType.YING_GUANG_BANG, record, null, null);
                            break;
                        case 202:
                            enqueueEffect(EffectType.GOLD_ROSE, record, null, null);
                            break;
                        case 203:
                            enqueueEffect(EffectType.GOLD_PERSON, record, null, null);
                            break;
                        case 204:
                            // Types 204 and 205 queue one effect per gift and mark only the first
                            // copy isFirst: count 3 gives three tasks, with flags true, false,
                            // false.
                            for (int i = 0; i < count; i++) {
                                GiftRecord item = new GiftRecord();
                                if (i == 0) {
                                    item.isFirst = true;
                                } else {
                                    item.isFirst = false;
                                }
                                item.type = record.type;
                                item.giftId = record.giftId;
                                item.senderIcon = record.senderIcon;
                                enqueueEffect(EffectType.HUA_TUAN_JIN_CU, item, null, null);
                            }
                            break;
                        case 205:
                            for (int i = 0; i < count; i++) {
                                GiftRecord item = new GiftRecord();
                                if (i == 0) {
                                    item.isFirst = true;
                                } else {
                                    item.isFirst = false;
                                }
                                item.type = record.type;
                                item.giftId = record.giftId;
                                item.senderIcon = record.senderIcon;
                                enqueueEffect(EffectType.ROSE_ZHI_XIN, item, null, null);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Writes the setting to false before showing anything, so the guide appears only once. It
     * disables sliding and shows the first step with its next and close buttons.
     */
    private void showGuideOverlay() {
        // Committed at once, so the guide stays hidden even if the screen closes during it.
        App.settings
                .edit()
                .putBoolean(getString(R.string.sp_key_show_room),
                        false).commit();
        // Sliding stays off while the guide is up.
        setSlideEnabled(false);
        visibleById(R.id.guild_bg);
        visibleById(R.id.guild1_bottom);
        visibleById(R.id.guild1_top);
        visibleById(R.id.guild1_center);

        goneById(R.id.guild2_bottom);
        goneById(R.id.guild2_top);

        goneById(R.id.guild3_bottom);
        goneById(R.id.guild3_top);

        goneById(R.id.guild4_bottom);
        goneById(R.id.guild4_top);

        visibleById(R.id.guild_next);
        // guild_next3 closes the guide; guild_next moves to the next step.
        findViewById(R.id.guild_next3).setOnClickListener(new GuideCloseListener(this));
        findViewById(R.id.guild_next).setOnClickListener(new GuideNextListener(this));
    }

    @Override
    public void handleHtmlNotice(NetResult newResult) {
        super.handleHtmlNotice(newResult);
        if (newResult.getCode() == 0) {
            String html = newResult.getTag();
            if (!TextUtils.isEmpty(html)) {
                showHtmlTip(html);
            }
        }
    }

    /**
     * Shows the absolute change as "+n" with a float animation; AddMoneyAnimListener handles its
     * end.
     */
    private void showAddMoneyAnim(int val) {
        // The sign is dropped, so the text always reads "+n".
        int abs = Math.abs(val);
        visibleView((View) valueAnimText);
        setViewText(valueAnimText, "+" + abs);
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.new_add_one);
        anim.setAnimationListener(new AddMoneyAnimListener(this));
        valueAnimText.startAnimation(anim);
    }

    /**
     * Stores the HTML as plain text and asks uiHandler to show it. If parsing throws, the earlier
     * noticeText is kept.
     */
    private void showHtmlTip(String html) {
        try {
            noticeText = Html.fromHtml(html).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result posts nothing.
        if (!TextUtils.isEmpty(noticeText)) {
            uiHandler.sendEmptyMessage(msgWhatNotice);
        }
    }

    @Override
    public void onMarqueeEnd() {
        uiHandler.sendEmptyMessage(msgWhatRefresh);
    }

    /**
     * Opens the rename dialog filled with the current room name and showing yinbiBalance as the
     * price. Save stays disabled until RoomNameWatcher enables it.
     */
    final void editRoomName() {
        // The dialog is shown before setContentView, so its window exists when the layout and
        // attributes are applied.
        Dialog photoWallDialog = new Dialog(this);
        photoWallDialog.show();

        photoWallDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        photoWallDialog.setContentView(R.layout.dialog_edit_show_name);
        WindowManager.LayoutParams params = photoWallDialog.getWindow()
                .getAttributes();

        photoWallDialog.getWindow().setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height.
        params.width = -1;
        params.height = -2;
        photoWallDialog.getWindow().setAttributes(params);

        Button left = (Button) photoWallDialog.getWindow()
                .findViewById(R.id.left_button);
        Button right = (Button) photoWallDialog.getWindow()
                .findViewById(R.id.right_button);
        EditText friendList = (EditText) photoWallDialog
                .getWindow().findViewById(R.id.dialog_edit);
        TextView messageDetail = (TextView) photoWallDialog.getWindow()
                .findViewById(R.id.second_dialog_message);

        friendList.requestFocus();
        messageDetail.setText(String.format(
                getString(R.string.string_need_how_much_yinbi),
                yinbiBalance));
        // The name being edited is kept in editingRoomName, which handleEditRoomNameResult shows
        // once the server accepts it.
        editingRoomName = showDetail.roomName;
        friendList.setText(editingRoomName);
        friendList.requestFocus();
        friendList.setSelection(editingRoomName.length());
        friendList.setTextColor(getResources().getColor(
                R.color.friends_text_color));
        friendList.setCursorVisible(true);

        // Starts greyed out and disabled; only the watcher can enable it.
        left.setEnabled(false);
        left.setBackgroundResource(R.drawable.botton_gray_big_press);
        friendList.addTextChangedListener(new RoomNameWatcher(this, left));
        left.setOnClickListener(new RoomNameCancelListener(this, photoWallDialog));
        right.setOnClickListener(new RoomNameConfirmListener(this, photoWallDialog));
    }

    @Override
    public void handleEditRoomNameResult(NetResult newResult) {
        super.handleEditRoomNameResult(newResult);
        dismissLoading();
        // The name is applied only after the server accepts it.
        int resCode = newResult.getCode();
        if (resCode == 0) {
            setTextById(R.id.room_name, editingRoomName);
            ToastUtil2.getInstance().showCenter("修改成功");
            showDetail.roomName = editingRoomName;
        } else {
            switch (resCode) {
                case 101:
                    ToastUtil2.getInstance().showCenter(
                            getString(R.string.string_no_money_alert));
                    break;
                case 102:
                    ToastUtil2.getInstance().showCenter(
                            getString(R.string.string_other_error_toast));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * full makes the window resize with the keyboard and asks for it hidden; otherwise the window
     * pans. showEmojiPanel uses pan and setChatTarget uses resize.
     */
    private void setSoftInputMode2(boolean full) {
        if (full) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Visitors only, with a non-null user. It switches to the gongping tab, opens the chat box
     * with an "@" hint for that user and shows the keyboard; sendTextChat then sends to that user
     * once.
     */
    public void setChatTarget(UserProfile user) {
        if (!isOwner && user != null) {
            chatTarget = user;
            switchTab(R.id.gongping_tab);
            // The nick is URI-decoded before it goes into the hint.
            String hintText = String.format(
                    getString(R.string.string_tell_people),
                    Uri.decode(user.getNick()));
            inputEdit.setHint(Html.fromHtml(hintText));
            enableTextInput();
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            // The keyboard is shown on a timer thread after animDelayMs (100 ms), once the box has
            // focus.
            new Timer().schedule(new ShowKeyboardTask(this), animDelayMs);
            // Resize mode is set last, after enableTextInput.
            setSoftInputMode2(true);
        }
    }

    @Override
    public void handleGongpingUpdate(NetResult newResult) {
        super.handleGongpingUpdate(newResult);
        if (newResult.getCode() == 0 && gongpingFragment != null) {
            gongpingFragment.handleResult(newResult);
        }
    }

    @Override
    public void onClickRecordFinished(String mediaId, String mediaPath) {
        if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaPath)) {
            this.mediaPath = mediaPath;
            this.mediaId = mediaId;

            // The controls stay locked until btnCancel or btnSend decides what happens to the
            // clip.
            visibleView(cancelAndSendView);
            invisibleById(R.id.changeTableView);
        } else {
            // Nothing to send, so the lock is released at once.
            vPager.setScrollLocked(false);
            goneById(R.id.unClickView2);
            btnTouchTalkView.setEnabled(true);
            btnClickRecordView.setEnabled(true);
            addIconView.setEnabled(true);
            pressToTalkLayout.setEnabled(true);
        }

        // Danmaku playback paused for the recording is stopped, not resumed.
        if (ShowDanmuManager.getInstance().isPlaying()) {
            ShowDanmuManager.getInstance().stopPlay();
            updatePlayingAnim(null);
        }
    }

    @Override
    public void onClickRecordCancel() {
        goneById(R.id.unClickView2);
        btnTouchTalkView.setEnabled(true);
        btnClickRecordView.setEnabled(true);
        addIconView.setEnabled(true);
        pressToTalkLayout.setEnabled(true);
        vPager.setScrollLocked(false);

        if (ShowDanmuManager.getInstance().isPlaying()) {
            ShowDanmuManager.getInstance().stopPlay();
            updatePlayingAnim(null);
        }
    }

    @Override
    public void onClickRecordStart() {
        if (ShowDanmuManager.getInstance().isPlayingVoice()) {
            ShowDanmuManager.getInstance().pausePlay();
            updatePlayingAnim(null);
        }
        // This overlay blocks other taps while recording.
        visibleById(R.id.unClickView2);
        btnTouchTalkView.setEnabled(false);
        btnClickRecordView.setEnabled(false);
        addIconView.setEnabled(false);
        pressToTalkLayout.setEnabled(false);
        vPager.setScrollLocked(true);
    }

    @Override
    public void handleMediaUpdate(NetResult newResult) {
        super.handleMediaUpdate(newResult);
        if (chatFragment != null) {
            chatFragment.handleResult(newResult);
        }
    }
}
