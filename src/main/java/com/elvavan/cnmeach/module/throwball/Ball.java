package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

public class Ball implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ball_addr;
    private String ballid;
    public String lat;
    public String lng;
    private String receive_avatar;
    private String throw_time;
    private String unread_num;
    private String msgId;

    public String getBall_addr() {
        return ball_addr;
    }

    public void setBall_addr(String ball_addr) {
        this.ball_addr = ball_addr;
    }

    public String getBallid() {
        return ballid;
    }

    public void setBallid(String ballid) {
        this.ballid = ballid;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getReceive_avatar() {
        return receive_avatar;
    }

    public void setReceive_avatar(String receive_avatar) {
        this.receive_avatar = receive_avatar;
    }

    public String getThrow_time() {
        return throw_time;
    }

    public void setThrow_time(String throw_time) {
        this.throw_time = throw_time;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
