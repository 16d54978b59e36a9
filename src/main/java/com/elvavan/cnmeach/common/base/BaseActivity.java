/*
 * Each screen registers itself with EventBus and a broadcast receiver in onCreate, and onDestroy
 * undoes every registration, clears all four handlers and closes the dialogs it opened. XMPP
 * events and broadcasts reach empty hook methods, and a screen overrides only the hooks it needs.
 * The finishCalled flag separates a screen closed by its own finish() from one destroyed some
 * other way, and only the second case runs cleanupOnFinish. The share fields are set by
 * shareDirect and read back by the tip methods that run after a share.
 */
package com.elvavan.cnmeach.common.base;

import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;
import java.util.HashMap;
import net.calnovan.RequestParams;
import net.calnovan.NetResult;
import com.elvavan.cnmeach.module.pay.PayInfo;
import com.elvavan.cnmeach.module.pay.PayManager;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.module.wallet.NewRechageActivity;
import com.elvavan.cnmeach.common.constants.types.DisplayMode;
import android.app.Activity;
import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.Organization;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.http.api.task.request.MissionListRequester;
import net.http.get.parser.base.TaskListCallback;
import net.dalrira.VersionConfig;

/**
 * Base of every screen. It keeps the screen's tag for App's activity list, shows the loading
 * progress, opens other screens with the app's transition, routes the XMPP events posted on the
 * EventBus to the handle methods named for them, reports connection and money changes, and holds
 * the share, task-award, update-dialog and notice-area plumbing the screens share.
 */
