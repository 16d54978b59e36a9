package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogUtil2;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.netanimviewrender.RenderView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShuangrencheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShuangrencheAnimView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import java.util.ArrayList;

import com.elvavan.cnmeach.module.throwball.Ball;
import net.dalrira.DateRecords;
import net.dalrira.Message;
import net.dalrira.ReceiveGiftSettingBean;
import net.calnovan.ALXmppEvent;

public class ChatMain extends TitleBarActivity
        implements DownloadCallback,
        BaseSceneView.SceneViewListener {

    private ImageView avatarView;
    private Button sendButton;
    private ImageButton backButton;
    private ImageButton editButton;
    private ImageView backgroundView;
    ImageView addImage;
    private ImageView avatarImage;
    TextView countText;

    private RelativeLayout leftBubbleLayout;
    private RelativeLayout bottomAnimContainer;
    private ChatLeftDanCheAnimView leftDanCheAnim;
    private ChatLeftHaoCheAnimView leftHaoCheAnim;
    private ChatLeftChaoPaoAnimView leftChaoPaoAnim;
    private ChatLeftShuangrencheAnimView leftShuangrenAnim;
    private ChatLeftShengdanXqAnimView leftShengdanAnim;
    private ChatLeftLangmanXqAnimView leftLangmanAnim;
    private ChatRightDanCheAnimView rightDanCheAnim;
    private ChatRightHaoCheAnimView rightHaoCheAnim;
    private ChatRightChaoPaoAnimView rightChaoPaoAnim;

    private LinearLayout followLayout;
    private LinearLayout evaluateLayout;
    private LinearLayout sendGiftLayout;
    private LinearLayout moreLayout;
    private TextView followText;
    User targetUser;
    private ChatRightShuangrencheAnimView rightShuangrenAnim;
    private ChatRightShengdanXqAnimView rightShengdanAnim;
    private ChatRightLangmanXqAnimView rightLangmanAnim;

    private View animatingViewA;
    private View animatingViewB;

    private LinearLayout faceLayout;
    private RelativeLayout giftLayout2;
    private NetworkedCacheableImageView bannerImage;
    private TextView bottomGiftName;
    private TextView ageText;
    private TextView bottomGiveGiftText;
    private TextView bottomOpenVipText;
    FaceAdapter faceAdapter;

    private LayoutInflater inflaterB;
    private View overlayView;
    LinearLayout recordLayout1;
    LinearLayout recordLayout2;
    LinearLayout recordLayout3;
    ProgressBar loadingBar;
    private View emptyView;
    private TextView fastDatingAlertText;

    NewALAudioRecorderTask audioRecorderTask;

    ViewPager facePager;
    ScrollIndicatorView indicatorView;

    PetShowFragment leftPetFragment;
    PetShowFragment rightPetFragment;

    RelativeLayout rootLayout;
    private ResizeLayout resizeLayout;

    MediaPlayer mediaPlayer = null;

    private boolean overTimeDialogDisabled = false;

    ArrayList<Message> messageList = new ArrayList<>();
    public DateRecords user = null;

    boolean favoriteRequesting;

    private Message lastMessage;

    private String giftId;
    private final int avatarSize;
    private final int bubbleMaxWidth;
    private final int bubbleMinWidth;
    private final int animSpacing;
    private final int ridingTypeCode;

    /**
     * Keeps the message and position from when the row was bound, so a long press acts on that row
     * even if the list shifts later.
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
            // Type 0 messages get menu type 1, all others menu type 0.
            if (message.getType() == 0) {
                menuType = 1;
            } else {
                menuType = 0;
            }
            selectedMessage = message;
            selectedPosition = position;
            showActionMenu();
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    private final int lyingTypeCode;
    private final int letterTypeCode;
    private final int letterTypeCode2;
    final double density;

    /**
     * Does nothing if no recording task was ever started.
     */
    public void stopAacRecord() {
        if (audioRecorderTask != null) {
            audioRecorderTask.stop();
        }
    }

    /**
     * False when no popup has been created yet.
     */
    final boolean isPopupShowing() {
        return actionMenuWindow != null && actionMenuWindow.isShowing();
    }

    /**
     * The same field holds both the action menu and the record overlay, so isPopupShowing also
     * reports true while recording is shown.
     */
    PopupWindow actionMenuWindow;

    /**
     * The recorder is stopped before the error toast appears.
     */
    @Override
    public void handleUiErrorEventForRecordAudio() {
        super.handleUiErrorEventForRecordAudio();
        stopAacRecord();
        ToastManager.getInstance().showToast(getString(R.string.TxtRecordAudioError));
    }

    /**
     * Each call builds a new full-screen popup and replaces the reference in actionMenuWindow. The
     * record layouts and loading bar then point into this newest overlay. The popup has a
     * transparent background, takes no focus and ignores outside touches.
     */
    public void showRecordPopWindow() {
        inflaterB = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        overlayView = inflaterB.inflate(R.layout.chat_record_layout, null);
        actionMenuWindow = new PopupWindow(overlayView,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        actionMenuWindow.showAtLocation(resizeLayout,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        actionMenuWindow.showAsDropDown(overlayView);
        actionMenuWindow.setFocusable(false);
        actionMenuWindow.setOutsideTouchable(false);

        actionMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        actionMenuWindow.setAnimationStyle(R.style.PopupAnimation);
        recordLayout1 = (LinearLayout) overlayView.findViewById(R.id.record_layout1);
        recordLayout2 = (LinearLayout) overlayView.findViewById(R.id.record_layout2);
        recordLayout3 = (LinearLayout) overlayView.findViewById(R.id.record_layout3);

        loadingBar = (ProgressBar) overlayView.findViewById(R.id.recording_beat);
    }

    /**
     * Sends a response broadcast only when the user has not yet responded and the ball has a
     * non-empty id. The ball carries type "response" and the chat user's jid.
     */
    private void sendBallResponse() {
        if (user != null && !user.isResponsed() && user.getBall() != null && !TextUtils.isEmpty(user.getBall().getBallid())) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL);
            Ball ball = new Ball();
            ball.setBallid(user.getBall().getBallid());
            ball.setType("response");
            ball.setJid(user.getJid());
            intent.putExtra("ball", ball);
            sendBroadcast(intent);

            LogUtil2.log("我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球");
        }
    }

    /**
     * Must run before showFastDatingNotice, which writes into the text view found here. The notice
     * stays in the title bar for 5000 ms, five seconds.
     */
    private void initFastDatingAlert() {
        emptyView =
                LayoutInflater.from(this).inflate(R.layout.new_fast_dating_alert_layout, null);
        fastDatingAlertText = (TextView) emptyView.findViewById(R.id.message);
        emptyView.setOnClickListener(new FastDatingAlertClickListener(this));
        setTitleBarNoticeAreaShowDuration(5000L);
        setTitleBarNoticeLayout(emptyView);
    }

    private void showFastDatingNotice(String msg) {
        fastDatingAlertText.setText(msg);
        showTitleBarNotice();
    }

    /**
     * Only the right (cancel) button gets a listener; the dialog is never shown while the flag is
     * set.
     */
    final void showOverTimeDialog() {
        if (!overTimeDialogDisabled) {
            String times = getResources().getString(R.string.string_over_time);

            AlertDialogCreator dialogCreate = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialogCreate.setMessage(times);
            dialogCreate.setRightButtonName(getString(R.string.dialog_cancel));
            dialogCreate.setLeftButtonName(getString(R.string.dialog_accp));
            dialogCreate.setRightKeyListener(new OverTimeDialogListener(this));
            if (!overTimeDialogDisabled) {
                dialogCreate.showDialog();
            }
        }
    }

    /**
     * Local music is stopped before the scene replays, so the two never play at once.
     */
    @Override
    public void onPlazaAudioStartPlay() {
        super.onPlazaAudioStartPlay();
        stopMusic();
        ChatMain.this.playCurrentScene();
    }

    /**
     * favoriteRequesting blocks further toggles until it is cleared. The action depends on
     * targetUser's favorite state, but the jid sent comes from the chat user record.
     */
    final void toggleFavorite() {
        if (!favoriteRequesting) {
            favoriteRequesting = true;
            if (targetUser.isFavorite()) {
                showLoadingProgress();
                Intent data = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                data.putExtra("jid", UserConverter.toUser(user).getJid());
                sendBroadcast(data);

                UmengUtils.onEvent(this, "ADD_FAVORITE", new String[]{"动作"}, new String[]{"移除"});

            } else {
                showLoadingProgress();
                Intent data = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                data.putExtra("jid", UserConverter.toUser(user).getJid());
                sendBroadcast(data);

                UmengUtils.onEvent(this, "ADD_FAVORITE", new String[]{"动作"}, new String[]{"添加"});
            }
        }
    }

    /**
     * Icon and label always reflect targetUser's current favorite state.
     */
    final void updateFavoriteButton() {

        int ic;
        int tet;
        if (targetUser.isFavorite()) {
            ic = R.drawable.new_appointment_icon_fans_on;
            tet = R.string.string_already_guanzhu;

        } else {
            ic = R.drawable.new_appointment_icon_fans_off;
            tet = R.string.string_guanzhu;
        }

        setBackgroundRes(R.id.guanzhu_img, ic);
        followText.setText(getString(tet));
    }

    /**
     * The four bottom action entries are always enabled or disabled together.
     */
    private void setToolbarEnabled(boolean enabled) {
        followLayout.setEnabled(enabled);
        evaluateLayout.setEnabled(enabled);
        sendGiftLayout.setEnabled(enabled);
        moreLayout.setEnabled(enabled);
    }

    /**
     * Does nothing unless the response code is 0. Sets up the gift banner, nick, secret badge,
     * both pet panels and animations, then the card messages and the cached task-list record.
     */
    @Override
    public void handleGetMiniVcard(ALXmppEvent event) {
        super.handleGetMiniVcard(event);
        if (event.getResponseCode() == 0) {
            boolean flag = false;
            DateRecords records = (DateRecords) event.getData();
            showGiftSetting(records);

            countText.setText(records.getNick());

            if ("true".equals(records.getIsSecret())) {
                findViewById(R.id.mimi).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.mimi).setVisibility(View.GONE);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            leftPetFragment = new PetShowFragment(records.getSimpleJid(), true, "chat");
            leftPetFragment.setView(faceLayout);

            rightPetFragment = new PetShowFragment(App.myVcard.getIdFromJid(), false, "chat");
            rightPetFragment.setView(faceLayout);
            faceLayout.setOnClickListener(new HideFloatDialogClickListener(this));
            // commitAllowingStateLoss lets the add go through even if the response arrives after
            // the activity saved its state; in that case the fragments may not be restored.
            fragmentManager.beginTransaction().add(R.id.pet_left, leftPetFragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.pet_right, rightPetFragment).commitAllowingStateLoss();
            // data1 holds the peer's animation code and data2 the local user's; an empty code
            // hides that side.
            updateAnimViews(records, (String) event.getData1(), (String) event.getData2());
            // Messages whose id has a non-empty entry in the recommend preferences get the card
            // filled in. If no message matches, the card is saved as a new message instead.
            for (int i = 0; i < messageList.size(); i++) {
                Message msg2 = messageList.get(i);
                if (!TextUtils.isEmpty(PreferenceUtils.getRecommendSharedPreferences().getString(msg2.getMsgId(), ""))) {
                    fillMiniCardMessage(records, msg2);
                    flag = true;
                }
            }
            if (!flag) {
                saveMiniCardMessage(records);
            }

            // Only a conversation already in the task list is refreshed. The fresh card's profile,
            // bubble and relation fields are copied into that cached record, and its time is set
            // to now.
            if (App.getDatingRecordFromTaskList(records.getJid()) != null) {
                DateRecords tempUser = App.getDatingRecordFromTaskList(records.getJid());
                tempUser.setOrgName(records.getOrgName());
                tempUser.setGlobalGreet(records.getGlobalGreet());
                tempUser.setViplevel(records.getViplevel());
                tempUser.setNick(records.getNick());
                tempUser.setBirthDay(records.getBirthDay());
                tempUser.setAge(records.getAge());
                tempUser.setImageFileId(records.getImageFileId());
                tempUser.setSex(records.getSex());
                tempUser.setVauthed(records.getVauthed());
                tempUser.setGlobalGreet(records.getGlobalGreet());
                tempUser.setGlobalGlmour(records.getGlobalGlmour());
                tempUser.setStarState(records.getStarState());
                tempUser.setHalloffame(records.getHalloffame());
                tempUser.setFavour(records.isFavour());
                tempUser.setIsVip(records.isVip());
                tempUser.setChatsences(records.getChatsences());
                tempUser.setOpen_trangerpic(records.getOpen_trangerpic());
                tempUser.setQipao_fileid(records.getQipao_fileid());
                tempUser.setTo_qipao_fileid(records.getTo_qipao_fileid());
                tempUser.setQipao_text_color(records.getQipao_text_color());
                tempUser.setTo_qipao_text_color(records.getTo_qipao_text_color());
                // The last message body becomes the cached list preview only when this screen has
                // a last message; otherwise the old preview stays.
                if (lastMessage != null) {
                    tempUser.setLastMsg(lastMessage.getBody());
                    tempUser.setBodyType(50);
                }
                tempUser.getRelation().setMarryId(records.getRelation().getMarryId());
                tempUser.getRelation().setMarStatus(records.getRelation().getMarStatus());
                tempUser.getRelation().setMarryLevel(records.getRelation().getMarryLevel());
                tempUser.getRelation().setLoverJid(records.getRelation().getLoverJid());
                tempUser.getRelation().setLoverAvatar(records.getRelation().getLoverAvatar());
                tempUser.getRelation().setLoverActor(records.getRelation().getLoverActor());
                tempUser.getRelation().setApplicant(records.getRelation().getApplicant());
                tempUser.getRelation().setDesc(records.getRelation().getDesc());
                tempUser.getRelation().setColor(records.getRelation().getColor());
                tempUser.getRelation().setDays(records.getRelation().getDays());
                tempUser.setBorder(records.getBorder());
                tempUser.setFamname(records.getFamname());
                tempUser.undisturbed = records.undisturbed;
                tempUser.inblacklist = records.inblacklist;
                tempUser.blackme = records.blackme;
                // Unlike the other fields, this flag comes from the current chat user, not from
                // the fresh card.
                tempUser.isNotShowMoneyLimit = user.isNotShowMoneyLimit;
                tempUser.setLastMsgTime(System.currentTimeMillis());

                if (App.dbUtil.getChatHistoryRecordMessageCountByJid(records.getJid()) == 1) {//对于第一条聊天记录需要单独处理
                    App.dbUtil.insertChatHistoryItem(tempUser);
                }
                // The cached record replaces the current chat user only if it is for the same jid.
                // A response for another conversation updates the cache but leaves this screen's
                // user alone.
                synchronized (user) {
                    if (records.getJid().equals(user.getJid())) {
                        user = tempUser;
                        setDatingUser(user);
                    }
                }
            }
        }
    }

    /**
     * 显示送金币礼物的条幅
     */
    private void showGiftSetting(DateRecords records) {
        // The banner appears only when chat_pass is "false", the download URL differs from this
        // value, and at least one setting exists. Only the first setting is used.
        if ("false".equals(records.getChat_pass()) && !"oppo.com".equalsIgnoreCase(App.downLoadUrl) && records.getGiftSettingList().size() > 0) {
            giftLayout2.setVisibility(View.VISIBLE);
            giftLayout2.setOnClickListener(new EmptyClickListener(this));
            ReceiveGiftSettingBean bean = (ReceiveGiftSettingBean) records.getGiftSettingList().get(0);
            giftId = bean.getProp_id();
            bannerImage.loadImage(App.getBareFileId(bean.getFileid()), 0.0F, true, App.normalImageDisplayOptions);
            bottomGiftName.setText(bean.getProp_name());
            String money = bean.getMoney();
            String moneyType;
            // Any money type other than "gold" is shown as silver; for example money "10" with
            // type "gold" gives "10金币".
            if (bean.getMoney_type().equals("gold")) {
                moneyType = money + "金币";
            } else {
                moneyType = money + "银币";
            }
            ageText.setText(moneyType);
            bottomGiveGiftText.setOnClickListener(new ReceiveGiftClickListener(this, bean));
            bottomOpenVipText.setOnClickListener(new ChatMainMallClickListener(this));
        }
    }

    /**
     * 设置动画view显示或隐藏
     */
    private void updateAnimViews(final DateRecords records, String left, String right) {
        if (TextUtils.isEmpty(left)) {
            leftBubbleLayout.setVisibility(View.GONE);
        } else {
            leftBubbleLayout.setVisibility(View.VISIBLE);
            updateLeftAnim(records, left);
        }
        if (TextUtils.isEmpty(right)) {
            bottomAnimContainer.setVisibility(View.GONE);
        } else {
            bottomAnimContainer.setVisibility(View.VISIBLE);
            updateRightAnim(right);
        }
    }

    /**
     * Resets the container to wrap content and hides all six built-in views. Only DANCHE,
     * SHENGDAN_XUEQIAO and LANGMAN_XUEQIAO show one, with its online state. Any other code is
     * drawn by a RenderView, and the container's click listener is cleared so only the render
     * view's listener acts.
     */
    private void updateLeftAnim(final DateRecords records, String left) {
        if (!TextUtils.isEmpty(left)) {
            RelativeLayout.LayoutParams animLp = (RelativeLayout.LayoutParams) leftBubbleLayout.getLayoutParams();
            animLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            animLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            leftBubbleLayout.setLayoutParams(animLp);
            leftDanCheAnim.setVisibility(View.GONE);
            leftHaoCheAnim.setVisibility(View.GONE);
            leftChaoPaoAnim.setVisibility(View.GONE);
            leftShuangrenAnim.setVisibility(View.GONE);
            leftShengdanAnim.setVisibility(View.GONE);
            leftLangmanAnim.setVisibility(View.GONE);
            leftBubbleLayout.setOnClickListener(new ChatMainMallButtonListener(this));

            if (left.equals("CAR_DANCHE")) {
                leftDanCheAnim.setIsOnline(records.isOnline());
                leftDanCheAnim.setVisibility(View.VISIBLE);
                animatingViewA = leftDanCheAnim;
            } else if (left.equals("CAR_SHENGDAN_XUEQIAO")) {
                leftShengdanAnim.setIsOnline(records.isOnline());
                leftShengdanAnim.setVisibility(View.VISIBLE);
                animatingViewA = leftShengdanAnim;
            } else if (left.equals("CAR_LANGMAN_XUEQIAO")) {
                leftLangmanAnim.setIsOnline(records.isOnline());
                leftLangmanAnim.setVisibility(View.VISIBLE);
                animatingViewA = leftLangmanAnim;
            } else {
                leftBubbleLayout.setOnClickListener(null);
                // The render view is 100 x 150 dp, and the container width is fixed to the 100 dp
                // width.
                int par = App.dip2px(100.0F);
                int ipar = App.dip2px(150.0F);
                RenderView renderView
                        = new RenderView(this, left, par, ipar, false, null, new ChatMainMallEntryListener(this));
                leftBubbleLayout.addView(renderView);
                // The view is built in code, not by a layout inflater, so Android never calls
                // onFinishInflate on it; the call is made by hand here.
                renderView.onFinishInflate();

                ViewGroup.LayoutParams lp = leftBubbleLayout.getLayoutParams();
                lp.width = par;
                leftBubbleLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Same as the left side, but without online state, and the render view gets true instead of
     * false. A rendered animation is pinned to the bottom-right of the container and then shifted.
     */
    private void updateRightAnim(String right) {
        if (!TextUtils.isEmpty(right)) {
            RelativeLayout.LayoutParams animLp = (RelativeLayout.LayoutParams) bottomAnimContainer.getLayoutParams();
            animLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            animLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            bottomAnimContainer.setLayoutParams(animLp);
            rightDanCheAnim.setVisibility(View.GONE);
            rightHaoCheAnim.setVisibility(View.GONE);
            rightChaoPaoAnim.setVisibility(View.GONE);
            rightShuangrenAnim.setVisibility(View.GONE);
            rightShengdanAnim.setVisibility(View.GONE);
            rightLangmanAnim.setVisibility(View.GONE);
            bottomAnimContainer.setOnClickListener(new ChatMainMallLinkListener(this));
            if (right.equals("CAR_DANCHE")) {
                rightDanCheAnim.setVisibility(View.VISIBLE);
                animatingViewB = rightDanCheAnim;
            } else if (right.equals("CAR_SHENGDAN_XUEQIAO")) {
                rightShengdanAnim.setVisibility(View.VISIBLE);
                animatingViewB = rightShengdanAnim;
            } else if (right.equals("CAR_LANGMAN_XUEQIAO")) {
                rightLangmanAnim.setVisibility(View.VISIBLE);
                animatingViewB = rightLangmanAnim;
            } else {
                int par = App.dip2px(100.0F);
                int ipar = App.dip2px(150.0F);
                bottomAnimContainer.setOnClickListener(null);
                RenderView renderView
                        = new RenderView(this, right, par, ipar, true, null, new ChatMainMallIconListener(this));
                bottomAnimContainer.addView(renderView);
                renderView.onFinishInflate();

                ViewGroup.LayoutParams lp = bottomAnimContainer.getLayoutParams();
                lp.width = par;
                bottomAnimContainer.setLayoutParams(lp);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) renderView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                renderView.setLayoutParams(params);
                // Both translations are in pixels, from fixed pixel bases minus the dp-derived
                // size. For example, at 2 px per dp, par is 200 and ipar is 300, so X is 750 - 200
                // = 550 and Y is 1134 - 300 + 110 = 944.
                renderView.setTranslationX(750 - par);
                renderView.setTranslationY(1134 - ipar + App.dip2px(55.0F));
            }
        }
    }

}
