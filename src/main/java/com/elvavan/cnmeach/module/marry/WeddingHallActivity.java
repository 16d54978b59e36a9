/*
 * Joins the wedding's hall on open and sends typed text as live messages. A message is added to
 * the local list only after the server confirms it. The steps run in order: onCreate sends the
 * join, the join reply sets joined, the send button works only while joined, and finish sends the
 * exit if joined. Server replies arrive through the two onEventMainThread handlers.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;
import net.xmpp.parser.iq.WeddingJoinParser;
import net.xmpp.parser.iq.WeddingLiveMsgSendParser;

import java.util.ArrayList;

/**
 * The hall of the wedding "marryId": entering joins the guests ("jabber:moblove:wedding:join"),
 * guests write live messages ("jabber:moblove:wedding:livemsg:send") that show in the hall once
 * the server takes them, and leaving the hall leaves the guests ("jabber:moblove:wedding:exit").
 */
public class WeddingHallActivity extends BaseActivity implements View.OnClickListener {
    /** The cooldown of the live message ended (reset when the account changes). */
    public static boolean isCdEnd = true;
    /** The cooldown of the congratulation ended (reset when the account changes). */
    public static boolean isHeliCdEnd = true;
    /** The couple's voice oath is playing (reset when the account changes). */
    public static boolean shiYanVoiceIsAudioPlay = false;

    /**
     * Taken from the "marryId" extra. When it is empty no IQ is ever sent, so joined stays false
     * and sending is refused.
     */
    String marryId;
    /**
     * Set only by the join reply. It gates sending and decides whether finish sends the exit.
     */
    boolean joined;
    /**
     * Holds the last sent text until the send reply clears it. A second send before that reply
     * replaces it.
     */
    private String pendingMessage;
    /**
     * Backs messageAdapter directly, so adding here and then calling notifyDataSetChanged updates
     * the list.
     */
    final ArrayList<String> messages = new ArrayList<String>();
    ArrayAdapter<String> messageAdapter;
    EditText inputEdit;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WeddingHallActivity");
        marryId = getIntent().getStringExtra("marryId");
        setContentView(createContent());
        // The view is built first because the join reply writes into statusText.
        sendWeddingIq("set", "jabber:moblove:wedding:join", null);
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(this);
        statusText.setText(R.string.string_living);
        root.addView(statusText);
        ListView list = new ListView(this);
        // The adapter wraps the messages list itself, so later adds to messages show without a new
        // adapter.
        messageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        list.setAdapter(messageAdapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        inputEdit = new EditText(this);
        bar.addView(inputEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setId(R.id.send);
        send.setText(R.string.string_wedding_hall_send);
        send.setOnClickListener(this);
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // Trimmed, so input of only whitespace is dropped without a request.
            String text = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Before the join reply, or after a failed join, the user gets the no-such-wedding
            // toast instead of a request.
            if (!joined) {
                ToastManager.getInstance().showToast(getString(R.string.string_this_wedding_no_exits));
                return;
            }
            // Stored before sending so the confirmation handler knows which text to add.
            pendingMessage = text;
            sendWeddingIq("set", "jabber:moblove:wedding:livemsg:send", text);
        }
    }

    private void sendWeddingIq(String type, String namespace, String content) {
        // Sending is skipped silently when data sending is disabled or marryId is empty. Callers
        // get no sign that nothing went out.
        if (!App.isSendDataEnable() || StringUtil.isEmpty(marryId)) {
            return;
        }
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        XmppParam id = new XmppParam("marryid");
        id.setValue(marryId);
        params.add(id);
        // Only the live message carries content. Join and exit pass null and send marryid alone.
        if (content != null) {
            XmppParam body = new XmppParam("content");
            body.setValue(content);
            params.add(body);
        }
        // Every caller in this class passes "set". Any other type would build a get IQ.
        XmppSender.send("set".equals(type) ? XmppSender.buildSetIq(params, "wedding", namespace)
                : XmppSender.buildGetIq(params, "wedding", namespace));
    }

    public void onEventMainThread(WeddingJoinParser.Event event) {
        // Any nonzero code, for example 1, marks the hall as not joined. The status line then
        // shows the server's desc, or the no-such-wedding text when desc is empty.
        joined = event.code == 0;
        if (!joined) {
            statusText.setText(StringUtil.isEmpty(event.desc) ? getString(R.string.string_this_wedding_no_exits) : event.desc);
        }
    }

    public void onEventMainThread(WeddingLiveMsgSendParser.Event event) {
        // A success reply with nothing pending adds nothing. A confirmed message is shown as
        // "nick: text" using the current account's nick, and the input box is cleared.
        if (event.code == 0 && pendingMessage != null) {
            messages.add(App.myVcard.getNick() + ": " + pendingMessage);
            messageAdapter.notifyDataSetChanged();
            inputEdit.setText("");
        } else if (event.code != 0 && !StringUtil.isEmpty(event.desc)) {
            ToastManager.getInstance().showToast(event.desc);
        }
        // Cleared after every reply, success or failure, so each pending text is added at most
        // once.
        pendingMessage = null;
    }

    @Override
    public void finish() {
        // Exit is sent only after a successful join. Resetting joined keeps a second finish call
        // from sending exit again.
        if (joined) {
            sendWeddingIq("set", "jabber:moblove:wedding:exit", null);
            joined = false;
        }
        App.unregisterActivity(this);
        super.finish();
    }
}
