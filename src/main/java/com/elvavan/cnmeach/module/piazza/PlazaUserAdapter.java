/*
 * Lists UserProfile rows that are built in code, each an avatar and a nick, and passes a tapped
 * row's profile to the given handler. setData swaps the list and redraws it. setFromTag sets the
 * tag used for avatar loads and also passes it to the base ViewAdapter's setRecyleTag. Row views
 * are reused, and their children are found again through a ViewHolder stored in the row's tag.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import java.util.ArrayList;

/**
 * The users to pick from (UserProfile rows: avatar and nick). A tapped row is handed to the
 * screen's handler as message MSG_USER_SELECTED with the UserProfile as obj.
 */
public class PlazaUserAdapter extends ViewAdapter {
    public static final int MSG_USER_SELECTED = 1;

    private final Context context;
    private final Handler handler;
    /**
     * Raw list: each item must be a UserProfile, because getView casts it.
     */
    private ArrayList data = new ArrayList();
    private String fromTag;

    public PlazaUserAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The tag the avatars are loaded under (the screen's name). */
    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
        setRecyleTag(fromTag);
    }

    public void setData(ArrayList data) {
        // null becomes an empty list, so getCount returns 0 instead of throwing.
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    private static class ViewHolder {
        NetworkedCacheableImageView avatar;
        TextView nick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Sizes are given in dp and converted to pixels: at density 2 the padding is 16 px and
            // the avatar 88 px square.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.avatar = new NetworkedCacheableImageView(context);
            int size = (int) (44 * density);
            row.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));
            holder.nick = new TextView(context);
            holder.nick.setPadding(pad, 0, 0, 0);
            // Zero width with weight 1 lets the nick take all the width the avatar leaves.
            row.addView(holder.nick, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserProfile user = (UserProfile) data.get(position);
        String nick = user.getNick();
        // A null or empty nick falls back to getNickname.
        holder.nick.setText(nick == null || nick.length() == 0 ? user.getNickname() : nick);
        // The avatar is loaded by its bare file id under fromTag.
        holder.avatar.loadImage(App.getBareFileId(user.getAvatar()), false, 100f, fromTag);
        // The listener is set again on each bind, so a reused row reports the user it now shows,
        // not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_USER_SELECTED, user));
                }
            }
        });
        return convertView;
    }
}
