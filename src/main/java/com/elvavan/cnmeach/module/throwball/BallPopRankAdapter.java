/*
 * Adapts a caller-owned list of users to rank rows, reusing BallPopRankItem views and giving each
 * row its user and a rank.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * 绣球人气榜：第 position 行是第 position+1 名。持有调用者的列表，改动在 notifyDataSetChanged 后显示。
 */
public class BallPopRankAdapter extends ViewAdapter {
    private Context context;
    private ArrayList<User> users;

    public BallPopRankAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a rank row; any other view is replaced
        // by a new one.
        BallPopRankItem item = convertView instanceof BallPopRankItem
                ? (BallPopRankItem) convertView : new BallPopRankItem(context);
        User user = users.get(position);
        // A positive index from the user wins; otherwise the rank is the position plus one, so
        // position 4 with index 0 shows 5.
        item.setData(user, user.getIndex() > 0 ? user.getIndex() : position + 1);
        return item;
    }
}
