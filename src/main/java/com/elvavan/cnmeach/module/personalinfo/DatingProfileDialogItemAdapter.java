/*
 * Supplies picker options as plain TextViews and draws the one at selectedPosition highlighted;
 * the picker sets that position and reads it back to learn the choice.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

import java.util.ArrayList;

/**
 * The options of a dating profile picker, one text cell each; the chosen one is highlighted.
 */
class DatingProfileDialogItemAdapter extends BaseAdapter {
    private final ArrayList<String> options;
    /**
     * Starts at 0, so the first option shows as chosen until one is set. It is not range-checked,
     * so an out-of-range value highlights nothing.
     */
    private int selectedPosition = 0;

    DatingProfileDialogItemAdapter(ArrayList<String> options) {
        this.options = options;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the list so the old and the new cell swap colours.
        notifyDataSetChanged();
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        // Only TextViews are reused; any other view gets a fresh cell padded 8 dp on each side (16
        // px at density 2).
        if (convertView instanceof TextView) {
            text = (TextView) convertView;
        } else {
            text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
        }
        text.setText(options.get(position));
        boolean selected = position == selectedPosition;
        // Text colour and background are set on every call because a recycled cell keeps the
        // previous row's highlight.
        text.setTextColor(selected ? Color.WHITE : parent.getResources().getColor(R.color.c_808080));
        text.setBackgroundColor(selected ? parent.getResources().getColor(R.color.theme_color) : Color.TRANSPARENT);
        return text;
    }
}
