/*
 * Runs an organization quiz from a start screen through timed questions to a result popup. The
 * start button sends a contest-info IQ. handleReuqestDaTi stores the returned questions and shows
 * the first one. showQuestion posts timeoutRunnable one second later. Tapping an option cancels
 * both pending runnables and calls showAnswerResult. That method reports a correct pick to the
 * server, which then posts advanceRunnable from handleDaTiRightReuquest, or schedules
 * advanceRunnable itself. The shared handler and both runnables are built around this activity and
 * share its index, selection and counters. Any error reply cancels both runnables and shows a
 * non-cancelable dialog, and finishing resets the state and sends an exit IQ.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import java.util.ArrayList;

import net.dalrira.TiMuInfo;
import net.dalrira.TiMuRightInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqFactory;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

public class OrgKnowledgeActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout popLayout;
    private TextView popTitleTxt;
    private TextView popJindouTxt;
    private TextView popGoldKeyTxt;
    private TextView popJindouKeyTxt;
    private TextView enterBut;
    private ImageView closeImg;
    TextView timeTxt;
    private TextView answerATxt;
    private TextView answerBTxt;
    private TextView answerCTxt;
    private ImageView answerAImg;
    private ImageView answerBImg;
    private ImageView answerCImg;
    private TextView scoreTxt;
    private TextView jindouTxt;
    private TextView goldKeyTxt;
    private TextView jindouKeyTxt;
    /**
     * Replaced wholesale by the server list on a successful start reply; showQuestion and
     * showAnswerResult index it by position.
     */
    ArrayList<TiMuInfo> timuList = new ArrayList<TiMuInfo>();
    /**
     * rightCount is taken from the server's reply to each correct answer, while wrongCount is
     * derived locally in showAnswerResult.
     */
    private int rightCount = 0;

    private int wrongCount = 0;
    private int jindouReward = 0;
    private int goldKeyReward = 0;
    private int jindouKeyReward = 0;
    private int gloryReward = 0;
    /**
     * selectedOption holds 1, 2 or 3 for options A, B or C and is compared with TiMuInfo.answer; 0
     * is its value before any option is tapped.
     */
    int currentIndex = 0;
    int selectedOption = 0;
    /**
     * Copied from App.knowledgeOneTime in onCreate before the views are built.
     */
    int oneTimeCount;
    private String orgId;

    /**
     * The handler and both runnables are each constructed with this activity, and all timing below
     * goes through this one handler.
     */
    Handler handler = new KnowledgeHandler(this);
    Runnable timeoutRunnable = new TimeoutRunnable(this);
    private Runnable advanceRunnable = new AdvanceRunnable(this);
    private TextView timuTxt;
    private RelativeLayout answerLayoutA;
    private RelativeLayout answerLayoutB;
    private RelativeLayout answerLayoutC;
    private TextView startBut;
    private TextView playRewardTxt;
    private TextView playMethodTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        // Reads orgId from the intent before anything can send it; orgId stays null when the
        // "orgid" extra is absent.
        initLastIntentData();
        oneTimeCount = App.knowledgeOneTime;
        setContentView(R.layout.org_knowledge_layout);
        initViews();
        // Only the start window is shown at first; the question and time layouts appear after a
        // successful start reply.
        showView(R.id.window_layout);
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        orgId = getIntent().getStringExtra("orgid");
    }

    private void initViews() {
        playMethodTxt = (TextView) findViewById(R.id.play_method_txt);
        // Fills the rules text with the question count and the per-question value held on App.
        String playWay = String.format(
                getString(R.string.string_knowledge_play_method),
                App.knowledgeTimuNmu, App.knowledgeOneTime);
        playMethodTxt.setText(playWay);
        playRewardTxt = (TextView) findViewById(R.id.play_reward_txt);
        String playRwData = String.format(getString(R.string.string_org_knowledge_jiangli1),
                App.knowledgeRewardJindou, App.knowledgeRewardGlory);
        playRewardTxt.setText(playRwData);
        startBut = (TextView) findViewById(R.id.start_but);
        startBut.setOnClickListener(this);
        timuTxt = (TextView) findViewById(R.id.timu_txt);
        answerLayoutA = (RelativeLayout) findViewById(R.id.answer_layout_a);
        answerLayoutB = (RelativeLayout) findViewById(R.id.answer_layout_b);
        answerLayoutC = (RelativeLayout) findViewById(R.id.answer_layout_c);
        answerLayoutA.setOnClickListener(this);
        answerLayoutB.setOnClickListener(this);
        answerLayoutC.setOnClickListener(this);
        answerATxt = (TextView) findViewById(R.id.answer_a);
        answerBTxt = (TextView) findViewById(R.id.answer_b);
        answerCTxt = (TextView) findViewById(R.id.answer_c);
        answerAImg = (ImageView) findViewById(R.id.answer_a_img);
        answerBImg = (ImageView) findViewById(R.id.answer_b_img);
        answerCImg = (ImageView) findViewById(R.id.answer_c_img);
        timeTxt = (TextView) findViewById(R.id.time_txt);
        scoreTxt = (TextView) findViewById(R.id.score_txt);
        jindouTxt = (TextView) findViewById(R.id.jindou_txt);
        goldKeyTxt = (TextView) findViewById(R.id.gold_key_txt);
        jindouKeyTxt = (TextView) findViewById(R.id.jindou_key_txt);
        popLayout = (FrameLayout) findViewById(R.id.pop_layout);
        popTitleTxt = (TextView) findViewById(R.id.pop_title_txt);
        popJindouTxt = (TextView) findViewById(R.id.pop_jindou_txt);
        popGoldKeyTxt = (TextView) findViewById(R.id.pop_gold_key_txt);
        popJindouKeyTxt = (TextView) findViewById(R.id.pop_jindou_key_txt);
        enterBut = (TextView) findViewById(R.id.enter_but);
        enterBut.setOnClickListener(this);
        closeImg = (ImageView) findViewById(R.id.close);
        closeImg.setOnClickListener(this);
    }

    /**
     * Re-enables the three options, which a tap disables. It fills question and option text when
     * the list is non-empty and refreshes the score line and reward totals. It hides the result
     * icons and clears highlights before arming the one-second timeout. pos must be below
     * timuList.size().
     */
    void showQuestion(int pos) {
        answerLayoutA.setEnabled(true);
        answerLayoutB.setEnabled(true);
        answerLayoutC.setEnabled(true);
        if (timuList != null && timuList.size() > 0) {
            TiMuInfo info = timuList.get(pos);
            String timu = String.format(getString(R.string.string_org_knowledge_timu), "" + info.timuNum, info.timuContent);
            timuTxt.setText(timu);
            String optionA = String.format(getString(R.string.string_answer_a), info.optionA);
            String optionB = String.format(getString(R.string.string_answer_b), info.optionB);
            String optionC = String.format(getString(R.string.string_answer_c), info.optionC);
            answerATxt.setText(optionA);
            answerBTxt.setText(optionB);
            answerCTxt.setText(optionC);
        }
        // Shows the counts as they stand; the counts change in showAnswerResult and
        // handleDaTiRightReuquest, not here.
        String score = String.format(getString(R.string.string_right_and_worng_num), "" + rightCount, "" + wrongCount);
        scoreTxt.setText(score);
        jindouTxt.setText("" + jindouReward);
        goldKeyTxt.setText("" + goldKeyReward);
        jindouKeyTxt.setText("" + jindouKeyReward);
        inVisibleView(R.id.answer_a_img);
        inVisibleView(R.id.answer_b_img);
        inVisibleView(R.id.answer_c_img);
        answerLayoutA.setBackgroundResource(0);
        answerLayoutB.setBackgroundResource(0);
        answerLayoutC.setBackgroundResource(0);
        // The only place shown that posts timeoutRunnable; every option tap removes it before
        // evaluating.
        handler.postDelayed(timeoutRunnable, 1000);
    }

    private void requestStart() {
        // Nothing is sent and no progress is shown when sending is disabled; otherwise
        // handleReuqestDaTi dismisses the progress.
        if (App.isSendDataEnable()) {
            ArrayList<XmppParam> params = new ArrayList<XmppParam>();
            XmppParam organid = new XmppParam("orgid");
            organid.setValue(orgId);
            params.add(organid);
            XmppSender.send(XmppSender.buildGet(params,
                    IqFactory.getInstance().createIq("jabber:moblove:knowledgecontest:info"),
                    "jabber:moblove:knowledgecontest:info"));
            showLoadingProgress();
        }
    }

    private void reportRightAnswer(int pos) {
        if (App.isSendDataEnable()) {
            ArrayList<XmppParam> params = new ArrayList<XmppParam>();
            XmppParam id = new XmppParam("id");
            // Sends the id of the question at pos; the server's verdict and updated totals arrive
            // in handleDaTiRightReuquest.
            id.setValue("" + timuList.get(pos).tiMuId);
            params.add(id);
            XmppSender.send(XmppSender.buildSet(params,
                    IqFactory.getInstance().createIq("jabber:moblove:knowledgecontest:right"),
                    "jabber:moblove:knowledgecontest:right"));
        }
    }

    private void requestExit() {
        if (App.isSendDataEnable()) {
            ArrayList<XmppParam> params = new ArrayList<XmppParam>();
            // The exit IQ carries no parameters.
            XmppSender.send(XmppSender.buildSet(params,
                    IqFactory.getInstance().createIq("jabber:moblove:knowledgecontest:exit"),
                    "jabber:moblove:knowledgecontest:exit"));
        }
    }

    @Override
    public void handleReuqestDaTi(ALXmppEvent event) {
        super.handleReuqestDaTi(event);
        int code = event.getResponseCode();
        // Progress is dismissed before the switch, so it closes for every response code.
        dismissLoadingProgress();
        switch (code) {
            case 0:
                timuList = (ArrayList<TiMuInfo>) event.getData();
                goneView(R.id.start_layout);
                showView(R.id.timu_layout);
                showView(R.id.time_layout);
                showView(closeImg);
                // currentIndex is reset to 0 before showing the first question, so a restart
                // begins from the top of the new list.
                currentIndex = 0;
                showQuestion(currentIndex);
                break;
            case 104:
                showErrorDialog(getString(R.string.TxtPlayGameFailForLimit));
                break;
            case 838:
                showErrorDialog(getString(R.string.string_you_no_org));
                break;
            case 830:
                showErrorDialog(getString(R.string.string_already_answer_timu));
                break;
            // Any code not listed falls back to the generic service-unavailable message.
            default:
                showErrorDialog(getString(R.string.string_serivce_cant_use));
                break;
        }
    }

    @Override
    public void handleDaTiRightReuquest(ALXmppEvent event) {
        super.handleDaTiRightReuquest(event);
        int code = event.getResponseCode();
        // On code 0 the server totals overwrite the local fields rather than being added. For
        // example, rightTimuNum 3 makes rightCount 3 for the next score line. Every other code
        // cancels both runnables, which halts the quiz; unlisted codes do so without a dialog.
        switch (code) {
            case 0:
                TiMuRightInfo rightInfo = (TiMuRightInfo) event.getData();
                gloryReward = rightInfo.rewardGlory;
                jindouReward = rightInfo.rewardJindou;
                goldKeyReward = rightInfo.rewardGoldKey;
                jindouKeyReward = rightInfo.rewardJindouKey;
                rightCount = rightInfo.rightTimuNum;
                // For a correct pick, the 3-second advance is scheduled only here. A failed report
                // therefore never advances.
                handler.postDelayed(advanceRunnable, 3000);
                break;
            case 831:
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                showErrorDialog(getString(R.string.string_knowledge_not_start));
                break;
            case 832:
                showErrorDialog(getString(R.string.string_knowledge_timeout));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            case 833:
                showErrorDialog(getString(R.string.string_dati_error_833));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            case 834:
                showErrorDialog(getString(R.string.string_dati_error_834));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            case 835:
                showErrorDialog(getString(R.string.string_dati_error_835));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            case 836:
                showErrorDialog(getString(R.string.string_dati_error_836));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            case 837:
                showErrorDialog(getString(R.string.string_dati_error_837));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            case 104:
                showErrorDialog(getString(R.string.TxtPlayGameFailForLimit));
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
            default:
                handler.removeCallbacks(advanceRunnable);
                handler.removeCallbacks(timeoutRunnable);
                break;
        }
    }

    @Override
    public void handleExitDaTi(ALXmppEvent event) {
        super.handleExitDaTi(event);
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        // Both callbacks are removed first so neither fires against a finishing activity; then
        // counters are zeroed and the exit IQ is sent.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(advanceRunnable);
        rightCount = 0;
        wrongCount = 0;
        jindouReward = 0;
        goldKeyReward = 0;
        jindouKeyReward = 0;
        gloryReward = 0;
        currentIndex = 0;
        selectedOption = 0;
        requestExit();
    }

    @Override
    public void onClick(View v) {
        // Each option case cancels the timers, highlights only the tapped option, records 1, 2 or
        // 3, and disables all three options so a second tap cannot evaluate the same question
        // twice. Both close and enter_but finish the activity.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.start_but:
                requestStart();
                break;
            case R.id.answer_layout_a:
                handler.removeCallbacks(timeoutRunnable);
                handler.removeCallbacks(advanceRunnable);
                answerLayoutA.setBackgroundResource(R.drawable.games_guess_click);
                answerLayoutB.setBackgroundResource(0);
                answerLayoutC.setBackgroundResource(0);
                selectedOption = 1;
                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);
                showAnswerResult(currentIndex);
                break;
            case R.id.answer_layout_b:
                handler.removeCallbacks(timeoutRunnable);
                handler.removeCallbacks(advanceRunnable);
                answerLayoutB.setBackgroundResource(R.drawable.games_guess_click);
                answerLayoutA.setBackgroundResource(0);
                answerLayoutC.setBackgroundResource(0);
                selectedOption = 2;
                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);
                showAnswerResult(currentIndex);
                break;
            case R.id.answer_layout_c:
                handler.removeCallbacks(timeoutRunnable);
                handler.removeCallbacks(advanceRunnable);
                answerLayoutC.setBackgroundResource(R.drawable.games_guess_click);
                answerLayoutB.setBackgroundResource(0);
                answerLayoutA.setBackgroundResource(0);
                selectedOption = 3;
                answerLayoutA.setEnabled(false);
                answerLayoutB.setEnabled(false);
                answerLayoutC.setEnabled(false);
                showAnswerResult(currentIndex);
                break;
            case R.id.enter_but:
                finish();
                break;
        }
    }

    /**
     * Marks the correct option with icon01 and the others with icon02; an answer outside 1 to 3
     * marks all three icon02. The result then splits three ways. A match is reported to the
     * server. No selection or a wrong pick sets wrongCount and advances after 3 seconds.
     */
    final void showAnswerResult(int pos) {
        if (timuList != null && timuList.size() > 0) {
            TiMuInfo info = timuList.get(pos);
            int a = 0;
            int b = 0;
            int c = 0;
            switch (info.answer) {
                case 1:
                    a = R.drawable.games_guess_icon01;
                    b = R.drawable.games_guess_icon02;
                    c = R.drawable.games_guess_icon02;
                    break;
                case 2:
                    a = R.drawable.games_guess_icon02;
                    b = R.drawable.games_guess_icon01;
                    c = R.drawable.games_guess_icon02;
                    break;
                case 3:
                    a = R.drawable.games_guess_icon02;
                    b = R.drawable.games_guess_icon02;
                    c = R.drawable.games_guess_icon01;
                    break;
                default:
                    a = R.drawable.games_guess_icon02;
                    b = R.drawable.games_guess_icon02;
                    c = R.drawable.games_guess_icon02;
                    break;
            }
            answerAImg.setBackgroundResource(a);
            answerBImg.setBackgroundResource(b);
            answerCImg.setBackgroundResource(c);
            showView(R.id.answer_a_img);
            showView(R.id.answer_b_img);
            showView(R.id.answer_c_img);
            // Example: answer 2 and option B tapped gives selectedOption 2, so the report is sent
            // and advancing waits for the server reply.
            if (selectedOption == info.answer) {
                reportRightAnswer(pos);
            } else if (selectedOption == 0) {
                handler.postDelayed(advanceRunnable, 3000);
                // wrongCount equals the question's timuNum minus rightCount, for example question
                // 5 with 3 right gives 2 wrong.
                wrongCount = info.timuNum - rightCount;
            } else {
                wrongCount = info.timuNum - rightCount;
                // A pending advance is removed before reposting, so only one advance is queued for
                // this question.
                handler.removeCallbacks(advanceRunnable);
                handler.postDelayed(advanceRunnable, 3000);
            }
        }
    }

    /**
     * Hides the quiz window and shows the popup with the right count and the glory, gold bean and
     * key totals from the most recent correct-answer reply.
     */
    final void showResultPopup() {
        goneView(R.id.window_layout);
        showView(popLayout);
        String title = String.format(getString(R.string.string_gongxi_dati), rightCount, gloryReward);
        popTitleTxt.setText(title);
        popJindouTxt.setText("" + jindouReward);
        popGoldKeyTxt.setText("" + goldKeyReward);
        popJindouKeyTxt.setText("" + jindouKeyReward);
    }

    @Override
    public void handleXmppConnectionLost() {
        super.handleXmppConnectionLost();
        // Stops both timers so the quiz does not keep advancing without a connection.
        handler.removeCallbacks(advanceRunnable);
        handler.removeCallbacks(timeoutRunnable);
        showErrorDialog(getResources().getString(R.string.string_org_knowledge_timeout));
    }

    private void showErrorDialog(String msg) {
        // Hides the popup, quiz window and close button so only the dialog remains. The dialog
        // cannot be cancelled, and its center button is handled by DialogClickListener.
        goneView(R.id.pop_layout);
        goneView(R.id.window_layout);
        goneView(R.id.close);
        AlertDialogCreator creator = AlertDialogCreator
                .createOneButtonNormalDialog(this, false);
        creator.setMessage(msg);
        creator.setCenterKeyListener(new DialogClickListener(this));
        creator.setCancelable(false);
        creator.showDialog();
    }
}
