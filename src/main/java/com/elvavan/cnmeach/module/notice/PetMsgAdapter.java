/*
 * Binds pet messages into the notice row layout without a view holder, looking its views up on
 * every bind. The avatar is hidden, the subject takes the nick slot, and the body and formatted
 * time fill the rest. Each bind re-attaches a share click (handler message 1) and a long press
 * (handler message 2), both carrying the row's Message. The handler is used without a null check,
 * so one must be supplied.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Rows of the pet messages: time and text, with a share button that sends handler message
 * 1 (obj: the Message); a long press sends message 2 to delete it.
 */
public class PetMsgAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Message> messages;
    private final LayoutInflater inflater;
    private final Handler handler;

    public PetMsgAdapter(Context context, ArrayList<Message> messages, LayoutInflater inflater,
            Handler handler) {
        this.context = context;
        this.messages = messages;
        this.inflater = inflater != null ? inflater : LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only missing rows are inflated. Recycled rows are re-bound in full below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notice_msg_item, parent, false);
        }
        final Message message = messages.get(position);
        NetworkedCacheableImageView avatar = (NetworkedCacheableImageView) convertView
                .findViewById(R.id.iv_notice_avatar);
        // Hidden on every bind because pet messages have no sender avatar.
        avatar.setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_notice_nick)).setText(message.getSubject());
        ((TextView) convertView.findViewById(R.id.tv_notice_time)).setText(
                message.getDate() != null ? TimeUtils.formatTime(message.getDate(), context) : "");
        ((TextView) convertView.findViewById(R.id.tv_notice_body)).setText(message.getBody());
        Button share = (Button) convertView.findViewById(R.id.btn_notice_action);
        share.setVisibility(View.VISIBLE);
        share.setText(R.string.notice_share);
        // The listener is replaced on each bind, so a recycled row always acts on its current
        // message.
        share.setOnClickListener(v -> handler.obtainMessage(1, message).sendToTarget());
        // Returning true consumes the long press, so no plain click follows it.
        convertView.setOnLongClickListener(v -> {
            handler.obtainMessage(2, message).sendToTarget();
            return true;
        });
        return convertView;
    }
}
