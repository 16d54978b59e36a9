/*
 * Runs a quick-dating screen that shows a swipeable stack of candidate users, plays each
 * candidate's voice intro, and opens a chat date with the top card. It also shows a countdown that
 * grows a flower and lets the user pick it for more free dates, and sells luck hearts. Requests
 * leave through XmppSender IQs, TalreraService calls and app broadcasts. Replies come back through
 * the overridden handle* methods, resultReceiver and the service's timer callbacks. Most of these
 * paths read and write freeDatingChance, App.mFastDatingTick, currentUser and userList. onCreate
 * must inflate and bind every view before any reply arrives, and finish unhooks every handler,
 * receiver and callback.
 */
package com.elvavan.cnmeach.notused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ALNewBieGuideManager;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.TinderView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.personalinfo.DatingProfileActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import net.dalrira.DateRecords;
import net.dalrira.LuckHeart;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

// 新的速配页面。
public class NewFastDatingActivity2 extends TitleBarActivity implements OnClickListener, BaseActivity.TimeoutListener, MusicPlayerListener, TinderView.TinderListener, TalreraService.FastDatingTimerCallback {
    /**
     * Set in onCreate and reset to null by both finish and myNoTranstionFinish, so it points at a
     * live screen only between those calls.
     */
    public static NewFastDatingActivity2 instance = null;
    /**
     * Static, so it outlives one screen instance; handleBuyYuehuiCount sets it true on a
     * successful buy and false on a failed one.
     */
    static boolean buyHeartSucceeded = false;
    /**
     * Key used both for App.registerActivity and for clearing this screen's entries from the
     * shared bitmap cache.
     */
    private final String tag = "NewFastDatingActivity2";
    ImageView audioButton;
    private TinderView tinderView;
    NetworkedCacheableImageView avatarImage;
    private ImageView authenticationHonor, vipHonor, hallOfFameHonor;
    private ImageView greetRankImage, glamourRankImage;
    private TextView nickText, ageText, zodiacText, summaryText;
    private ImageView sexIcon;
    private ALMusicPlayer musicPlayer;
    ProgressWheel progressWheel;
    private ProgressBar recordingProgressBar;
    private Voiceintro voiceIntro;
    String localVoicePath;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingView;

    private ImageButton bottleButton;
    private TextView timerText;
    TextView freeCountText;

    private View startDatingButton;

    private ImageView treeImage;
    ImageView flowerImage;
    ImageView startLabel;
    private ImageView waterImage, magicBottleImage;

    private String inviteTip;

    private ImageView popImage;
    /**
     * These three drawables are recycled in destroyBitmapDrawable, which onDestroy calls before
     * super.onDestroy.
     */
    private BitmapDrawable bitmapDrawable1;
    private BitmapDrawable bitmapDrawable2;
    private BitmapDrawable bitmapDrawable3;

    /**
     * Filled from handleQuicklyYuehuiCount; while it is empty, showLuckHeartPopup and
     * showBuyLuckHeartDialog return without showing anything.
     */
    private String holyWaterText = "";
    /**
     * -1 means the server count has not arrived yet, and refreshRemainCount skips drawing while it
     * holds. Throughout the class, a value below App.COUNT_MAX_VALUE means the countdown and
     * flower are active, and a value at or above it means they are hidden.
     */
    public int freeDatingChance = -1;

    /**
     * Derived from App.mFastDatingTick in updateFlowerState; in refreshFlowerView only
     * FLOWER_STATE_BOOM changes what is shown.
     */
    enum FlowerState {
        FLOWER_STATE_SEED, FLOWER_STATE_GERINATE, FLOWER_STATE_GROWING, FLOWER_STATE_BLOOM, FLOWER_STATE_BOOM
    }

    FlowerState flowerState = FlowerState.FLOWER_STATE_SEED;
    /**
     * Blocks pickFlower from sending a second request while one is pending; it is cleared by a
     * failed response, by dismissProgressBar when no response came, or at the end of the +1
     * animation.
     */
    boolean pickingFlower = false;
    /**
     * Reset to false when a pick request is sent and set true when handlePickQuicklyYuehuiCount
     * runs; dismissProgressBar reads it to tell a timeout from an answered request.
     */
    private boolean pickResponded = false;
    /**
     * handlePickQuicklyYuehuiCount checks pick responses against 801 and 802, and handlePickError
     * checks buy responses against 805.
     */
    private final int errorDatingFull = 802; // 约会次数用完了
    private final int errorNoLuckHeart = 805; // 幸运星不足。
    private final int errorPickFlower = 801; // 摘花失败。
    public boolean isShowNewFastDatingAlertRequest = false;
    /**
     * pickFlower ignores taps while this is set; showUseWaterAnimation sets and clears it around
     * the synchronous useWater call.
     */
    private boolean waterAnimating = false;// 倒水动画正在执行

    /**
     * The first handleRequestXieHou result is drawn directly; later ones go through the rotate
     * animation first.
     */
    private boolean firstRequest = true;
    /**
     * The candidate currently on screen; reassigned from tinderView, from swiped card tags and
     * from handleRequestXieHou events.
     */
    User currentUser;

    private final int smallLimit = 6;
    private final int largeLimit = 8;

    /**
     * Caches one popup row's three text views so that recycled rows skip findViewById.
     */
    class BuyLuckHeartViewHolder {
        public TextView timesText;
        public TextView coinText;
        public TextView buttonText;
    }
    /**
     * Rows for the buy popup; showLuckHeartPopup shows nothing while this is null or empty.
     */
    ArrayList<LuckHeart> luckHeartList = null;
    /**
     * Price in jindou as a string, taken from the price broadcast or from the last row tapped;
     * showBuyLuckHeartDialog parses it with a default of 0.
     */
    String luckHeartPrice = "0";
    /**
     * The last popup shown, kept so that a successful buy can dismiss it.
     */
    PopupWindow luckHeartPopup = null;

    /**
     * Renders one row per LuckHeart. Each buy button carries its LuckHeart as a tag and sends
     * clicks to the activity's onClick, where buyLuckHeart reads the tag back.
     */
    private class LuckHeartAdapter extends BaseAdapter {
        ArrayList<LuckHeart> items = null;

        /**
         * Keeps the caller's list without copying it; showLuckHeartPopup builds the adapter only
         * from a non-null, non-empty list.
         */
        private LuckHeartAdapter(ArrayList<LuckHeart> luckHeartList2) {
            items = luckHeartList2;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BuyLuckHeartViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new BuyLuckHeartViewHolder();
                convertView = View.inflate(NewFastDatingActivity2.this, R.layout.buy_luck_heart_item, null);
                viewHolder.timesText = (TextView) convertView.findViewById(R.id.tv_buy_luck_heart_times);
                viewHolder.coinText = (TextView) convertView.findViewById(R.id.tv_buy_luck_heart_coin);
                viewHolder.buttonText = (TextView) convertView.findViewById(R.id.tv_buy_luck_heart_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BuyLuckHeartViewHolder) convertView.getTag();
            }
            viewHolder.timesText.setText("x" + items.get(position).getCount());
            viewHolder.coinText.setText(items.get(position).getJindou());

