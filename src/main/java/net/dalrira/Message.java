/*
 * Serializable record of one chat message, mostly plain stored values, with one piece of behavior:
 * the message id is created on first read. getMsgId fills a missing id with a random UUID, and
 * equals and hashCode both go through it, so identity rests on that id and even comparing or
 * hashing a message can assign one. Nested objects (ball, buttons, face, gifts, praise) are held
 * by reference, and several public fields are read and written directly with no accessor.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.throwball.Ball;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A message of a one-to-one chat: its body or file, type, who sent it to whom, when, its state, and what it carries (ball, gift, praise, face, buttons).
 */
public class Message implements Serializable {
    /**
     * Fixed so serialized messages stay readable after fields change; fields missing from old data
     * read back as 0, false or null.
     */
    private static final long serialVersionUID = 1L;

    private String age;
    private String baishirequest_state;
    /**
     * Serializing a message succeeds only if this and each other non-null nested object (buttons,
     * face, gifts, praise) is serializable too.
     */
    private Ball ball;
    private String body;
    /**
     * The setter stores the caller's list itself, so later changes to that list show in this
     * message.
     */
    private ArrayList<ButtonInfo> buttonList;
    private ChatFace chatFace;
    private String city;
    /**
     * The single timestamp; getDate and getTime both return this same object.
     */
    private Date date;
    private String dynamicid;
    private String FIleId;
    private String filePath;
    private String from;
    private String fromAvatar;
    private String fromNick;
    private Gifts gifts;
    private String givecoins_state;
    private String inviteapprence_state;
    private String jid;
    /**
     * Null until set or first read; getMsgId fills it lazily.
     */
    private String msgId;
    private Praise praise;
    private String province;
    private String recLen;
    private String sex;
    private String simpleJid;
    private String subject;
    private String to;
    private String toNick;
    /**
     * Int codes default to 0 when unset; nothing here restricts their range.
     */
    private int type;
    private int waiterType;
    private boolean displayed;
    private boolean fromHelper;
    private boolean nowUse;
    private boolean plazaat;
    private String fileName;
    private int msgState;
    /**
     * The robot flag and the three robot strings are independent; nothing here ties one to the
     * others.
     */
    private boolean robot;
    private String robotChatIndex;
    private String robotChatResp;
    private String robotSessionId;
    private String waiter_msg_type;
    /**
     * The public fields below bypass accessors and are read and written directly; they are
     * serialized along with the private ones.
     */
    public String BZAvatar;
    public String chatBody;
    public String chatType;
    public boolean isDownLoading;
    public boolean isMoneyLimit;
    public String realType;
    /**
     * Text kept apart from date; nothing here derives it from date or keeps the two in step.
     */
    public String showTime;
    public String url;
    public boolean voiceIsRead;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBaishirequest_state() {
        return baishirequest_state;
    }

    public void setBaishirequest_state(String baishirequest_state) {
        this.baishirequest_state = baishirequest_state;
    }

    public Ball getBall() {
        return ball;
    }

    public void setBall(Ball ball) {
        this.ball = ball;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ArrayList<ButtonInfo> getButtonList() {
        return buttonList;
    }

    public void setButtonList(ArrayList<ButtonInfo> buttonList) {
        this.buttonList = buttonList;
    }

    public ChatFace getChatFace() {
        return chatFace;
    }

    public void setChatFace(ChatFace chatFace) {
        this.chatFace = chatFace;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getFIleId() {
        return FIleId;
    }

    public void setFIleId(String FIleId) {
        this.FIleId = FIleId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public Gifts getGifts() {
        return gifts;
    }

    public void setGifts(Gifts gifts) {
        this.gifts = gifts;
    }

    public String getGivecoins_state() {
        return givecoins_state;
    }

    public void setGivecoins_state(String givecoins_state) {
        this.givecoins_state = givecoins_state;
    }

    public String getInviteapprence_state() {
        return inviteapprence_state;
    }

    public void setInviteapprence_state(String inviteapprence_state) {
        this.inviteapprence_state = inviteapprence_state;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    /** The message's id; a new message gets one on first asking (the screens ask before sending). */
    public String getMsgId() {
        // The first read of a null id creates one: a new message gets a random 36-character UUID
        // string here and keeps it for later calls.
        if (msgId == null) {
            msgId = java.util.UUID.randomUUID().toString();
        }
        return msgId;
    }

    /**
     * Setting a new id changes equals and hashCode results, so set it before the message goes into
     * a hash set or map; setting null makes the next read create a fresh random id.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Praise getPraise() {
        return praise;
    }

    public void setPraise(Praise praise) {
        this.praise = praise;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRecLen() {
        return recLen;
    }

    public void setRecLen(String recLen) {
        this.recLen = recLen;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSimpleJid() {
        return simpleJid;
    }

    public void setSimpleJid(String simpleJid) {
        this.simpleJid = simpleJid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Same value as getDate; both read the date field.
     */
    public Date getTime() {
        return date;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWaiterType() {
        return waiterType;
    }

    public void setWaiterType(int waiterType) {
        this.waiterType = waiterType;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public boolean isFromHelper() {
        return fromHelper;
    }

    public void setFromHelper(boolean fromHelper) {
        this.fromHelper = fromHelper;
    }

    public boolean isNowUse() {
        return nowUse;
    }

    public void setNowUse(boolean nowUse) {
        this.nowUse = nowUse;
    }

    public boolean isPlazaat() {
        return plazaat;
    }

    public void setPlazaat(boolean plazaat) {
        this.plazaat = plazaat;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public String getRobotChatIndex() {
        return robotChatIndex;
    }

    public void setRobotChatIndex(String robotChatIndex) {
        this.robotChatIndex = robotChatIndex;
    }

    public String getRobotChatResp() {
        return robotChatResp;
    }

    public void setRobotChatResp(String robotChatResp) {
        this.robotChatResp = robotChatResp;
    }

    public String getRobotSessionId() {
        return robotSessionId;
    }

    public void setRobotSessionId(String robotSessionId) {
        this.robotSessionId = robotSessionId;
    }

    public String getWaiter_msg_type() {
        return waiter_msg_type;
    }

    public void setWaiter_msg_type(String waiter_msg_type) {
        this.waiter_msg_type = waiter_msg_type;
    }

    /** Two messages are the same message when their ids are. */
    @Override
    public boolean equals(Object o) {
        // The same object is equal at once, and null or a non-Message is not; otherwise ids are
        // compared, and since missing ids get distinct random values, two new Message() objects
        // compare false, barring a UUID collision.
        return this == o || (o instanceof Message && getMsgId().equals(((Message) o).getMsgId()));
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both use getMsgId; calling it on a message without an id
        // assigns one as a side effect.
        return getMsgId().hashCode();
    }
}
