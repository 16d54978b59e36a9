/*
 * Holds one thrown ball as read from the attributes of one element: its place, thrower, receiver
 * avatar, contents and counters. parse fills the fields from the parser in one pass, converting
 * the numeric attributes and the time as it goes; the getters and setters then carry the values to
 * the rest of the program, and the class is Serializable so a ball can be passed whole.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;
import java.util.Date;
import net.xmpp.parser.iq.IqTagParser;

/**
 * A hydrangea ball thrown on the map: where and when it was thrown, who threw it, what it carries (text, voice, gift, money) and whether it has been read.
 */
public class Ball implements Serializable {
    /**
     * Fixed so serialized balls keep matching this class while its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Most fields are the raw attribute text; only yuanbao, experience, glamour, throwOut and time
     * are converted.
     */
    private String ball_addr;
    private String ballid;
    private int experience;
    private String fromAvatar;
    private String fromJid;
    private String fromNick;
    private String giftName;
    private String giftUrl;
    private String giftid;
    private int glamour;
    private String gold;
    private String jid;
    /**
     * lat and lng are public and kept as the raw attribute text, with getters but no setters.
     */
    public String lat;
    public String lng;
    private String msgId;
    private String recLen;
    private String receive_avatar;
    private String text;
    private String throw_time;
    /**
     * Built from the "time" attribute; throw_time keeps its own text unconverted.
     */
    private Date time;
    private String unread_num;
    private String voice;
    private int yuanbao;
    /**
     * True only when the throwOut attribute is exactly "true" or "1".
     */
    private boolean throwOut;
    private String type;

    /**
     * Reads this ball from the attributes of the ball element the parser stands on; each
     * attribute bears the name of the field it fills, and time is in seconds.
     */
    public void parse(IqTagParser parser) {
        // Each field except time is overwritten on every call, so parsing into a reused ball
        // leaves no old values there.
        ballid = parser.getAttValue("ballid");
        ball_addr = parser.getAttValue("ball_addr");
        lat = parser.getAttValue("lat");
        lng = parser.getAttValue("lng");
        jid = parser.getAttValue("jid");
        fromJid = parser.getAttValue("fromJid");
        fromNick = parser.getAttValue("fromNick");
        fromAvatar = parser.getAttValue("fromAvatar");
        receive_avatar = parser.getAttValue("receive_avatar");
        throw_time = parser.getAttValue("throw_time");
        unread_num = parser.getAttValue("unread_num");
        type = parser.getAttValue("type");
        text = parser.getAttValue("text");
        voice = parser.getAttValue("voice");
        recLen = parser.getAttValue("recLen");
        giftid = parser.getAttValue("giftid");
        giftName = parser.getAttValue("giftName");
        giftUrl = parser.getAttValue("giftUrl");
        gold = parser.getAttValue("gold");
        msgId = parser.getAttValue("msgId");
        // Numeric attributes that are missing or not whole numbers become 0 rather than failing
        // the parse.
        yuanbao = toInt(parser.getAttValue("yuanbao"));
        experience = toInt(parser.getAttValue("experience"));
        glamour = toInt(parser.getAttValue("glamour"));
        // Any other throwOut text, such as "TRUE" or "yes", reads as false.
        throwOut = "true".equals(parser.getAttValue("throwOut")) || "1".equals(parser.getAttValue("throwOut"));
        String seconds = parser.getAttValue("time");
        // Without a time attribute the previous time is left as it was, null for a new ball.
        if (seconds != null && seconds.length() > 0) {
            // Seconds to milliseconds, e.g. "90" gives 90000 ms after the epoch; an unparsable
            // value gives 0, the epoch itself.
            time = new Date(toLong(seconds) * 1000L);
        }
    }

    private static int toInt(String value) {
        try {
            // Null becomes an empty string so it fails parsing and falls to 0; trim accepts " 12 "
            // as 12.
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rules as toInt for long values, so second counts beyond the int range still parse.
     */
    private static long toLong(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Plain accessors follow; none checks or converts values.
     */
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

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromJid() {
        return fromJid;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public int getGlamour() {
        return glamour;
    }

    public void setGlamour(int glamour) {
        this.glamour = glamour;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRecLen() {
        return recLen;
    }

    public void setRecLen(String recLen) {
        this.recLen = recLen;
    }

    public String getReceive_avatar() {
        return receive_avatar;
    }

    public void setReceive_avatar(String receive_avatar) {
        this.receive_avatar = receive_avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThrow_time() {
        return throw_time;
    }

    public void setThrow_time(String throw_time) {
        this.throw_time = throw_time;
    }

    /**
     * Null unless parse read a non-empty time or setTime was called.
     */
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Kept as text; parse does not convert it to a number.
     */
    public String getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * 0 when the attribute was missing or invalid, same as experience and glamour.
     */
    public int getYuanbao() {
        return yuanbao;
    }

    public void setYuanbao(int yuanbao) {
        this.yuanbao = yuanbao;
    }

    /**
     * Set from parse or setThrowOut; false by default.
     */
    public boolean isThrowOut() {
        return throwOut;
    }

    public void setThrowOut(boolean throwOut) {
        this.throwOut = throwOut;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
