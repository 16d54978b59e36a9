/*
 * Runs a stones, scissors and cloth duel against a server robber over XMPP. A stage counter drives
 * the dialog button: stage 0 sends a start request. handleGetRobberState then sets stage 1 and
 * builds the board, with one blood icon per point of each side's max blood. Each hand tap disables
 * the three hand buttons, starts both looping hand animations and sends the choice.
 * handleGetRobberResult accepts replies only in stage 1 and applies each one two seconds later: it
 * plays a slide, redraws the blood rows and, on game over, sets stage 2 and opens the result
 * dialog a second later; stage 2 then resets to 0. The delayed steps run on mHandler and are
 * removed when the activity finishes.
 */
package com.elvavan.cnmeach.module.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.alutils.ClickListener;
import com.elvavan.cnmeach.common.view.RunGigImageView;

import java.util.ArrayList;
import java.util.Random;

import net.dalrira.Photo;
import net.dalrira.RobberGame;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqFactory;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

public class RobberActivity extends BaseActivity {
    private View gameLayout;
    private View dialogView;
    private ImageView startIcon;
    private ImageView titleIcon;
    private ImageView dialogButton;

    private TextView messageText;

    private View robberNameLayout;
    private TextView robberName;

    private ImageView myIcon;
    private TextView myName;

    /**
     * The three hand buttons are enabled, disabled and deselected together as a group through each
     * round.
     */
    ImageView scissorsButton; // 剪刀
    ImageView stonesButton; // 石头
    ImageView clothButton; // 布

    /**
     * Slide pair chosen by showSlide for the current result; frameRunnable hides otherSlide first
     * and both at its last step.
     */
    ImageView activeSlide;
    ImageView otherSlide;
    private ImageView robberLeftSlide;
    private ImageView robberRightSlide;
    private ImageView myLeftSlide;
    private ImageView myRightSlide;

    /**
     * Looping hand animations: robberHand cycles a random sequence from generateHandSequence, and
     * myHand cycles the three under-hand icons.
     */
    RunGigImageView robberHand;
    RunGigImageView myHand;

    /**
     * State from the start reply. Its max blood values stay the full bar lengths for the whole
     * game, while each result reply carries the remaining values.
     */
    private RobberGame robberGame;

    private LinearLayout myBloodLayout;
    private LinearLayout robberBloodLayout;

    // 选择类型
    private final int choiceStones = 0; // 石头
    private final int choiceScissors = 1; // 剪刀
    private final int choiceCloth = 2; // 布

    // 流程状态
    private int stage = 0;

    // 得分结果
    private final int resultStones = 0;
    private final int resultScissors = 1;
    private final int resultCloth = 2;

    private int roundState = 0;// 单局状态

    /**
     * Value of the launching intent's "orgid" extra, sent with every start request.
     */
    private String orgId = "";

    /**
     * Routes clicks: the three hand-button ids pick a hand, close finishes the activity, and the
     * dialog button advances the stage.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
            case R.id.x:
            case R.id.q:
            case R.id.b:
                selectHand(view.getId());
                break;
            case R.id.close:
                finish();
                break;
            case R.id.dialog_btn:
                onNextStage();
                break;
            }
        }
    };

    /**
     * Step counter for frameRunnable; it is set back to 0 on the last step, so the next slide
     * starts from step 1.
     */
    int tick = 0;
    private final int frameDelayMs = 200;
    // plays the slide frames, then re-enables the hand buttons
    Runnable frameRunnable = new Runnable() {

        @Override
        public void run() {
            // The counter is raised before the switch. Run 1 hides the other slide, runs 2 and 3
            // only wait, and run 4 hides both slides, re-enables the buttons and stops reposting.
            // With 200 ms steps after showSlide's first post, the buttons return about 800 ms
            // after the slide appears.
            tick++;
            switch (tick) {
            case 0:
                break;
            case 1:
                otherSlide.setVisibility(View.GONE);
                break;
            case 2:

                break;
            case 3:

                break;
            case 4:
                goneView(otherSlide);
                goneView(activeSlide);
                tick = 0;
                enableView(scissorsButton);
                enableView(stonesButton);
                enableView(clothButton);
                return;
            default:
                break;
            }

            mHandler.postDelayed(this, frameDelayMs);
        }
    };

