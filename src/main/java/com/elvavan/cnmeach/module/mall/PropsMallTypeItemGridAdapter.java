/*
 * Lays the caller's prop list out in rows of three. getCount rounds the prop count up to whole
 * rows. getView fills one recycled or new NewPropItem with the three props that start at row times
 * three, and passes null for any slot past the end of the list.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.NewPropItem;

import java.util.ArrayList;

import net.dalrira.Prop;

/**
 * My props, three to a row (NewPropItem rows showing what is left of each); a tap goes to the
 * listener. Keeps the caller's list, so notifyDataSetChanged shows its changes.
 */
public class PropsMallTypeItemGridAdapter extends ViewAdapter {
    private static final int COLUMNS = 3;

    private final Context context;
    private final ArrayList<Prop> props;
    private final NewPropItem.PropItemClickCallback listener;

    public PropsMallTypeItemGridAdapter(Context context, ArrayList<Prop> props,
                                        NewPropItem.PropItemClickCallback listener) {
        this.context = context;
        this.props = props;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 7 props give (7 + 2) / 3 = 3 rows, and a null list gives no
        // rows.
        return props == null ? 0 : (props.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public Object getItem(int position) {
        return props.get(position * COLUMNS);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewPropItem item;
        if (convertView instanceof NewPropItem) {
            item = (NewPropItem) convertView;
        } else {
            item = new NewPropItem(context, 0);
        }
        item.setRecycleTag(getRecyleTag());
        item.setOnItemClickListener(listener);
        // Row 2 covers props 6, 7 and 8. In the last row, at() returns null for indexes past the
        // end, so a short row shows fewer props.
        int index = position * COLUMNS;
        item.setProp(at(index), at(index + 1), at(index + 2));
        item.setTitle(null);
        return item;
    }

    private Prop at(int index) {
        return index < props.size() ? props.get(index) : null;
    }
}
