package com.elvavan.cnmeach.module.show;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.show.activity.TalreraShowTimeActivity;
import com.elvavan.cnmeach.module.show.connection.ShowPhotoWallState;
import net.calnovan.IqFactory;
import com.elvavan.cnmeach.module.show.model.ShowDetail;
import com.elvavan.cnmeach.module.show.model.ShowMessage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.dalrira.PhotoInfo;
import net.calnovan.NetResult;
import net.calnovan.RequestParams;
import net.calnovan.RequestSender;

/**
 * The live show the user is in: its detail, the messages already played, the danmu and animation
 * switches, and the requests of the room. Room requests go out over the room session
 * (ShowPhotoWallState) in the namespace "jabber:moblove:showinfo:" plus the request's name; their
 * answers reach the show screen's handle... methods.
 */
public class ShowManager {
    private static ShowManager instance;

    /** Room requests go in the namespace of the show's other requests plus their name. */
    public static final String NAMESPACE_PREFIX = "jabber:moblove:showinfo:";

    /** How often the check task asks for the room data while the room is open. */
    private static final long CHECK_PERIOD_MS = 60 * 1000L;

    private ShowDetail showDetail;
    private ShowPlayerListener playerListener;
    private final ArrayList playedMessages = new ArrayList();
    private boolean animEnabled = true;
    private boolean danmuEnabled = true;
    private long enterTime;
    private Timer checkTimer;

    private ShowManager() {
    }

    public static synchronized ShowManager getInstance() {
        if (instance == null) {
            instance = new ShowManager();
        }
        return instance;
    }

    public ShowDetail getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(ShowDetail showDetail) {
        this.showDetail = showDetail;
    }

