/*
 * Each adapter is built for one song: the singer's username, the song's msgid, the guild id and
 * the nick are fixed at construction. onFlowerChosen broadcasts a send request carrying them plus
 * the chosen bunch's flower count. The result arrives later as a separate broadcast, so nothing is
 * kept here after sending.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.adapter.FlowerChoiceAdapter;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;

/**
 * 给一首 K 歌(公会广场的语音 msgid)送花的弹窗列表: 每行一束花的朵数, 点了就请求送这一束
 * (Events.ACTION_REQUEST_PLAZA_SEND_FLOWER; 结果为 NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS).
 */
class OrgSendFlowerAdapter extends FlowerChoiceAdapter {
    private final String username;
    private final String msgid;
    private final String orgid;
    private final String nick;

    OrgSendFlowerAdapter(Context context, ArrayList<FlowerInfo> flowers, String username, String msgid,
                         String orgid, String nick) {
        super(context, flowers);
        this.username = username;
        this.msgid = msgid;
        this.orgid = orgid;
        this.nick = nick;
    }

    @Override
    protected void onFlowerChosen(FlowerInfo info, int position) {
        Intent intent = new Intent(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);
        intent.putExtra("msgid", msgid);
        intent.putExtra("orgid", orgid);
        // "receiver" carries the singer's username, who gets the flowers.
        intent.putExtra("receiver", username);
        intent.putExtra("nick", nick);
        intent.putExtra("count", info.getFlowers());
        context.sendBroadcast(intent);
    }
}
