package com.elvavan.cnmeach.module.searchuser;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elvavan.cnmeach.module.searchuser.entity.Interest;

import java.util.ArrayList;

/**
 * The interest list with a check mark per row. The check state is kept on each Interest, so
 * getIsSelected gives the whole list and the caller keeps the checked ones. A change of the
 * selection is reported to the handler as message 1 with the position in arg1.
 */
public class MyInterestAadapter extends BaseAdapter {
    private final ArrayList<Interest> interests;
    private final Handler handler;
    private final int interestType;
    private final Context context;

    public MyInterestAadapter(ArrayList<Interest> interests, Handler handler, int interestType, Context context) {
        this.interests = interests;
        this.handler = handler;
        this.interestType = interestType;
        this.context = context;
    }

    public ArrayList<Interest> getIsSelected() {
        return interests;
    }

    /** Flips the check of one row and tells the handler. */
    public void toggle(int position) {
        if (position < 0 || position >= interests.size()) {
            return;
        }
        Interest interest = interests.get(position);
        interest.setChecked(!interest.isChecked());
        notifyDataSetChanged();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1, position, interestType));
        }
    }

    @Override
    public int getCount() {
        return interests.size();
    }

    @Override
    public Object getItem(int position) {
        return interests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            view = (CheckedTextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Interest interest = interests.get(position);
        view.setText(interest.getInterest_name());
        view.setChecked(interest.isChecked());
        return view;
    }
}