            // The tag is how buyLuckHeart later finds out which package was tapped.
            if (viewHolder != null)
                viewHolder.buttonText.setTag(items.get(position));
            viewHolder.buttonText.setOnClickListener(NewFastDatingActivity2.this);

            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishAllActivityStackRequest();
        // setupView must come first because it sets the content view that every later findViewById
        // depends on; initLastIntentData must come after bindViews because it reads popImage.
        setupView(null);
        bindViews();
        initLastIntentData();

        registerBroadcaset();

        // freeDatingChance is still -1 here, so this call draws nothing; the real count is drawn
        // once handleQuicklyYuehuiCount runs.
        refreshLeftNewNum(null);
        instance = this;

        this.isShowNewFastDatingAlertRequest = false;
        leftUseImageButton(false);
        setFinishActivityRequest(true);
        setSligConfig(SligConfig.NON);
        setRightButtonImageSrc(R.drawable.info_white_title);

        // imageOptions stays null until this runs, so the options are built before TinderView
        // receives them.
        initDisplayOptions();
        tinderView.displayImageOptions = imageOptions;
        enableSlidFinish(false);
        // Asks for the first batch of five candidates; the reply goes to handleGetNewXiehouEvent.
        requestCurrentUsers();

        requestLuckHeartPrice();

        // 显示新手引导
        ALNewBieGuideManager.showGuildDialoge(getResources().getString(R.string.sp_key_new_fast_dating), NewFastDatingActivity2.this, getResources().getString(R.string.guild_title_new_fast_dating), getResources().getString(R.string.message_new_fast_dating), R.drawable.guide_icon_encounters, "xiehou");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playVoice and showBuyLuckHeartDialog read paused to avoid starting audio or dialogs
        // while the screen is hidden.
        paused = false;
        requestActivityData(); // 这里会刷新剩余的约会次数。
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops this screen's cached bitmaps and the avatar bitmap while it is not visible;
        // loadAvatar fetches the avatar again on the next user update.
        App.getApplication(this).getBitmapCache().clearCache(true, tag);
        recycleBitmap(avatarImage);
    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        BitmapRecycler.recycle(bitmapDrawable1);
        BitmapRecycler.recycle(bitmapDrawable2);
        BitmapRecycler.recycle(bitmapDrawable3);
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        super.onDestroy();

        App.getApplication(this).getBitmapCache().clearCache(true, tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        stopMusic();
    }

