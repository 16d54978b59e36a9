package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.PlazaLogoutTimer;
import com.elvavan.cnmeach.common.util.PlazaOrgLogoutTimer;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import java.util.ArrayList;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class PlazaFragment extends BaseFragment implements TuiJianOrgListAdapter.OnOrgItemClickListener,
        TalreraService.PlazaListener {

    /**
     * These static flags are shared by every PlazaFragment instance and outlive any single view.
     */
    public static int SHOW_TYPE = 0;
    static ArrayList<AnimAction> animActions = new ArrayList<AnimAction>();
    static ArrayList<AnimAction> animQueue = new ArrayList<AnimAction>();
    private View closeIconView;
    private static boolean firstLoad = true;
    public static boolean isFirstOpen = true;
    public static boolean isDisableMagic = true;
    LinearLayout mapLayout;
    LinearLayout plazaContainer;
    LinearLayout loadingLayout;
    TextView noDataText;
    ProgressBar loadingBar;
    private LinearLayout layoutHorsePanel;
    private FrameLayout contentFrame;
    private FrameLayout frameLayout;
    TextView headerText;
    private TextView hintText;
    TextView orgTitleText;
    TextView orgTitle;
    TextView badgeText;

    RecommendOrgInfo recommendOrg;
    MyGameScrollView gameScrollView;
    private String invicationCode;
    String currentOrgId;
    private RelativeLayout myNoviceOrgLayout;
    PullToRefreshListView pullListView;
    PlazaTweetAdapter tweetAdapter;
    private MyListView listView;
    TuiJianOrgListAdapter orgListAdapter;
    private TextView joinHintText;
    private View lineView;
    FrameLayout audioButtonFrame;
    ImageButton audioButton;
    ImageView audioImage;
    private ImageView messageHintIcon;
    private PlazaCallback mainButtomInvoker;
    private RelativeLayout plazaParent;
    private RelativeLayout titleBar;
    boolean nightType;
    private TextView haveOrgBenefitText;
    private TextView titleText8;

    private TextView recommendTitleText;
    AnimationDrawable audioAnimation;
    boolean isLoaded = false;
    private final int imageSizeSmall;
    boolean isPlazaLoaded;
    public boolean isOpened = false;
    boolean effectsEnabled = false;
    View rootView3;
    int hotVoiceCount = 0;
    private boolean clickOpen = false;
    private boolean needFirstRun;
    Handler uiHandler;
    private View.OnClickListener clickListener;

    @Override
    public void onSendFlowerSuccess(int id, Tweet tweet) {
        Message msg = new Message();
        msg.what = 307;
        // dispatchMessage runs the handler's handleMessage synchronously on the calling thread
        // rather than queuing it. Whatever 307 does to views therefore happens on this callback's
        // thread. The flower id travels boxed in obj.
        msg.obj = id;
        uiHandler.dispatchMessage(msg);
    }

    @Override
    public void onGetHotVoiceMessageToPlaza(int resCode, int oldCount, int newCount) {
        if (resCode == 0) {
            this.hotVoiceCount = newCount;
            // hotVoiceCount is stored before posting so the runnable reads the new value. Failed
            // results (resCode other than 0) leave the count and the UI unchanged.
            mActivity.runOnUiThread(new HotVoiceRunnable(this));
        }
    }

    @Override
    public void onOrganizationShutUp(int resCode, String errorMsg) {
        // Callbacks from TalreraService hand their UI work to runOnUiThread. That runs at once when
        // already on the main thread and is queued otherwise.
        mActivity.runOnUiThread(new ShutUpResultRunnable(this, resCode));
    }

    @Override
    public void onAddOrganizationBlackList(int resCode, String errorMsg) {
        mActivity.runOnUiThread(new BlackListResultRunnable(this, resCode));
    }

    @Override
    public void onPlazaPraiseVoiceResult(int resCode, String voice, String transcript) {
        onPlazaPraiseVoice(resCode, voice, transcript);
    }

    /**
     * This is synchronized on the fragment and only posts the result code. Voice and transcript
     * are not passed on.
     */
    private synchronized void onPlazaPraiseVoice(final int resCode, String voice, String transcript) {
        mActivity.runOnUiThread(new PraiseVoiceResultRunnable(this, resCode));
    }

    public void onGetInvicationResult(int resCode) {
        mActivity.runOnUiThread(new InvicationResultRunnable(this, resCode));
    }

    final void showInvicationDialog() {
        // The invitation code is URL-decoded before being formatted into the message.
        String content = String.format(mActivity
                .getString(R.string.string_get_invication_success_content), Uri
                .decode(invicationCode));
        AlertDialogCreator alertDialogCreator = AlertDialogCreator
                .createOneButtonNormalDialog(mActivity, false);
        alertDialogCreator.setTitle(mActivity.getString(R.string.string_please_invication));
        alertDialogCreator.setMessage(content);
        alertDialogCreator.showDialog();
    }

    public void doPause() {
        mActivity.runOnUiThread(new PauseRunnable(this));
    }

    final void showResultOnUi(int resCode) {
        mActivity.runOnUiThread(new UiResultRunnable(this, resCode));
    }

    /**
     * This touches views directly, so it must be called on the UI thread. Only the follow-up work
     * is posted through runOnUiThread.
     */
    final void startAudioLoading() {
        initAudioButtom();
        // The background must be set from the animation resource before getBackground is cast. The
        // cast only holds if plaza_audio_loading is an animation-list.
        audioImage.setBackgroundResource(R.anim.plaza_audio_loading);
        audioImage.setVisibility(View.VISIBLE);
        audioAnimation = (AnimationDrawable) audioImage.getBackground();
        audioAnimation.start();
        audioButton.setVisibility(View.GONE);
        mActivity.runOnUiThread(new AudioLoadingRunnable(this));
    }

    public void addViewForScroll() {
        effectsEnabled = true;
        isPlazaLoaded = false;
        // firstLoad is static and shared by every instance. Re-adding pullListView only when the
        // container is empty avoids adding a view that already has a parent, which ViewGroup
        // rejects. The -1, -1 sizes are MATCH_PARENT for both width and height.
        if (!firstLoad) {
            if (plazaContainer.getChildCount() == 0) {
                plazaContainer.addView(pullListView, -1, -1);
            }
            flushView(-1, true, false);
            showTopSweet();
        }

        if (!isFirstOpen && isOpened) {
            runAnimation();
        }

        if (SHOW_TYPE == 0) {
            if (isOpened) {
                // The logout timer started when the fragment was hidden is cancelled as soon as
                // the plaza is open again. A new login is requested only if the session has
                // already ended.
                PlazaLogoutTimer.stopTimer();
                if (!App.isLoginPlaza) {
                    // This resets paging and unread counters before a fresh login, so the first
                    // request starts from the top (lastid -1) instead of continuing an old cursor.
                    currentOrgId = null;
                    TalreraService.reqtype = 0;
                    TalreraService.lastid = -1;
                    TalreraService.PLAZA_OTHER_ANDME = 0;
                    TalreraService.PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();
                }
            }
        } else if (SHOW_TYPE == 1) {
            if (isOpened) {
                PlazaOrgLogoutTimer.stopTimer();
                if (!App.isLoginOrgPlaza) {
                    TalreraService.org_reqtype = 0;
                    TalreraService.org_lastid = -1;
                    TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                    TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.ORG_PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();
                }
            }
        }
    }

    private void checkViewOrgLastId() {
        if (TalreraService.view_org_lastid != -1) {
        }
    }

    private void resetRemainTweets() {
        releasePlazaState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.getApplication(mActivity).getBitmapCache().clear(true, "PlazaFragment");
        App.mCheckSpecPlazaMsgIntent = null;
        Intent intent = new Intent(Events.ACTION_PAGE_CLOSED);
        mActivity.sendBroadcast(intent);
        // This puts the loading state back, so the next time the view is shown it starts from a
        // spinner and not from the removed list.
        if (isOpened && !isFirstOpen) {
            plazaContainer.removeAllViews();
            plazaContainer.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
        // These tweet caches and top tweets live in static TalreraService fields and would outlive
        // this view. Clearing them here makes the next open reload from the server.
        TalreraService.clearRemainTweet();
        TalreraService.clearRemainTweetForOrg();
        TalreraService.clearAllRemainTweetForViewOrg();
        TalreraService.systemTopTweet = null;
        TalreraService.userTopTweet = null;
        TalreraService.org_userTopTweet = null;
        TalreraService.org_systemTopTweet = null;
        Log.e("testzz", "testzz  广场停止");
        checkViewOrgLastId();

        isOpened = false;
        clickOpen = false;
        isLoaded = false;
        resetRemainTweets();
        GiftItemView.release(audioButtonFrame);
    }


    @Override
    public void onStop() {
        super.onStop();
        isOpened = false;
        Log.e("testzz", "testzz plaza fragment onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Magic animations are disabled whenever the fragment is hidden. Both static queues are
        // emptied so animations that arrived while hidden are not replayed on return.
        PlazaFragment.isDisableMagic = hidden;
        if (hidden) {
            animQueue.clear();
            animActions.clear();
            // A logout countdown is started only for the sessions that are actually logged in.
            // Showing the fragment again stops both timers.
            if (App.isLoginPlaza) {
                PlazaLogoutTimer.startTimer();
            }

            if (App.isLoginOrgPlaza) {
                PlazaOrgLogoutTimer.startTimer();
            }
            isOpened = false;
        } else {
            // Only tab 2 counts as open. Becoming visible on any other tab leaves isOpened false.
            if (MainActivity.currentTab == 2) {
                isOpened = true;
            }
            PlazaLogoutTimer.stopTimer();
            PlazaOrgLogoutTimer.stopTimer();
            if (!App.isLoginPlaza && needFirstRun ||
                    (!App.isLoginOrgPlaza && needFirstRun)) {
                doFirstRun();
            }
        }
    }

    @Override
    public void updateXmppEvent(ALXmppEvent ae) {
        super.updateXmppEvent(ae);
        if (ae.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity, messageHintIcon);
        } else if (ae.getType() == ALXmppEventType.USE_SKILL) {
            String msg = ae.getStrData5();
            int resCode = ae.getResponseCode();
            // On success the toast text comes from strData3, not from the message field.
            if (resCode == 0) {
                String bbs_id = ae.getStrData3();
                ToastManager.getInstance().show(bbs_id);
            } else {
                switch (resCode) {
                    // Codes 10001 to 10004 fall back to a local string when the server sends no
                    // message. Any other code shows the server message as it is, even when it is
                    // empty.
                    case 10001:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.gold_freeze_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    case 10002:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.silver_freeze_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    case 10003:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.score_freeze_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    case 10004:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.balance_not_enough_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    default:
                        ToastManager.getInstance().show(msg);
                        break;
                }
            }
        }
    }

    final void showNoviceOrg() {
        // An unparsable level counts as 0, so such users still see the novice panel whenever a
        // recommended org exists.
        int level = NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0);
        if (level < 3 && recommendOrg != null) {
            myNoviceOrgLayout.setVisibility(View.VISIBLE);
            RelativeLayout rl_novice_org = (RelativeLayout) findViewById(R.id.rl_novice_view);
            // Clearing first means repeated calls replace the row instead of stacking copies.
            rl_novice_org.removeAllViews();
            View view = orgListAdapter.setContentView(recommendOrg, null);
            // This relies on setContentView tagging the row with a RankViewHolder. The rank number
            // and glory badge are hidden in this single-item panel.
            TuiJianOrgListAdapter.RankViewHolder holder = (TuiJianOrgListAdapter.RankViewHolder) view.getTag();
            holder.tuijian_org_num.setVisibility(View.GONE);
            holder.tuijian_org_glory.setVisibility(View.GONE);
            rl_novice_org.addView(view);
        } else {
            myNoviceOrgLayout.setVisibility(View.GONE);
        }
    }


    public interface PlazaCallback {
    }

    public void setmInvokeMainButtom(PlazaCallback m) {
        mainButtomInvoker = m;
    }

    public void changeNightType(boolean nightType) {
        this.nightType = nightType;
        if (nightType) {
            // Each switch to night adds one to this counter. applyNightColors(true) below adds one
            // more, so one changeNightType(true) call raises it by 2, for example from 4 to 6.
            App.settings
                    .edit()
                    .putInt("class_dm_plaza_night_type",
                            App.settings.getInt("class_dm_plaza_night_type", 0) + 1)
                    .commit();
            plazaParent.setBackgroundResource(R.drawable.guangc_bg_night);
            titleBar.setBackgroundResource(R.drawable.plaza_title_bg_night);
            mapLayout.setBackgroundResource(R.drawable.guangc_map_night);
            layoutHorsePanel = (LinearLayout) findViewById(R.id.org_plaza_select_ll);
            contentFrame = (FrameLayout) findViewById(R.id.plaza_org_fl);
            haveOrgBenefitText.setTextColor(getResources().getColor(R.color.white));
            titleText8.setTextColor(getResources().getColor(R.color.white));
            joinHintText.setTextColor(getResources().getColor(R.color.white));
            lineView.setBackgroundResource(R.drawable.guangc_bg_night_no);
        } else {
            // The night drawable is removed first so the plain color below is not drawn under a
            // leftover background image.
            plazaParent.setBackgroundDrawable(null);
            plazaParent.setBackgroundColor(mainActivity.getResources().getColor(
                    R.color.plaza_background_color));
            titleBar.setBackgroundResource(R.color.white);
            mapLayout.setBackgroundResource(R.drawable.guangc_map);
            haveOrgBenefitText.setTextColor(getResources().getColor(R.color.tweet_default));
            titleText8.setTextColor(getResources().getColor(R.color.tweet_default));
            joinHintText.setTextColor(getResources().getColor(R.color.tweet_default));
        }
        // These title line visibilities are the same in both modes.
        findViewById(R.id.line_title_plaza).setVisibility(View.VISIBLE);
        findViewById(R.id.line_title_org).setVisibility(View.GONE);
        findViewById(R.id.line_title_plaza_1).setVisibility(View.GONE);
        findViewById(R.id.line_title_org_1).setVisibility(View.VISIBLE);
        showTopSweet();
        tweetAdapter.setNight(nightType);
        tweetAdapter.notifyDataSetChanged();
        applyNightColors(nightType);
    }


    /**
     * This recolors the recommended-org section and list dividers to match the mode. It must run
     * after the views are found, because it calls findViewById on each of them.
     */
    private void applyNightColors(boolean night) {
        if (night) {
            App.settings
                    .edit()
                    .putInt("class_dm_plaza_night_type",
                            App.settings.getInt("class_dm_plaza_night_type", 0) + 1)
                    .commit();
            gameScrollView.setBackgroundResource(R.drawable.guangc_bg_night);
            recommendTitleText.setTextColor(getResources().getColor(R.color.white));
            listView.setDivider(new ColorDrawable(getResources().getColor(
                    R.color.recommend_org_item_div_night)));
            listView.setDividerHeight(1);
            findViewById(R.id.my_line_1).setBackgroundColor(
                    getResources().getColor(R.color.recommend_org_item_div_night));
        } else {
            gameScrollView.setBackgroundColor(getResources().getColor(R.color.white));
            recommendTitleText.setTextColor(getResources().getColor(R.color.tweet_default));
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.item_diver_line)));
            listView.setDividerHeight(1);
            findViewById(R.id.my_line_1).setBackgroundColor(
                    getResources().getColor(R.color.item_diver_line));
        }

        if (night) {
            listView.setBackgroundColor(getResources().getColor(R.color.white_translucent));
            findViewById(R.id.tuijian_have_org_intro_layout).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
            findViewById(R.id.rl_tuijian_org_all).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
            findViewById(R.id.ll_can_create_org).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
            findViewById(R.id.rl_my_novice_org).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
        } else {
            listView.setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.tuijian_have_org_intro_layout).setBackgroundColor(
                    getResources().getColor(R.color.white));
            findViewById(R.id.rl_tuijian_org_all).setBackgroundColor(
                    getResources().getColor(R.color.white));
            findViewById(R.id.ll_can_create_org).setBackgroundColor(
                    getResources().getColor(R.color.white));
            findViewById(R.id.rl_my_novice_org).setBackgroundColor(
                    getResources().getColor(R.color.white));
        }
        /** 更改背景色 */
        orgListAdapter.setNightMode(night);
    }

    /**
     * 逐帧切换视图背景的旋转动画，播放完后恢复默认背景
     */
    class TurnFrameAnimator {
        private int frameIndex = 0;
        private final int frameDelay = 100;
        private boolean running = true;
        private Handler handler;
        private View frameView;

        public TurnFrameAnimator(long startTime, long turnInterval, View frameView) {
            // A no-argument Handler binds to the Looper of the thread that builds this object.
            // Construct the animator on a thread with a Looper, normally the UI thread, because
            // nextFrame touches the view.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (running) {
                        nextFrame();
                    }
                }
            };
            this.frameView = frameView;
        }

        public void start() {
            handler.sendEmptyMessage(0);
        }

        public void stop() {
            handler.removeMessages(0);
        }

        private void showDefaultFrame() {
            if (frameView != null) {
                frameView.setBackgroundResource(R.drawable.guangc_icon_huifdi);
            }
        }

        /**
         * Each message shows frame frameIndex and schedules the next one 100 ms later. Ten steps
         * run from 0 to 9, about 0.9 s in all. On reaching 10 the pending message is dropped and
         * the default background is put back.
         */
        final void nextFrame() {
            if (frameView != null) {
                switch (frameIndex) {
                    case 0:
                        frameView.setBackgroundResource(R.drawable.playback_turn_1);
                        break;
                    case 1:
                        frameView.setBackgroundResource(R.drawable.playback_turn_2);
                        break;
                    case 2:
                        frameView.setBackgroundResource(R.drawable.playback_turn_3);
                        break;
                    case 3:
                        frameView.setBackgroundResource(R.drawable.playback_turn_4);
                        break;
                    case 4:
                        frameView.setBackgroundResource(R.drawable.playback_turn_5);
                        break;
                    case 5:
                        frameView.setBackgroundResource(R.drawable.playback_turn_6);
                        break;
                    case 6:
                        frameView.setBackgroundResource(R.drawable.playback_turn_7);
                        break;
                    case 7:
                        frameView.setBackgroundResource(R.drawable.playback_turn_8);
                        break;
                    case 8:
                        frameView.setBackgroundResource(R.drawable.playback_turn_9);
                        break;
                    case 9:
                        frameView.setBackgroundResource(R.drawable.playback_turn_10);
                        break;
                    default:
                        break;
                }

                frameIndex++;
                if (frameIndex == 10) {
                    handler.removeMessages(0);
                    showDefaultFrame();
                } else {
                    handler.sendEmptyMessageDelayed(0, frameDelay);
                }
            }
        }
    }

    class AnimAction {
        ANIMTYPE type;
        Object obj;
        String jid;
        String sendJid;
        int duration;
        boolean finished = false;

        /**
         * The private constructor means instances are created only from inside PlazaFragment. As
         * an inner class, each one also holds a reference to its fragment.
         */
        private AnimAction() {
        }

        @Override
        public String toString() {
            // duration and finished are left out of this text.
            return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid + ", sendJid="
                    + sendJid + "]";
        }
    }

    private class CreateOrgSpan extends ClickableSpan {

        private String label;

        CreateOrgSpan(String label) {
            this.label = label;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default link styling from the superclass is kept, and only the color is
            // replaced.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0386b4"));
        }

        @Override
        public void onClick(View widget) {
            OrganizationActivity.createOrg();
        }
    }

    enum ANIMTYPE {
        REDPACKET,
        GOLDEGG,
        COMING,
        MAGIC_1,
        MAGIC_2,
        MAGIC_3,
        MAGIC_4,
        MAGIC_5,
        MAGIC_6,
        UFO,
        SWORN_COMPLETE,
        MERRY_CHRISTMAS_PWOPLE_COME,
        MERRY_CHRISMAS,
        HAPPY_NEW_YEAR,
        NEW_PEOPLE_KING,
        RICH_PEOPLE_KING,
        GODDESS_COMING,
        MEILI_KING,
        SUPER_MINGREN,
        ZHIZUN_MINGREN,
        PUTONG_MINGREN,
        VIP_NUMBER_ONE,
        VIP_COMING,
        SUPER_PALACE,
        MAGIC_7,
        MAGIC_8,
        MAGIC_9,
        KONG_MING_DENG,
        QIXI_WELCOME,
        FLY_PIG,
        FLY_HORSE,
        CAR_BYD,
        CAR_QQ,
        CAR_XL,
        CAR_XMAO,
        CAR_BENBEN,
        CAR_ENZO,
        CAR_KONE,
        CAR_LP,
        CAR_BSJ,
        CAR_WEIHANG,
        CAR_REGAL_GS,
        CAR_CC,
        CAR_CAMRY,
        CAR_MONDEO,
        CAR_MALIBU,
        FLY_PIG_UPGRADE,
        FLY_HORSE_UPGRADE,
        CAR_BYD_UPGRADE,
        CAR_QQ_UPGRADE,
        CAR_XL_UPGRADE,
        CAR_XMAO_UPGRADE,
        CAR_BENBEN_UPGRADE,
        CAR_ENZO_UPGRADE,
        CAR_KONE_UPGRADE,
        CAR_LP_UPGRADE,
        CAR_BSJ_UPGRADE,
        CAR_WEIHANG_UPGRADE,
        CAR_REGAL_GS_UPGRADE,
        CAR_CC_UPGRADE,
        CAR_CAMRY_UPGRADE,
        CAR_MONDEO_UPGRADE,
        CAR_MALIBU_UPGRADE,
        MAGIC_10,
        MAGIC_11,
        MAGIC_12,
        MAGIC_13,
        Car_dan,
        Car_shuang,
        Car_pao,
        Car_hao,
        CAR_SLEIGH,
        sleigh_car,
        ORG_MASTER,
        DOWNLOAD
    }
}
