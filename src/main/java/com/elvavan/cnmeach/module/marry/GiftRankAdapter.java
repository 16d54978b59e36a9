/*
 * Ranks givers by list order, so the caller's list must already be sorted. Row n shows rank n + 1
 * followed by the giver's nick, or the jid when the nick is empty.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/** Who gave the couple the most wedding gifts: one row per giver, first place first. */
public class GiftRankAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<User> givers;

    public GiftRankAdapter(Context context, ArrayList<User> givers) {
        this.context = context;
        this.givers = givers;
    }

    @Override
    public int getCount() {
        return givers == null ? 0 : givers.size();
    }

    @Override
    public Object getItem(int position) {
        return givers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews built in code, and a recycled TextView only has its text
        // replaced.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        User giver = givers.get(position);
        // The rank prefix counts from one, so position 2 starts with "3. ".
        row.setText((position + 1) + ". " + (StringUtil.isEmpty(giver.getNick()) ? giver.getJid() : giver.getNick()));
        return row;
    }
}
