/*
 * Lists the unanswered apprentice requests found in the local chat history and lets me answer each
 * one. loadRequests rebuilds two parallel lists: the adapter shows names, and a tap indexes
 * requests, so both lists must stay the same length. A tap offers accept or reject. answer records
 * the jid and the state to store, then broadcasts the request. On success the result receiver
 * writes that state into the chat history and reloads, so the answered chat drops out of the list.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * The requests to become my apprentice that are not answered yet: the chats whose latest message
 * is such a request (state "0"). A request is agreed to or refused as in the chat
 * (ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG, "operate" agree/refuse, "jid"); an answered one
 * leaves the list.
 */
public class TheApprenticeBegActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Chats with a pending request, kept index for index with names.
     */
    final ArrayList<DateRecords> requests = new ArrayList<DateRecords>();
    final ArrayList<String> names = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Jid of the request that is waiting for a reply, or null when none is. Every result clears
     * it, so a repeated result cannot store the state twice.
     */
    String answeringJid;
    /**
     * State written on success: "1" for agree, "2" for refuse.
     */
    String answeringState;

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            // Only a successful result with a known jid changes the database. On failure the
            // request stays pending and stays in the list.
            if (intent.getBooleanExtra("success", false) && answeringJid != null) {
                App.dbUtil.setChatHistoryBaishiRequestState(answeringState, answeringJid);
                loadRequests();
            }
            // Cleared after both success and failure, so the next answer starts fresh.
            answeringJid = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TheApprenticeBegActivity");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        // Registered for the life of the screen and unregistered in both finish and onDestroy.
        registerReceiver(resultReceiver, new IntentFilter(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT));
        loadRequests();
    }

    final void loadRequests() {
        // Both lists are cleared and refilled together, so names.get(i) is always the label of
        // requests.get(i).
        requests.clear();
        names.clear();
        // Without the database helper the list stays empty.
        if (App.dbUtil != null) {
            for (DateRecords chat : App.dbUtil.loadAllChatHistory()) {
                Message latest = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(chat.getJid());
                // A chat counts only when its newest message has request state "0". A chat whose
                // newest message carries another state is left out, even if an older message holds
                // a pending request.
                if (latest != null && "0".equals(latest.getBaishirequest_state())) {
                    requests.add(chat);
                    // The label is the nick when present, otherwise the jid.
                    names.add(StringUtil.isEmpty(chat.getNick()) ? chat.getJid() : chat.getNick());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The jid is read at tap time and captured, so the dialog answers the chat that was tapped
        // even if the list reloads before a choice is made.
        final String jid = requests.get(position).getJid();
        String[] items = {getString(R.string.dialog_accp), getString(R.string.string_reject)};
        AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, items);
        dialog.setItemClickListener(new OptionDialog.DialogItemListener() {
            @Override
            public void onItemClick(int which) {
                // Item 0 accepts; any other item refuses.
                answer(jid, which == 0 ? "agree" : "refuse");
            }
        });
        dialog.showDialog();
    }

    private void answer(String jid, String operate) {
        // With sending disabled the choice is dropped silently and no loading indicator appears.
        if (!App.isSendDataEnable()) {
            return;
        }
        showLoadingProgress();
        answeringJid = jid;
        // For example, "agree" gives "1"; any other operate value gives "2".
        answeringState = "agree".equals(operate) ? "1" : "2";
        Intent intent = new Intent(Events.ACTION_REQEUST_HANDLE_THE_APPRENTICE_BEG);
        intent.putExtra("operate", operate);
        intent.putExtra("jid", jid);
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // Unregistering happens here and again in onDestroy. The helper catches the exception that
        // the second call throws.
        unregisterResultReceiver();
        App.unregisterActivity(this);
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
}
