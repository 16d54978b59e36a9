/*
 * Sends a recent-rooms query through FastIQ with a start tag, and Simple XML annotations map the
 * answer to RecentRooms. On the main thread the room list is wrapped in a NetResult and handed to
 * the callback. The result data is never null: a missing room list becomes an empty one.
 */
package com.elvavan.cnmeach.common.util.room;

import com.elvavan.cnmeach.common.FastIQ;
import com.elvavan.cnmeach.common.NameSpace;
import com.elvavan.cnmeach.common.TagMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import net.calnovan.NetResult;

/**
 * 取我近期拜访过的秀场房间(jabber:moblove:showinfo:recent), 回答交给 RecentRoomCallback.
 */
public class RecentRoomRequester {

    private final RecentRoomCallback callback;

    public RecentRoomRequester(RecentRoomCallback callback) {
        this.callback = callback;
    }

    /** start 为从第几条起, 空串从头 */
    public void request(String start) {
        // A null start is sent the same as an empty one.
        TagMap tags = TagMap.create().addTag("start", start == null ? "" : start);
        // observeOn moves delivery to the main thread before accept runs.
        FastIQ.getData(RecentRooms.class, tags).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object answer) {
                        NetResult result = new NetResult();
                        // The answer is cast to RecentRooms, the type requested above.
                        ArrayList<Room> rooms = ((RecentRooms) answer).rooms;
                        result.setData(rooms != null ? rooms : new ArrayList<Room>());
                        if (callback != null) {
                            callback.roomsLists(result);
                        }
                    }
                });
    }

    /** 回答: 一串 room */
    @NameSpace(desc = "jabber:moblove:showinfo:recent", to = "query")
    @Root(name = "query", strict = false)
    public static class RecentRooms {
        /**
         * Inline, so room elements sit directly under query; with none present the field stays
         * null, and accept replaces it with an empty list.
         */
        @ElementList(entry = "room", inline = true, required = false)
        public ArrayList<Room> rooms;
    }

    /** 一个房间 */
    @Root(name = "room", strict = false)
    public static class Room {
        /**
         * Every attribute is optional, so a missing one stays null.
         */
        @Attribute(required = false)
        public String id;
        @Attribute(required = false)
        public String name;
        @Attribute(required = false)
        public String jid;
        @Attribute(required = false)
        public String nick;
        @Attribute(required = false)
        public String avatar;
    }
}