    @Override
    public void finish() {
        // After the superclass finish, this removes the pending animation and timer runnables and
        // unregisters the receiver and the service timer callback, so nothing calls back into a
        // finished screen.
        super.finish();

        instance = null;
        animationHandler.removeCallbacks(animationRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        unRegisterBroadcaset();
        unregisterTimerCallback();
        cancelTimeoutEvent();

        if (tinderView != null) {
            tinderView.release();
        }
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        instance = null;
        animationHandler.removeCallbacks(animationRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        if (tinderView != null) {
            tinderView.release();
        }
        // The same teardown as finish, except that failures while unregistering are swallowed so
        // that the exit without transition still completes.
        try {
            unRegisterBroadcaset();
            unregisterTimerCallback();
            cancelTimeoutEvent();
        } catch (Exception e) {
        }
    }

    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
        intentFilter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);
        intentFilter.addAction(Events.NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_BUY_LUCK_HEART_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_USER_EXIT_CHATROOM);
        registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second teardown only prints the stack trace.
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        App.registerActivity(NewFastDatingActivity2.this, tag);
        setTitleBarActivityContentView(R.layout.new_fast_dating_layout2);
        setCenterTextViewMessage(R.string.according_random_search);

        loadBitmapDrawable();

        tinderView = (TinderView) findViewById(R.id.tinder);
        int screenWith = this.getWindowManager().getDefaultDisplay().getWidth();
        tinderView.setScreenWith(screenWith);
        tinderView.mListener = this;

        bottleButton = (ImageButton) findViewById(R.id.bottle);
        timerText = (TextView) findViewById(R.id.flowerpot);
        freeCountText = (TextView) findViewById(R.id.count_tv);
        treeImage = (ImageView) findViewById(R.id.tree);
        flowerImage = (ImageView) findViewById(R.id.flower);
        waterImage = (ImageView) findViewById(R.id.water);
        magicBottleImage = (ImageView) findViewById(R.id.magic_bottle);
        startLabel = (ImageView) findViewById(R.id.startlabel);

        setViewClickListener();

        refreshRemainCount();

    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        // Asks the service for the remaining free-date count; the answer arrives in
        // handleQuicklyYuehuiCount, which refreshes the timer and the count.
        if( App.isSendDataEnable() ) {
            showLoadingProgress();
            TalreraService adapter = TalreraService.instance;
            if (adapter != null) {
                adapter.xmppRequestQuicklyYuehuiCount();
            }
        }
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();

        setFinishActivityRequest(false);
        // Registering here lets service ticks reach onFastDatingTimerChanged from the start.
        registerTimerCallback();

        inviteTip = getString(R.string.string_friend_info_invite);
        String he_she = getString(R.string.string_he);
        // The pronoun is the opposite of the own profile's sex: "male" picks string_she, and any
        // other value keeps string_he.
        if ("male".equals(App.myVcard.getSex())) {
            he_she = getString(R.string.string_she);
        }
        inviteTip = inviteTip + he_she;

        // freeDatingChance is still -1 at this point, so popImage ends up visible unless
        // App.COUNT_MAX_VALUE is -1 or less.
        if (freeDatingChance >= App.COUNT_MAX_VALUE) {
            popImage.setVisibility(View.GONE);
        } else {
            popImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setViewClickListener() {
        super.setViewClickListener();

        bottleButton.setOnClickListener(this);
        freeCountText.setOnClickListener(this);
        treeImage.setOnClickListener(this);
        flowerImage.setOnClickListener(this);
        waterImage.setOnClickListener(this);
        findViewById(R.id.change).setOnClickListener(this);
        findViewById(R.id.start_dating).setOnClickListener(this);
        findViewById(R.id.icon).setOnClickListener(this);
        setViewOnclickListener(R.id.time_ll, this);
        setViewOnclickListener(R.id.audio_ll, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id; the popup's tv_buy_luck_heart_button rows and both title-bar
        // right buttons also arrive here.
        switch (v.getId()) {
            case R.id.icon: {
                openUserInfo();
                break;
            }
            case R.id.button_right:
            case R.id.img_button_right: {
                WebViewManager.getInstance().gotoPlayMeachActivity(this, "xiehou");
                break;
            }
            case R.id.audio_ll:
            case R.id.audio_button:
                toggleVoice();
                break;
            case R.id.time_ll:
                buyHeart(v);
                break;
            case R.id.bottle:
                showLuckHeartPopup(v, luckHeartList);
                break;
            case R.id.tv_buy_luck_heart_button:
                buyLuckHeart(v);
                break;
            case R.id.start_dating:
                startAppointment();
                break;
            case R.id.flower:
                // The flower can be picked only while the countdown is active, that is, below
                // App.COUNT_MAX_VALUE.
                if (freeDatingChance < App.COUNT_MAX_VALUE)
                    pickFlower();
                break;
            case R.id.change:
                requestChangeUser();
                break;
        }
    }

    @Override
    public void onTimeout() {

    }

    @Override
    protected void showProgressBar(ProgressBar progress) {
        super.showProgressBar(progress);
        sendTimeoutEvent(this);
    }

    @Override
    protected void dismissProgressBar(ProgressBar progress) {
        super.dismissProgressBar(progress);
        // If the progress bar closes before any pick response has arrived, pickingFlower is
        // released here so that the flower can be tapped again.
        if (!pickResponded) { // 如果超时的话也要恢复状态。
            pickingFlower = false;
        }
    }

    /**
     * Remembers the chosen package's price for the no-money dialog and requests the purchase;
     * success comes back as NOTIFY_UI_BUY_LUCK_HEART_SUCCESS in resultReceiver.
     */
    private void buyLuckHeart(View v) {
        if( App.isSendDataEnable() ) {
            LuckHeart luckHeart = (LuckHeart) v.getTag();
            luckHeartPrice = luckHeart.getJindou();
            TalreraService adapter = TalreraService.instance;
            if (adapter != null) {
                adapter.xmppRequestBuyLuckHeart(luckHeart.getTid());
            }
            showLoadingProgress();
        }
    }

    /**
     * The popup is skipped when holyWaterText is empty or the list is null or empty; the click
     * event is reported only after the first of these checks passes.
     */
    private void showLuckHeartPopup(View view, ArrayList<LuckHeart> luckHeartList) {
        if (TextUtils.isEmpty(holyWaterText))
            return;
        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_XIAN_LU", null, null);
        String holyWater = String.format(getString(R.string.string_about_holy_water), holyWaterText);
        if (luckHeartList == null || luckHeartList.size() <= 0)
            return;
        LuckHeartAdapter luckHeartAdapter = new LuckHeartAdapter(luckHeartList);
        luckHeartPopup = GiftPopupHelper.getInstance().showBuyLuckPopup(NewFastDatingActivity2.this, view, getString(R.string.string_buy_luck_heart), luckHeartAdapter);
    }

    final void openProfile() {
        Intent intent = new Intent(this, DatingProfileActivity.class);
        startMyActivity(intent);
    }

    /**
     * With freeDatingChance above 0, it takes the top card's user, reuses that user's DateRecords
     * from the App task list or builds and registers a new one marked fast, and opens ChatMain.
     * With 0 or less, including -1 before the count arrives, it only reopens an existing record
     * for currentUser; otherwise it shows the no-chance dialog.
     */
    private synchronized void startAppointment() {

        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_START_APPOINTMENT", null, null);
        if( App.isSendDataEnable() ){
            if (freeDatingChance > 0) {
                currentUser = tinderView.getCurrentUser();
                if (currentUser != null) {
                    UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_WISH_YOU_WHEN_START_APPOINTMENT", null, null);
                    if( App.isSendDataEnable() ){
                        showLoadingProgress();
                        // 进入聊天室
                        DateRecords dateRecord = App.getDatingRecordFromTaskList(currentUser.getJid());
                        if (dateRecord == null) {
                            // Only a newly built record is added to ChatManager and announced to
                            // the service with xmppSetChatType; a record found in the task list is
                            // reused as it is.
                            dateRecord = buildDateRecord(currentUser);
                            dateRecord.setFast(true);
                            ChatManager.getInstance().addDateRecord(dateRecord);
                            if (TalreraService.instance != null) {
                                if (currentUser != null)
                                    TalreraService.adapter.xmppSetChatType(currentUser.getJid(), true);
                            }
                        }
                        if (dateRecord != null) {
                            // TinderView is released before the chat screen opens, on both the
                            // new-record and the existing-record paths.
                            tinderView.release();
                            Intent intent = new Intent(this, ChatMain.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if ChatMain is already in the task,
                            // the activities above it are cleared and it receives this intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("info", dateRecord);
                            startMyActivity(intent);
                        }
                    }
                }
            } else {
                if (currentUser != null) {
                    DateRecords dateRecord = App.getDatingRecordFromTaskList(currentUser.getJid());
                    if (dateRecord != null) {
                        tinderView.release();
                        Intent intent = new Intent(this, ChatMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("info", dateRecord);
                        startMyActivity(intent);
                    } else {
                        showNoChanceDialog();
                    }
                }
            }
        }
    }

    /**
     * Copies the user's profile fields into a new record, stamps it with the current time, and
     * picks a random scene from "0" to "3".
     */
    private DateRecords buildDateRecord(User currentUser2) {
        DateRecords dateRecord = new DateRecords();
        Random rand = new Random();
        dateRecord.setScene("" + rand.nextInt(4));
        dateRecord.setCreateType(DateRecords.CREATE_NORMAL);
        dateRecord.setJid(currentUser2.getJid());
        dateRecord.setNick(currentUser2.getNick());
        dateRecord.setImageFileId(currentUser2.getImageFileId());
        dateRecord.setSex(currentUser2.getSex());
        dateRecord.setViplevel("" + currentUser2.getViplevel());
        // Vauthed is first stored as the number's text, for example 0 becomes "0"; a value of 1 is
        // then replaced with "true" a few lines below.
        dateRecord.setVauthed("" + currentUser2.getVauthed());
        if (currentUser2.getOrganization() != null) {
            dateRecord.setOrgName(currentUser2.getOrganization().getName());
        }
        if (currentUser2.getVauthed() == 1) {
            dateRecord.setVauthed("true");
        }
        dateRecord.setBrotherType(currentUser2.getBrotherType());
        dateRecord.setIsfriend(currentUser2.getIsfriend());
        dateRecord.setGlobalGlmour(currentUser2.getGlobalGlmour());
        dateRecord.setGlobalGreet(currentUser2.getGlobalGreet());
        dateRecord.setAreaGlobalGlmour(currentUser2.getAreaGlobalGlmour());
        dateRecord.setAreaGlobalGreet(currentUser2.getAreaGlobalGreet());
        dateRecord.setHalloffame(currentUser2.getHalloffame());
        dateRecord.setStarState(currentUser2.getStarState());
        dateRecord.setDateTime(System.currentTimeMillis());
        return dateRecord;
    }

    private void showNoChanceDialog() {
        // The no-chance message is formatted with holyWaterText; App.isUseNewDialog chooses
        // between the old and new dialog styles.
        String strNoChance = String.format(getString(R.string.string_new_fast_dating_no_chance), holyWaterText);
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, "", strNoChance);
            dialog.setLeftButtonName(getString(R.string.dialog_accp));
            dialog.setLeftKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancelDialog();
                }
            });
            dialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setMessage(strNoChance);
            creator.showDialog();
        }
    }

