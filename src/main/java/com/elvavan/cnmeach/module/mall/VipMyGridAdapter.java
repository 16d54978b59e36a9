/*
 * Grid adapter whose cells are centered TextViews built in code, one per VipPrivilegeBean, each
 * showing the bean's name. setList swaps in another level's list.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalrira.VipPrivilegeBean;

/**
 * One VIP level's privileges in the VIP center's grid, one cell per privilege showing its name.
 */
public class VipMyGridAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<VipPrivilegeBean> list;

    public VipMyGridAdapter(Context context, ArrayList<VipPrivilegeBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference. The grid redraws after the caller calls notifyDataSetChanged.
     */
    public void setList(ArrayList<VipPrivilegeBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Styling is applied only when a cell is built, because a recycled TextView already
        // carries it. For each position only the text is reset.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.DKGRAY);
            // Converts 6 dp to pixels, so a density of 1.5 gives 9 px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
        }
        view.setText(list.get(position).getName());
        return view;
    }
}
