package com.elvavan.cnmeach.module.show.adapter;

import java.util.ArrayList;

/** The recently visited show rooms: rows like the ranking's (name and room number). */
public class RoomListAdapter extends RankListAdapter {

    public RoomListAdapter(ArrayList items) {
        super(items);
    }
}
