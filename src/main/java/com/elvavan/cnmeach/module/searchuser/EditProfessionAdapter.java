/*
 * Adapts a list of Job entries to a ListView, with one single-line text row per entry showing its
 * getname() value. The list is held by reference, so its owner changes it and calls
 * notifyDataSetChanged to refresh.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dalrira.Job;

import java.util.ArrayList;

/** One row per profession, showing its name. */
public class EditProfessionAdapter extends BaseAdapter {
    private final ArrayList<Job> professions;
    private final Context context;

    public EditProfessionAdapter(ArrayList<Job> professions, Context context) {
        this.professions = professions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return professions.size();
    }

    @Override
    public Object getItem(int position) {
        return professions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only retitled; a null convertView inflates a new
        // simple_list_item_1 TextView, and the cast holds because this adapter only returns such
        // views.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        view.setText(professions.get(position).getname());
        return view;
    }
}
