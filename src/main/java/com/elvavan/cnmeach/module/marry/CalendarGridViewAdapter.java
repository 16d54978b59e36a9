package com.elvavan.cnmeach.module.marry;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The wedding date calendar: the month of the given day, seven cells a week starting on Sunday,
 * blank cells before the first day. Days before the given day and the dates the server marks as
 * taken (setDatas, "yyyy-MM-dd") are greyed and give no date when tapped.
 */
class CalendarGridViewAdapter extends BaseAdapter {
    private final Calendar today;
    private final int leadingBlanks;
    private final int daysInMonth;
    private final ArrayList<String> invalidDates = new ArrayList<String>();

    CalendarGridViewAdapter(Calendar calendar) {
        today = (Calendar) calendar.clone();
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        leadingBlanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The dates (yyyy-MM-dd) that cannot be chosen. */
    void setDatas(ArrayList<String> dates) {
        invalidDates.clear();
        if (dates != null) {
            invalidDates.addAll(dates);
        }
    }

    /** The date (yyyy-MM-dd) of the tapped cell, or "" for a blank, past or taken day. */
    String getDateByClickItem(int position) {
        int day = position - leadingBlanks + 1;
        if (day < 1 || day > daysInMonth || day < today.get(Calendar.DAY_OF_MONTH)) {
            return "";
        }
        String date = dateOf(day);
        return invalidDates.contains(date) ? "" : date;
    }

    private String dateOf(int day) {
        Calendar c = (Calendar) today.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return TimeUtils.formatDate(c.getTimeInMillis());
    }

    @Override
    public int getCount() {
        return leadingBlanks + daysInMonth;
    }

    @Override
    public Object getItem(int position) {
        return getDateByClickItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(App.ctx);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * App.ctx.getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        int day = position - leadingBlanks + 1;
        if (day < 1) {
            cell.setText("");
            return cell;
        }
        cell.setText(String.valueOf(day));
        boolean usable = getDateByClickItem(position).length() > 0;
        cell.setTextColor(usable ? Color.BLACK : Color.LTGRAY);
        return cell;
    }
}