    /**
     * Sends ACTION_REQUEST_PICK_LOVEBALL, and the result arrives in handlePickQuicklyYuehuiCount.
     * Taps are ignored while water is animating, and a request is sent only when none is pending
     * and sending is enabled; the click event is still reported in the pending case.
     */
    private synchronized void pickFlower() {
        if (waterAnimating)
            return;
        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_DEFLORATION", null, null);
        // 没有返回结果时，不允许用户再次点击摘花。
        if (!pickingFlower && App.isSendDataEnable() ) {
            pickResponded = false;
            pickingFlower = true;
            sendBroadcast(new Intent(Events.ACTION_REQUEST_PICK_LOVEBALL));
        }
    }

    /**
     * Shows the start label, which starts the guide animation loop, and runs the +1 animation on
     * count_add_animation. While that animation runs, pickingFlower stays true and the flower
     * cannot be clicked.
     */
    final void playFlowerAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flower_animation);
        final Animation addOneAnimation = AnimationUtils.loadAnimation(this, R.anim.new_add_one);
        addOneAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                pickingFlower = true;
                flowerImage.setClickable(false);
                findViewById(R.id.count_add_animation).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pickingFlower = false;
                flowerImage.setClickable(true);
                findViewById(R.id.count_add_animation).setVisibility(View.GONE);
            }
        });
        animation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showStartLabel();
                findViewById(R.id.count_add_animation).startAnimation(addOneAnimation);
            }
        });
        showStartLabel();
        findViewById(R.id.count_add_animation).startAnimation(addOneAnimation);
    }

    @Override
    public void onFastDatingTimerChanged(int counterValue, int animationIndexValue) {
        if (freeDatingChance < App.COUNT_MAX_VALUE) {
            setProgressValue(animationIndexValue);
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(formatTime(counterValue));
        } else {
            hideView(timerText);
            recordingProgressBar.setProgress(100);
            progress = 100;
        }
    }

    @Override
    public void onFastDatingTimerTimeout() {
        progress = 100;
        if (freeDatingChance < App.COUNT_MAX_VALUE) {
            timerText.setTextSize(App.dip2px(this, 6));
            showFlower();
            recordingProgressBar.setProgress(100);
        }
        updateFlowerState();
        refreshFlowerView();
        pickFlower();
        refreshTimerState();
    }

    /**
     * Clearing the text also zeroes the bar through setTimerText, and the text size goes back to 8
     * from the 6 used while the flower is up.
     */
    public void onFastDatingTimerReset() {
        setTimerText("");
        timerText.setTextSize(App.dip2px(this, 8));
        hideView(flowerImage);
        hideView(treeImage);
    }

    /**
     * Mirrors the value last given to recordingProgressBar.
     */
    public int progress = 0;

    /**
     * An empty text also resets the bar and progress to 0, which is how a timer reset clears both
     * at once.
     */
    private void setTimerText(String text) {
        timerText.setText(text);
        if (TextUtils.isEmpty(text)) {
            recordingProgressBar.setProgress(0);
            progress = 0;
        }
    }

    /**
     * Keeps progress equal to the bar's value so that the two never disagree.
     */
    private void setProgressValue(int value) {
        recordingProgressBar.setProgress(value);
        progress = value;
    }

    /**
     * Skips drawing while the count is still -1. It builds a span that makes the first occurrence
     * of the count's digits 40px and bold in the formatted text, then sets the plain count, which
     * is what the view ends up showing.
     */
    final void refreshRemainCount() {
        if (freeDatingChance != -1) {
            String address = String.format(getResources().getString(R.string.string_new_fast_dating_remain_chance), freeDatingChance);
            String remindChance = "" + freeDatingChance;
            int index = address.indexOf(remindChance);
            SpannableStringBuilder colorString = new SpannableStringBuilder(address);
            int size = 40;
            colorString.setSpan(new AbsoluteSizeSpan(size), index, index + remindChance.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            colorString.setSpan(new StyleSpan(Typeface.BOLD), index, index + remindChance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            freeCountText.setText(colorString);
            freeCountText.setText("" + freeDatingChance);
        }

    }

    /**
     * Does nothing when the service is not running.
     */
    private void registerTimerCallback() {
        if (TalreraService.instance != null) {
            TalreraService.instance.registerFastDatingTimerCallback(this); // 重新注册timercallback.
        }
    }

    private void unregisterTimerCallback() {
        if (TalreraService.instance != null) {
            TalreraService.instance.unregisterFastDatingTimerCallback();
        }
    }

    /**
     * Re-registers the callback, resets the shared tick to App.FAST_DATING_START_TIME and stops
     * the service timer. It starts the timer again only while below the maximum count, so at the
     * maximum the timer stays stopped.
     */
    final void restartTimer() {
        registerTimerCallback();
        if (TalreraService.instance != null) {
            App.mFastDatingTick = App.FAST_DATING_START_TIME;
            TalreraService.instance.stopFastDatingTimer();
            String strFreeCount = freeCountText.getText().toString().trim();
            if (freeDatingChance < App.COUNT_MAX_VALUE) {
                TalreraService.instance.startFastDatingTimer();
            }
        }
    }

    /**
     * The tick is reset even when the service is absent, so updateFlowerState starts from the full
     * time afterwards.
     */
    private void stopTimer() {
        if (TalreraService.instance != null) {
            TalreraService.instance.stopFastDatingTimer();
        }
        App.mFastDatingTick = App.FAST_DATING_START_TIME;
    }

    // 把秒数格式化为 mm:ss
    private String formatTime(long millis) {
        // Despite the parameter name, the value is treated as seconds. For example, 59 gives
        // "00:59" and 600 gives "10:00", and 0 or below gives "00:00". Minutes of 100 or more
        // print without padding, so 6000 gives "100:00".
        if (millis <= 0) {
            return "00:00";
        }
        long minute;
        long second;

        minute = millis / 60;
        second = millis % 60;

        StringBuffer sb = new StringBuffer();
        sb.append("");
        if (minute < 10) {
            sb.append("0" + minute);
        } else {
            sb.append(minute);
        }
        sb.append(":");

        if (second < 10) {
            sb.append("0" + second);
        } else {
            sb.append(second);
        }

        return sb.toString();
    }

    /**
     * Splits the countdown into quarters using integer division. With a start time of 400: tick 0
     * is BOOM, 300 and above is SEED, 200–299 is GERINATE, 100–199 is GROWING, and 1–99 or a
     * negative tick is BLOOM.
     */
    private void updateFlowerState() {
        long tick = App.mFastDatingTick;
        if (tick == 0) {
            flowerState = FlowerState.FLOWER_STATE_BOOM;
        } else if (tick >= (App.FAST_DATING_START_TIME / 4) * 3) {
            flowerState = FlowerState.FLOWER_STATE_SEED;
        } else if (tick >= (App.FAST_DATING_START_TIME / 2)) {
            flowerState = FlowerState.FLOWER_STATE_GERINATE;
        } else if (tick >= (App.FAST_DATING_START_TIME / 4)) {
            flowerState = FlowerState.FLOWER_STATE_GROWING;
        } else {
            flowerState = FlowerState.FLOWER_STATE_BLOOM;
        }
    }

    final void refreshFlowerView() {
        // The tree ends up GONE, and the timer and flower are hidden; the flower is shown again
        // only for FLOWER_STATE_BOOM.
        treeImage.setVisibility(View.VISIBLE);
        treeImage.setVisibility(View.GONE);
        hideView(timerText);
        hideView(flowerImage);
        switch (this.flowerState) {
            case FLOWER_STATE_BOOM:
                showFlower();
                break;
            default:
                break;
        }
    }

    /**
     * The pop image is hidden whenever the flower appears.
     */
    private void showFlower() {
        showView(flowerImage);
        hidePopImage();
    }

    private void hidePopImage() {
        hideView(popImage);
    }

    private void showStartLabel() {
        showView(startLabel);
        postAnimation();
    }

    private void postAnimation() {
        // Removing the pending run first keeps at most one animationRunnable queued; because the
        // runnable calls this again, the 200ms loop runs until finish removes it.
        animationHandler.removeCallbacks(animationRunnable);
        animationHandler.postDelayed(animationRunnable, 200);
    }

    /**
     * Does nothing when passed false.
     */
    public void showUseWaterAnimation(boolean animShowing) {
        if (animShowing) {
            waterAnimating = true;
            useWater();
            waterAnimating = false;
        }
    }

    private void useWater() {
        // 1. 设置状态为开花状态。
        // 2. 停止计时器。
        // 3. 刷新花的样子。
        flowerState = FlowerState.FLOWER_STATE_BOOM;
        // Stopping and unregistering keep later service ticks from redrawing the timer over the
        // bloomed flower.
        stopTimer();
        unregisterTimerCallback();
        if (freeDatingChance < App.COUNT_MAX_VALUE) {
            // While below the maximum, the timer text becomes the collect prompt at the smaller
            // size and the flower is shown; otherwise the timer is hidden and the bar filled.
            setTimerText(getString(R.string.string_onclick_collect));
            timerText.setTextSize(App.dip2px(this, 6));
            showFlower();
        } else {
            hideView(timerText);
            recordingProgressBar.setProgress(100);
        }
    }

    // 购买失败时按错误码提示。
    private void handlePickError(int errorCode, String errmsg) {
        // Called for failed buy responses. Code 805 opens the buy-luck-heart dialog, and codes
        // 10001–10004 show the server's message or, when it is empty, their own fallback string.
        // Any other code shows nothing.
        switch (errorCode) {
            case errorNoLuckHeart:
                showBuyLuckHeartDialog();
                break;
            case 10001:
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getResources().getString(R.string.gold_freeze_tip);
                }
                ToastManager.getInstance().show(errmsg);
                break;
            case 10002:
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getResources().getString(R.string.silver_freeze_tip);
                }
                ToastManager.getInstance().show(errmsg);
                break;
            case 10003:
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getResources().getString(R.string.score_freeze_tip);
                }
                ToastManager.getInstance().show(errmsg);
                break;
            case 10004:
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getResources().getString(R.string.balance_not_enough_tip);
                }
                ToastManager.getInstance().show(errmsg);
                break;
        }
    }

    private void showBuyLuckHeartDialog() {
        // Nothing is shown while the screen is paused or before holyWaterText has arrived.
        if (paused || TextUtils.isEmpty(holyWaterText))
            return;

        String strXianLuNoMoney = getResources().getString(R.string.string_new_fast_dating_buy_luck_heart_no_money);
        // The stored price is parsed with a fallback of 0 and passed through CoinConverter before
        // it fills the message.
        strXianLuNoMoney = String.format(strXianLuNoMoney, Long.valueOf(CoinConverter.convert(NumberUtil.parse(luckHeartPrice, 0))));

        if (!App.isUseNewDialog) {
            final AlertDialogUtil oneBtnDlg = new AlertDialogUtil(this, false, false, getResources().getString(R.string.string_reminder), strXianLuNoMoney, null);
            oneBtnDlg.setRightButtonName(getString(R.string.dialog_cancel));
            oneBtnDlg.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            oneBtnDlg.setRightKeyListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    oneBtnDlg.cancelDialog();
                }
            });
            oneBtnDlg.setLeftKeyListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneBtnDlg.cancelDialog();
                    // The left button closes the dialog and reports an event only when sending is
                    // enabled.
                    if( App.isSendDataEnable() ) {
                        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_BUY_LUCK_LINE_DIALOG_WHEN_START_APPOINTMENT", null, null);
                    }
                }
            });
            oneBtnDlg.showDialog();
        } else {
            AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialog.setMessage(strXianLuNoMoney);
            dialog.setTitle(getString(R.string.string_reminder));
            dialog.setLeftKeyListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( App.isSendDataEnable() ) {
                        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_BUY_LUCK_LINE_DIALOG_WHEN_START_APPOINTMENT", null, null);
                    }
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Relies on the content view that setupView set, so it must run after it.
     */
    private void bindViews() {

        popImage = (ImageView) findViewById(R.id.pop);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_bar_player);
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.icon);
        authenticationHonor = (ImageView) findViewById(R.id.honor_authentication);
        vipHonor = (ImageView) findViewById(R.id.honor_vip);
        hallOfFameHonor = (ImageView) findViewById(R.id.honor_halloffame);

        greetRankImage = (ImageView) findViewById(R.id.global_greet_rank);
        glamourRankImage = (ImageView) findViewById(R.id.global_glamour_rank);
        nickText = (TextView) findViewById(R.id.nick);
        summaryText = (TextView) findViewById(R.id.summary);
        ageText = (TextView) findViewById(R.id.tv_age);
        zodiacText = (TextView) findViewById(R.id.tv_zodiac);
        sexIcon = (ImageView) findViewById(R.id.im_sex);
        audioButton = (ImageView) findViewById(R.id.audio_button);
        startDatingButton = findViewById(R.id.start_dating);
        recordingProgressBar = (ProgressBar) findViewById(R.id.recording_beat);
    }

    /**
     * Refreshes the card's fields only when the rotate animation ends, so the new user's data
     * appears after the old avatar has turned away.
     */
    private class SwitchAnimationListener implements AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            updateUserView();
        }
    }

    private void playSwitchAnimation() {
        Animation switchAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_right_to_left);
        switchAnimation.setAnimationListener(new SwitchAnimationListener());
        // The loading animation, audio button and progress wheel are hidden and reset before the
        // rotation starts.
        hideLoadingAnimation();
        audioButton.setVisibility(View.INVISIBLE);
        progressWheel.setProgress(0);
        progressWheel.setVisibility(View.INVISIBLE);
        avatarImage.startAnimation(switchAnimation);
    }

    /**
     * Stops any voice and requests one replacement partner with the same IQ that
     * requestCurrentUsers sends with a count of five.
     */
    private void requestChangeUser() {
        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_CHANGE_WHEN_START_APPOINTMENT", null, null);
        if( App.isSendDataEnable() ) {
            stopMusic();
            ArrayList<XmppParam> ps = new ArrayList<XmppParam>();
            XmppParam xp = new XmppParam("count");
            xp.setValue("1");
            ps.add(xp);
            XmppSender.send(XmppSender.buildIq(ps, "dating", "jabber:iq:dating:get:multipartner"));
        }
    }

    /**
     * Opens the profile screen for the user on the card; nothing happens while currentUser is
     * null.
     */
    private void openUserInfo() {
        if (currentUser != null) {
            UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_TARGET_IMAGE_WHEN_START_APPOINTMENT", null, null);
            Intent intent = new Intent(this, NewFriendInfo.class);
            intent.putExtra("user", currentUser);
            startMyActivity(intent);
        }
    }

    /**
     * Used when no user is available: the start button is disabled, the detail views are set to
     * GONE, the wheel is made INVISIBLE so it keeps its layout space, and the summary shows the
     * no-user text.
     */
    private void showEmptyState() {

        startDatingButton.setEnabled(false);

        goneView(nickText);
        showNoAdventureText();
        goneView(ageText);
        goneView(zodiacText);
        goneView(sexIcon);
        goneView(authenticationHonor);
        goneView(vipHonor);
        goneView(glamourRankImage);
        goneView(greetRankImage);
        goneView(hallOfFameHonor);
        goneView(audioButton);

        inVisibleView(progressWheel);

        resetEmptyState();
    }

    private void showNoAdventureText() {
        summaryText.setText(R.string.string_no_aventure_user);
    }

    private void resetEmptyState() {
    }

    private void handleSendDisabled() {
    }

    /**
     * With no user, this falls back to the empty state; otherwise it re-enables the start button
     * and fills every detail view from currentUser.
     */
    final void updateUserView() {
        if (currentUser == null) {
            showEmptyState();
        } else {
            startDatingButton.setEnabled(true);
            showView(progressWheel);
            prepareUser();
            updateAgeZodiac();
            updateSexIcon();
            loadAvatar(false);
            updateHonorIcons();
            updateAudioButton();
        }
    }

    private void prepareUser() {
    }

    /**
     * currentUser is re-read from TinderView first, so this also moves currentUser to the new top
     * card after a swipe. audio_ll is clickable only when that user has a voice file URL.
     */
    private void updateAudioButton() {

        currentUser = tinderView.getCurrentUser();
        // 设置播放按钮的资源文件
        if (currentUser == null) {
            progressWheel.setProgress(0);
            findViewById(R.id.audio_ll).setClickable(false);
            audioButton.setBackgroundResource(R.drawable.encounter_push_play_gray);
        } else {
            progressWheel.setProgress(0);
            if (TextUtils.isEmpty(currentUser.getVoiceintro().getVoiceFileUrl())) {
                findViewById(R.id.audio_ll).setClickable(false);
                audioButton.setBackgroundResource(R.drawable.encounter_push_play_gray);
            } else {
                findViewById(R.id.audio_ll).setClickable(true);
                audioButton.setBackgroundResource(R.drawable.new_dating_play_button_selector);
            }
        }
    }

    /**
     * The authentication badge is shown only when vauthed is 1. The hall-of-fame view is made
     * visible only for "1", after which DataUtils.setStarBigImg applies the star state to the same
     * view.
     */
    private void updateHonorIcons() {
        showView(authenticationHonor);
        goneView(vipHonor);
        goneView(glamourRankImage);
        goneView(greetRankImage);

        if (currentUser.getVauthed() == 1) {
            showView(authenticationHonor);
            authenticationHonor.setBackgroundResource(R.drawable.honor_authentication);
        } else {
            goneView(authenticationHonor);
            authenticationHonor.setBackgroundResource(R.drawable.honor_authentication_big_disable);
        }

        String hof = currentUser.getHalloffame();
        if (!StringUtil.isEmpty(hof)) {
            if (hof.equals("1")) {
                hallOfFameHonor.setVisibility(View.VISIBLE);
            } else {
                hallOfFameHonor.setVisibility(View.GONE);
            }
        } else {
            hallOfFameHonor.setVisibility(View.GONE);
        }

        DataUtils.setVip(currentUser.getViplevel(), vipHonor, false);
        DataUtils.setStarBigImg(currentUser.getStarState(), hallOfFameHonor);
    }

    /**
     * A placeholder is shown and this screen's cache entries are cleared before the network load;
     * passing force as true skips the load and leaves only the placeholder.
     */
    private void loadAvatar(boolean force) {
        avatarImage.setImageResource(R.drawable.flash_183);

        App.getApplication(this).getBitmapCache().clearCache(true, tag);
        if (!force) {
            String fileId = App.getBareFileId(currentUser.getImageFileId());

            App.displayImage(App.getPicDownloadUrl(false) + fileId, avatarImage, imageOptions);
        }
    }

    /**
     * "male" selects the man icon, and any other value selects the women icon.
     */
    private void updateSexIcon() {
        if (currentUser.getSex().equals("male"))
            sexIcon.setBackgroundResource(R.drawable.icon_man);
        else
            sexIcon.setBackgroundResource(R.drawable.icon_women);
        showView(sexIcon);
    }

    /**
     * For a birthday such as "1990-05-12", the constellation comes from ConstellationUtil and the
     * age is the current year minus 1990. A birthday without "-" is shown unchanged as the age,
     * and the age text always gets the R.string.age suffix.
     */
    private void updateAgeZodiac() {
        String horoscope = "";
        String birthday = currentUser.getBirtyday();
        String age = birthday;

        if (!StringUtil.isNullOrEmpty(birthday)) {
            if (birthday.indexOf("-") != -1) {
                ConstellationUtil cUtil = new ConstellationUtil();
                horoscope = ConstellationUtil.calculateConstellation(birthday);

                age = birthday.substring(0, birthday.indexOf("-"));

                Calendar cal = Calendar.getInstance();
                int _year = cal.get(Calendar.YEAR);

                int showAge = _year - Integer.parseInt(age);

                age = "" + showAge;
            }
        }

        if (!StringUtil.isNullOrEmpty(age)) {
            ageText.setText(age);
            ageText.setText(age + getString(R.string.age));
        }

        if (!StringUtil.isNullOrEmpty(horoscope)) {
            zodiacText.setText(horoscope);
        }

        showView(ageText);
        showView(zodiacText);
    }

    /**
     * Runs from the player's play and stop callbacks. A player that reports playing with a zero
     * duration is stopped; otherwise playing shows the playing icon, and not playing shows the
     * play selector, with the wheel reset in both cases.
     */
    private void updateMusicState() {
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                if (musicPlayer.getMusicDuration() == 0) {
                    musicPlayer.stop();
                } else {
                    // 开始播放
                    audioButton.setBackgroundResource(R.drawable.xiehou_icon_lvyin1);
                    progressWheel.setProgress(0);
                }
            } else {
                progressWheel.setProgress(0);
                audioButton.setBackgroundResource(R.drawable.new_dating_play_button_selector);
            }
        }

    }

    private void showLoadingAnimation() {

        if (loadingView == null) {
            loadingView = (ImageView) findViewById(R.id.loading);
        }
        // The loading view's background is cast to AnimationDrawable, so the layout must give it a
        // frame animation.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();

        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void hideLoadingAnimation() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * When nothing is playing, it plays the local voice file if one exists. Otherwise it
     * broadcasts a download request and shows loading, and resultReceiver plays the file once
     * NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT reports success. When audio is already playing, the
     * tap stops it.
     */
    private void toggleVoice() {
        UmengUtils.reportEvent(NewFastDatingActivity2.this, "CLICK_TARGET_VOICE_WHEN_START_APPOINTMENT", null, null);
        if (currentUser != null) {
            if (musicPlayer == null || !musicPlayer.isPlaying()) {
                voiceIntro = currentUser.getVoiceintro();
                localVoicePath = App.getLocalFileByFileId(App.AUDIO_PATH, voiceIntro.getVoiceFileUrl());
                // The silent-mode toast is only a warning; playback or download still goes ahead.
                if (!App.isRingModeEnable) {
                    ToastManager.getInstance().show(App.ctx.getString(R.string.TxtSlientModeNotice));
                }

                if (localVoicePath != null) {
                    playVoice(localVoicePath);
                } else {
                    Intent intent = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
                    intent.putExtra("fileUrl", App.getBareFileId(voiceIntro.getVoiceFileUrl()));
                    intent.putExtra("filePath", App.AUDIO_PATH);
                    sendBroadcast(intent);
                    this.showLoadingAnimation();
                }
            } else {
                musicPlayer.stop();
            }
        }
    }

    private void playVoice(String localVoicePath) {

        hideLoadingAnimation();

        // While paused, only the button is reset and no player is created.
        if (paused) {
            audioButton.setBackgroundResource(R.drawable.new_dating_play);
        } else {
            // An existing player is reused; stopMusic sets it to null so that the next voice gets
            // a player built for its own path.
            if (musicPlayer == null) {
                musicPlayer = new ALMusicPlayer(this, localVoicePath, this);
            }
            try {
                musicPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stopping the plaza's audio leaves only this voice playing.
            PlazaFragment.stopPlazaAudioPlay();
        }
    }

    /**
     * Also runs from onPause, onPlazaAudioStartPlay, swipes and user changes, and a failure while
     * stopping is only printed.
     */
    private void stopMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicPlay() {
        updateMusicState();
    }

    @Override
    public void onMusicStop() {
        updateMusicState();
    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {
    }

    /**
     * The argument is ignored, and the value is rebuilt from getPlayPercent. For example, 50
     * percent gives 50 × 0.1 = 5.0, then × 360 = 1800, cast to int and divided by 10 = 180, so 100
     * percent maps to 360.
     */
    @Override
    public void onMusicProgressChanged(int progress) {
        double precent = getPlayPercent() * 0.1d;
        double result = precent * 360;
        int value = (int) result / 10;
        progressWheel.setProgress(value);
    }

    /**
     * Both handlers are created with the activity and post onto the looper of the thread that
     * builds it; finish removes their runnables.
     */
    Handler timerHandler = new Handler();
    Handler animationHandler = new Handler();
    int tickCounter = 0;
    final private int defaultTimeout = 300;

    /**
     * Counts tickCounter down once per second and stops reposting itself when the count reaches 0.
     */
    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            tickCounter--;
            if (tickCounter > 0) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    int animationCounter = 0;

    /**
     * Steps animationCounter through 1, 2, 3, 0 on each 200ms run. Step 0 hides the magic bottle
     * and shows the start label, step 1 hides the label, and each step sets the note's guide frame
     * before the next run is queued.
     */
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            animationCounter++;
            if (animationCounter >= 4) {
                animationCounter = 0;
            }
            int index = 0;
            switch (animationCounter) {
                case 0:
                    hideView(magicBottleImage);
                    index = R.drawable.record_icon_guide;
                    showView(startLabel);
                    break;
                case 1:
                    hideView(startLabel);
                    index = R.drawable.record_icon_guide1;
                    break;
                case 2:
                    index = R.drawable.record_icon_guide2;
                    break;
                case 3:
                    index = R.drawable.record_icon_guide3;
                    break;
            }
            findViewById(R.id.tv_fast_dating_note).setBackgroundResource(index);
            postAnimation();
        }
    };

    /**
     * The reply, NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS, stores the price in luckHeartPrice
     * through resultReceiver.
     */
    private void requestLuckHeartPrice() {
        sendBroadcast(new Intent(Events.ACTION_REQUEST_LUCK_HEART_PRICE));
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no intent or an empty action are ignored.
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            if (Events.NOTIFY_UI_LOGIN_SUCCESS.equals(action)) {
                // A login re-requests candidates only while the first batch has not arrived yet.
                if (firstLoad) {
                    requestCurrentUsers();
                }
            } else if (Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT.equals(action)) {
                boolean succ = intent.getBooleanExtra("result", false);
                if (succ) {
                    hideLoadingAnimation();
                    localVoicePath = intent.getStringExtra("localPath");
                    playVoice(localVoicePath);
                } else {
                    hideLoadingAnimation();
                }
            } else if (Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS.equals(action)) {
                dismissLoadingProgress();
            } else if (Events.NOTIFY_UI_ENTER_CHATROOM_FAIL.equals(action)) {
                dismissLoadingProgress();
                UmengUtils.reportEvent(NewFastDatingActivity2.this, "ENTERROOM_ERROR", null, null);
                ToastManager.getInstance().show(getString(R.string.string_enterroom_error));
            } else if (Events.NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS.equals(action)) {
                luckHeartPrice = intent.getStringExtra(Events.LUCK_HEART_PRICE);
            } else if (Events.NOTIFY_UI_BUY_LUCK_HEART_SUCCESS.equals(action)) {
                dismissLoadingProgress();
                if (luckHeartPopup != null) {
                    luckHeartPopup.dismiss();
                }
                ToastManager.getInstance().show(getString(R.string.string_buy_luck_heart_success));
            }
        }
    };

    private int spareCount = 0;

    private void showButtonLayout() {
        showView(R.id.button_layout);
    }

    /**
     * The player position is divided by 1000 and then compared with getMusicDuration as a
     * percentage; with no player, both values stay 1, giving 100.
     */
    private int getPlayPercent() {
        float duration = 1;
        float current = 1;
        if (musicPlayer != null) {
            duration = musicPlayer.getMusicDuration();
            current = musicPlayer.getCurrentPosition() / 1000;
        }
        return (int) ((current * 100) / duration);
    }

    /**
     * Remains null until initDisplayOptions runs in onCreate.
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * At or above the maximum, the pop image and timer are hidden, the timer is stopped and
     * unhooked, and the bar is filled. Below it, a new countdown starts from SEED only when the
     * tick is non-zero, the service exists and its timer is not already running, so a tick of 0
     * leaves the flower waiting to be picked.
     */
    final void refreshTimerState() {
        if (freeDatingChance >= App.COUNT_MAX_VALUE) {
            popImage.setVisibility(View.GONE);
            timerText.setVisibility(View.INVISIBLE);
            stopTimer();
            unregisterTimerCallback();
            setProgressValue(100);
        } else {
            if (App.mFastDatingTick != 0 && TalreraService.instance != null && !TalreraService.instance.isFastDatingTimerStarted()) {
                flowerState = FlowerState.FLOWER_STATE_SEED;
                timerText.setVisibility(View.VISIBLE);
                setProgressValue(0);
                restartTimer();
            }
        }
    }

    private void initDisplayOptions() {
        // Images are cached on disc but not in memory and decoded as RGB_565, which takes two
        // bytes per pixel instead of four; the same placeholder covers loading, empty and failed
        // loads.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.personal_image_bg).showImageForEmptyUri(R.drawable.personal_image_bg).showImageOnFail(R.drawable.personal_image_bg).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void onPlazaAudioStartPlay() {
        super.onPlazaAudioStartPlay();
        // When the plaza starts audio, this screen's voice stops, the reverse of what playVoice
        // does.
        stopMusic();
    }

    @Override
    public void handleGetNewXiehouEvent(ALXmppEvent event) {
        super.handleGetNewXiehouEvent(event);

        int errorCode = event.getResponseCode();
        LogcatUtil.debug("错误码是什么 " + errorCode);
        dismissLoadingProgress();
        if (errorCode == 0) {
            @SuppressWarnings("unchecked")
            ArrayList<User> users = (ArrayList<User>) event.getData();
            if (users != null && users.size() > 0) {
                if (firstLoad) {
                    firstLoad = false;
                    userList.addAll(users);
                    setupTinderView();
                    currentUser = tinderView.getCurrentUser();
                } else {
                    addUsers(users);
                }
                users.clear();
            }
        }
        if (userList.size() > 0) {
            startDatingButton.setEnabled(true);
        }
    }

    /**
     * Gives TinderView the whole list, lays out the cards, shows the top image and syncs
     * currentUser and the audio button with the top card.
     */
    private void setupTinderView() {
        tinderView.setChildViews(userList);
        tinderView.setup();
        showView(R.id.top_img);
        updateAudioButton();
    }

    /**
     * Each user is inserted at index 0 of userList and added to the view, so the batch [A, B]
     * leaves userList starting with B, then A.
     */
    private void addUsers(ArrayList<User> users) {
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            userList.add(0, user);
            tinderView.addChildView(user);
        }
        updateAudioButton();
    }

    /**
     * A left swipe stops the voice and loading animation, asks for one replacement and removes the
     * swiped user, taken from the view's tag, from userList; updateAudioButton then moves
     * currentUser to the new top card.
     */
    @Override
    public void onLeftExit(View view) {
        stopMusic();
        hideLoadingAnimation();

        requestChangeUser();

        currentUser = (User) view.getTag();
        userList.remove(currentUser);
        updateAudioButton();
    }

    /**
     * The same as a left swipe, except that any playing voice is not stopped.
     */
    public void onRightExit(View view) {
        requestChangeUser();

        currentUser = (User) view.getTag();
        userList.remove(currentUser);
        updateAudioButton();
    }

    public void onBackToNormal(View view) {

    }

    /**
     * Holds the same users that TinderView was given, in matching order for later batches.
     */
    private ArrayList<User> userList = new ArrayList<User>();
    private boolean paused = false;
    private boolean firstLoad = true;

    /**
     * At or above the maximum, or while the countdown is still running, the tap opens the
     * luck-heart popup; only when the tick has reached 0 does it try to pick the flower.
     */
    public void buyHeart(View v) {
        if (freeDatingChance >= App.COUNT_MAX_VALUE) {
            showLuckHeartPopup(v, luckHeartList);
        } else if (App.mFastDatingTick == 0) {
            pickFlower();
        } else {
            showLuckHeartPopup(v, luckHeartList);
        }
    }

    @Override
    public void handleXmppConnectionEstablished() {
        super.handleXmppConnectionEstablished();
        // A reconnect requests candidates only while the first batch has not arrived yet.
        if (firstLoad)
            requestCurrentUsers();
    }

    /**
     * When sending is disabled, no request is made and only handleSendDisabled runs.
     */
    private void requestCurrentUsers() {
        if( App.isSendDataEnable() ) {
            showLoadingProgress();
            ArrayList<XmppParam> ps = new ArrayList<XmppParam>();
            XmppParam xp = new XmppParam("count");
            xp.setValue("5");
            ps.add(xp);
            XmppSender.send(XmppSender.buildIq(ps, "dating", "jabber:iq:dating:get:multipartner"));
        } else {
            handleSendDisabled();
        }
    }

    @Override
    public void handleQuicklyYuehuiCount(ALXmppEvent event) {
        super.handleQuicklyYuehuiCount(event);
        holyWaterText = event.getStrData1();
        freeDatingChance = event.getIntData();
        refreshTimerState();
        refreshRemainCount();
    }

    @Override
    public void handlePickQuicklyYuehuiCount(ALXmppEvent event) {
        super.handlePickQuicklyYuehuiCount(event);
        int errorCode = event.getIntData();
        pickResponded = true;
        if (errorCode == 0) {
            freeDatingChance = event.getIntData1();
            if (freeDatingChance > App.COUNT_MAX_VALUE && !buyHeartSucceeded) {
            }
            refreshTimerState();
            refreshRemainCount();
            playFlowerAnimation();
        } else {
            pickingFlower = false;
            if (errorCode == errorPickFlower) {
                ToastManager.getInstance().show(getString(R.string.string_new_fastdating_pick_up_flower_error_801));
            } else if (errorCode == errorDatingFull){
                ToastManager.getInstance().show(getString(R.string.string_free_dating_full));
            }
        }
    }

    @Override
    public void handleBuyYuehuiCount(ALXmppEvent event) {
        super.handleBuyYuehuiCount(event);
        int errorCode = event.getIntData();
        String errmsg = event.getStrData2();
        if (errorCode == 0) {
            buyHeartSucceeded = true;
            int oldCount = event.getIntData1();
            TextView countAddAnim = (TextView) findViewById(R.id.count_add_animation);
            countAddAnim.setText((oldCount - freeDatingChance) + "");
            freeDatingChance = event.getIntData1();
            if (luckHeartPopup != null && luckHeartPopup.isShowing()) {
                luckHeartPopup.dismiss();
            }
            refreshRemainCount();
            refreshTimerState();
            playFlowerAnimation();
        } else {
            buyHeartSucceeded = false;
            handlePickError(errorCode, errmsg);
        }
    }

    @Override
    public void handleRequestXieHou(ALXmppEvent event) {
        super.handleRequestXieHou(event);

        currentUser = (User) event.getData();
        if (event.getIntData() == 801) {
            showLuckHeartPopup(bottleButton, luckHeartList);
            showEmptyState();
        } else {
            onNoUserLoaded();

            showButtonLayout();
            if (!this.firstRequest) {
                playSwitchAnimation();
            } else {
                firstRequest = false;
                updateUserView();
            }
            if (currentUser != null)
                freeCountText.setText(currentUser.getFreeSendCount() + "");
        }
    }

    private void onNoUserLoaded() {
    }
}
