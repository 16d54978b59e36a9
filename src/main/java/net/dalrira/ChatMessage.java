/*
 * Carries one message through sending, receipt and display as a set of fields with accessors, and
 * most methods only store or return a value. The only logic is generateId, which gives a message a
 * random id when none is set. Many look-alike fields are each stored on their own, so code must
 * read the field its source wrote. Booleans start false, ints start at 0 and references start
 * null.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

/**
 * A message of a chat bar: text, voice, picture, gift, skill or red packet, with who sent it, to whom and its sending state.
 */
public class ChatMessage implements Serializable {
    /**
     * No field is transient, so writing a message also writes its gift actions, red packet and
     * gift; each of those objects must be serializable, or writing the message throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    private String actionType;
    private String avatar;
    private String barId;
    private String body;
    /**
     * content and body are separate text fields; setting one leaves the other untouched.
     */
    private String content;
    /**
     * duration and voiceLength are both text and kept apart; neither is parsed here.
     */
    private String duration;
    private String fileId;
    /**
     * from, fromId, fromNick, sender and senderNick are all separate; no setter copies one into
     * another.
     */
    private String from;
    private String gameContent;
    private ArrayList<GiftAction> giftActions;
    private String giftId;
    private String goodsId;
    private String grabberNick;
    /**
     * id is the only field generateId fills; messageId and msgId are independent, and this class
     * never sets them itself.
     */
    private String id;
    /**
     * kind, type and messageType are three separate ints, all 0 on a new message; nothing here
     * maps one to another.
     */
    private int kind;
    private String localPath;
    private String manageRole;
    private String messageId;
    private String msgId;
    private String nick;
    private String packetFinished;
    private String packetOwner;
    private String packetOwnerNick;
    private String rankLevel;
    /**
     * The readStatus int stands apart from the read flag; setting either one leaves the other as
     * it was.
     */
    private int readStatus;
    /**
     * redPacket, packetId, packetOwner and packetFinished are stored independently; setting the
     * red packet object does not fill the separate packet fields.
     */
    private RedPacketInfo redPacket;
    private int skillType;
    private String targetAvatar;
    private String time;
    private String toNick;
    private String topFlag;
    private int type;
    private String voiceLength;
    /**
     * atUsers is a single string, and nothing here splits it into users.
     */
    private String atUsers;
    private String chatJid;
    /**
     * Date is mutable and getDate returns the stored object, so changing it changes this message's
     * date; time and timestamp are separate text fields.
     */
    private Date date;
    private String extra;
    private String fileInfo;
    /**
     * filePath and localPath are separate fields; a message can have either one, both or neither
     * set.
     */
    private String filePath;
    private String fromId;
    private String fromNick;
    private BarRoom gift;
    private String jid;
    private String key;
    /**
     * local, read, received and sent are independent booleans that start false; nothing here sets
     * one from another or from sendState.
     */
    private boolean local;
    private int messageType;
    private String mimeType;
    private String packetId;
    private boolean read;
    private boolean received;
    private String receiver;
    private String receiverNick;
    /**
     * sendState is an int that is 0 on a new message; no range or order of states is checked, so a
     * setter can move it back as well as forward.
     */
    private int sendState;
    private String sender;
    private String senderAvatar;
    private String senderNick;
    private boolean sent;
    private String shareId;
    private String stick;
    private String subject;
    private String timestamp;
    /**
     * to, receiver, toNick and receiverNick are likewise kept apart.
     */
    private String to;
    private String value;
    /**
     * The public fields from here on have no accessors and are read and written directly; they
     * still go with the message when it is serialized.
     */
    public String authLevel;
    public String barOwnerAvatar;
    public String contentType;
    public String famousLevel;
    public String glamourLevel;
    /**
     * isNewVoice and played start false, and nothing in this class sets them.
     */
    public boolean isNewVoice;
    public String medalLevel;
    public boolean played;
    public String shareTitle;
    /**
     * vipLevel is an int here, while rankLevel and the other level fields are text.
     */
    public int vipLevel;

    /**
     * Set on a message that arrives while the room is open, so its game face plays once; a
     * message loaded from history shows still.
     */
    private boolean shouldAnimate;
    /**
     * Set on the room's tip that invites the user to edit the self-introduction; tapping it opens
     * the editor.
     */
    private boolean showIntroEdit;

    /**
     * Named without an is prefix; returns the flag as set, which is false until
     * setShouldAnimate(true) is called.
     */
    public boolean shouldAnimate() {
        return shouldAnimate;
    }

    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }

    /**
     * A plain read of the flag, false unless setShowIntroEdit(true) was called.
     */
    public boolean showIntroEdit() {
        return showIntroEdit;
    }

    public void setShowIntroEdit(boolean showIntroEdit) {
        this.showIntroEdit = showIntroEdit;
    }

    /**
     * Gives a message made on this device its own id, once, before it is sent.
     */
    public void generateId() {
        // An id that is null or empty counts as missing; any other value, including one set from
        // elsewhere, is kept, so calling this twice leaves the first id in place.
        if (id == null || id.length() == 0) {
            // A random UUID in its 36-character text form: groups of 8, 4, 4, 4 and 12 hex digits
            // joined by hyphens. The chance of two being equal is low enough to treat each one as
            // unique.
            id = UUID.randomUUID().toString();
        }
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGameContent() {
        return gameContent;
    }

    public void setGameContent(String gameContent) {
        this.gameContent = gameContent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing actions through it changes
     * this message.
     */
    public ArrayList<GiftAction> getGiftActions() {
        return giftActions;
    }

    public void setGiftActions(ArrayList<GiftAction> giftActions) {
        this.giftActions = giftActions;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGrabberNick() {
        return grabberNick;
    }

    public void setGrabberNick(String grabberNick) {
        this.grabberNick = grabberNick;
    }

    public String getId() {
        return id;
    }

    /**
     * Setting id to null or an empty string lets a later generateId call replace it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getManageRole() {
        return manageRole;
    }

    public void setManageRole(String manageRole) {
        this.manageRole = manageRole;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPacketFinished() {
        return packetFinished;
    }

    public void setPacketFinished(String packetFinished) {
        this.packetFinished = packetFinished;
    }

    public String getPacketOwner() {
        return packetOwner;
    }

    public void setPacketOwner(String packetOwner) {
        this.packetOwner = packetOwner;
    }

    public String getPacketOwnerNick() {
        return packetOwnerNick;
    }

    public void setPacketOwnerNick(String packetOwnerNick) {
        this.packetOwnerNick = packetOwnerNick;
    }

    public String getRankLevel() {
        return rankLevel;
    }

    public void setRankLevel(String rankLevel) {
        this.rankLevel = rankLevel;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public RedPacketInfo getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacketInfo redPacket) {
        this.redPacket = redPacket;
    }

    public int getSkillType() {
        return skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(String atUsers) {
        this.atUsers = atUsers;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public BarRoom getGift() {
        return gift;
    }

    public void setGift(BarRoom gift) {
        this.gift = gift;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverNick() {
        return receiverNick;
    }

    public void setReceiverNick(String receiverNick) {
        this.receiverNick = receiverNick;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