public class BaseActivity extends FragmentActivity implements TaskListCallback,
        MissionListRequester.Callback {

    /** Told when the timeout started by sendTimeoutEvent passes without cancelTimeoutEvent. */
    public interface TimeoutListener {
        /**
         * Only one listener is kept: a second sendTimeoutEvent replaces the first, and
         * cancelTimeoutEvent drops it.
         */
        void onTimeout();
    }

    /** Told when a notice area has been shown or dismissed. */
    public interface NoticeAreaListener {
        void onShow();

        /**
         * Called by sendNoticeLayoutDismissCallback when the area is hidden without animation and
         * the caller asks to notify.
         */
        void onDismiss();
    }

    /** The waiting time of sendTimeoutEvent. */
    private static final long TIMEOUT_MILLIS = 15000L;
    /**
     * The message id queued on timeoutHandler; removing it by this id cancels a pending timeout.
     */
    private static final int MSG_TIMEOUT = 0;
    /**
     * dismissNotice removes messages with this id first, so a scheduled automatic hide cannot run
     * after the area was already hidden.
     */
    private static final int MSG_DISMISS_NOTICE = 10010;

    /** The screen's tag: set by App.registerActivity, used for its bitmap cache entries. */
    public String name;

    // ---- fields the screens share ----
    public AlertDialogCreator mDialogCreator;
    /**
     * The dialog last opened by alert(); dialogDismiss closes it and sets it back to null.
     */
    protected AlertDialogUtil dialog;
    public boolean isDataReceive = false;
    /**
     * Released and set to null by destroyBitmapDrawable, which startRecycle also calls.
     */
    protected BitmapDrawable mDrawable;
    /** The view a share popup is shown over; the window's decor view when null. */
    public View sharePopWindowView;

    // ---- loading progress ----
    private ProgressDialog loadingProgress;
    /**
     * Applied again on every showLoadingProgress, so a value set before the dialog exists still
     * takes effect.
     */
    private boolean loadingProgressCancelable = true;

    // ---- timeout ----
    TimeoutListener mTimeoutListener;
    /**
     * Cleared in onDestroy, so a timeout still waiting cannot fire on a destroyed screen.
     */
    private final Handler timeoutHandler = new TimeoutHandler(this);

    // ---- shares and task awards ----
    public String mMissionId;
    /**
     * Set by shareDirect to the chosen platform's enum name.
     */
    String shareChannel = "";
    /**
     * True from the moment shareDirect starts a share until baseTaskCheckShowTip or
     * baseCheckShowTip resets it.
     */
    boolean isDoingShare = false;
    boolean isFollowDone = false;
    /**
     * Either success flag is enough for the tip methods to treat the share as successful.
     */
    boolean isFollowSuccess = false;
    boolean isShareDone = false;
    boolean isShareSuccess = false;
    final HttpDataAsynHelper.HttpDataCallback finishTaskCallback = new ShareCallback(this);
    /**
     * baseTaskCheckShowTip sends message 0 here after a share that succeeded.
     */
    public final Handler baseTaskCompleteHandler = new FinishTaskHandler(this);
    final Handler shareResultHandler = new ShareResultHandler(this);

    // ---- update dialog ----
    Dialog updateDialog;

    // ---- notice area (a view the screen hands over with setNoticeLayout) ----
    View noticeLayout;
    /**
     * Guards dismissNotice, so a second hide, or a hide while the dismiss animation runs, returns
     * at once.
     */
    boolean isNoticeAreaShowing = false;
    boolean isAutoDismissNoticeAreaEnable = true;
    long mNoticeAreaShowDuration = 5000L;
    NoticeAreaListener mNoticeAreaListener;
    /**
     * Cleared in onDestroy with the other handlers.
     */
    final Handler noticeAreaHandler = new DismissNoticeHandler(this);

    /** A handler of the main thread for the screen's delayed work; cleared when it goes away. */
    public final Handler mHandler = new Handler();

    // ---- misc ----
    private final Handler baseHandler = new BaseActivityHandler(this);
    /**
     * Kept even on screens that are not a TitleBarActivity, where nothing else stores the setting.
     */
    private boolean slideFinishEnabled = true;
    /** finish() was called: the screen closes by its own steps (else onDestroy calls cleanupOnFinish). */
    private boolean finishCalled;
    /**
     * Registered by registerBaseReceiver in onCreate; onDestroy unregisters it and sets it back to
     * null.
     */
    private BroadcastReceiver baseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a tag that is still missing falls back to the simple class name, so a screen of
        // class MainActivity is tagged "MainActivity".
        if (name == null) {
            name = getClass().getSimpleName();
        }
        // greenrobot's EventBus throws when the same subscriber registers twice, so registration
        // is skipped when it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerBaseReceiver();
        // Posting the work runs it after onCreate and the rest of the current main-thread message,
        // once the screen's startup is done.
        new Handler().post(BaseActivityRunnable.create(this));
    }

    /** Posted from onCreate: once the screen is up, the service may show a dialog it holds back. */
    static void _lambda$onCreate$0(BaseActivity activity) {
        // A screen that finished during its own onCreate skips this step.
        if (!activity.isFinishing()) {
            activity.baseHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen's cache entries as active under its name; onDestroy releases them
        // under the same name.
        App.getApplication(this).getBitmapCache().setCacheActive(true, name);
        // Starts page tracking under the screen's name; onPause ends it with false, so each
        // visible stretch is one tracked page view.
        App.getApplication(this).getTracker().trackPage(true, name);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.getApplication(this).getTracker().trackPage(false, name);
    }

    /** The user sends the app to the background from this screen. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Gives the screen its onLeaveScreen hook each time the user leaves it, for example by
        // pressing home.
        onLeaveScreen();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only when the screen is destroyed without this class's finish() and is not
        // just being recreated for a configuration change such as rotation.
        if (!finishCalled && !isChangingConfigurations()) {
            cleanupOnFinish();
        }
        // All four handlers are cleared, so no delayed timeout, notice hide or posted task runs
        // after the screen is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        noticeAreaHandler.removeCallbacksAndMessages(null);
        baseHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // The progress dialog is closed before the window goes away; a dialog left showing would
        // leak its window.
        dismissLoadingProgress();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // Unregistering stops EventBus from delivering events to a dead screen and from keeping a
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (baseReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered; the exception is
            // caught so the rest of onDestroy still runs.
            try {
                unregisterReceiver(baseReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseReceiver = null;
        }
        // The screen leaves App's activity list before its bitmap cache entries are released, and
        // super.onDestroy runs last.
        App.unregisterActivity(this);
        App.getApplication(this).getBitmapCache().release(true, name);
        super.onDestroy();
    }

    // ---- connection, money and memory notices ----

    private void registerBaseReceiver() {
        // Turns each broadcast into a call to the hook for its action; actions not listed here are
        // ignored.
        baseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Events.NOTIFY_UI_LOGIN_SUCCESS.equals(action)) {
                    handleXmppConnectionEstablished();
                } else if (Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE.equals(action)) {
                    handleXmppConnectionLost();
                } else if (Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action)
                        || Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT.equals(action)) {
                    // A follow answer becomes a NetResult: code from the "code" extra (0 when the
                    // extra is missing), value the jid, flag 1 for an add and 0 for a delete. For
                    // example, an add broadcast with code 0 and jid "a@b" gives code 0, value
                    // "a@b", flag 1.
                    NetResult result = new NetResult();
                    result.setCode(intent.getIntExtra("code", 0));
                    result.setValue(intent.getStringExtra("jid"));
                    result.setFlag(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action) ? 1 : 0);
                    handleFollowResult(result);
                } else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)
                        || Events.NOTIFY_UI_GET_MY_INFOMATION.equals(action)) {
                    handleUpdateLocalMoneyEvent();
                }
            }
        };
        // The filter names exactly the six actions the receiver checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GET_MY_INFOMATION);
        filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        registerReceiver(baseReceiver, filter);
    }

    /**
     * Connection, money and other hooks: empty here, so a screen that does not override one
     * ignores the notice.
     */
    public void handleXmppConnectionEstablished() {
    }

    public void handleXmppConnectionLost() {
    }

    public void handleUpdateLocalMoneyEvent() {
    }

    public void handleUiErrorEventForRecordAudio() {
    }

    public void handleWeiboShareSuccess() {
    }

    public void handleRefreshXianghu() {
    }

    public void handleShowNewMessageAnimation() {
    }

    /** Low memory: the image loader's memory cache is given back. */
    public void trimMemory() {
        // The image loader throws when used before it is configured, so its memory cache is
        // cleared only after init.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    // ---- XMPP events ----

    /** Every XMPP result the service posts reaches the screens here, on the main thread. */
    public void onEventMainThread(ALXmppEvent event) {
        // Switching on a null enum throws a NullPointerException, so an event without a type is
        // dropped here.
        if (event == null || event.getType() == null) {
            return;
        }
        // Each event type goes to one handler; any type not listed reaches default and is dropped.
        switch (event.getType()) {
            case ACTIVE_MEDAL_RESULT:
                handleActiveMedalResult(event);
                break;
            case ADD_COPILOT:
                handleAddCopilot(event);
                break;
            case BACK_TO_CHAT_LIST:
                handleBackToChatList(event);
                break;
            case BALL_POP_LIST:
                handleBallPopList(event);
                break;
            case BALL_RECORD_LIST:
                handleBallRecordList(event);
                break;
            case BIND_EMAIN_STATUS:
                handleBindEmainStatus(event);
                break;
            case BIND_WEIBO_STATUS:
                handleBindWeiboStatus(event);
                break;
            case BUY_SCENE:
                handleBuyScene(event);
                break;
            case BUY_YUEHUI_COUNT:
                handleBuyYuehuiCount(event);
                break;
            case XMPP_CHARGE_INDEX_INFO:
                handleChargeIndexInfo(event);
                break;
            case XMPP_CHECK_RECHARGE_ITEMS:
                handleChargeItemsInfo(event);
                break;
            case CHATBAR_HISTORY_LIST:
                handleChatbarHistoryList(event);
                break;
            case CHATBAR_INFO_REFRESH:
                handleChatbarInfoRefresh(event);
                break;
            case CHATBAR_REPORT:
                handleChatbarReport(event);
                break;
            case CHATBAR_USER_QUIT:
                handleChatbarUserQuit(event);
                break;
            case XMPP_CHECK_ADS_WALL:
                handleCheckAdsWallEvent(event);
                break;
            case CHECK_VERIFY_CODE_RESULT:
                handleCheckVerifyCodeResult(event);
                break;
            case CHOOICE_TRUE_WORD:
                handleChooiceTrueWord(event);
                break;
            case CLICK_ENTER_CHATBAR:
                handleClickEnterChatbar(event);
                break;
            case COMMIT_BUZHI_WED:
                handleCommitBuzhiWed(event);
                break;
            case CREATE_LIAOBA_SUCCESS_CALLBACK:
                handleCreateLiaobaSuccessCallback(event);
                break;
            case CREATE_PHONE_RESET_VERIFY_CODE:
                handleCreatePhoneResetVerifyCode(event);
                break;
            case DA_TI_RIGHT_REUQUEST:
                handleDaTiRightReuquest(event);
                break;
            case DAY_LOGIN_REWARD:
                handleDayLoginReward(event);
                break;
            case DEL_PACKAGE_PROPS:
                handleDelPackageProps(event);
                break;
            case EDIT_ORG:
                handleEditOrg(event);
                break;
            case EXIT_DA_TI:
                handleExitDaTi(event);
                break;
            case EXPANSION_PACKAGE:
                handleExpansionPackage(event);
                break;
            case GET_ALIPAY_AUTH_CODE:
                handleGetAlipayAuthCode(event);
                break;
            case GET_CHATBAR_AD_INFO:
                handleGetChatbarAdInfo(event);
                break;
            case GET_CHATBAR_LIST:
                handleGetChatbarList(event);
                break;
            case GET_CITY_IN_AREA:
                handleGetCityInArea(event);
                break;
            case GET_EXPANSION_PACKAGE_PRICE:
                handleGetExpansionPackagePrice(event);
                break;
            case HALL_OF_FAME:
                handleGetHallofFame(event);
                break;
            case GET_INTERESTED_LIST:
                handleGetInterestedList(event);
                break;
            case GET_INVITE_CODE:
                handleGetInviteCode(event);
                break;
            case GET_LI_TANG_INFO_DATA:
                handleGetLiTangInfoData(event);
                break;
            case GET_LI_TANG_JIE_YI_INFO_DATA:
                handleGetLiTangJieYiInfoData(event);
                break;
            case GET_LI_TANG_JIE_YI_RANK_INFO:
                handleGetLiTangJieYiRankInfo(event);
                break;
            case GET_LIAOBA_TAGS:
                handleGetLiaobaTags(event);
                break;
            case GET_LOOK_LIST:
                handleGetLookList(event);
                break;
            case GET_MARRIAGE_CERTIFICATE:
                handleGetMarriageCertificate(event);
                break;
            case GET_MARRIAGE_RANK:
                handleGetMarriageRank(event);
                break;
            case GET_MEDAL_LIST:
                handleGetMedalList(event);
                break;
            case GET_MINI_VCARD:
                handleGetMiniVcard(event);
                break;
            case MY_VCARD2:
                handleMyVcard2(event);
                break;
            case GET_MY_CHATBAR_INFO:
                handleGetMyChatbarInfo(event);
                break;
            case GET_MY_INFO:
                handleGetNewMyInfo(event);
                break;
            case GET_NEW_XIEHOU_EVENT:
                handleGetNewXiehouEvent(event);
                break;
            case GET_ORG_BOX_INFO_EVENT:
                handleGetOrgBoxInfoEvent(event);
                break;
            case GET_ORG_MEMBERS_LIST:
                handleGetOrgMembersList(event);
                break;
            case GET_OTHER_TUDI_LIST:
                handleGetOtherTudiList(event);
                break;
            case GET_PACKAGE_LIST:
                handleGetPackageList(event);
                break;
            case GET_PIAZZA_SUPER_BROADCAST:
                handleGetPizzaSuperBroadcast(event);
                break;
            case GET_RANK_DATA:
                handleGetRankData(event);
                break;
            case GET_RECOMMEND_CHARBAR:
                handleGetRecommendCharbar(event);
                break;
            case GET_REN_MING_ORG_BOSS_RESULT:
                handleGetRenMingOrgBossResult(event);
                break;
            case GET_ROBBER_RESULT:
                handleGetRobberResult(event);
                break;
            case GET_ROBBER_STATE:
                handleGetRobberState(event);
                break;
            case GET_SET_MARRIAGE_HE_CI_RESULT:
                handleGetSetMarriageHeCiResult(event);
                break;
            case XMPP_GET_USER_CENTER:
                handleGetUserCenterInfo(event);
                break;
            case GOTO_MEACH_FRAGMENT:
                handleGotoMeachFragment(event);
                break;
            case GOTO_MY_FRAGMENT:
                handleGotoMyFragment(event);
                break;
            case GREATE_ORG:
                handleGreateOrg(event);
                break;
            case HELP_VIDEO:
                handleHelpVideo(event);
                break;
            case HOME_DATA:
                handleHomeData(event);
                break;
            case HOT_ORG:
                handleHotOrg(event);
                break;
            case NEW_BALL_MESSAGE:
                handleNewBallMessage(event);
                break;
            case OPEN_ORG_BOX_EVENT:
                handleOpenOrgBoxEvent(event);
                break;
            case ORG_FLAG_CONF:
                handleOrgFlagConf(event);
                break;
            case ORG_LIST:
                handleOrgList(event);
                break;
            case ORG_SIGN:
                handleOrgSign(event);
                break;
            case ORG_XUNZHANG:
                handleOrgXunzhang(event);
                break;
            case ORGANIZATION_FILL_DATING:
                handleOrganizationFillDating(event);
                break;
            case PICK_QUICKLY_YUEHUI_COUNT:
                handlePickQuicklyYuehuiCount(event);
                break;
            case PRAISE_APP:
                handlePraiseApp(event);
                break;
            case QUERY_SPECT_ORG:
                handleQuerySpectOrg(event);
                break;
            case QUICKLY_YUEHUI_COUNT:
                handleQuicklyYuehuiCount(event);
                break;
            case QUIT_CHATBAR:
                handleQuitChatbar(event);
                break;
            case RECORD_CHAT_HISTORY:
                handleRecordChatHistory(event);
                break;
            case REMOVE_COPILOT:
                handleRemoveCopilot(event);
                break;
            case REN_MING_FU_ORG_BOSS:
                handleRenMingFuOrgBoss(event);
                break;
            case REP_ORG_INVITE:
                handleRepOrgInvite(event);
                break;
            case REPORT_EVENT:
                handleReportEvent(event);
                break;
            case REQUEST_WED_BUZHI_INFO:
                handleRequestWedBuzhiInfo(event);
                break;
            case REQUEST_XIE_HOU:
                handleRequestXieHou(event);
                break;
            case RESET_PHONE_PWD_RESULT:
                handleResetPhonePwdResult(event);
                break;
            case RESPONSE_QIU_HUN:
                handleResponseQiuHun(event);
                break;
            case REUQEST_DA_TI:
                handleReuqestDaTi(event);
                break;
            case REUQEST_JIEHUN:
                handleReuqestJiehun(event);
                break;
            case REUQEST_WED_DETAILS_INFO:
                handleReuqestWedDetailsInfo(event);
                break;
            case SEARCH_ORG_RESULT:
                handleSearchOrgResult(event);
                break;
            case SEND_BIND_EMAINL_AGAIN:
                handleSendBindEmainlAgain(event);
                break;
            case SET_DEFAULT_SCENE:
                handleSetDefaultScene(event);
                break;
            case SHAKE_ENTER_CHATBAR:
                handleShakeEnterChatbar(event);
                break;
            case SHARE_UNLOCK:
                handleShareUnlock(event);
                break;
            case SHOW_NEW_MESSAGE_HINT:
                // This case goes through the event overload to the no-argument
                // handleShowNewMessageAnimation, so screens can override either one.
                handleShowNewMessageAnimation(event);
                break;
            case UPDATE_IN_BLACK_LIST_NOTICE:
                handleUpdateInBlackListNotice(event);
                break;
            case USE_PACKAGE_GOODS:
                handleUsePackageGoods(event);
                break;
            case USE_SKILL:
                handleUseSkill(event);
                break;
            case USER_HOME_ACHIEVEMENT:
                handleUserHomeAchievement(event);
                break;
            case VIP_CENTER_INFO:
                handleVipCenterInfo(event);
                break;
            case WEDDING_GREET_PRICE:
                handleWeddingGreetPrice(event);
                break;
            case WEDDING_INFO:
                handleWeddingInfo(event);
                break;
            case XIE_REN_FU_ORG_BOSS:
                handleXieRenFuOrgBoss(event);
                break;
            case ZHI_ZUN_FORBIT_USER:
                handleZhiZunForbitUser(event);
                break;
            case GET_GIFT_SENDER_RANK:
                handlerGetGiftSenderRank(event);
                break;
            default:
                break;
        }
    }

    /**
     * The event handlers below do nothing unless a screen overrides them.
     */
    public void handleActiveMedalResult(ALXmppEvent event) {
    }

    public void handleAddCopilot(ALXmppEvent event) {
    }

    public void handleBackToChatList(ALXmppEvent event) {
    }

    public void handleBallPopList(ALXmppEvent event) {
    }

    public void handleBallRecordList(ALXmppEvent event) {
    }

    public void handleBindEmainStatus(ALXmppEvent event) {
    }

    public void handleBindWeiboStatus(ALXmppEvent event) {
    }

    /**
     * Repackages the event as a NetResult (response code as code, strData1 as the scene id) and
     * passes it on. A screen should override the NetResult overload, because overriding this one
     * skips the conversion.
     */
    public void handleBuyScene(ALXmppEvent event) {
        NetResult result = new NetResult();
        result.setCode(event.getResponseCode());
        result.setValue(event.getStrData1());
        handleBuyScene(result);
    }

    public void handleBuyYuehuiCount(ALXmppEvent event) {
    }

    public void handleChargeIndexInfo(ALXmppEvent event) {
    }

    public void handleChargeItemsInfo(ALXmppEvent event) {
    }

    public void handleChatbarHistoryList(ALXmppEvent event) {
    }

    public void handleChatbarInfoRefresh(ALXmppEvent event) {
    }

    public void handleChatbarReport(ALXmppEvent event) {
    }

    public void handleChatbarUserQuit(ALXmppEvent event) {
    }

    public void handleCheckAdsWallEvent(ALXmppEvent event) {
    }

    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
    }

    public void handleChooiceTrueWord(ALXmppEvent event) {
    }

    public void handleClickEnterChatbar(ALXmppEvent event) {
    }

    public void handleCommitBuzhiWed(ALXmppEvent event) {
    }

    public void handleCreateLiaobaSuccessCallback(ALXmppEvent event) {
    }

    public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
    }

    public void handleDaTiRightReuquest(ALXmppEvent event) {
    }

    public void handleDayLoginReward(ALXmppEvent event) {
    }

    public void handleDelPackageProps(ALXmppEvent event) {
    }

    public void handleEditOrg(ALXmppEvent event) {
    }

    public void handleExitDaTi(ALXmppEvent event) {
    }

    public void handleExpansionPackage(ALXmppEvent event) {
    }

    public void handleGetAlipayAuthCode(ALXmppEvent event) {
    }

    public void handleGetChatbarAdInfo(ALXmppEvent event) {
    }

    public void handleGetChatbarList(ALXmppEvent event) {
    }

    public void handleGetCityInArea(ALXmppEvent event) {
    }

    public void handleGetExpansionPackagePrice(ALXmppEvent event) {
    }

    public void handleGetHallofFame(ALXmppEvent event) {
    }

    public void handleGetInterestedList(ALXmppEvent event) {
    }

    public void handleGetInviteCode(ALXmppEvent event) {
    }

    public void handleGetLiTangInfoData(ALXmppEvent event) {
    }

    public void handleGetLiTangJieYiInfoData(ALXmppEvent event) {
    }

    public void handleGetLiTangJieYiRankInfo(ALXmppEvent event) {
    }

    public void handleGetLiaobaTags(ALXmppEvent event) {
    }

    public void handleGetLookList(ALXmppEvent event) {
    }

    public void handleGetMarriageCertificate(ALXmppEvent event) {
    }

    public void handleGetMarriageRank(ALXmppEvent event) {
    }

    public void handleGetMedalList(ALXmppEvent event) {
    }

    public void handleGetMiniVcard(ALXmppEvent event) {
    }

    public void handleGetMyChatbarInfo(ALXmppEvent event) {
    }

    public void handleGetNewMyInfo(ALXmppEvent event) {
    }

    public void handleGetNewXiehouEvent(ALXmppEvent event) {
    }

    public void handleGetOrgBoxInfoEvent(ALXmppEvent event) {
    }

    public void handleGetOrgMembersList(ALXmppEvent event) {
    }

    public void handleGetOtherTudiList(ALXmppEvent event) {
    }

    public void handleGetPackageList(ALXmppEvent event) {
    }

    public void handleGetPizzaSuperBroadcast(ALXmppEvent event) {
    }

    public void handleGetRankData(ALXmppEvent event) {
    }

    public void handleGetRecommendCharbar(ALXmppEvent event) {
    }

    public void handleGetRenMingOrgBossResult(ALXmppEvent event) {
    }

    public void handleGetRobberResult(ALXmppEvent event) {
    }

    public void handleGetRobberState(ALXmppEvent event) {
    }

    public void handleGetSetMarriageHeCiResult(ALXmppEvent event) {
    }

    public void handleGetUserCenterInfo(ALXmppEvent event) {
    }

    public void handleGotoMeachFragment(ALXmppEvent event) {
    }

    public void handleGotoMyFragment(ALXmppEvent event) {
    }

    public void handleGreateOrg(ALXmppEvent event) {
    }

    public void handleHelpVideo(ALXmppEvent event) {
    }

    public void handleHomeData(ALXmppEvent event) {
    }

    public void handleHotOrg(ALXmppEvent event) {
    }

    public void handleNewBallMessage(ALXmppEvent event) {
    }

    public void handleOpenOrgBoxEvent(ALXmppEvent event) {
    }

    public void handleOrgFlagConf(ALXmppEvent event) {
    }

    public void handleOrgList(ALXmppEvent event) {
    }

    public void handleOrgSign(ALXmppEvent event) {
    }

    public void handleOrgXunzhang(ALXmppEvent event) {
    }

    public void handleOrganizationFillDating(ALXmppEvent event) {
    }

    public void handlePickQuicklyYuehuiCount(ALXmppEvent event) {
    }

    public void handlePraiseApp(ALXmppEvent event) {
    }

    public void handleQuerySpectOrg(ALXmppEvent event) {
    }

    public void handleQuicklyYuehuiCount(ALXmppEvent event) {
    }

    public void handleQuitChatbar(ALXmppEvent event) {
    }

    public void handleRecordChatHistory(ALXmppEvent event) {
    }

    public void handleRemoveCopilot(ALXmppEvent event) {
    }

    public void handleRenMingFuOrgBoss(ALXmppEvent event) {
    }

    public void handleRepOrgInvite(ALXmppEvent event) {
    }

    public void handleReportEvent(ALXmppEvent event) {
    }

    public void handleRequestWedBuzhiInfo(ALXmppEvent event) {
    }

    public void handleRequestXieHou(ALXmppEvent event) {
    }

    public void handleResetPhonePwdResult(ALXmppEvent event) {
    }

    public void handleResponseQiuHun(ALXmppEvent event) {
    }

    public void handleReuqestDaTi(ALXmppEvent event) {
    }

    public void handleReuqestJiehun(ALXmppEvent event) {
    }

    public void handleReuqestWedDetailsInfo(ALXmppEvent event) {
    }

    public void handleSearchOrgResult(ALXmppEvent event) {
    }

    public void handleSendBindEmainlAgain(ALXmppEvent event) {
    }

    public void handleSetDefaultScene(ALXmppEvent event) {
    }

    public void handleShakeEnterChatbar(ALXmppEvent event) {
    }

    public void handleShareUnlock(ALXmppEvent event) {
    }

    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        // Forwards to the no-argument hook, so a screen overriding that hook also gets this event.
        handleShowNewMessageAnimation();
    }

    public void handleUpdateInBlackListNotice(ALXmppEvent event) {
    }

    public void handleUsePackageGoods(ALXmppEvent event) {
    }

    public void handleUseSkill(ALXmppEvent event) {
    }

    public void handleUserHomeAchievement(ALXmppEvent event) {
    }

    public void handleVipCenterInfo(ALXmppEvent event) {
    }

    public void handleWeddingGreetPrice(ALXmppEvent event) {
    }

    public void handleWeddingInfo(ALXmppEvent event) {
    }

    public void handleXieRenFuOrgBoss(ALXmppEvent event) {
    }

    public void handleZhiZunForbitUser(ALXmppEvent event) {
    }

    public void handlerGetGiftSenderRank(ALXmppEvent event) {
    }

    public void handleMyVcard2(ALXmppEvent event) {
    }

    public void handleUserHomeBase(ALXmppEvent event) {
    }

    public void handleGetLiTangRankInfo(ALXmppEvent event) {
    }

    // ---- hooks the screens fill in ----

    /** Called by the screens from onCreate (null) and onResume (a view of the layout). */
    protected void setupView(View view) {
        // A null view, as passed from onCreate, skips this step; a real view lends its window
        // token so the soft keyboard can be hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard is hidden only when the manager
            // exists.
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    protected void initLastIntentData() {
    }

    protected void requestActivityData() {
    }

    /** Loads the screen's data again (the search screens' name for requestActivityData). */
    protected void loadActivityData() {
        // Search screens call this name and other screens call requestActivityData; both run the
        // same override.
        requestActivityData();
    }

    protected void registerBroadcaset() {
    }

    protected void unRegisterBroadcaset() {
    }

    protected void setViewClickListener() {
    }

    public void loadBitmapDrawable() {
    }

    /** Gives back mDrawable's bitmap. */
    public void destroyBitmapDrawable() {
        if (mDrawable != null) {
            // The bitmap is recycled and the field set to null, so a second call, for example
            // through startRecycle, does nothing.
            BitmapRecycler.recycleDrawable(mDrawable);
            mDrawable = null;
        }
    }

    /** Called after the screen has finished. */
    public void onActivityFinished() {
    }

    protected void quit() {
        // Closes every screen App keeps in its activity list, not only this one.
        App.killAllActivities();
    }

    public void onGetUserGender() {
    }

    public void updateUiByUserGender() {
    }

    public void refreshOrgPlaza(Organization viewOrg) {
    }

    public void showLoginAward() {
    }

    public void showPlaza() {
    }

    public void showLeftView() {
    }

    public void showAboveView() {
    }

    public void clearPlazaOrgTrace() {
    }

    protected void onShareSuccess() {
    }

    protected void onShareFail() {
    }

    protected void onShareStart() {
    }

    // ---- home screen: menu and plaza ----

    /** Closes the home screen's side menu, showing the page above it. */
    public void showAbove() {
        // MainActivity.mainActivity is static and null while the home screen is not alive; the
        // call then does nothing.
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.showAboveView();
        }
    }

    /** Opens the home screen's side menu. */
    public void showLeft() {
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.showLeftView();
        }
    }

    /** Goes back to the home screen and shows the plaza. */
    public void gotoPlaza() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, the screens above the home screen are finished
        // and the existing home screen gets the intent instead of a new copy being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // showPlaza is called directly on the existing home screen right after startActivity,
        // without waiting for that intent to arrive.
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.showPlaza();
        }
    }

    // ---- content ----

    public void setContentRes(int layoutRes) {
        setContentView(layoutRes);
    }

    public void setContentLayout(int layoutRes) {
        // A TitleBarActivity puts the layout inside its title-bar frame; any other screen uses it
        // as the whole content.
        if (this instanceof TitleBarActivity) {
            ((TitleBarActivity) this).setTitleBarActivityContentView(layoutRes);
        } else {
            setContentView(layoutRes);
        }
    }

    public void setBaseContentView(int layoutRes) {
        // setBaseContentView and setTitleBarContentView are other names for setContentLayout.
        setContentLayout(layoutRes);
    }

    public void setTitleBarContentView(int layoutRes) {
        setContentLayout(layoutRes);
    }

    // ---- title bar (of a TitleBarActivity) ----

    private TitleBarActivity titleBar() {
        // Null on screens without a title bar; the setters below then do nothing, except
        // setTitleText, which falls back to the window title.
        return this instanceof TitleBarActivity ? (TitleBarActivity) this : null;
    }

    public void setTitleText(String text) {
        if (titleBar() != null) {
            titleBar().setCenterTextViewMessage(text);
        } else {
            setTitle(text);
        }
    }

    public void setTitleRes(int res) {
        // Resolves the string resource first; an unknown id throws Resources.NotFoundException
        // here.
        setTitleText(getString(res));
    }

    public void setTitleBarText(int res) {
        setTitleRes(res);
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar() != null) {
            if (visible) {
                titleBar().showTitleBar();
            } else {
                titleBar().hideTitleBar();
            }
        }
    }

    public void setTitleBarEnabled(boolean enabled) {
        setTitleBarVisible(enabled);
    }

    public void setTitleBarColor(int color) {
        if (titleBar() != null) {
            titleBar().setTitleBackgroundColor(color);
        }
    }

    public void setRightButtonText(String text) {
        if (titleBar() != null) {
            // The right button is switched to text before its name is set; otherwise an image
            // button would stay in place of the text.
            titleBar().rightUseImageButton(false);
            titleBar().setRightButtonName(text);
        }
    }

    public void setRightButtonVisible(boolean visible) {
        if (titleBar() != null) {
            // The title bar's method takes "hide", so visible is negated: true shows the button,
            // false hides it.
            titleBar().hideRightButton(!visible);
        }
    }

    public void setRightButtonEnabled(boolean enabled) {
        if (titleBar() != null) {
            titleBar().setRightButtonClickable(enabled);
        }
    }

    public void setLeftButtonImage(int res) {
        if (titleBar() != null) {
            // Switched to an image button before the picture is set, the reverse of
            // setRightButtonText.
            titleBar().leftUseImageButton(true);
            titleBar().setLeftButtonImageSrc(res);
        }
    }

    public void setBackButtonImage(int res) {
        setLeftButtonImage(res);
    }

    public void setBackButtonVisible(boolean visible) {
        if (titleBar() != null) {
            titleBar().hideLeftButton(!visible);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (titleBar() != null) {
            titleBar().setLeftButtonClickListener(listener);
        }
    }

    /** Swipe-to-finish: a TitleBarActivity's frame does it; the flag is kept for the others. */
    public void enableSldFinish(boolean enabled) {
        // The flag is stored first, so a screen without a title bar still records the choice.
        slideFinishEnabled = enabled;
        if (titleBar() != null) {
            titleBar().enableSlidFinish(enabled);
        }
    }

    public void setSlideEnabled(boolean enabled) {
        enableSldFinish(enabled);
    }

    public void setSlidingEnabled(boolean enabled) {
        enableSldFinish(enabled);
    }

    // ---- loading progress ----

    public void showLoadingProgress() {
        // Showing a dialog on a finishing activity can throw a BadTokenException, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }
        // Created once on first use and reused for every later show.
        if (loadingProgress == null) {
            loadingProgress = new ProgressDialog(this);
            loadingProgress.setMessage(getString(R.string.string_please_wait));
        }
        loadingProgress.setCancelable(loadingProgressCancelable);
        // A touch outside never closes it; only the back key can, and only when the cancelable
        // flag allows.
        loadingProgress.setCanceledOnTouchOutside(false);
        // Calling show on a dialog already showing is skipped, so repeated calls leave one dialog.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
    }

    public void dismissLoadingProgress() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            try {
                // Dismissing after the window has gone can throw, for example when the view is no
                // longer attached; the exception is only printed.
                loadingProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoadingProgressShowing() {
        return loadingProgress != null && loadingProgress.isShowing();
    }

    public void setLoadingProgressCancelAble(boolean cancelable) {
        loadingProgressCancelable = cancelable;
        if (loadingProgress != null) {
            // Applied at once when the dialog exists, and again on the next show.
            loadingProgress.setCancelable(cancelable);
        }
    }

    public void showLoadingDialog() {
        // showLoadingDialog, dismissLoadingDialog and cancelLoadingProgress are other names for
        // the same calls.
        showLoadingProgress();
    }

    public void dismissLoadingDialog() {
        dismissLoadingProgress();
    }

    public void cancelLoadingProgress() {
        dismissLoadingProgress();
    }

    protected void showProgressBar(ProgressBar bar) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissProgressBar(ProgressBar bar) {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    // ---- opening and closing screens ----

    public void startMyActivity(Intent intent) {
        startActivity(intent);
        // Called right after startActivity, so the new screen slides in from the right while this
        // one fades out.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /** Opens the screen on top of this one, without bringing an older copy forward. */
    public void startActivityNoClearTop(Intent intent) {
        // Only the CLEAR_TOP bit is cleared and the other flags are kept; for example NEW_TASK
        // together with CLEAR_TOP leaves just NEW_TASK.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMyActivity(intent);
    }

    /** Opens the screen when some app can; otherwise does nothing. */
    public void startActivitySafely(Intent intent) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the intent; it is
            // caught and printed.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchActivity(Intent intent) {
        // launchActivity and openActivity are other names for startMyActivity.
        startMyActivity(intent);
    }

    public void openActivity(Intent intent) {
        startMyActivity(intent);
    }

    @Override
    public void finish() {
        // Set before super.finish(), so onDestroy knows the screen closed by its own steps and
        // skips cleanupOnFinish.
        finishCalled = true;
        super.finish();
        onActivityFinished();
    }

    /** Finishes without the closing transition. */
    public void myNoTranstionFinish() {
        // Follows the same steps as finish() but does not call it, so a screen's override of
        // finish() does not run here.
        finishCalled = true;
        super.finish();
        // Must follow super.finish(); zero for both animations turns the closing transition off.
        overridePendingTransition(0, 0);
        onActivityFinished();
    }

    /** Finishes every screen opened before this one. */
    public void setFinishAllActivityStackRequest() {
        // true is passed on to App along with this screen; what it selects is decided by App.
        App.finishActivitiesBefore(this, true);
    }

    public boolean isRunningTasksTopActivity() {
        return App.isActivityOnTop(this);
    }

    // ---- timeout ----

    public void sendTimeoutEvent(TimeoutListener listener) {
        mTimeoutListener = listener;
        // Any pending timeout is removed first, so only one is ever queued and each call starts a
        // fresh 15-second wait; calls at 0 s and 10 s fire once, at 25 s.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLIS);
    }

    public void cancelTimeoutEvent() {
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        // Dropping the listener as well means nothing is kept of a timeout that was cancelled.
        mTimeoutListener = null;
    }

    // ---- views ----

    public void showView(View view) {
        // These view helpers ignore a null view, so an id missing from the current layout, for
        // which findViewById returns null, is silently skipped.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showView(int id) {
        showView(findViewById(id));
    }

    public void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void goneView(int id) {
        goneView(findViewById(id));
    }

    public void hideView(View view) {
        // hideView sets GONE, not INVISIBLE, so the view gives up its space; inVisibleView keeps
        // the space.
        goneView(view);
    }

    public void hideView(int id) {
        goneView(findViewById(id));
    }

    public void inVisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void inVisibleView(int id) {
        inVisibleView(findViewById(id));
    }

    public void invisibleView(View view) {
        inVisibleView(view);
    }

    public void visibleView(View view) {
        showView(view);
    }

    public boolean isVisibleView(View view) {
        // A null view counts as not visible, as does INVISIBLE or GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void goneById(int id) {
        goneView(findViewById(id));
    }

    public void hideViewById(int id) {
        goneView(findViewById(id));
    }

    public void collapseById(int id) {
        goneView(findViewById(id));
    }

    public void visibleById(int id) {
        showView(findViewById(id));
    }

    public void invisibleById(int id) {
        inVisibleView(findViewById(id));
    }

    public boolean isVisibleById(int id) {
        return isVisibleView(findViewById(id));
    }

    public void showText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void showText(int id, String text) {
        View view = findViewById(id);
        // The instanceof test also rejects null, so a missing id or a view that is not a TextView
        // is ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void showText(int id, int res) {
        // The resource is resolved even when the view is missing; an unknown string id still
        // throws.
        showText(id, getString(res));
    }

    public void setViewText(TextView view, String text) {
        showText(view, text);
    }

    public void setViewText(int id, String text) {
        showText(id, text);
    }

    public void setViewTextRes(int id, int res) {
        showText(id, res);
    }

    public void setTextById(int id, String text) {
        showText(id, text);
    }

    public void setTextResById(int id, int res) {
        showText(id, res);
    }

    /** color: "#rrggbb" or "#aarrggbb". */
    public void setTextColor(int id, String color) {
        View view = findViewById(id);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so only an
        // empty string is skipped safely; for example "#FF0000" gives red.
        if (view instanceof TextView && !TextUtils.isEmpty(color)) {
            ((TextView) view).setTextColor(Color.parseColor(color));
        }
    }

    public void setBackgroundRes(View view, int res) {
        if (view != null) {
            view.setBackgroundResource(res);
        }
    }

    public void setBackgroundRes(int id, int res) {
        setBackgroundRes(findViewById(id), res);
    }

    public void setBackground(int id, Drawable drawable) {
        View view = findViewById(id);
        if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    public void setViewOnclickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setViewOnclickListener(int id, View.OnClickListener listener) {
        setViewOnclickListener(findViewById(id), listener);
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        setViewOnclickListener(view, listener);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        setViewOnclickListener(findViewById(id), listener);
    }

    public void setClickById(int id, View.OnClickListener listener) {
        setViewOnclickListener(findViewById(id), listener);
    }

    /** Lists stop loading pictures while flung, so scrolling stays smooth. */
    public void setAbsListViewOnScrollListener(AbsListView listView) {
        if (listView != null) {
            // The loader keeps loading while the list scrolls slowly (false) and pauses during a
            // fling (true), resuming when the list stops.
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        }
    }

    public void setAbsListViewOnScrollListener2(AbsListView listView) {
        // setAbsListViewOnScrollListener2 and registerListView are other names for the same setup.
        setAbsListViewOnScrollListener(listView);
    }

    public void registerListView(AbsListView listView) {
        setAbsListViewOnScrollListener(listView);
    }

    /** Releases an image view's picture. */
    public void recycleBitmap(ImageView view) {
        if (view == null) {
            return;
        }
        // The drawable is taken and detached from the view before it is recycled, so the view
        // cannot draw a recycled bitmap.
        Drawable drawable = view.getDrawable();
        view.setImageDrawable(null);
        BitmapRecycler.recycleDrawable(drawable);
    }

    /** Detaches the drawables and listeners of a view tree so it can be collected. */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Clearing the callback removes the drawable's reference back to its view, so a
            // drawable that outlives the view does not keep it.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Goes depth-first through every child before the group itself is emptied.
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children are unbound but left in place.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    public String getBareJid(String jid) {
        // Delegates to App; the screens reach it without naming App.
        return App.getBareJid(jid);
    }

    /** The file server's download address a bare file id is put behind. */
    protected String getDownloadUrl(boolean original) {
        return App.getPicDownloadUrl(original);
    }

    public int dpToPx(float dp) {
        // Rounding and the density used are App's; for example 10 dp at density 2 would be about
        // 20 pixels.
        return App.dipToPx(this, dp);
    }

    // ---- messages ----

    public void showToast(Context context, String text, int duration) {
        // Uses the context passed in, not this screen, so it can be called for another context.
        Toast.makeText(context, text, duration).show();
    }

    public void showErrorTip(int res) {
        // Goes through ToastManager, so the toast's handling is the manager's, unlike showToast,
        // which builds a toast directly.
        ToastManager.getInstance().showToast(getString(res));
    }

    /** A one-button notice with a title. */
    public void alert(String message, String title) {
        // A dialog cannot be shown on a finishing activity, so nothing appears then.
        if (isFinishing()) {
            return;
        }
        AlertDialogUtil alert = new AlertDialogUtil(this, true, false, title, message);
        alert.setPostiveButtonName(getString(R.string.dialog_accp));
        alert.setPostiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
            }
        });
        // Stored so that dialogDismiss, which the button calls, can find and close it.
        dialog = alert;
        alert.showDialog();
    }

    /** Closes the dialog the screen shows, if any. */
    public void dialogDismiss() {
        // Closes both kinds of dialog; dialog is set to null, while mDialogCreator keeps its last
        // value until another dialog replaces it.
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
        if (mDialogCreator != null) {
            mDialogCreator.dismissDialog();
        }
    }

    // ---- update ----

    /** Shows the new-version dialog the server announced. */
    public void showVersionUpdateDialog() {
        // A null serverInfo means no update was announced, so nothing is shown. runOnUiThread lets
        // this be called from any thread.
        if (App.serverInfo != null && !isFinishing()) {
            runOnUiThread(new UpdateDialogTask(this));
        }
    }

    /** Opens the download page of the new version. */
    void doNewVersion() {
        AndroidUtils.openAppMarket(this);
    }

    /** Asks the server for the reward of updating the app. */
    void requestUpdateAppReward() {
        // Sent only when App allows sending and an account is logged in; the null callback means
        // the answer is not handled.
        if (App.isSendDataEnable() && App.myAccount != null) {
            HttpDataAsynHelper.requestWithCallback(App.myAccount.getUsername(), App.myAccount.getToken(),
                    App.curVersion, VersionConfig.UPDATE_APP_GET_REWARD_URL, (HttpDataAsynHelper.HttpDataCallback) null);
        }
    }

    // ---- registration statistics ----

    /** Reports a step of the registration (type: mobile, email, qq, weixin; step: its number). */
    public void updateRegisterStep(String type, String step) {
        // Each value is passed through Uri.encode, so spaces or "&" in a value cannot break the
        // query; for example type "mobile" and step "2" append
        // "type=mobile&step=2&channel=...&version=...".
        TalreraRequestParams params = new TalreraRequestParams(VersionConfig.REGISTER_STAT_URL + "type="
                + Uri.encode(type) + "&step=" + Uri.encode(step) + "&channel=" + Uri.encode(App.downLoadUrl)
                + "&version=" + Uri.encode(App.curVersion));
        // The reply is read as a String and no callback is given, so the result is not used.
        TalreraHttp.createHttp().get(params, String.class, null);
    }

    // ---- shares and task awards ----

    /**
     * Shares the content to the platform numbered shareTo (an ordinal of ShareManager.SharePlatform)
     * under title; content, when given, is an image file when such a file exists, the text
     * otherwise.
     */
    public void shareDirect(int shareTo, ShareContentParam param, boolean withImage, boolean finishOnShare,
            String title, String content) {
        // shareTo is an enum ordinal; with three platforms, shareTo 3 or -1 is rejected and
        // nothing is shared.
        ShareManager.SharePlatform[] platforms = ShareManager.SharePlatform.values();
        if (param == null || shareTo < 0 || shareTo >= platforms.length) {
            return;
        }
        ShareParams params = new ShareParams();
        params.setTitle(title);
        // The text starts as the param's content and is replaced below when content is given but
        // names no existing file.
        params.setText(param.shareContent);
        params.setSiteUrl(param.weiXinToUrl);
        if (!TextUtils.isEmpty(content)) {
            // An existing file becomes the image and the param's text is kept; any other non-empty
            // content replaces the text.
            if (new File(content).exists()) {
                params.setImagePath(content);
            } else {
                params.setText(content);
            }
        }
        // The share state is set before ShareManager is called, so it is already in place if the
        // answer arrives at once.
        isDoingShare = true;
        shareChannel = platforms[shareTo].name();
        ShareManager.getInstance().share(platforms[shareTo], this, params);
        if (finishOnShare) {
            // Finishing comes after the share is started, so the share still goes out when the
            // screen closes.
            finish();
        }
    }

    /** The address that reports a finished share task for the channel. */
    String genShareWebUrl(String channel) {
        // A null channel becomes an empty parameter; the channel is encoded, so "WEIXIN" gives
        // ".../task/share/finish?channel=WEIXIN".
        return VersionConfig.MISSION_API + "/task/share/finish?channel=" + Uri.encode(channel == null ? "" : channel);
    }

    /** After a share: tells the server a share task may be done. */
    void baseTaskCheckShowTip() {
        // A successful share or follow both count; then message 0 goes to baseTaskCompleteHandler,
        // otherwise a failure tip is shown.
        if (isShareSuccess || isFollowSuccess) {
            baseTaskCompleteHandler.sendEmptyMessage(0);
        } else {
            ToastManager.getInstance().showToast(getString(R.string.string_share_fail));
        }
        // Reset on both branches, so a failed share also ends the share state.
        isDoingShare = false;
    }

    /** After a share with no task: a tip saying how it went. */
    void baseCheckShowTip() {
        isDoingShare = false;
        // Same rule as baseTaskCheckShowTip, but the screen's own onShareSuccess or onShareFail
        // hook runs instead of the task message.
        if (isShareSuccess || isFollowSuccess) {
            ToastManager.getInstance().showToast(getString(R.string.string_get_share_success));
            onShareSuccess();
        } else {
            ToastManager.getInstance().showToast(getString(R.string.string_share_fail));
            onShareFail();
        }
    }

    // ---- notice area ----

    /** Hides the notice area; animate plays the hide animation, notify tells the listener. */
    void dismissNotice(boolean animate, boolean notify) {
        // The pending automatic hide is removed first, even when the area is already hidden, so it
        // cannot run later.
        noticeAreaHandler.removeMessages(MSG_DISMISS_NOTICE);
        if (noticeLayout == null || !isNoticeAreaShowing) {
            return;
        }
        // Cleared before the animation starts, so a second call during the animation returns at
        // the guard above.
        isNoticeAreaShowing = false;
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.custom_notice_dismiss);
            // On the animated path the listener takes over when the animation ends, and notify is
            // not used here; it matters only on the path below.
            animation.setAnimationListener(new NoticeAreaAnimationListener(this));
            noticeLayout.startAnimation(animation);
        } else {
            noticeLayout.setVisibility(View.GONE);
            if (notify) {
                sendNoticeLayoutDismissCallback();
            }
        }
    }

    void sendNoticeLayoutDismissCallback() {
        // A screen that set no listener gets no callback.
        if (mNoticeAreaListener != null) {
            mNoticeAreaListener.onDismiss();
        }
    }

    // ---- task lists (TaskListLoader and MissionListRequester answer here; screens that load
    // them override what they show, on the loader's thread) ----

    @Override
    public void onGetTaskMenu(TaskMenuInfo menu1, TaskMenuInfo menu2, TaskMenuInfo menu3, TaskMenuInfo menu4,
            int code) {
    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onGetTaskList(ArrayList<MissionInfo> list, int page, int totalPage) {
    }

    /** The level tasks of the current chapter; code 0 is success. */
    public void onGetTaskLevelList(ArrayList<MissionInfo> list, int code) {
    }

    @Override
    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> list, MissionInfo.TaskBox box, int code) {
        // The task box is dropped and list and code go to onGetTaskLevelList, so a screen
        // overriding only that method still gets the newer callback.
        onGetTaskLevelList(list, code);
    }

    @Override
    public void onGetTaskLevelDetail(MissionInfo info, int code) {
    }

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> list, int code) {
    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo info, int code) {
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> list, int code) {
    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> list, int code) {
    }

    @Override
    public void onGetPushMsgList(ArrayList<Message> list, int code) {
    }

    @Override
    public void onMissionListLoaded(ArrayList list, int tag, int code) {
    }

    @Override
    public void onMissionListFailed() {
    }

    // ---- request parameters ----

    /** A parameter element with text: &lt;name&gt;value&lt;/name&gt;. */
    public RequestParams createParam(String name, String value) {
        // For example createParam("nick", "abc") gives an element named nick with the text abc.
        RequestParams param = new RequestParams(name);
        param.setValue(value);
        return param;
    }

    /** A parameter element with attributes, e.g. &lt;page start='1' count='20'/&gt;. */
    public RequestParams createMapParam(String name, HashMap<String, String> attrs) {
        RequestParams param = new RequestParams(name);
        // A null map gives an element with no attributes; attributes are added in HashMap
        // iteration order, which is not fixed.
        if (attrs != null) {
            for (Map.Entry<String, String> attr : attrs.entrySet()) {
                param.addAttribute(attr.getKey(), attr.getValue());
            }
        }
        return param;
    }

    // ---- answers of the chat bar rooms (the screen in front overrides those it shows) ----

    public void onTagListResult(NetResult result) {
    }

    public void onCreateResult(NetResult result) {
    }

    public void onRequestFailed(NetResult result) {
    }

    public void onChatBarNoticeResult(NetResult result) {
    }

    public void onSendHongBaoResult(NetResult result) {
    }

    public void onRecordsResult(NetResult result) {
    }

    public void onReceiveListResult(NetResult result) {
    }

    public void onSendListResult(NetResult result) {
    }

    public void onGrabRedPacketResult(NetResult result) {
    }

    public void onRedPacketLeaveResult(NetResult result) {
    }

    public void onRedPacketDetailResult(NetResult result) {
    }

    public void onHistoryLoaded(NetResult result) {
    }

    public void onMessageSent(NetResult result) {
    }

    public void onSendFailure(NetResult result) {
    }

    public void onShareResult(NetResult result) {
    }

    public void onSkillListResult(NetResult result) {
    }

    public void onPacketNumResult(NetResult result) {
    }

    public void onUserInfoUpdated(NetResult result) {
    }

    public void onUserLeft(NetResult result) {
    }

    public void onWeddingInfoResult(NetResult result) {
    }

    public void onSceneResult(NetResult result) {
    }

    /** The answer to a user-info request (code 0: data the BarUser). */
    public void handleUserInfo(NetResult result) {
    }

    /** A follow or unfollow answer (code 0: value the other user's id, flag 1 now followed). */
    public void handleFollowResult(NetResult result) {
    }

    /** A chat scene bought (code 0, 102 not enough money; value the scene id). */
    public void handleBuyScene(NetResult result) {
    }

    /** A chat-bar message to be sent again (data the ChatMessage). */
    public void onResultRetry(NetResult result) {
    }

    /** The user left the chat bar. */
    public void onExitChatBar() {
    }

    /** A voice recording failed. */
    public void onRecordError() {
    }

    /** The app leaves this screen for the background. */
    public void onLeaveScreen() {
    }

    /** The screen goes away without its own finish() (finished from outside). */
    public void cleanupOnFinish() {
    }

    /** The account a payment is made for: the username as the pay services know it. */
    public String getPayAccount(String username) {
        // Null becomes an empty string and surrounding spaces are trimmed, so " user1 " is paid
        // for as "user1".
        return username == null ? "" : username.trim();
    }

    /**
     * Pays for info through the pay service of assetType (PayManager; the billing stand-in answers
     * unpaid). showProgress shows the loading progress while it runs, finishAfter closes the screen
     * after a payment that went through; channelCode and title as the pay service takes them.
     */
    public void startPay(int assetType, PayInfo info, boolean showProgress, boolean finishAfter,
            String channelCode, String title) {
        // The progress is shown before the pay call and closed after it returns, so it covers the
        // call for as long as PayManager.pay runs on this thread.
        if (showProgress) {
            showLoadingProgress();
        }
        boolean paid = PayManager.pay(this, assetType, info, channelCode, title);
        if (showProgress) {
            dismissLoadingProgress();
        }
        // The screen closes only when the payment reports success and the caller asked for it; a
        // failed payment leaves it open.
        if (paid && finishAfter) {
            finish();
        }
    }

    /** The screen's list should be loaded again. */
    public void onRefreshData() {
    }

    // ---- answers and events of the live show rooms ----

    public void onSaveResult(NetResult result) {
    }

    public void onOpenResult(NetResult result) {
    }

    public void onRankResult(NetResult result) {
    }

    public void onMyRoomResult(NetResult result) {
    }

    public void onCreateRoomResult(NetResult result) {
    }

    public void handleShowLoginSuccess(NetResult result) {
    }

    public void handleGetShowRoomInfo(NetResult result) {
    }

    public void handleShowSettings(NetResult result) {
    }

    public void handleHistoryMessages(NetResult result) {
    }

    public void handleNewMessage(NetResult result) {
    }

    public void handleMediaUpdate(NetResult result) {
    }

    public void handleGongpingUpdate(NetResult result) {
    }

    public void handleShowGiftList(NetResult result) {
    }

    public void handleGiftAnimation(NetResult result) {
    }

    public void handleGiftEffect(NetResult result) {
    }

    public void handleRedPacket(NetResult result) {
    }

    public void handleSendPraiseResult(NetResult result) {
    }

    public void handleSendDanmuResult(NetResult result) {
    }

    public void handleSendHongbaoResult(NetResult result) {
    }

    public void handleSendRequestResult(NetResult result) {
    }

    public void handleShowSendFail(NetResult result) {
    }

    public void handleShowNotice(NetResult result) {
    }

    public void handleHtmlNotice(NetResult result) {
    }

    public void handleFreeFlowerCount(NetResult result) {
    }

    public void handleMyRank(NetResult result) {
    }

    public void handleOnlineList(NetResult result) {
    }

    public void handleGuestList(NetResult result) {
    }

    public void handleSetGuestResult(NetResult result) {
    }

    public void handleKickOut(NetResult result) {
    }

    public void handleKickUserResult(NetResult result) {
    }

    public void handleMuteResult(NetResult result) {
    }

    public void handleUnmuteResult(NetResult result) {
    }

    public void handlePendingOptCount(NetResult result) {
    }

    public void handleUpdateShowDetail(NetResult result) {
    }

    public void handleShowEnd(NetResult result) {
    }

    public void handleSetTimeLabelResult(NetResult result) {
    }

    public void handleEditRoomNameResult(NetResult result) {
    }

    public void beforePopupShow() {
    }

    public void onEffectFinished() {
    }

    public void onMoneyUpdated() {
    }

    public void onSendMessage() {
    }

    public void onLoginTimeout() {
    }

    public void onBackClicked() {
    }

    public void resetState() {
    }

    /** Builds the screen's views under root; screens that have such a step override it. */
    protected void initViews(View root) {
    }

    /** How the screen is laid out around its content. */
    DisplayMode displayMode = DisplayMode.NON;

    public void setDisplayMode(DisplayMode mode) {
        // A null mode is stored as NON, so displayMode is never null.
        displayMode = mode == null ? DisplayMode.NON : mode;
    }

    /** Closes the loading progress. */
    public void dismissLoading() {
        // Another name for dismissLoadingProgress.
        dismissLoadingProgress();
    }

    /** Not enough money: offers the recharge screen (title and message may be empty). */
    public void showRechargeDialog(String title, String message) {
        // A dialog cannot be shown on a finishing activity, so the prompt is skipped then.
        if (isFinishing()) {
            return;
        }
        final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        // An empty or null title or message falls back to the app's default strings.
        creator.setTitle(TextUtils.isEmpty(title) ? getString(R.string.home_dialog_title) : title);
        creator.setMessage(TextUtils.isEmpty(message) ? getString(R.string.string_recharge_prompt) : message);
        creator.setLeftButtonName(getString(R.string.dialog_cancel));
        creator.setRightButtonName(getString(R.string.dialog_accp));
        creator.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.dismissDialog();
            }
        });
        creator.setRightKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.dismissDialog();
                // The dialog is closed before the recharge screen opens, with the usual
                // transition.
                startMyActivity(new Intent(BaseActivity.this, NewRechageActivity.class));
            }
        });
        // Stored so dialogDismiss can close it, replacing any earlier creator.
        mDialogCreator = creator;
        creator.showDialog();
    }

    /** A one-button notice; the listener (may be null) is told when it is confirmed. */
    public void showAlertDialog(String message, final View.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        creator.setMessage(message);
        creator.setCenterKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.dismissDialog();
                if (listener != null) {
                    // The caller's listener runs after the dialog is closed and gets the same
                    // clicked view.
                    listener.onClick(v);
                }
            }
        });
        mDialogCreator = creator;
        creator.showDialog();
    }

    /**
     * The recharge prompt of a purchase that lacks money: the content with ok and cancel; ok opens
     * the recharge screen. The other arguments describe the purchase the prompt replaces.
     */
    public void alertForReplaceView(BaseActivity ctx, String content, String ok, String cancel, int iconType,
            int payType, View view, int[] icons, boolean[] flags, int[] range, String[] names, Object extra,
            int extraInt, HashMap<String, String> params) {
        // A null ctx means the dialog belongs to this screen; otherwise it is built on, and stored
        // in, the screen passed in.
        BaseActivity screen = ctx == null ? this : ctx;
        if (screen.isFinishing()) {
            return;
        }
        final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(screen, false);
        creator.setMessage(content);
        creator.setLeftButtonName(cancel);
        creator.setRightButtonName(ok);
        creator.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.dismissDialog();
            }
        });
        // The final copy lets the click listener open the recharge screen from the same screen
        // that shows the dialog.
        final BaseActivity from = screen;
        creator.setRightKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.dismissDialog();
                // Only the PAY_SELECT_RECHARGE pay type opens the recharge screen; any other type
                // just closes the dialog.
                if (payType == App.PAY_SELECT_RECHARGE) {
                    from.startMyActivity(new Intent(from, NewRechageActivity.class));
                }
            }
        });
        screen.mDialogCreator = creator;
        creator.showDialog();
    }

    // ---- shares ----

    /** Shows the share menu (each item's name); the chosen one shares through shareDirect. */
    public void shareDirect(ArrayList<WeiboShareUtil.WeiboShareMenuItem> items, ShareContentParam param,
            boolean withImage, boolean finishOnShare, String title, String content) {
        // An empty or missing menu, or a finishing screen, shows nothing.
        if (items == null || items.isEmpty() || isFinishing()) {
            return;
        }
        String[] names = new String[items.size()];
        // names[i] comes from items.get(i), so the index of a chosen row matches the same item in
        // items.
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        mDialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, names);
        // The listener gets every share argument, so a choice can be shared with the same content
        // as a direct call.
        mDialogCreator.setItemClickListener(
                new ShareMenuCallback(this, items, param, withImage, finishOnShare, title, content));
        mDialogCreator.showDialog();
    }

    /** Shares the invite to the platform numbered shareTo, with the image when there is one. */
    public void inviteShare(int shareTo, ShareContentParam param, String imagePath) {
        // The image path goes in as content, so shareDirect uses it as the image when that file
        // exists and as the text otherwise.
        shareDirect(shareTo, param, false, false, null, imagePath);
    }

    /** The user's Weibo friends: the Weibo stand-in has no friend list, so the answer is none. */
    public void getSinaWeiboFriends(Activity activity, IWeiboShare.WeiboShareListener listener) {
        if (listener != null) {
            // The listener is answered at once on the calling thread with null, so callers must
            // handle a null friend list.
            listener.onGetFriends(null);
        }
    }

    /** The Weibo stand-in answers a share by starting the sharing screen again. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent goes to ShareManager, so a share answer that comes back as a new intent
        // reaches it.
        ShareManager.getInstance().handleWeiboResponse(intent);
    }

    // ---- more hooks the screens share ----

    /** The screen goes behind a blurred notice; screens that pause something then override it. */
    protected void onActivityEnterBlur() {
    }

    /** Releases the screen's bitmaps; screens holding large pictures override it. */
    public void startRecycle() {
        // Only mDrawable is released here; screens that hold more pictures add their own release.
        destroyBitmapDrawable();
    }

    /** Leaves the screen. */
    public void goBack() {
        finish();
    }

    /** The title bar's done (right) button shown or hidden. */
    public void setDoneButtonVisible(boolean visible) {
        // Another name for setRightButtonVisible, which does nothing on screens without a title
        // bar.
        setRightButtonVisible(visible);
    }

    /**
     * A small card of the user (avatar and nick) by the anchor view; a tap on it opens the user's
     * profile.
     */
    public void showDataCardWindow(final String jid, String avatar, String nick, String sex, View anchor) {
        // A finishing screen, a missing anchor or an empty jid shows no card, since the card needs
        // all three.
        if (isFinishing() || anchor == null || TextUtils.isEmpty(jid)) {
            return;
        }
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(android.view.Gravity.CENTER_VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // Sizes are given in dp and turned into pixels by the screen density; at density 2 the
        // padding is 16 pixels and the avatar 80 pixels square.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        NetworkedCacheableImageView avatarView = new NetworkedCacheableImageView(this);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // The placeholder shows until, and unless, a picture loads for the avatar.
        avatarView.setImageResource(R.drawable.yuanliangwo);
        if (!TextUtils.isEmpty(avatar)) {
            avatarView.loadImage(App.getBareFileId(avatar), false);
        }
        card.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        TextView nickView = new TextView(this);
        // A sex value is added after the nick in brackets, as "nick (sex)"; an empty one shows the
        // nick alone.
        nickView.setText(TextUtils.isEmpty(sex) ? nick : nick + " (" + sex + ")");
        nickView.setTextColor(Color.DKGRAY);
        nickView.setPadding(padding, 0, 0, 0);
        card.addView(nickView);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        final PopupWindow popup = new PopupWindow(card, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is closed before the profile opens, so it is not left over this screen.
                popup.dismiss();
                User user = new User();
                user.setJid(jid);
                Intent intent = new Intent(BaseActivity.this, NewFriendInfo.class);
                // Only the jid is filled in on the User passed to the profile screen.
                intent.putExtra("user", user);
                startMyActivity(intent);
            }
        });
        // Shown as a drop-down below the anchor view.
        popup.showAsDropDown(anchor);
    }
}
