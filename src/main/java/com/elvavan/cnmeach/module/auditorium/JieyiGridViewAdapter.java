/*
 * Turns a list of sworn-group records into rows of the peach garden list, one row per record, and
 * reuses recycled row views when the list view offers them.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;

import net.dalrira.JieYiInfo;

import java.util.ArrayList;

/** The peach garden's list of recent sworn groups: date, what happened and who. */
class JieyiGridViewAdapter extends NewViewAdapter {
    final TaoYuanJieYiActivity activity;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so changes the activity
     * makes to it appear once the list is redrawn.
     */
    private final ArrayList<JieYiInfo> list;

    JieyiGridViewAdapter(TaoYuanJieYiActivity activity, ArrayList<JieYiInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Both counts are the list size, so an empty list gives zero rows.
     */
    @Override
    public int getRealCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the row id, so an id names the same record only while the list order
     * stays unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with no parent, so the inflater does not apply the root layout
            // attributes of the item layout.
            convertView = App.layoutinflater.inflate(R.layout.taoyuanjieyi_list_item, null);
        }
        // As with ArrayList.get, a position outside the list throws; the three text views are
        // looked up again on every call, not cached on the row.
        JieYiInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.jieyi_date_txt)).setText(info.dateLine);
        ((TextView) convertView.findViewById(R.id.jieyi_content_txt)).setText(info.desc);
        ((TextView) convertView.findViewById(R.id.nick_list_txt)).setText(info.nickS);
        return convertView;
    }
}
