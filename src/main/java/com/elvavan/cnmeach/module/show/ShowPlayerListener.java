package com.elvavan.cnmeach.module.show;

import com.elvavan.cnmeach.module.show.model.ShowMessage;

import java.util.ArrayList;

/**
 * What the room's player reports to the open show screen: replay and live progress, a red packet
 * flying into the room, and a list of danmu to show.
 */
public interface ShowPlayerListener {
    void onReplayProgress(int progress, int seconds, ShowMessage msg);

    void onLiveProgress(int seconds, int progress);

    void onRedPacketFly(String senderId, String senderNick, String hongbao, boolean isHidden,
                        String redPacketID, String redPacketNum, String mtype);

    void onDanmuList(ArrayList sysMessageList);
}
