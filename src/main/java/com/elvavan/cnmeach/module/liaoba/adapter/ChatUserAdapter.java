/*
 * Builds each member cell in code as a vertical LinearLayout, with an avatar above a nickname, and
 * reuses a recycled LinearLayout when one is given. Each bind resets the avatar to the default
 * male picture before any image load. That way a user without an avatar never shows the previous
 * occupant's photo.
 */
package com.elvavan.cnmeach.module.liaoba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;
import java.util.ArrayList;

/**
 * The members of the bar: avatar and nick of each.
 */
public class ChatUserAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList<UserProfile> list;

    public ChatUserAdapter(Context context, ArrayList<UserProfile> list) {
        this.context = context;
        // A null list becomes an empty one; a given list is shared with the caller, not copied.
        this.list = list == null ? new ArrayList<UserProfile>() : list;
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
        // A recycled view of any other type is dropped and a new cell is built.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            // The same size serves as width and height, giving a square avatar.
            int size = App.dip2px(context, 40);
            row.addView(new NetworkedCacheableImageView(context), new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(context));
        }
        UserProfile user = list.get(position);
        // Children are found by position, 0 the avatar and 1 the nick text, matching the order
        // they were added above; changing that order breaks these casts.
        NetworkedCacheableImageView avatar = (NetworkedCacheableImageView) row.getChildAt(0);
        avatar.setImageResource(R.drawable.person_center_male);
        // A null or empty avatar key keeps the default picture.
        if (user.getAvatar() != null && user.getAvatar().length() > 0) {
            avatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f, "LiaobaDetail");
        }
        ((TextView) row.getChildAt(1)).setText(user.getNick());
        return row;
    }
}
