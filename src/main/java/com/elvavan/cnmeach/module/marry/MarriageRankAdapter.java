/*
 * Feeds a ranking list to a list view, one TextView row per MarriageRankData, built in code
 * instead of inflated. The list given to the constructor is used directly, so later changes to it
 * show once the adapter is notified.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.NewViewAdapter;

import net.dalrira.MarriageRankData;

import java.util.ArrayList;

/**
 * The wedding ranking: one row per couple with its place, both nicks, the gold and jindou spent
 * and how many came.
 */
class MarriageRankAdapter extends NewViewAdapter {
    /**
     * Kept by reference; getCount and getRealCount both report its size.
     */
    private final ArrayList<MarriageRankData> list;

    MarriageRankAdapter(ArrayList<MarriageRankData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getRealCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made from the
        // application context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(App.ctx);
        // 10 dp of padding on every side, which is 30 px at density 3.0.
        int pad = (int) (10 * App.ctx.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        MarriageRankData data = list.get(position);
        // Rank 1, nicks A and B, gold 500, jindou 20 and 8 participants read "1. A & B  500 / 20
        // (8)".
        row.setText(data.getRank() + ". " + data.getHusnick() + " & " + data.getWifenick()
                + "  " + data.getGold() + " / " + data.getJindou() + "  (" + data.getParticipant() + ")");
        return row;
    }
}
