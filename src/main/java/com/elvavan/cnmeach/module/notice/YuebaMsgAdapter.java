package com.elvavan.cnmeach.module.notice;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Rows of the yueba (dating bar) messages: the same rows as the pet messages (time and text, a
 * share button that sends handler message 1, a long press that sends message 2 to delete it).
 */
public class YuebaMsgAdapter extends PetMsgAdapter {

    public YuebaMsgAdapter(Context context, ArrayList<Message> messages, LayoutInflater inflater,
            Handler handler) {
        super(context, messages, inflater, handler);
    }
}
