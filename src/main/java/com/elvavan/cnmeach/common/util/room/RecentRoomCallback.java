package com.elvavan.cnmeach.common.util.room;

import net.calnovan.NetResult;

/**
 * 近期拜访房间的回答(主线程): data 为 RecentRoomRequester.Room 的列表.
 */
public interface RecentRoomCallback {

    void roomsLists(NetResult netResult);
}
