package com.elvavan.cnmeach.module.show.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import java.util.ArrayList;

/** The recently visited show rooms */
public class RoomListAdapter extends BaseAdapter {
    private final ArrayList items;

    public RoomListAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : new TextView(parent.getContext());
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        Object item = getItem(position);
        if (item instanceof UserProfile) {
            UserProfile room = (UserProfile) item;
            String name = room.roomName != null ? room.roomName : room.getNick();
            row.setText(room.roomNumber != null ? name + "  (" + room.roomNumber + ")" : name);
        } else {
            row.setText(String.valueOf(item));
        }
        return row;
    }
}
