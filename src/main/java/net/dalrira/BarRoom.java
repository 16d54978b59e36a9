/*
 * Serializable gift bean: its state sits in private fields with getters and setters, except isGold
 * and silverCoins, which are public. The two price methods that take a viewer return the same
 * price field as getPrice() and never read their argument, so every caller gets one price per gift
 * whoever asks. TYPE_YUANBAO and YUANBAO_TYPE are string constants only; nothing in this class
 * compares priceType or payType against them.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import java.io.Serializable;

/**
 * A gift of a chat bar or show room, or a gift given there: its price and money type, picture, voice and sender.
 */
public class BarRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_YUANBAO = "jindou";
    public static final String YUANBAO_TYPE = "yuanbao_type";

    private String backgroundFileId;
    private String customizeId;
    private String experience;
    /**
     * Counts and amounts such as giftCount, experience, glamour, points and price are strings:
     * parse them before any arithmetic, and expect null when they were never set.
     */
    private String giftCount;
    private String glamour;
    private String icon;
    private String iconUrl;
    private String id;
    private String message;
    private String name;
    private String notice;
    /**
     * payType and priceType are separate fields set independently; nothing here keeps them
     * consistent with each other.
     */
    private String payType;
    private String points;
    private String price;
    private String priceType;
    private String returnValue;
    private String senderAvatar;
    private String senderJid;
    private String senderNick;
    private String senderSex;
    private String senior;
    /**
     * time is the only long field, so an unset value reads as 0 rather than null.
     */
    private long time;
    private String traceType;
    /**
     * Both voice fields are plain strings stored as given and stay null until set.
     */
    private String voiceDuration;
    private String voiceFileId;
    /**
     * selected is state for the holder's own use, flipped through setSelected; it plays no part in
     * equality, since equals is not overridden and instances compare by identity.
     */
    private boolean selected;
    private String messageId;
    /**
     * Public fields read and written directly without accessors; isGold defaults to false and
     * silverCoins to null.
     */
    public boolean isGold;
    public String silverCoins;

    /**
     * What this viewer pays for the gift; the room sells each gift at one price.
     */
    public String getPriceFor(UserProfile profile) {
        // The profile is never read, so null is accepted and the result always equals getPrice().
        return price;
    }

    /**
     * What this user pays for the gift; the room sells each gift at one price.
     */
    public String getPrice(User user) {
        // Like getPriceFor, the user is never read and may be null; the result is the price field.
        return price;
    }

    public String getBackgroundFileId() {
        return backgroundFileId;
    }

    public void setBackgroundFileId(String backgroundFileId) {
        this.backgroundFileId = backgroundFileId;
    }

    public String getCustomizeId() {
        return customizeId;
    }

    public void setCustomizeId(String customizeId) {
        this.customizeId = customizeId;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Setting price changes what getPrice(), getPriceFor and getPrice(User) all return, because
     * the three share this one field.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderJid() {
        return senderJid;
    }

    public void setSenderJid(String senderJid) {
        this.senderJid = senderJid;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderSex() {
        return senderSex;
    }

    public void setSenderSex(String senderSex) {
        this.senderSex = senderSex;
    }

    public String getSenior() {
        return senior;
    }

    public void setSenior(String senior) {
        this.senior = senior;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTraceType() {
        return traceType;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceFileId() {
        return voiceFileId;
    }

    public void setVoiceFileId(String voiceFileId) {
        this.voiceFileId = voiceFileId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * messageId is separate from id; setting one leaves the other unchanged.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
