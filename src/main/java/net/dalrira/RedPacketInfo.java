/*
 * Holds one red packet's values as a serializable bean: names, ids and gold as text, experience,
 * glamour and yuanbao as ints, plus sender data and a public fromShow flag. Accessors pass values
 * straight through with no checks.
 */
package net.dalrira;

import java.io.Serializable;

public class RedPacketInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * experience, glamour and yuanbao read 0 until set; they are set one by one and not combined
     * anywhere here.
     */
    private int experience;
    private String giftId;
    private String giftName;
    private int glamour;
    private String gold;
    private String introFlag;
    /**
     * nick is stored apart from sender and receiverJid, so nothing here ties the shown name to
     * either jid.
     */
    private String nick;
    private String picUrl;
    private String receiverJid;
    private int yuanbao;
    private String content;
    /**
     * Public and without accessors, false until assigned directly.
     */
    public boolean fromShow;

    /**
     * Who sent the packet, by jid.
     */
    private String sender;
    /**
     * Whether the current user is the one who sent it, so the notice reads "you sent" rather
     * than "you got".
     */
    private boolean isSender;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Boolean getter for isSender; the String field uses getSender, so the two accessors differ
     * only in prefix and return type.
     */
    public boolean isSender() {
        return isSender;
    }

    /**
     * setSender already takes the String jid, so the boolean flag is set through this differently
     * named setter.
     */
    public void setIsSender(boolean isSender) {
        this.isSender = isSender;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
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

    public String getIntroFlag() {
        return introFlag;
    }

    public void setIntroFlag(String introFlag) {
        this.introFlag = introFlag;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReceiverJid() {
        return receiverJid;
    }

    public void setReceiverJid(String receiverJid) {
        this.receiverJid = receiverJid;
    }

    public int getYuanbao() {
        return yuanbao;
    }

    public void setYuanbao(int yuanbao) {
        this.yuanbao = yuanbao;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
