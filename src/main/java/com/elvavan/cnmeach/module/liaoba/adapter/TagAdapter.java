/*
 * Renders each TagItem as a padded TextView built in code. The text is wrapped in # marks, the
 * colour is parsed from the tag's colour string and the weight follows the selected flag. The data
 * changes only through setList, which does not refresh the view.
 */
package com.elvavan.cnmeach.module.liaoba.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.module.liaoba.bean.TagItem;

import java.util.ArrayList;

/**
 * The tags a new chat bar can take: each row shows "#name#" in the tag's colour, the selected one
 * bold.
 */
public class TagAdapter extends BaseAdapter {

    private ArrayList list = new ArrayList();

    public void setList(ArrayList list) {
        // A null list becomes empty, so getCount stays valid.
        this.list = list != null ? list : new ArrayList();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView
                : new TextView(parent.getContext());
        // 12dp is converted to pixels for the current screen density and used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        TagItem tag = (TagItem) list.get(position);
        text.setText("#" + tag.getName() + "#");
        // Dark grey stays when the tag has no colour or Color.parseColor rejects it; for example
        // "#FF0000" parses, while a malformed string falls back.
        int color = Color.DKGRAY;
        if (!TextUtils.isEmpty(tag.getColor())) {
            try {
                color = Color.parseColor(tag.getColor());
            } catch (IllegalArgumentException e) {
                // an unknown colour keeps the default
            }
        }
        text.setTextColor(color);
        // The typeface is set on every bind, so a recycled row that was bold goes back to normal.
        text.setTypeface(null, tag.isSelected() ? android.graphics.Typeface.BOLD
                : android.graphics.Typeface.NORMAL);
        return text;
    }
}
