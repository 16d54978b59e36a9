/*
 * Collects a feedback comment and an optional email and hands them off as a broadcast. Clicking
 * finish runs submitFeedback, which validates the fields; on success it broadcasts both values,
 * shows a thank-you toast and closes the page. A FeedbackTextWatcher attached in initViews reads
 * commentEdit and numTipsView directly to keep a character counter and cap the comment length.
 */
package com.elvavan.cnmeach.module.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Feedback extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private, like numTipsView, because FeedbackTextWatcher reads and rewrites it.
     */
    EditText commentEdit;

    private EditText emailEdit;

    private TextView finishButton;

    private ImageButton backButton;

    TextView numTipsView;

    private final String pageName = "Feedback";


    //Email Pattern regex
    private String emailRegex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
    //Compiled Pattern
    private Pattern emailPattern = Pattern.compile(emailRegex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, pageName);
        setContentRes(R.layout.feedback);
        initViews();
    }

    @Override
    protected void onResume() {
        // setupView runs again on every resume, before super.onResume, in addition to the call in
        // initViews.
        setupView(this.findViewById(R.id.bt_back));
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_finish:
                UmengUtils.onEvent(this, "EDIT_FEEDBACK", new String[]{"动作"}, new String[]{"提交"});//提交反馈
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        emailEdit = (EditText) findViewById(R.id.et_email);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        finishButton = (TextView) findViewById(R.id.bt_finish);
        backButton = (ImageButton) findViewById(R.id.bt_back);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setupView(this.findViewById(R.id.bt_back));

        numTipsView = (TextView) findViewById(R.id.tv_num_tips);

        commentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    private void submitFeedback() {
        // When sending data is disabled the method returns silently, with no toast and the page
        // left open.
        if (!App.isSendDataEnable()) {
            return;
        }
        if (commentEdit.getText().toString().trim().length() > 0) {
            // Email is optional. An empty email skips validation and is sent as an empty string,
            // while a non-empty one must pass isValidEmail or focus returns to the email field.
            if (emailEdit.getText().toString().trim().length() > 0) {
                if (isValidEmail(emailEdit.getText().toString().trim())) {
                    Intent intent = new Intent(Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE);
                    intent.putExtra("comment", commentEdit.getText().toString().trim());
                    intent.putExtra("email", emailEdit.getText().toString().trim());
                    sendBroadcast(intent);

                    ToastManager.getInstance().showToast(getString(R.string.string_feed_back_thanks_for_your_info));
                    finish();
                } else {
                    emailEdit.requestFocus();
                    ToastManager.getInstance().showToast(getString(R.string.string_feed_back_check_your_email));
                }
            } else {
                Intent intent = new Intent(Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE);
                intent.putExtra("comment", commentEdit.getText().toString().trim());
                intent.putExtra("email", emailEdit.getText().toString().trim());
                sendBroadcast(intent);

                ToastManager.getInstance().showToast(getString(R.string.string_feed_back_thanks_for_your_info));
                finish();
            }
        } else {
            // An empty or whitespace-only comment blocks sending, whatever the email field holds.
            commentEdit.requestFocus();
            ToastManager.getInstance().showToast(getString(R.string.string_feed_back_please_enter_your_info));
        }
    }

    /**
     * 验证邮箱
     */
    private boolean isValidEmail(String hex) {
        Matcher matcher = emailPattern.matcher(hex);
        return matcher.matches();
    }

}
