/*
 * Shows each entering user as a single avatar view and reuses recycled image views. When a user
 * has no avatar, it falls back to the default male picture. The list is raw, so each item is cast
 * to UserProfile when drawn.
 */
package com.elvavan.cnmeach.module.liaoba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;
import java.util.ArrayList;

/**
 * The users who just came into the bar, one avatar each (a row of HorizontalListView2).
 */
public class EnterUserListAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList list;

    public EnterUserListAdapter(Context context, ArrayList list) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is shared, not copied.
        this.list = list == null ? new ArrayList() : list;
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
        NetworkedCacheableImageView avatar = convertView instanceof NetworkedCacheableImageView
                ? (NetworkedCacheableImageView) convertView : new NetworkedCacheableImageView(context);
        int size = App.dip2px(context, 40);
        // Layout params are set on every bind, so recycled views also get the square size.
        avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The reset comes before any load, so a recycled view never keeps another user's face when
        // this user has no avatar.
        avatar.setImageResource(R.drawable.person_center_male);
        // An item that is not a UserProfile makes this cast throw.
        UserProfile user = (UserProfile) list.get(position);
        if (user.getAvatar() != null && user.getAvatar().length() > 0) {
            avatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f, "LiaobaDetail");
        }
        return avatar;
    }
}
