/*
 * Keeps the text messages from results in arrival order, lists them as "sender: text" rows and
 * scrolls to the last row after each update. handleResult drops results with a non-zero code and
 * accepts either one message or a list. add skips anything that is not a ShowMessage, any type
 * other than "text", and messages already held. refresh then rebuilds rows from messages.
 */
package com.elvavan.cnmeach.module.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.common.base.BaseFragmentPage;
import com.elvavan.cnmeach.module.show.model.ShowMessage;

import java.util.ArrayList;

import net.calnovan.NetResult;

/**
 * The room's public screen: its text messages, the history first and new ones below, each shown
 * once. reset empties it before a new login fetches the history again.
 */
public class GongpingFragment extends BaseFragmentPage {
    /**
     * Duplicates are found with ShowMessage.equals, which compares ids, so a resent message with
     * the same id is skipped.
     */
    private final ArrayList<ShowMessage> messages = new ArrayList<ShowMessage>();
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        refresh();
        return list;
    }

    public void reset() {
        messages.clear();
        refresh();
    }

    public void handleResult(NetResult result) {
        if (result.getCode() != 0) {
            return;
        }
        if (result.getData() instanceof ArrayList) {
            for (Object item : (ArrayList) result.getData()) {
                add(item);
            }
        } else {
            add(result.getData());
        }
        refresh();
    }

    private void add(Object item) {
        if (item instanceof ShowMessage && !messages.contains(item)
                && "text".equals(((ShowMessage) item).type)) {
            messages.add((ShowMessage) item);
        }
    }

    private void refresh() {
        rows.clear();
        for (ShowMessage msg : messages) {
            rows.add(msg.senderJid + ": " + msg.text);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Keeps the newest message in view. This runs only once the view exists, because list
            // is set together with adapter.
            list.setSelection(rows.size() - 1);
        }
    }
}
