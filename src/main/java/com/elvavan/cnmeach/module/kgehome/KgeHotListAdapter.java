/*
 * getView reuses the Holder stored as the row's tag. It fills in the avatar, nick, title, a state
 * label and the praise count. It then points the row, the praise view and the flower view at the
 * fragment's single itemClickListener, and tags each of them with the same Holder so that listener
 * can tell which song was hit. The state label reads fragment.playingHot and
 * fragment.audioProgressText, so it changes only when the list is redrawn.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.List;

/**
 * 热门 K 歌列表: 每行唱的人的头像和昵称, 歌名, 播放进度, 赞和送花. 点行播放/停止, 点赞, 点花送花
 * (都交给 KgeHotFragment.itemClickListener, 行的 tag 为 Holder).
 */
public class KgeHotListAdapter extends KgeListAdapter {
    /** 一行: 它的 KgeHot 和显示的控件; textView5 是送花按钮(花的弹窗靠着它) */
    public static class Holder {
        /**
         * Set again on every getView, so a recycled row's Holder always points at the song the row
         * now shows.
         */
        public KgeHot tweet;
        public NetworkedCacheableImageView avatar;
        public TextView nickText;
        public TextView titleText;
        public TextView stateText;
        public TextView praiseText;
        public TextView textView5;
    }

    public KgeHotListAdapter(KgeHotFragment fragment, Context context, int layoutId, List<?> data) {
        super(fragment, context, layoutId, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new Holder();
            holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.nci_head);
            holder.nickText = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.praiseText = (TextView) convertView.findViewById(R.id.tv_praise_or_reply);
            holder.textView5 = (TextView) convertView.findViewById(R.id.tv_send_flower);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        KgeHot hot = (KgeHot) items.get(position);
        holder.tweet = hot;
        // Clearing the drawable when there is no avatar stops a recycled row from keeping the
        // previous singer's picture.
        if (!TextUtils.isEmpty(hot.avatar)) {
            holder.avatar.loadImage(hot.avatar);
        } else {
            holder.avatar.setImageDrawable(null);
        }
        holder.nickText.setText(hot.nick);
        holder.titleText.setText(hot.title);
        // Only the playing song with a nonzero state shows progress. State 3 shows the pause text.
        // Any other nonzero state shows the fragment's progress text, or the playing text while
        // that is still null. Every other row shows the tap-to-play text, but only if it has a
        // recording address.
        if (hot == fragment.playingHot && hot.audioState != 0) {
            String progress = fragment.audioProgressText;
            holder.stateText.setText(hot.audioState == 3 ? "暂停" : progress == null ? "播放中" : progress);
        } else {
            holder.stateText.setText(TextUtils.isEmpty(hot.mediaurl) ? "" : "点击播放");
        }
        // A null or empty praise count is shown as 0.
        holder.praiseText.setText("赞 " + (TextUtils.isEmpty(hot.praise) ? "0" : hot.praise));
        holder.textView5.setText("送花");
        convertView.setTag(holder);
        holder.praiseText.setTag(holder);
        holder.textView5.setTag(holder);
        convertView.setOnClickListener(fragment.itemClickListener);
        holder.praiseText.setOnClickListener(fragment.itemClickListener);
        holder.textView5.setOnClickListener(fragment.itemClickListener);
        return convertView;
    }

    @Override
    public void clear() {
        items.clear();
        super.clear();
    }
}
