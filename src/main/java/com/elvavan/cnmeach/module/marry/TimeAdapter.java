/*
 * Adapts a list of WeddingTime records to plain TextView rows that each show the record's date.
 * clear can release the list and the context. A null list passed in is replaced by an empty one,
 * so the adapter then shows no rows.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dalrira.WeddingTime;

import java.util.ArrayList;
import java.util.List;

/** The wedding's time sections, one line each (its date). */
class TimeAdapter extends BaseAdapter {
    private Context context;
    private List<WeddingTime> times;

    TimeAdapter(Context context, List<WeddingTime> times) {
        this.context = context;
        // Replacing null here lets getItem and getView index the list without checks until clear
        // is called.
        this.times = times == null ? new ArrayList<WeddingTime>() : times;
    }

    @Override
    public int getCount() {
        // After clear sets times to null the count becomes 0, so a list view that asks again gets
        // no rows. getItem and getView still need a non-null list.
        return times == null ? 0 : times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the old row only when it is a TextView. Otherwise a new row is made from the
        // stored context, which must still be set at that point.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setText(times.get(position).getDate());
        return text;
    }

    /** Drops the list and the context; the adapter is not used afterwards. */
    void clear() {
        times = null;
        context = null;
    }
}
