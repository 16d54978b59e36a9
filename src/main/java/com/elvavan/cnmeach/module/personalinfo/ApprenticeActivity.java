/*
 * Screen for writing and sending an apprentice invitation to the user passed in the "user" extra,
 * reusing the personal-intro edit layout. The text lives in introEdit, which starts with the
 * apprentice_string default and can take smileys through insertSmiley. The send button calls
 * IqRequests.inviteApprentice, and the reply returns as an InviteApprenticeEvent on
 * onEventMainThread. On success the screen closes and saveInviteMessage stores a type-52 local
 * message for the target and reorders its dating task. Leaving with text that is neither empty nor
 * the default first asks for confirmation.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.InviteApprenticeEvent;
import net.dalrira.Message;
import net.dalrira.event.SendMasterAndApprenticeEvent;
import net.calnovan.IqRequests;

public class ApprenticeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private TextView commitButton;
    EditText introEdit;
    TextView wordCountView;
    SmileLayoutInitUtil smileLayout;
    LinearLayout mediaLayout;
    ImageButton smileButton;
    private DateRecords records;

    boolean inputEnabled = true;
    boolean sendPending = false;
    private Handler handler = new ApprenticeHandler(this);

    /**
     * The DateRecords goes in as a Serializable extra under "user", which initViews reads back
     * into records.
     */
    public static void start(Context context, DateRecords user) {
        Intent intent = new Intent(context, ApprenticeActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with App under the name "EditPersonIntroActivity", not this class's own name.
        App.registerActivity(this, "EditPersonIntroActivity");
        this.setContentRes(R.layout.edit_person_intro);

        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Every resume posts message 0 to ApprenticeHandler with a 200 ms delay.
        handler.sendEmptyMessageDelayed(0, 200);
        super.onResume();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.view_back);
        titleView = (TextView) findViewById(R.id.title);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        // The shared layout's commit button and title are relabelled for this screen.
        commitButton.setText("发送");
        commitButton.setVisibility(View.VISIBLE);
        showText(titleView, "收徒请求");
        introEdit = (EditText) findViewById(R.id.main_info);
        wordCountView = (TextView) findViewById(R.id.word_count);
        smileButton = (ImageButton) findViewById(R.id.chat_simle);
        mediaLayout = (LinearLayout) findViewById(R.id.media_layout);
        // records is read once here and later supplies the target jid for the request and for the
        // saved message.
        records = (DateRecords) getIntent().getSerializableExtra("user");
        String initIntro = getIntent().getStringExtra("intro_message");
        if (!TextUtils.isEmpty(initIntro)) {
            introEdit.setText(App.smileyUtil.getSmileySpan(initIntro));
            introEdit.setSelection(introEdit.length());
        }
        // The watcher is attached before the default text is set on the next line, so it also
        // reacts to that text.
        introEdit.addTextChangedListener(new ApprenticeIntroTextWatcher(ApprenticeActivity.this));
        introEdit.setText(R.string.apprentice_string);
        smileButton.setOnClickListener(new SmileClickListener(this));
    }


    /**
     * Maps a picker index to a smiley code and inserts its span at the cursor. An index below the
     * smilenames length uses that name. Larger indexes use the offset past the end, wrapped in
     * braces and padded to two digits: with N names, index N+3 gives "{03}" and N+12 gives "{12}".
     */
    void insertSmiley(int index) {
        // Once the text has 997 or more characters, the call does nothing.
        if (introEdit.getText().length() < 997) {
            String smileIndex;
            if (index < SmileLayoutInitUtil.smilenames.length) {
                smileIndex = SmileLayoutInitUtil.smilenames[index];
            } else if (index - SmileLayoutInitUtil.smilenames.length < 10) {
                smileIndex = "{0" + (index - SmileLayoutInitUtil.smilenames.length) + "}";
            } else {
                smileIndex = "{" + (index - SmileLayoutInitUtil.smilenames.length) + "}";
            }
            CharSequence spanEmoticons = App.smileyUtil.getSmileySpan(smileIndex);
            // 在当前光标位置，插入表情字符串
            introEdit.getText().insert(introEdit.getSelectionStart(), spanEmoticons);
        }
    }


    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                final String personIntro = introEdit.getText().toString().trim();

                // Empty text closes the screen at once.
                if (TextUtils.isEmpty(personIntro)) {
                    finish();
                } else {
                    // Text equal to the default apprentice_string also closes without asking; only
                    // changed text opens the confirm dialog.
                    if (!personIntro.equals(this.getResources().getString(R.string.apprentice_string))) {
                        AlertDialogUtil dialog2 = new AlertDialogUtil(this,
                                false, false, "",
                                "真的要放弃这么一个天赋异禀的徒儿吗？   ");
                        dialog2.setLeftButtonName("去意已决");
                        dialog2.setLeftKeyListener(new DiscardListener(this, dialog2));
                        dialog2.setRightButtonName("我再想想");
                        dialog2.setRightKeyListener(new KeepEditingListener(this, dialog2));
                        dialog2.showDialog();
                    } else {
                        finish();
                    }
                }
                break;

            case R.id.tv_commit:
                sendApprenticeRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Empty text gives a prompt toast and returns. When App.isSendDataEnable() is false, nothing
     * happens and no progress is shown.
     */
    private void sendApprenticeRequest() {
        String personIntro = introEdit.getText().toString().trim();
        if (TextUtils.isEmpty(personIntro)) {
            ToastManager.getInstance().showToast("请输入要跟徒弟说的话");
            return;
        }
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // The progress shown here is dismissed when the reply event arrives.
            IqRequests.inviteApprentice(records.getSimpleJid(), personIntro);
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. Every reply dismisses the
     * progress and posts a SendMasterAndApprenticeEvent for the target jid, whatever its code;
     * only code 0 counts as success.
     */
    public void onEventMainThread(InviteApprenticeEvent event) {
        dismissLoadingProgress();
        SendMasterAndApprenticeEvent event2 = new SendMasterAndApprenticeEvent();
        event2.jid = records.getJid();
        EventBus.getDefault().post(event2);
        if (event.code == 0) {
            finish();
            Toast.makeText(ApprenticeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            // finish does not stop this method, so the message is still saved and the broadcast
            // still sent after the screen starts closing.
            saveInviteMessage(records.getJid());
            sendBroadcast(new Intent(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS));
        } else {
            Toast.makeText(ApprenticeActivity.this, event.codeText, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * When the target already has a dating task, the message uses that task's nick and the task is
     * reordered before the save and again after its last-message time is set from the message
     * time. Otherwise the intent's record supplies the nick and avatar, and the message is also
     * handed to ChatManager and the task marked as read.
     */
    private void saveInviteMessage(String jid) {
        if (App.getDatingRecordFromTaskList(jid) != null) {
            DateRecords taskRecord = App.getDatingRecordFromTaskList(jid);
            Message inviteMessage = new Message();
            inviteMessage.setType(52);
            inviteMessage.setBody("你已经向" + taskRecord.getNick() + "发起收徒请求");
            inviteMessage.setInviteapprence_state("-1");
            if (jid != null) {
                inviteMessage.setJid(jid);
                inviteMessage.setTo(jid);
                inviteMessage.setToNick(taskRecord.getNick());

            }

            inviteMessage.setFrom(App.myVcard.getJid());
            inviteMessage.setFromNick(taskRecord.getNick());
            inviteMessage.setDate(new Date(System.currentTimeMillis()));
            inviteMessage.setDisplayed(true);
            App.reorderDatingTaskByLastMsg(
                    App.getDatingRecordFromTaskList(jid), inviteMessage);
            App.dbUtil.saveDateRecordMessage(inviteMessage);

            taskRecord.setLastMsgTime(inviteMessage.getTime().getTime());

            App.reorderDatingTaskByLastMsg(taskRecord, inviteMessage);
        } else {
            if (records != null) {
                String userName = records.getNick();
                records.getSex();
                Message inviteMessage= new Message();
                inviteMessage.setType(52);
                inviteMessage.setBody("你已经向" + userName + "发起收徒请求");
                inviteMessage.setInviteapprence_state("-1");
                if (jid!= null) {
                    inviteMessage.setJid(jid);
                    inviteMessage.setTo(jid);
                    inviteMessage.setToNick(userName);

                }

                inviteMessage.setFrom(App.myVcard.getJid());
                inviteMessage.setFromNick(userName);
                inviteMessage.setDate(new Date(System.currentTimeMillis()));
                inviteMessage.setDisplayed(true);
                inviteMessage.setFromAvatar(records.getImageFileId());
                App.dbUtil.saveDateRecordMessage(inviteMessage);
                ChatManager.getInstance().addMessage(inviteMessage, 0);
                App.setDatingTaskUnreadMsg(jid, false);

                DateRecords taskRecord = App
                        .getDatingRecordFromTaskList(jid);

                // The task is looked up again after the message is added, and is updated only if
                // one exists for the jid.
                if (taskRecord != null) {
                    taskRecord.setLastMsgTime(inviteMessage.getTime().getTime());
                    App.reorderDatingTaskByLastMsg(taskRecord, inviteMessage);
                }
            }
        }
    }

}
