/*
 * Shows a list of UserPraise entries as AppraiseItem rows, filling each row's name, avatar and
 * time from the entry at its position. The list passed to the constructor is kept by reference and
 * read on every getCount and getView call, so entries the owner adds to or removes from that list
 * appear once the list view refreshes. The ishow flag is fixed at construction and picks both the
 * AppraiseItem mode and the avatar click listener each row gets. gettime turns a praise date into
 * a label relative to the current local day.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.AppraiseItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.dalrira.UserPraise;

public class AppraiseAdapter extends ViewAdapter {
    private ArrayList<UserPraise> list = new ArrayList<UserPraise>();
    private Activity mActivity = null;
    private boolean ishow = true;
    Handler mHandler = new Handler();

    public AppraiseAdapter(ArrayList<UserPraise> list, Activity context, boolean ishow, Handler hand) {
        super();
        this.list = list;
        this.mActivity = context;
        this.ishow = ishow;
        this.mHandler = hand;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AppraiseItem item;
        // A reused row is cast straight to AppraiseItem, which holds because getView never returns
        // any other view type.
        if (convertView == null) {
            item = new AppraiseItem(mActivity, ishow);
        } else {
            item = (AppraiseItem) convertView;
        }
        UserPraise userPraise = list.get(position);

        item.tvUsername.setText(userPraise.getText());
        // The default color is set on every bind, before the hall-of-fame call, so a reused row
        // starts from the same color whatever entry it showed before.
        item.tvUsername.setTextColor(Color.parseColor("#4c4946"));
        DataUtils.setMemberOfFameTextViewColor(userPraise.getHalloffame(), item.tvUsername);

        if (ishow) {
            // The placeholder is set before the optional remote load, so a reused row whose new
            // entry has no avatar does not keep the previous entry's picture.
            item.tvAvatar.setImageResource(R.drawable.person_center_female);

            String avatar = userPraise.getAvatar();
            if (!StringUtil.isEmpty(avatar)) {
                // The recycle tag passed here is the one the owning activity sets on this adapter
                // and later uses to clear its bitmap cache entries.
                item.tvAvatar.loadImage(avatar, false, 10f,
                        getRecyleTag());
            }

            // Only this mode attaches AvatarClickListener; the other branch attaches
            // PlainAvatarClickListener to the same avatar view.
            item.tvAvatar.setOnClickListener(new AvatarClickListener(this, userPraise));
            item.tvTime.setText(gettime(userPraise.getTime()));


        } else {
            item.tvAvatar.setImageResource(R.drawable.person_center_female);

            String avatar = userPraise.getAvatar();
            if (!StringUtil.isEmpty(avatar)) {
                item.tvAvatar.loadImage(avatar, false, 10f,
                        getRecyleTag());
            }
            item.tvAvatar.setOnClickListener(new PlainAvatarClickListener(this, userPraise));
            item.tvTime.setText(gettime(userPraise.getTime()));


        }
        return item;
    }

    /**
     * The label is the today, yesterday or day-before-yesterday string followed by "HH:mm:ss", or
     * the full "yyyy/MM/dd HH:mm:ss" date otherwise. For example, praise from two calendar days
     * ago at 08:05:00 gives the beforeyesterday string plus "08:05:00". A praise three or more
     * days old, or one dated after today (a negative day count), takes the full-date branch.
     */
    private String gettime(Date time1) {
        String days = mActivity.getString(R.string.today);
        String yesday = mActivity.getString(R.string.yesterday);
        String beforeyesday = mActivity.getString(R.string.beforeyesterday);

        Date time = time1;
        String date = "";
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat formatHMS = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date2 = new Date(System.currentTimeMillis());
        String date2str = formatYMD.format(date2);
        String timestr = formatYMD.format(time);
        try {
            Date date1 = formatYMD.parse(date2str);
            Date date1time = formatYMD.parse(timestr);

            // Both dates were formatted to "yyyy/MM/dd" and parsed back, so each sits at local
            // midnight and the rounded division gives whole calendar days, even across a daylight
            // saving change. For example, praise at 23:50
            // and now 00:10 the next day gives 1, which means "yesterday".
            long l = Math.round((date1.getTime() - date1time.getTime()) / (24.0 * 60 * 60 * 1000));

            if (l == 0) {
                date = days + formatHMS.format(time1);
            } else if (l == 1) {
                date = yesday + formatHMS.format(time1);
            } else if (l == 2) {
                date = beforeyesday + formatHMS.format(time1);
            } else {
                date = formatYMDHMS.format(time1);
            }
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and the method returns the empty
            // string it started with.
            e.printStackTrace();
        }
        return date;


    }
}
