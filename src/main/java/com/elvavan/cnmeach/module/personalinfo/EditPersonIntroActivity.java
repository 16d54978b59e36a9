/*
 * Edit screen for the user's self-introduction text, with a smiley picker. The text arrives in the
 * "intro_message" intent extra and is shown with smileys rendered as spans. The commit button
 * broadcasts the trimmed text as a request and shows a progress indicator. The result comes back
 * as a broadcast to a receiver that is registered in onCreate and unregistered in finish and
 * onDestroy.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

public class EditPersonIntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回参数
     */
    private ImageButton backButton;
    /**
     * 标题栏的控件内容：控件说明文字
     */
    private TextView titleView;

    /**
     * 提交修改语句控件
     */
    private TextView commitButton;

    EditText introEdit;
    TextView wordCountView;
    SmileLayoutInitUtil smileyHelper;

    LinearLayout mediaLayout;

    ImageButton smileButton;

    boolean inputVisible = true;

    boolean pendingUpdate = false;

    /**
     * Created with this activity; onResume posts message 0 to it after a 200 ms delay.
     */
    private Handler delayHandler = new IntroFocusHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "EditPersonIntroActivity");
        setContentRes(R.layout.edit_person_intro);
        bindViews();
        bindListeners();
        registerResultReceiver();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, not only the first.
        delayHandler.sendEmptyMessageDelayed(0, 200);
        super.onResume();
    }

    @Override
    public void finish() {
        // The receiver is unregistered here and also in onDestroy. The catch covers a later
        // call, when it is no longer registered.
        unregisterResultReceiver();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterResultReceiver();
        super.onDestroy();
    }

    private void unregisterResultReceiver() {
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.view_back);
        titleView = (TextView) findViewById(R.id.title);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        commitButton.setVisibility(View.VISIBLE);
        showText(titleView, getString(R.string.string_edit_person_intro));
        introEdit = (EditText) findViewById(R.id.main_info);
        wordCountView = (TextView) findViewById(R.id.word_count);
        smileButton = (ImageButton) findViewById(R.id.chat_simle);
        mediaLayout = (LinearLayout) findViewById(R.id.media_layout);
        String intro = getIntent().getStringExtra("intro_message");
        if (!TextUtils.isEmpty(intro)) {
            introEdit.setText(App.smileyUtil.toSpannable(intro));
            // Places the cursor after the loaded text.
            introEdit.setSelection(introEdit.length());
        }
        introEdit.addTextChangedListener(new IntroTextWatcher(this));

        smileButton.setOnClickListener(new SmileToggleListener(this));
    }

    // Smileys past the named list are encoded by their two-digit offset, e.g. "{05}".
    final void insertSmiley(int id) {
        // The length is checked before inserting, so a smiley is only added while the text is
        // under 997 characters, and the inserted name can take it past that.
        if (introEdit.getText().length() < 997) {
            String name = "";
            if (id < SmileLayoutInitUtil.smilenames.length) {
                name = SmileLayoutInitUtil.smilenames[id];
            } else if ((id - SmileLayoutInitUtil.smilenames.length) < 10) {
                name = "{0" + (id - SmileLayoutInitUtil.smilenames.length) + "}";
            } else {
                // Offsets of ten or more are written without padding, e.g. an offset of 12 gives
                // "{12}".
                name = "{" + (id - SmileLayoutInitUtil.smilenames.length) + "}";
            }
            CharSequence ss = App.smileyUtil.toSpannable(name);
            // Inserted at the selection start, so it lands where the user is typing; any selected
            // text is kept.
            introEdit.getText().insert(introEdit.getSelectionStart(), ss);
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
            finish();
            break;
        case R.id.tv_commit:
            submitIntro();
            break;
        }

    }

    private void submitIntro() {
        // Whitespace-only input trims to empty and gets a prompt toast instead of a request.
        String result = introEdit.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            ToastManager.getInstance().showToast("请输入自我介绍");
            return;
        }
        // When App.isSendDataEnable() is false, nothing is sent and no progress is shown.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent request = new Intent(Events.ACTION_REQUEST_EDIT_PERSON_INTRO);
            if (result.length() > 0) {
                // The "postscript" extra carries the text to the handler of
                // ACTION_REQUEST_EDIT_PERSON_INTRO.
                request.putExtra("postscript", result);
            } else {

                request.putExtra("postscript", "");
            }

            sendBroadcast(request);
        }
    }

    /**
     * Registered in onCreate and unregistered in finish or onDestroy.
     */
    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT);
        registerReceiver(resultReceiver, filter);
    }

    /**
     * Built with this activity as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver resultReceiver = new IntroResultReceiver(this);
}
