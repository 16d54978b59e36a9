/*
 * Binds each notice Message to a recycled row through a ViewHolder: the sender's avatar (or a
 * placeholder), nick, formatted time and body. On normal notices that have a handler, an action
 * button is shown. It offers praise back when the message has a praise, otherwise gift back when
 * it has gifts. Taps reach the owning screen only as handler messages, with the sender packed into
 * a User. The displayed flag lives on the Message itself, so message 0 is sent at most once per
 * message object.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Rows of the notice screens (visits, praises, organization notices): the sender's avatar, nick,
 * time and text. A praise notice offers to praise back (handler message 114 with an Intent
 * carrying "user"), a gift notice to send a gift back (122, same extra). Showing a row not yet
 * displayed marks it displayed and sends message 0.
 */
public class NewNoticeAdapter extends BaseAdapter {

    /**
     * TYPE_ORG rows never get an action button.
     */
    public enum NoticeType {
        TYPE_NORMAL, TYPE_ORG
    }

    public NoticeType mType = NoticeType.TYPE_NORMAL;

    private final Context context;
    private final ArrayList<Message> messages;
    private final LayoutInflater inflater;
    private final Handler handler;

    /**
     * The list is kept, not copied: callers change it in place and call notifyDataSetChanged.
     */
    public NewNoticeAdapter(Context context, ArrayList<Message> messages, LayoutInflater inflater,
            Handler handler) {
        this.context = context;
        this.messages = messages;
        // With no inflater given, one is taken from the context.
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
        // The row id is just the position, so it changes when messages are inserted ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is none to recycle. Its views are found once
            // and kept in the tag.
            convertView = inflater.inflate(R.layout.notice_msg_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_notice_avatar);
            holder.nick = (TextView) convertView.findViewById(R.id.tv_notice_nick);
            holder.time = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.body = (TextView) convertView.findViewById(R.id.tv_notice_body);
            holder.action = (Button) convertView.findViewById(R.id.btn_notice_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message message = messages.get(position);
        // The placeholder is set first so a recycled row never keeps the previous sender's avatar.
        // It also stays when the message has no avatar.
        holder.avatar.setImageResource(R.drawable.yuanliangwo);
        if (!TextUtils.isEmpty(message.getFromAvatar())) {
            holder.avatar.loadImage(App.getBareFileId(message.getFromAvatar()), false);
        }
        holder.nick.setText(message.getFromNick());
        // A null date shows an empty time.
        holder.time.setText(message.getDate() != null ? TimeUtils.formatTime(message.getDate(), context) : "");
        holder.body.setText(message.getBody());

        // Hidden and unbound on every bind, because a recycled row may still carry the button of
        // another message.
        holder.action.setVisibility(View.GONE);
        holder.action.setOnClickListener(null);
        if (mType == NoticeType.TYPE_NORMAL && handler != null) {
            // Praise is checked first, so a message with both a praise and gifts gets only praise
            // back.
            if (message.getPraise() != null) {
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText(R.string.notice_praise_back);
                holder.action.setOnClickListener(v -> sendWithUser(114, message));
            } else if (message.getGifts() != null) {
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText(R.string.notice_gift_back);
                holder.action.setOnClickListener(v -> sendWithUser(122, message));
            }
        }

        // The flag is set even without a handler, so message 0 is never sent later for this
        // message object.
        if (!message.isDisplayed()) {
            message.setDisplayed(true);
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }
        return convertView;
    }

    private void sendWithUser(int what, Message message) {
        // The User is built from the sender's fields only. The handler is non-null here because
        // the buttons are only wired when it is.
        User user = new User();
        user.setJid(message.getFrom());
        user.setNick(message.getFromNick());
        user.setAvatar(message.getFromAvatar());
        Intent intent = new Intent();
        intent.putExtra("user", user);
        handler.obtainMessage(what, intent).sendToTarget();
    }

    static class ViewHolder {
        NetworkedCacheableImageView avatar;
        TextView nick;
        TextView time;
        TextView body;
        Button action;
    }
}
