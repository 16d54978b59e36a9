/*
 * Builds the rows in code, without a layout file: a horizontal row with a square avatar on the
 * left and a column of three text lines beside it, recycled through a ViewHolder kept as the row's
 * tag. getView fills the nick, the account part of the jid before the '@', and whatever infoOf
 * returns for the last line, which subclasses override (FameListAdapter shows glory instead). The
 * adapter keeps the list reference it was given, so clear empties the caller's list as well.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.ALCelebrity;

import java.util.ArrayList;

/**
 * The rows of the hall of fame: avatar, nick, account and fame level.
 */
public class HallOfFameAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList<ALCelebrity> list;

    public HallOfFameAdapter(Context context, ArrayList<ALCelebrity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    private static class ViewHolder {
        NetworkedCacheableImageView avatar;
        TextView nickText;
        TextView idText;
        TextView infoText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Padding of 8dp and avatar side of 48dp are turned into pixels, e.g. density 2.0
            // gives 16 and 96; the int cast drops any fraction.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.avatar = new NetworkedCacheableImageView(context);
            row.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            holder.nickText = new TextView(context);
            holder.idText = new TextView(context);
            holder.infoText = new TextView(context);
            texts.addView(holder.nickText);
            texts.addView(holder.idText);
            texts.addView(holder.infoText);
            // Zero width with weight 1 lets the text column fill whatever the avatar leaves.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setTag(holder);
            convertView = row;
        } else {
            // A recycled row must be one built above, since the holder is read back from its tag
            // without a check.
            holder = (ViewHolder) convertView.getTag();
        }
        ALCelebrity celebrity = list.get(position);
        holder.nickText.setText(celebrity.getNick());
        String jid = celebrity.getJid();
        // "abc@host" shows "abc"; a jid with no '@', or one starting with it, is shown whole; a
        // null jid shows empty.
        holder.idText.setText(jid == null ? "" : (jid.indexOf('@') > 0 ? jid.substring(0, jid.indexOf('@')) : jid));
        String info = infoOf(celebrity);
        // A null info shows as empty text, so the reused row's old text is replaced.
        holder.infoText.setText(info == null ? "" : info);
        holder.avatar.loadImage(App.getBareFileId(celebrity.getAvatar()), false, 100f, getRecyleTag());
        return convertView;
    }

    /** The text of a row's last column: the fame level here. */
    protected String infoOf(ALCelebrity celebrity) {
        return celebrity.getFamouslevel();
    }

    @Override
    public void clear() {
        // Empties the shared list in place, then redraws with no rows.
        list.clear();
        notifyDataSetChanged();
    }
}