    public void setPlayerListener(ShowPlayerListener listener) {
        this.playerListener = listener;
    }

    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
    }

    public boolean isDanmuEnabled() {
        return danmuEnabled;
    }

    public void setDanmuEnabled(boolean enabled) {
        danmuEnabled = enabled;
    }

    /** The messages of this room already played (ShowMessage), newest last. */
    public ArrayList getPlayedMessages() {
        return playedMessages;
    }

    /** Seconds since the room was entered. */
    public long getPlayedSeconds() {
        if (enterTime == 0L) {
            return 0L;
        }
        return (System.currentTimeMillis() - enterTime) / 1000L;
    }

    /** History is asked from the newest played message on, or from "0" when none was played. */
    public String getHistoryStart() {
        if (playedMessages.isEmpty()) {
            return "0";
        }
        ShowMessage last = (ShowMessage) playedMessages.get(playedMessages.size() - 1);
        return String.valueOf(last.time);
    }

    /** Called as the show screen starts: the room's clock starts with the first start. */
    public void prepare() {
        if (enterTime == 0L) {
            enterTime = System.currentTimeMillis();
        }
    }

    /**
     * Opens the show screen for the room of the given host. The room's login name is the host's
     * room id unless the host carries its own.
     */
    public void enterRoom(UserProfile host) {
        ShowDetail detail = new ShowDetail();
        detail.host = host;
        detail.roomId = host.roomId;
        detail.roomName = host.roomName;
        detail.hostNick = host.getNick();
        detail.hostIcon = host.getAvatar();
        detail.liveState = -1;
        if (host.showRoomId == null) {
            host.showRoomId = host.roomId;
        }
        setShowDetail(detail);
        playedMessages.clear();
        enterTime = 0L;
        Intent intent = new Intent(App.context, TalreraShowTimeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("host", detail);
        App.context.startActivity(intent);
    }

    /** Leaves the room: stops the tasks, tells the room and forgets what was played. */
    public void leaveShow() {
        stopTasks();
        if (showDetail != null && ShowPhotoWallState.getInstance().isConnected()) {
            sendRoomRequest("leave", roomParams(showDetail.roomId));
        }
        playedMessages.clear();
        enterTime = 0L;
    }

    public void requestHistory(String type, String start) {
        ArrayList params = new ArrayList();
        RequestParams typeParam = new RequestParams("type");
        typeParam.setText(type);
        params.add(typeParam);
        RequestParams startParam = new RequestParams("start");
        startParam.setText(start);
        params.add(startParam);
        sendRoomRequest("history", params);
    }

    public void requestShowData(String roomId) {
        sendRoomRequest("roomdata", roomParams(roomId));
    }

    public void requestShowSettings(String roomId) {
        sendRoomRequest("settings", roomParams(roomId));
    }

    public void requestGiftList() {
        sendRoomRequest("giftlist", new ArrayList());
    }

    /** Asks for the room data every minute while the room is open. */
    public void startCheckTask() {
        stopTasks();
        checkTimer = new Timer();
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (showDetail != null && App.isOnline()) {
                    requestShowData(showDetail.roomId);
                }
            }
        }, CHECK_PERIOD_MS, CHECK_PERIOD_MS);
    }

    public void stopTasks() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /** A public-screen text, to one user of the room when a target is given. */
    public void sendText(String content, UserProfile target) {
        ArrayList params = new ArrayList();
        RequestParams body = new RequestParams("body");
        body.setText(content);
        params.add(body);
        if (target != null) {
            RequestParams to = new RequestParams("to");
            to.setText(target.getJid());
            params.add(to);
        }
        sendRoomRequest("text", params);
    }

    public void sendDanmu(String danmuId, String content) {
        ArrayList params = new ArrayList();
        RequestParams danmu = new RequestParams("danmu");
        danmu.addAttribute("id", danmuId);
        danmu.setText(content);
        params.add(danmu);
        sendRoomRequest("danmu", params);
    }

    public void sendHongbao(boolean gold) {
        ArrayList params = roomParams(showDetail != null ? showDetail.roomId : null);
        RequestParams type = new RequestParams("type");
        type.setText(gold ? "gold" : "silver");
        params.add(type);
        sendRoomRequest("hongbao", params);
    }

    public void editRoomName(String roomId, String name) {
        ArrayList params = roomParams(roomId);
        RequestParams nameParam = new RequestParams("name");
        nameParam.setText(name);
        params.add(nameParam);
        sendRoomRequest("roomname", params);
    }

    public void setTimeLabel(String roomId, String label) {
        ArrayList params = roomParams(roomId);
        RequestParams labelParam = new RequestParams("label");
        labelParam.setText(label);
        params.add(labelParam);
        sendRoomRequest("timelabel", params);
    }

    public void openPhotoWall(String roomId) {
        sendRoomRequest("openphotowall", roomParams(roomId));
    }

    /** The photos (PhotoInfo) the owner picked for the room's photo wall. */
    public void setPhotoWall(ArrayList photos) {
        ArrayList params = roomParams(showDetail != null ? showDetail.roomId : null);
        for (Object item : photos) {
            RequestParams photo = new RequestParams("photo");
            photo.setText(((PhotoInfo) item).getUrl());
            params.add(photo);
        }
        sendRoomRequest("photowall", params);
    }

    /**
     * A red packet flew into the room: it is queued on the open show screen as a red packet
     * effect. A hidden sender is not named.
     */
    public void showRedPacket(String senderId, String senderNick, boolean isHidden, String hongbao,
                              String redPacketID, String redPacketNum, String mtype) {
        TalreraShowTimeActivity screen = TalreraShowTimeActivity.activeInstance;
        if (screen == null || !TalreraShowTimeActivity.isActive) {
            return;
        }
        NetResult result = new NetResult();
        result.setData(hongbao);
        result.setTag(isHidden ? "" : senderNick);
        screen.handleRedPacket(result);
    }

    private ArrayList roomParams(String roomId) {
        ArrayList params = new ArrayList();
        RequestParams room = new RequestParams("room");
        room.setText(roomId);
        params.add(room);
        return params;
    }

    private void sendRoomRequest(String type, ArrayList params) {
        if (!App.isOnline()) {
            return;
        }
        String namespace = NAMESPACE_PREFIX + type;
        String content = RequestSender.buildRequest(params, IqFactory.getInstance().nextId(namespace),
                namespace);
        ShowPhotoWallState.getInstance().send(content);
    }
}
