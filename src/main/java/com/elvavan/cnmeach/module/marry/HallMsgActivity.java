/*
 * Builds a plain list of the messages stored under DateRecords.HALL_CHAT_HISTORY_JID. Each line is
 * an optional "nick: " prefix plus the body converted from HTML. The messages are then marked
 * through updateMessageByType, and the activity registers with App on create and unregisters in
 * finish.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.StringUtil;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The wedding hall's notices kept with the chats (category "hall"), newest first; opening the
 * list marks them read.
 */
public class HallMsgActivity extends BaseActivity {
    /**
     * Holds one display string per loaded message, in the order loadMessageRecord returns them;
     * the ArrayAdapter reads this list directly.
     */
    final ArrayList<String> lines = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "HallMsgActivity");
        if (App.dbUtil != null) {
            for (Message message : App.dbUtil.loadMessageRecord(DateRecords.HALL_CHAT_HISTORY_JID, 0)) {
                // An empty nick gives no prefix. The concatenation turns the Spanned into plain
                // text, so nick "Ann" and body "<b>hi</b>" show as "Ann: hi" with the bold lost.
                String from = StringUtil.isEmpty(message.getFromNick()) ? "" : message.getFromNick() + ": ";
                lines.add(from + Html.fromHtml(message.getBody() == null ? "" : message.getBody()));
            }
            // Runs after the loop, so the messages are read before they are marked. With no dbUtil
            // both steps are skipped and the list stays empty.
            App.dbUtil.updateMessageByType(DateRecords.HALL_CHAT_HISTORY_JID);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        setContentView(list);
    }

    @Override
    public void finish() {
        // Pairs with registerActivity in onCreate.
        App.unregisterActivity(this);
        super.finish();
    }
}