    /**
     * Base delay: a result is applied twice this, 2000 ms, after its reply, and the game-over
     * dialog comes one delay, 1000 ms, after that.
     */
    private final int nextDelayMs = 1000;
    /**
     * Reply shared by resultRunnable and gameOverRunnable. Both read it when they run, not when
     * they are posted, so a reply stored in between replaces the one they use.
     */
    RobberGame pendingGame = null;

    private Runnable resultRunnable = new Runnable() {

        @Override
        public void run() {
            applyGameResult(pendingGame);
        }
    };

    private Runnable gameOverRunnable = new Runnable() {

        @Override
        public void run() {
            showResultDialog(pendingGame);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent data is read before setupView, so orgId is set before the start button can send
        // anything.
        super.onCreate(savedInstanceState);
        initLastIntentData();
        setupView(null);
    }

    @Override
    protected void setupView(View viewFromSubClass) {
        super.setupView(viewFromSubClass);
        App.registerActivity(this, this.getClass().getSimpleName());
        setContentView(R.layout.robber_layout);

        // loading main components
        gameLayout = findViewById(R.id.game_layout);
        dialogView = findViewById(R.id.dialog);

        // At first only the dialog shows; the board, intro icon and all four slides stay hidden
        // until a start reply arrives.
        goneView(gameLayout);

        // animation icon
        startIcon = (ImageView) findViewById(R.id.start_icon);
        goneView(startIcon);

        // views for the slide
        robberLeftSlide = (ImageView) findViewById(R.id.robber_left_slide);
        robberRightSlide = (ImageView) findViewById(R.id.robber_right_slide);
        myLeftSlide = (ImageView) findViewById(R.id.my_left_slide);
        myRightSlide = (ImageView) findViewById(R.id.my_right_slide);

        goneView(robberLeftSlide);
        goneView(robberRightSlide);
        goneView(myLeftSlide);
        goneView(myRightSlide);

        // ui for dialog
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        dialogButton = (ImageView) findViewById(R.id.dialog_btn);
        messageText = (TextView) findViewById(R.id.txt);

        // names
        myName = (TextView) findViewById(R.id.my_name);
        robberName = (TextView) findViewById(R.id.robber_name);

        robberNameLayout = findViewById(R.id.robber_name_layout);

        myIcon = (ImageView) findViewById(R.id.my_icon);

        // blood
        myBloodLayout = (LinearLayout) findViewById(R.id.myblood_layout);
        robberBloodLayout = (LinearLayout) findViewById(R.id.robber_blood_layout);

        scissorsButton = (ImageView) findViewById(R.id.x);
        stonesButton = (ImageView) findViewById(R.id.q);
        clothButton = (ImageView) findViewById(R.id.b);

        robberHand = (RunGigImageView) findViewById(R.id.robber_hand);
        myHand = (RunGigImageView) findViewById(R.id.my_hand);

        setViewOnclickListener(R.id.x, clickListener);
        setViewOnclickListener(R.id.q, clickListener);
        setViewOnclickListener(R.id.b, clickListener);

        setViewOnclickListener(R.id.close, clickListener);
        setViewOnclickListener(R.id.dialog_btn, clickListener);

        enableSldFinish(false);

        // The dialog opens with the schedule and limits text while stage is 0, so its button sends
        // the start request.
        showGameTips();
    }

    @Override
    public void onActivityFinished() {
        // Stops both hand animations and removes the three delayed steps, so none of them runs
        // against views after the activity has finished.
        super.onActivityFinished();
        robberHand.stopForce();
        myHand.stopForce();

        mHandler.removeCallbacks(resultRunnable);
        mHandler.removeCallbacks(gameOverRunnable);
        mHandler.removeCallbacks(frameRunnable);
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // orgid value.
        orgId = intent.getStringExtra("orgid");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sends the start request with orgId and shows loading, which handleGetRobberState dismisses.
     * While sending is disabled it does nothing and stage stays 0.
     */
    private void sendStart() {
        if (App.isSendDataEnable()) {
            ArrayList<XmppParam> paramList = new ArrayList<XmppParam>();
            XmppParam orgidParam = new XmppParam("orgid");
            orgidParam.setValue(orgId);
            paramList.add(orgidParam);
            // send request
            XmppSender.send(XmppSender.buildRequest(paramList, IqFactory.getInstance().createIq("jabber:moblove:robber:start"), "jabber:moblove:robber:start"));

            showLoadingProgress();
        }
    }

    /**
     * Sends the hand code as a decimal string, e.g. 2 becomes "2", along with the game's pkid; the
     * answer arrives in handleGetRobberResult.
     */
    private void sendHandChoice(int hand, String pkid) {
        if (App.isSendDataEnable()) {
            ArrayList<XmppParam> paramList = new ArrayList<XmppParam>();
            XmppParam param = new XmppParam("pkid");
            param.setValue(pkid);
            paramList.add(param);
            XmppParam handParam = new XmppParam("hand");
            handParam.setValue(hand + "");
            paramList.add(handParam);
            // send request
            XmppSender.send(XmppSender.buildRequest(paramList, IqFactory.getInstance().createIq("jabber:moblove:robber:show"), "jabber:moblove:robber:show"));
        }
    }

    /**
     * Fills the tips text. onetime and perday fall back to "5" and "10" when empty. The two fixed
     * time windows are replaced by the first two plazaSecs entries only when the list has at least
     * two.
     */
    private void showGameTips() {
        String oneTime = App.onetime;
        String perDay = App.perday;
        oneTime = TextUtils.isEmpty(oneTime) ? "5" : oneTime;
        perDay = TextUtils.isEmpty(perDay) ? "10" : perDay;

        String time1 = "12~13点";
        String time2 = "18~19点";

        if (App.plazaSecs != null && App.plazaSecs.size() > 1) {
            time1 = App.plazaSecs.get(0);
            time2 = App.plazaSecs.get(1);
        }

        messageText.setText(getString(R.string.TxtRoberGameTips, time1, time2, oneTime, perDay));
    }

    /**
     * Shows the user's nick and the thumbnail of the first photo; with no photos an empty url is
     * passed to the image loader.
     */
    private void showMyProfile() {
        myName.setText(App.myVcard.getNick());
        String url = "";
        if (App.myVcard.getPhotos().size() > 0) {
            Photo photo = App.myVcard.getPhotos().get(0);
            if (photo != null) {
                url = App.getBareFileId(photo.getThumbnailFileid());
            }
        }
        App.displayImageWithoutPlugin(url, myIcon, App.cycleImageDisplayOptions);
    }

    /**
     * Maps the tapped button to the code sent to the server: scissors 2, cloth 3, and stones keeps
     * the default 1. This order differs from the icon arrays, where stones is 0, scissors 1 and
     * cloth 2. While sending is disabled the tap does nothing and the buttons stay enabled.
     */
    private void selectHand(int clickId) {
        if (!App.isSendDataEnable()) {
            return;
        }

        int hand = 1;
        int icon = -1;
        switch (clickId) {
        case R.id.x: // 剪刀
            hand = 2;
            scissorsButton.setSelected(true);
            stonesButton.setSelected(false);
            clothButton.setSelected(false);
            icon = R.drawable.robber_icon_scissors_under;
            break;
        case R.id.q: // 石头
            scissorsButton.setSelected(false);
            stonesButton.setSelected(true);
            clothButton.setSelected(false);
            icon = R.drawable.robber_icon_stones_under;
            break;
        case R.id.b: // 布
            hand = 3;
            scissorsButton.setSelected(false);
            stonesButton.setSelected(false);
            clothButton.setSelected(true);
            icon = R.drawable.robber_icon_cloth_under;
            break;
        }

        // The buttons stay locked until the result's slide finishes, or until a result of 0 or an
        // error re-enables them.
        disableView(scissorsButton);
        disableView(stonesButton);
        disableView(clothButton);
        startMyHands(icon);
        sendHandChoice(hand, robberGame.pkId);
        startRobberHands(0);
    }

    /**
     * Icon arrays indexed stones 0, scissors 1, cloth 2; myHand cycles the under icons in this
     * fixed order, and generateHandSequence draws from the on icons.
     */
    int[] underHandIcons = new int[] { R.drawable.robber_icon_stones_under,
                                          R.drawable.robber_icon_scissors_under, R.drawable.robber_icon_cloth_under };
    int[] onHandIcons = new int[] { R.drawable.robber_icon_stones_on,
                                       R.drawable.robber_icon_scissors_on,
                                       R.drawable.robber_icon_cloth_on };

    private void disableView(View view) {
        view.setEnabled(false);
    }

    private void enableView(View view) {
        view.setEnabled(true);
    }

    // 点击处理
    final void onNextStage() {
        // Stage 0 sends start, stage 1 ignores the tap while a game is in progress, and stage 2
        // returns the dialog to its start state; other values do nothing.
        switch (stage) {
        case 0:
            sendStart();
            break;
        case 1:
            // wait result
            break;
        case 2:
            resetRound();
            break;
        }
    }

    private void playIntroAnimation() {
        // The intro icon is visible only while the robber_vs animation plays and is hidden from
        // its end callback.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.robber_vs);
        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goneView(startIcon);
            }
        });
        showView(startIcon);
        startIcon.startAnimation(startAnimation);
    }

    private void showSlide(boolean isRobber) {
        // The right slide of the chosen side is shown and its left slide is the one frameRunnable
        // hides first; the first step is posted 200 ms later.
        if (isRobber) {
            activeSlide = robberRightSlide;
            otherSlide = robberLeftSlide;
        } else {
            activeSlide = myRightSlide;
            otherSlide = myLeftSlide;
        }

        showView(activeSlide);
        mHandler.postDelayed(frameRunnable, frameDelayMs);
    }

    /**
     * Builds the board from the start state. A boss robber gets the big avatar and boss name, then
     * each side gets one full blood icon per point of max blood, e.g. a max of 3 gives three
     * equally weighted yellow icons.
     */
    private void setupGameBoard() {
        enableView(scissorsButton);
        enableView(stonesButton);
        enableView(clothButton);

        int robberBg = R.drawable.robber_avatar_robber_small;
        int robberNameRes = R.string.TxtRoberSlave;
        if (robberGame.isRobberBoss) {
            robberBg = R.drawable.robber_avatar_robber_big;
            robberNameRes = R.string.TxtRoberBoxx;
        }

        robberName.setText(robberNameRes);
        robberNameLayout.setBackgroundResource(robberBg);

        int myBlood = robberGame.myMaxBlood;
        int robberBlood = robberGame.robberMaxBlood;

        myBloodLayout.removeAllViews();

        for (int index = 0; index < myBlood; index++) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(R.drawable.robber_icon_blood_yellow);

            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            iconParams.weight = 1;
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            icon.setLayoutParams(iconParams);

            myBloodLayout.addView(icon);
        }

        robberBloodLayout.removeAllViews();
        for (int index = 0; index < robberBlood; index++) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(R.drawable.robber_icon_blood_yellow);

            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            iconParams.weight = 1;
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            icon.setLayoutParams(iconParams);

            robberBloodLayout.addView(icon);
        }

        playIntroAnimation();
    }

    private void scheduleResult(RobberGame game) {
        // The reply is stored before posting, and applyGameResult runs 2000 ms later while both
        // hand animations keep looping.
        pendingGame = game;

        mHandler.postDelayed(resultRunnable, nextDelayMs * 2);
    }

    private void applyGameResult(RobberGame game) {

        // Result 0 plays no slide and re-enables the hand buttons at once. Result 1 plays the
        // robber-side slide, and any other non-zero value plays the player's.
        if (game.result != 0) {
            showSlide(game.result == 1);
        } else {
            enableView(scissorsButton);
            enableView(stonesButton);
            enableView(clothButton);
        }

        // Stage 2 is set right away, and the result dialog follows nextDelayMs later, so its
        // button then resets the round.
        if (game.isGameOver) {
            stage = 2;
            pendingGame = game;
            mHandler.postDelayed(gameOverRunnable, nextDelayMs);
        }

        // Bar lengths come from the start state and filled icons from this reply: with a max of 5
        // and 3 remaining, indexes 0 to 2 are yellow and 3 and 4 brown.
        int myBlood = robberGame.myMaxBlood;
        int robberBlood = robberGame.robberMaxBlood;
        int myRemainBlood = game.myMaxBlood;
        int robberRemainBlood = game.robberMaxBlood;

        myBloodLayout.removeAllViews();
        ImageView icon;
        LinearLayout.LayoutParams iconParams;
        for (int index = 0; index < myBlood; index++) {
            icon = new ImageView(this);
            if (index < myRemainBlood) {
                icon.setImageResource(R.drawable.robber_icon_blood_yellow);
            } else {
                icon.setImageResource(R.drawable.robber_icon_blood_brown);
            }

            iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.weight = 1;
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            icon.setLayoutParams(iconParams);

            myBloodLayout.addView(icon);
        }

        robberBloodLayout.removeAllViews();
        for (int index = 0; index < robberBlood; index++) {
            icon = new ImageView(this);
            if (index < robberRemainBlood) {
                icon.setImageResource(R.drawable.robber_icon_blood_yellow);
            } else {
                icon.setImageResource(R.drawable.robber_icon_blood_brown);
            }

            iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.weight = 1;
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            icon.setLayoutParams(iconParams);

            robberBloodLayout.addView(icon);
        }
    }

    private void showResultDialog(RobberGame game) {
        // Result 1 shows the win title, the win views and the reward counts from the reply; every
        // other result keeps the loss text and title. The button switches to the OK image.
        showView(dialogView);
        int resId = R.string.TxtPkFaile;
        int iconId = R.drawable.robber_pop_title_lose;
        if (game.result == 1) {
            resId = R.string.TxtPkSuccess;
            iconId = R.drawable.robber_pop_title_win;

            showText(R.id.yinbi, game.jindou);
            showText(R.id.yin_key_num, game.silverkey);
            showText(R.id.gold_key_num, game.goldkey);

            showView(R.id.win_layout);
            showView(R.id.win_txt);
        }

        messageText.setText(resId);
        titleIcon.setImageResource(iconId);
        dialogButton.setImageResource(R.drawable.robber_push_ok);
    }

    // 开始游戏
    private void resetRound() {
        // Back to stage 0 with the tips text, default title and start button; the reward views a
        // win may have shown are hidden again.
        stage = 0;

        showGameTips();

        titleIcon.setImageResource(R.drawable.robber_pop_title);
        dialogButton.setImageResource(R.drawable.robber_push_satr);

        goneView(R.id.win_layout);
        goneView(R.id.win_txt);
    }

    // 停止游戏
    final void closeGame() {
        // Called after a failed result reply: stops and hides both hands, re-enables and deselects
        // the buttons, then hides the board.
        resetHands();

        goneView(gameLayout);
    }

    private int[] generateHandSequence() {
        // Returns the three on-hand icons in random order. The first is drawn directly. The loop
        // redraws the second until it differs from the first, and the third until it differs from
        // both. One more pass then sets build. Example: first cloth; draws of cloth, then stones
        // give stones as second; draws of stones, cloth, then scissors give scissors as third. The
        // local robberHand hides the field of the same name.
        Random random = new Random();

        boolean build = false;
        int robberHand = -1;
        int myIndex = random.nextInt(3);
        robberHand = onHandIcons[myIndex];
        int firstHand = -1;
        int lastHand = -1;
        while (!build) {
            int index = random.nextInt(3);
            if (firstHand == -1) {
                firstHand = onHandIcons[index];
                if (firstHand == robberHand) {
                    firstHand = -1;
                }
                continue;
            } else if (lastHand == -1) {
                lastHand = onHandIcons[index];
                if (lastHand == robberHand || lastHand == firstHand) {
                    lastHand = -1;
                }
                continue;
            } else {
                build = true;
            }
        }

        // createhand sequence
        int[] handseq = new int[] { robberHand, firstHand, lastHand };
        return handseq;
    }

    private void startRobberHands(int hand) {
        // Any earlier run is stopped before init, so the animation restarts on a fresh random
        // sequence each tap.
        robberHand.stopForce();

        robberHand.loop = true;

        robberHand.init(6000, 200, generateHandSequence(), hand);

        showView(robberHand);
        robberHand.startForce();
    }

    private void startMyHands(int hand) {
        // Same restart pattern as startRobberHands, but cycling the three under-hand icons in
        // fixed order.
        myHand.stopForce();

        myHand.loop = true;

        myHand.init(6000, 200, underHandIcons, hand);

        showView(myHand);
        myHand.startForce();
    }

    private void resetHands() {
        // Returns both hands and all three buttons to their pre-round state: animations stopped
        // and hidden, buttons enabled and unselected.
        myHand.stopForce();
        robberHand.stopForce();

        goneView(myHand);
        goneView(robberHand);

        enableView(scissorsButton);
        enableView(stonesButton);
        enableView(clothButton);

        scissorsButton.setSelected(false);
        stonesButton.setSelected(false);
        clothButton.setSelected(false);
    }

    @Override
    public void handleGetRobberResult(ALXmppEvent event) {
        super.handleGetRobberResult(event);

        // Success replies count only in stage 1; any that arrive in another stage are dropped
        // without a change.
        if (event.getResponseCode() == 0) {
            if (stage != 1) {
                return;
            }
            RobberGame game = (RobberGame) event.getData();
            roundState = 2;

            scheduleResult(game);
        } else {
            // handle error here

            resetHands();
            // Code 101 gets its own message and every other error code the network error text;
            // dismissing the dialog closes the board.
            int responseCode = event.getResponseCode();
            String errorMessage = getString(R.string.TxtNetworkError);
            switch (responseCode) {
            case 101:
                errorMessage = getString(R.string.TxtRobberErrorEnd);
                break;
            default:
                break;
            }

            mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(RobberActivity.this, false);
            mDialogCreator.setMessage(errorMessage);
            mDialogCreator.setCancelable(false);
            mDialogCreator.setCenterKeyListener(new AlertDialogCreator.OnCenterKeyListener() {
                public void onClickCenterKey(Dialog fromDialog) {
                    fromDialog.dismiss();
                    closeGame();
                }
            });
            mDialogCreator.showDialog();
        }
    }

    @Override
    public void handleGetRobberState(ALXmppEvent event) {
        super.handleGetRobberState(event);

        // Ends the loading shown by sendStart for both success and failure replies.
        dismissLoadingProgress();

        if (event.getResponseCode() == 0) {
            robberGame = ((RobberGame) event.getData());

            // A successful reply with no data leaves stage at 0 and the dialog as it was.
            if (robberGame != null) {

                // Stage 1 makes the dialog button ignore taps and lets result replies through to
                // scheduleResult.
                stage = 1;

                setupGameBoard();
                showView(gameLayout);

                goneView(dialogView);
                goneView(myHand);
                goneView(robberHand);

                showMyProfile();

                showView(R.id.close);
            }

        } else {
            // Codes 101 and 102 share the ended message, 103 and 104 each have their own, and the
            // rest fall back to network error. Dismissing the dialog finishes the activity only if
            // stage is 0.
            int responseCode = event.getResponseCode();
            String errorMessage = getString(R.string.TxtNetworkError);
            switch (responseCode) {
            case 101:
            case 102:
                errorMessage = getString(R.string.TxtRobberErrorEnd);
                break;
            case 103:
                errorMessage = getString(R.string.TxtRaceTrackAddOrgFirst);
                break;
            case 104:
                errorMessage = getString(R.string.TxtPlayGameFailForLimit);
                break;
            default:
                break;
            }

            mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(RobberActivity.this, false);
            mDialogCreator.setMessage(errorMessage);
            mDialogCreator.setCancelable(false);
            mDialogCreator.setCenterKeyListener(new AlertDialogCreator.OnCenterKeyListener() {
                public void onClickCenterKey(Dialog fromDialog) {
                    fromDialog.dismiss();
                    if (stage == 0) {
                        finish();
                    }
                }
            });
            mDialogCreator.showDialog();
        }
    }

    @Override
    public void handleXmppConnectionEstablished() {
        super.handleXmppConnectionEstablished();
    }

    @Override
    public void handleXmppConnectionLost() {
        super.handleXmppConnectionLost();
    }

}
