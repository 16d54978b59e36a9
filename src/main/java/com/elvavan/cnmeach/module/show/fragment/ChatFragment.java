/*
 * Collects picture and voice messages from show results and lists each one as a plain text row
 * with its sender and type. handleResult takes results, add filters them, and refresh rebuilds the
 * row texts so that each row's position points to the same message when tapped. Tapping a picture
 * hands it to ShowMediaManager, and tapping a voice message hands it to ShowDanmuManager.
 */
package com.elvavan.cnmeach.module.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.common.base.BaseFragmentPage;
import com.elvavan.cnmeach.module.show.control.ShowDanmuManager;
import com.elvavan.cnmeach.module.show.helper.ShowMediaManager;
import com.elvavan.cnmeach.module.show.model.ShowMessage;

import java.util.ArrayList;

import net.calnovan.NetResult;
import net.calnovan.ResponseCode;

/**
 * The room's media messages (voice and pictures) in arrival order, laid over the room picture. A
 * tap on a picture shows it, a tap on a voice message plays it. SHOW_CLEAR_UPDATE empties it.
 */
public class ChatFragment extends BaseFragmentPage {
    /**
     * messages and rows run in parallel: rows at index i is the label of messages at index i, and
     * refresh rebuilds rows in full.
     */
    private final ArrayList<ShowMessage> messages = new ArrayList<ShowMessage>();
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private boolean isOwner;

    public void setOwner(boolean owner) {
        this.isOwner = owner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // The adapter is built on rows itself, so refresh edits that list in place and never
        // replaces it.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowMessage msg = messages.get(position);
                if ("pic".equals(msg.type)) {
                    // A picture is shown by announcing it as the started media, the same path that
                    // voice playback start takes.
                    ShowMediaManager.getInstance().notifyStart(msg);
                } else {
                    // fileId is the local file path that MediaPlayer loads, and any voice message
                    // already playing is stopped first.
                    ShowDanmuManager.getInstance().play(msg, msg.fileId);
                }
            }
        });
        return list;
    }

    public void handleResult(NetResult result) {
        // A clear event empties messages, and the refresh below then empties the rows too.
        if (result.getEvent() == ResponseCode.SHOW_CLEAR_UPDATE) {
            messages.clear();
        } else if (result.getData() instanceof ArrayList) {
            // A batch adds each element in turn; any other data is tried as a single item.
            for (Object item : (ArrayList) result.getData()) {
                add(item);
            }
        } else {
            add(result.getData());
        }
        refresh();
    }

    private void add(Object item) {
        // contains relies on ShowMessage equality, so a message delivered twice is listed once;
        // every type other than pic and voice is dropped.
        if (item instanceof ShowMessage && !messages.contains(item)
                && ("pic".equals(((ShowMessage) item).type) || "voice".equals(((ShowMessage) item).type))) {
            messages.add((ShowMessage) item);
        }
    }

    private void refresh() {
        rows.clear();
        for (ShowMessage msg : messages) {
            rows.add(msg.senderJid + " [" + msg.type + "]");
        }
        // Results can arrive before onCreateView; the rows are still rebuilt and appear once the
        // adapter is created on them.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
