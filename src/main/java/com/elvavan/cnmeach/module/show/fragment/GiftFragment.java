/*
 * Shows the gift list passed to setGifts as a four-column grid of "name\nprice" cells. A tap marks
 * that cell with the current count and hands the gift to callback. Every change (new list, new
 * count, tap or money event) goes through refresh, which rebuilds rows from gifts and tells the
 * adapter. Because rows is the adapter's backing list, data set before onCreateView shows up once
 * the grid is made.
 */
package com.elvavan.cnmeach.module.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.elvavan.cnmeach.common.base.BaseFragmentPage;

import java.util.ArrayList;

import net.dalrira.BarRoom;
import net.calnovan.NetResult;
import net.calnovan.ResponseCode;

/**
 * The room's gifts (BarRoom) with their prices; a tap picks one for the screen's send button. The
 * count chosen in the bottom bar is shown with the picked gift.
 */
public class GiftFragment extends BaseFragmentPage {
    public ShowFragmentCallback callback;
    /**
     * Raw list whose elements are cast to BarRoom both in refresh and on a tap, so it must hold
     * only BarRoom items.
     */
    public ArrayList gifts;
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private int giftNum = 1;
    /**
     * Index into gifts of the picked cell, -1 for none. setGifts resets it, since an index into
     * the old list would mark the wrong gift.
     */
    private int selected = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                refresh();
                if (callback != null) {
                    callback.onGiftSelected((BarRoom) gifts.get(position));
                }
            }
        });
        refresh();
        return grid;
    }

    public void setGifts(ArrayList gifts) {
        this.gifts = gifts;
        selected = -1;
        refresh();
    }

    public void setGiftNum(int num) {
        giftNum = num;
        refresh();
    }

    /** A money update redraws the prices; other results change nothing here. */
    public void handleResult(NetResult result) {
        if (result.getEvent() == ResponseCode.XMPP_UPDATE_LOCAL_MONEY_EVENT) {
            refresh();
        }
    }

    private void refresh() {
        rows.clear();
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                BarRoom gift = (BarRoom) gifts.get(i);
                String row = gift.getName() + "\n" + gift.getPrice();
                // Only the picked row carries the count: selected 2 with giftNum 5 turns the third
                // row into "name\nprice x5".
                if (i == selected) {
                    row = row + " x" + giftNum;
                }
                rows.add(row);
            }
        }
        // adapter is null until onCreateView, so earlier calls only fill rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
