/*
 * Shows a list of strings as plain TextViews, one row per string, in list order. The adapter holds
 * the caller's list itself rather than a copy, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The relation's time line: one line of text per event, oldest first as the server sends it. */
class MasterAndApprenticeTimeLineAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<String> lines;

    MasterAndApprenticeTimeLineAdapter(Context context, ArrayList<String> lines) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.lines = lines == null ? new ArrayList<String>() : lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a TextView; otherwise a new one is
        // built from the stored context.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is eight density-independent pixels. At a density of 2.0 it gives 16 pixels of side
        // padding and 8 pixels at the top and bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setText(lines.get(position));
        return text;
    }
}
