package com.elvavan.cnmeach.module.halloffame;

import android.content.Context;

import net.dalrira.ALCelebrity;

import java.util.ArrayList;

/**
 * The rows of the renown list (the top two stand in the header): avatar, nick, account and glory.
 */
public class FameListAdapter extends HallOfFameAdapter {

    public FameListAdapter(Context context, ArrayList<ALCelebrity> list) {
        super(context, list);
    }

    @Override
    protected String infoOf(ALCelebrity celebrity) {
        return celebrity.getGlory();
    }
}
