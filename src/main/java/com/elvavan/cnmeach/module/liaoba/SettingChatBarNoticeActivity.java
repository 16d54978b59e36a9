/*
 * Edits the notice of a chat bar. onCreate wires the views before loadChatBar fills the edit box
 * from the ChatBarInfo passed as the "chatbar" extra, so those two calls must run in that order.
 * saveNotice rejects text that contains a forbidden keyword; otherwise it writes the text into the
 * same ChatBarInfo and broadcasts it under the "chat_bar" key. The activity stays open until
 * onChatBarNoticeResult closes it.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.duimianjiaoyou.R;
import net.calnovan.NetResult;

public class SettingChatBarNoticeActivity extends TitleBarActivity implements View.OnClickListener {

    TextView limitText;

    private LinearLayout tagLayout;

    /**
     * Taken from the intent and changed in saveNotice; the same object is sent in the broadcast.
     */
    private ChatBarInfo chatBar;

    private EditText noticeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        this.setContentLayout(R.layout.setting_chat_bar_notice);
        initViews();
        loadChatBar();
    }

    @Override
    protected void onResume() {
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

    /**
     * No view is handled here; the title bar buttons use their own listeners, set in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void initViews() {
        setTitleText(getString(R.string.string_chat_bar_pop_set_notice));
        setBackButtonImage(R.drawable.setting_navi_bar_button);
        setRightButtonText(getString(R.string.person_info_save));
        setRightButtonImageVisible(false);
        setBackClickListener(new NoticeBackClickListener(this));
        setRightClickListener(new NoticeSaveClickListener(this));
        setRightButtonTextVisible(true);
        setRightButtonTextColor(getResources().getColor(R.color.white));
        noticeEdit = (EditText) findViewById(R.id.edit_text);
        tagLayout = (LinearLayout) findViewById(R.id.added_tag_layout);
        limitText = (TextView) findViewById(R.id.input_text_limit);
        noticeEdit.addTextChangedListener(new NoticeTextWatcher(this));
        setTitleBarEnabled(true);
    }

    private void loadChatBar() {
        chatBar = (ChatBarInfo) getIntent().getSerializableExtra("chatbar");
        // A null or empty notice leaves the edit box as laid out; chatBar itself must not be null,
        // or getNotice throws.
        if (!TextUtils.isEmpty(chatBar.getNotice())) {
            noticeEdit.setText(chatBar.getNotice());
        }
    }

    final void saveNotice() {
        DebugLog.print("================设置公告");
        try {
            // A notice containing a forbidden keyword is rejected
            for (String keyword : App.forbiddenKeywords) {
                // Empty keywords are skipped because every string contains the empty string, which
                // would block any notice; e.g. with keywords "" and "ad", only "ad" is tested.
                if (!TextUtils.isEmpty(keyword)
                        && noticeEdit.getText().toString().contains(keyword)) {
                    String notUsedStr = String.format(
                            getString(R.string.string_not_user_keyword_for_zhaomu), keyword);
                    ToastUtil2.getInstance().showToast(notUsedStr);
                    // Returning stops the save: the notice is not set and nothing is broadcast.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text is read again here, so the saved value is whatever the box holds at this
        // moment.
        chatBar.setNotice(noticeEdit.getText().toString());
        Intent intent = new Intent(IntentActions.ACTION_SET_CHAT_BAR_NOTICE);
        intent.putExtra("chat_bar", chatBar);
        // The activity is not finished here; it closes only when onChatBarNoticeResult is called.
        this.sendBroadcast(intent);
    }

    @Override
    public void onChatBarNoticeResult(NetResult rec) {
        super.onChatBarNoticeResult(rec);
        // It finishes whatever the result code is, so a failed save also closes the screen.
        finish();
    }
}
