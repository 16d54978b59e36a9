/*
 * Backs a list of chat messages and draws each as a plain TextView of its body. find matches a
 * message by message id or packet id, and both containsMessage and updateMessageStatus build on
 * it. An update changes the stored message in place and then redraws the list.
 */
package com.elvavan.cnmeach.module.liaoba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import java.util.ArrayList;
import net.dalrira.ChatMessage;

/**
 * A list of the bar's messages, each row its text; it finds a message by id (message or packet id)
 * and updates its send state when the receipt comes.
 */
public class ChatMessageAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList<ChatMessage> list;

    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> list) {
        this.context = context;
        // A null list becomes an empty one; a given list is kept, not copied, so the caller's
        // later changes show after a redraw.
        this.list = list == null ? new ArrayList<ChatMessage>() : list;
    }

    public boolean containsMessage(String id) {
        return find(id) != null;
    }

    public void updateMessageStatus(String id, int status) {
        ChatMessage message = find(id);
        if (message != null) {
            message.setSendState(status);
            // The list redraws only when a match was found; an unknown id changes nothing.
            notifyDataSetChanged();
        }
    }

    private ChatMessage find(String id) {
        // A null id matches no message, even one whose ids are null.
        if (id == null) {
            return null;
        }
        for (ChatMessage message : list) {
            // The first message with either id equal to id wins, found by a linear scan over the
            // list.
            if (id.equals(message.getMessageId()) || id.equals(message.getPacketId())) {
                return message;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        item.setText(list.get(position).getBody());
        return item;
    }
}
