/*
 * Screen for writing a truth-game post: in ask mode the user writes or picks a question aimed at a
 * target user, otherwise they answer an existing question passed in the intent. onCreate reads the
 * mode and data from intent extras, and initViews sets the views up for that mode. Pressing send
 * packs the text into an ask or answer object, broadcasts it as a publish request, and starts a
 * ProcessTask that shows a cancelable progress dialog while counting toward a timeout. A publish
 * broadcast caught by publishReceiver stops that task and closes the screen; on timeout the task
 * enables send and shows a toast.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.android.anim.ActivityAnimUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.TrueWordAsk;
import net.dalrira.TruwWordAnswer;
import net.dalrira.TweetTruewords;
import net.calnovan.ALXmppEvent;

public class TrueWordsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    EditText inputEditText;
    ImageButton sendButton;
    private TextView userTextView;
    private TextView questionTextView;
    private TextView tipTextView;
    private Button selectQuestionButton;

    /**
     * Used only in ask mode, for the addressee nick and jid.
     */
    private User targetUser;
    /**
     * Used only in answer mode, for the questioner nick and the question text.
     */
    private TweetTruewords tweetTruewords;
    private boolean isTop = false;
    private String group = null;
    /**
     * Id of the message being answered, attached only to answers.
     */
    private String msgId = null;
    private boolean isAsk = false;
    private String organization = null;

    /**
     * The current wait task; each send finishes the previous one before replacing it.
     */
    ProcessTask processTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.truewords);

        // Ask mode needs the "user" extra and answer mode needs "mTweetTruewords", because
        // initViews dereferences whichever one the mode uses.
        targetUser = (User) getIntent().getSerializableExtra("user");
        group = getIntent().getStringExtra("group");
        isTop = getIntent().getBooleanExtra("isTop", false);
        isAsk = getIntent().getBooleanExtra("isAsk", false);
        organization = getIntent().getStringExtra("org");
        tweetTruewords = (TweetTruewords) getIntent().getSerializableExtra(
                "mTweetTruewords");
        msgId = getIntent().getStringExtra("id");
        initViews();
        // Paired with unregisterReceiver in onDestroy; removing either side leaks the receiver or
        // makes the unregister call fail.
        registerPublishReceiver();
    }

    /**
     * On a publish broadcast, stops any pending wait task so its dialog closes and no timeout
     * toast follows, then closes the screen.
     */
    private BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Events.ACTION_PLAZA_PUBLISH)) {
                if (processTask != null) {
                    processTask.finish();
                }
                finish();
            }
        }
    };

    private void registerPublishReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Events.ACTION_PLAZA_PUBLISH);
        registerReceiver(publishReceiver, iFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(publishReceiver);
    }

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.view_back);
        this.sendButton = (ImageButton) findViewById(R.id.send);
        this.inputEditText = (EditText) findViewById(R.id.input_et);
        this.userTextView = (TextView) findViewById(R.id.user_tv);
        this.questionTextView = (TextView) findViewById(R.id.question_tv);
        this.tipTextView = (TextView) findViewById(R.id.tip_tv);
        this.selectQuestionButton = (Button) findViewById(R.id.select_q_btn);

        // Ask mode shows the question picker and hides the tip and quoted question; answer mode
        // shows the question being answered plus a random tip.
        if (isAsk) {
            userTextView.setText("@" + targetUser.getNick());
            tipTextView.setVisibility(View.GONE);
            questionTextView.setVisibility(View.GONE);
            selectQuestionButton.setVisibility(View.VISIBLE);
            inputEditText
                    .setHint(getString(R.string.string_organization_trueword_ask_hint));
        } else {
            userTextView.setText("@" + tweetTruewords.getAttackernick());
            tipTextView.setVisibility(View.VISIBLE);
            questionTextView.setVisibility(View.VISIBLE);
            questionTextView.setText(tweetTruewords.getQ());
            selectQuestionButton.setVisibility(View.GONE);
            inputEditText
                    .setHint(getString(R.string.string_organization_trueword_answer_hint));
            showRandomTip();
        }

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        selectQuestionButton.setOnClickListener(this);

        // Send starts disabled and is toggled by the watcher below as the text changes.
        sendButton.setEnabled(false);
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String qStr = s == null ? null : s.toString();
                // Send is enabled only when StringUtil.isBlank rejects the current text.
                if (!StringUtil.isBlank(qStr)) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showRandomTip() {
        String[] resArray = getResources().getStringArray(
                R.array.plaza_truewords_tip);
        if (resArray != null && resArray.length > 0) {
            // Rounding a value in [0, n-1) gives indices 0 to n-1, with the two ends half as
            // likely as the rest. For n = 3, index 0 needs a value below 0.5, index 1 needs 0.5 up
            // to 1.5, and index 2 needs 1.5 or more, so the odds are 1/4, 1/2 and 1/4.
            int index = (int) Math.round(Math.random() * (resArray.length - 1));
            String result = resArray[index];
            tipTextView.setText(result);
        }
    }

    /**
     * Builds exactly one payload, an ask or an answer depending on isAsk, and hands it off through
     * a broadcast rather than sending it directly. The result is expected back as the publish
     * broadcast caught by publishReceiver.
     */
    private void sendTrueWords() {
        UmengUtils.onEvent(this, "CLICK_SEND_TRUHT", null, null);

        Intent intent = new Intent();
        intent.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);

        String input = inputEditText.getText().toString();
        TrueWordAsk ask = null;
        TruwWordAnswer answer = null;
        if (isAsk) {
            ask = new TrueWordAsk();
            ask.setQ(input);
            // The defender is the target's jid after passing through getBareJid.
            ask.setDefenser(getBareJid(targetUser.getJid()));
        } else {
            answer = new TruwWordAnswer();
            answer.setAnswer(input);
            answer.setMsgid(msgId);
        }

        // The outgoing key is "istop", unlike the "isTop" key read in onCreate.
        intent.putExtra("istop", isTop);
        intent.putExtra("group", group);
        if (ask != null) {
            intent.putExtra("mTrueWordAsk", ask);
        }

        if (answer != null) {
            intent.putExtra("mTruwWordAnswer", answer);
        }

        // The organization is attached only when non-empty, so receivers see either a real value
        // or no extra at all.
        if (!TextUtils.isEmpty(organization)) {
            intent.putExtra("org", organization);
        }
        sendBroadcast(intent);

        // Ends the previous task first, closing its dialog and stopping its loop, so two dialogs
        // never overlap.
        if (processTask != null) {
            processTask.finish();
        }

        processTask = new ProcessTask();

        // The argument is ignored by doInBackground.
        processTask.execute("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_back:
            UmengUtils.onEvent(this, "EXIT_PALAZA_BROCAST_PAGE", null, null);
            hideKeyboard();
            finish();
            break;

        case R.id.send:
            sendTrueWords();
            break;
        case R.id.select_q_btn:
            UmengUtils.onEvent(this, "SELECT_RANDOM_QUESTION", null, null);
            // The button stays disabled and shows its pressed background until
            // handleChooiceTrueWord restores it when a recommended question arrives.
            selectQuestionButton.setEnabled(false);
            selectQuestionButton
                    .setBackgroundResource(R.drawable.button_default_green_press);
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_PLAZA_TRUEWORDS_RECOMMEND);
            sendBroadcast(intent);
            break;
        default:
            break;
        }
    }

    private void hideKeyboard() {
        App.imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    public void handleChooiceTrueWord(ALXmppEvent event) {
        super.handleChooiceTrueWord(event);
        selectQuestionButton.setEnabled(true);
        selectQuestionButton.setBackgroundResource(R.drawable.button_default_green);
        String q = event.getStrData1();
        if (!StringUtil.isBlank(q)) {
            inputEditText.setText(q);
            inputEditText.setSelection(q.length());
        }
    }

    /**
     * Shows a progress dialog while waiting for the publish result, for at most
     * {@code timeoutSeconds} seconds.
     */
    class ProcessTask extends AsyncTask<String, String, String> {

        /**
         * The loop keeps sleeping while elapsedSeconds is at or below this limit. Counting from 0,
         * it sleeps 31 times before elapsedSeconds reaches 31 and the loop exits, so the wait is
         * about 31 seconds.
         */
        private final int timeoutSeconds = 30;
        private ProgressDialog progressDialog;
        /**
         * While true the background loop keeps waiting; it is cleared once the timeout passes or
         * finish() runs.
         */
        public volatile boolean done = true;
        /**
         * Volatile because finish() sets it on the UI thread while doInBackground reads it on the
         * worker thread.
         */
        private volatile int elapsedSeconds = 0;

        private ProcessTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            while (done) {

                if (elapsedSeconds <= timeoutSeconds) {
                    try {
                        Thread.sleep(1 * 1000);
                        elapsedSeconds++;
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    done = false;
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }
            // The last argument makes the dialog cancelable, so the back key dismisses it and the
            // listener below cancels the task.
            progressDialog = ProgressDialog.show(TrueWordsActivity.this,
                    getString(R.string.string_please_wait),
                    getString(R.string.string_progress_content), true, true);
            progressDialog.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the dialog cancels the task, so the user is not held on the
                    // dialog for the rest of the timeout.
                    ProcessTask.this.cancel(true);
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            sendButton.setEnabled(true);
            // The dialog is still showing only if neither finish() nor the user closed it, which
            // means the wait timed out, so only that case shows the timeout toast.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                Toast.makeText(TrueWordsActivity.this,
                        R.string.home_enter_chatroom_timeout, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        /**
         * Called from publishReceiver when publishing succeeds, and from sendTrueWords before a
         * new task replaces this one.
         */
        public void finish() {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            // Clears the flag and pushes the counter past the limit so the background loop exits
            // on its next check, within about a second, without waiting for the timeout.
            done = false;
            elapsedSeconds = timeoutSeconds + 1;
        }

    }

    /**
     * Every close of this screen plays the exit animation, including the close triggered by
     * publishReceiver.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityAnimUtil.playExitAnimation(this);
    }
}
