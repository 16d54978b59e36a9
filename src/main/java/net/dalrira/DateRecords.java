/*
 * Holds one encounter or conversation entry with another user as a mutable, serializable bean: the
 * peer's identity, profile, presence, meeting details, chat-list state and display settings.
 * Identity rests on the bare jid: setJid moves any "/resource" suffix into res, getFullJid joins
 * the two again, and equals and hashCode compare only the bare jid. createType records how the
 * entry was made. setDatingType derives createType through datingTypeConvert, so a later
 * setCreateType overrides it, and a later setDatingType overrides setCreateType unless its value
 * is non-empty and unrecognised. Most string fields start as empty strings, but several declared
 * further down start null.
 */
package net.dalrira;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.personalinfo.InterestItem;
import com.elvavan.cnmeach.module.throwball.Ball;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 存放相遇的信息
 */
public class DateRecords implements Serializable {

	/**
	 * Records serialized under this value can only be read back while it stays the same; changing
	 * it makes Java deserialization of those records fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8151116410030183937L;

	/**
	 * 服务器下发的排序ID
	 */
	private String index = "";
	/**
	 * 相遇人的jid
	 */
	private String jid = "";
	/**
	 * 相遇人的昵称
	 */
	private String nick = "";
	/**
	 * 相遇人是vip？
	 */
	private boolean isVip = false;
	/**
	 * 相遇人的头像id
	 */
	private String imageFileid = "";
	/**
	 * 相遇的地点
	 */
	private String place = "";
	/**
	 * 相遇的时间
	 */
	private long time = 0;
	
	/**
	 * Kept apart from time, the meeting time; it starts at 0 and only setInviteTime changes it.
	 */
	private long inviteTime = 0;
	
	/**
	 * 相遇的持续时间
	 */
	private String duration = "0";
	/**
	 * 相遇的场景code
	 */
	private String scene = "";
	/**
	 * Display name paired with the scene code; its setter is spelled setsceneName, so search for
	 * that name when tracing writes.
	 */
	private String sceneName = "";
	/**
	 * 相遇的包房号
	 */
	private String desk = "";
	/**
	 * 相遇的sessionId
	 */
	private String sessionId = "";
	
	/**
	 * 性别
	 */
	private String sex = "";
	/**
	 * 与对方的距离
	 */
	private String distance = "";
	/**
	 * 对方人气
	 */
	private String userPopularity = "";
	/**
	 * 我的人气
	 */
	private String myPopularity = "";
	/**
	 * 相遇人是否忙碌
	 */
	private boolean isBusy = false;
	/**
	 * 相遇人：Dnd
	 */
	private boolean isSetDnd = false;
	/**
	 * 是否在线
	 */
	private boolean isOnline = false;

	/**
	 * 相遇双方的jid
	 */
	private String partnerJid = "";
	/**
	 * 相遇双方的昵称
	 */
	private String partnerNick = "";
	/**
	 * 相遇双方的头像
	 */
	private String partnerAvatar = "";
	/**
	 * myKickState and myDndState start as "off" and "0" rather than empty strings, so a record
	 * that was never filled in still returns these values from their getters.
	 */
	private String myKickState = "off";
	private boolean myVipState = false;
	private String myDndState = "0";

	private boolean available = false;
	
	/**
	 * Unlike most strings here it starts null, so callers of getDisplayDateText must handle null
	 * until setDisplayDateText has run.
	 */
	private String displayDateText = null;
	private String largePicFileid = "";
	private String signature = "";

	/**
	 * jid带过来的资源
	 */
	private String res = "";
	private int dateCount = 0;
	private String ctlPort = "";
	private String aduPort = "";
	/**
	 * poc IP地址
	 */
	private String pocIp = "";
	/**
	 * poc节点Id
	 */
	private String nodeid = "";
	private String postscript = "";
	/**
	 * Starts at -1 rather than 0, so a record whose status was never set can be told apart from
	 * one explicitly set to 0.
	 */
	private int status = -1;
	/**
	 * 生日
	 */
	private String birthDay = "";
	/**
	 * 该用户是否约他(服务器存的值)
	 */
	private boolean isAppointting = false;
	// 这个值是用于收藏
	private String id = "";
	// 更新吹过牛的状态
	private boolean state = false;

	/**
	 * 本地重新下标，index不一定连续（新较少等，需要重新处理为连续）
	 */
	private boolean isNeedReorder = false;

	private boolean isExistUnreadMsg = false;

	/**
	 * Stays 0 until setLastMsgTime runs, so sorting by this value puts records with no message
	 * time last in descending order.
	 */
	private long lastMsgTime = 0;

	/**
	 * vip等级
	 */
	private String viplevel = "";

	/**
	 * AuthType Vip标识
	 */
	private String vauthed = "";

	/**
	 * 全局钉子功能
	 */
	public boolean isGiftTimerRequest = false;// 是否请求到了数据
	/**
	 * Public flags with no accessors, read and written directly; both start false.
	 */
	public boolean isGiftTimerWait = false;// 等待用户领礼包

	/**
	 * isfriend, open_trangerpic and chat_pass have no initializer and stay null until set;
	 * isfriend is a String, not a boolean.
	 */
	private String isfriend;
	
	private String open_trangerpic;
	private String chat_pass;
	
	public String getOpen_trangerpic() {
 		return open_trangerpic;
 	}

	public void setOpen_trangerpic(String open_trangerpic) {
		this.open_trangerpic = open_trangerpic;
	}
	
	public String getChat_pass() {
 		return chat_pass;
 	}

	public void setChat_pass(String chat_pass) {
		this.chat_pass = chat_pass;
	}

	private String intro = ""; // 感言

	private int brotherType = 0; // 金兰结拜类型

	private boolean isFast = false; // 是不是闪遇

	private boolean isEvenShowPhotoType = false;

	private String lastRerordContact = "";// 最后一条聊天信息

	private String halloffame;

	private String lastMsg;
	
	private String customScene;
	
	/**
	 * ball, customScene, orgName, aventurePackage and the qipao fields also have no initializer
	 * and read as null until their setters run.
	 */
	private Ball ball;
	
	/**
	 * Starts true, unlike every other boolean flag in this class, which starts false.
	 */
	private boolean isResponsed = true;

	// 创建方式，取值为CREATE_*常量
	private int createType = 0;
	private String orgName;

	private AventurePackage aventurePackage;
	
	private String qipao_fileid;
	private String to_qipao_fileid;
	private String qipao_text_color;
	private String to_qipao_text_color;
	
	public String getQipao_text_color() {
		return qipao_text_color;
	}

	public void setQipao_text_color(String qipao_text_color) {
		this.qipao_text_color = qipao_text_color;
	}
	public String getTo_qipao_text_color() {
		return to_qipao_text_color;
	}

	public void setTo_qipao_text_color(String to_qipao_text_color) {
		this.to_qipao_text_color = to_qipao_text_color;
	}

	public String getQipao_fileid() {
		return qipao_fileid;
	}

	public void setQipao_fileid(String qipao_fileid) {
		this.qipao_fileid = qipao_fileid;
	}
	
	public String getTo_qipao_fileid() {
		return to_qipao_fileid;
	}

	public void setTo_qipao_fileid(String to_qipao_fileid) {
		this.to_qipao_fileid = to_qipao_fileid;
	}
	/**
	 * Writing this through setDatingType also recomputes createType; see datingTypeConvert.
	 */
	private String datingType;
	// 非本地的聊天记录的数量
	public int unreadMsgCount;

	/**
	 * These four counters start at 0 and are stored and returned as given, with nothing derived
	 * from them.
	 */
	private int areaGlobalGlmour = 0;
	private int areaGlobalGreet = 0;
	private int globalGlmour = 0;
	private int globalGreet = 0;

	// 黄金等级
	public String shenlevel;
	/**
	 * Public and never initialized here, so it is null until assigned from outside.
	 */
	public Gifts mGifts;

	public String famlev;

	/**
	 * Reads the public age field, which starts null and may also be written directly without this
	 * setter.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Reserved jid values. Because equals and hashCode use only jid, every record carrying one of
	 * these values equals every other record with the same value, so a set keeps one entry per
	 * value.
	 */
	public static final String SYSTEM_CHAT_HISTORY_JID = "system";
	public static final String VISIT_CHAT_HISTORY_JID = "visit";
	public static final String PRAISE_CHAT_HISTORY_JID = "praise";
	public static final String HALL_CHAT_HISTORY_JID = "hall";
	public static final String AT_CHAT_HISTORY_JID = "at";
	public static final String ORG_CHAT_HISTORY_JID = "org";
	public static final String PET_CHAT_HISTORY_JID = "petmsg";
	public static final String TIPS_CHAT_HISTORY_JID = "tips";// 系统通知会话
	public static final String NEW_VISIT_CHAT_HISTORY_JID = "newvisit";
	public static final String YUEBA_CHAT_HISTORY_JID = "yueba";

	/**
	 * Values for createType. datingTypeConvert only ever produces CREATE_NORMAL, CREATE_ENCOUNTER
	 * and CREATE_BY_LOVE_BALL; the other values arrive only through setCreateType.
	 */
	public static final int CREATE_NORMAL = 0;
	public static final int CREATE_ENCOUNTER = 1;// 普通相遇
	public static final int CREATE_BY_LOVE_BALL = 2;// 彩球相遇
	public static final int CREATE_BY_SYSTEM = 3;// 系统相遇
	public static final int CREATE_BY_PRAISE = 4; // 声音红点
	public static final int CREATE_BY_AT = 5;
	public static final int CREATE_BY_VISIT = 6; // 谁看过我
	public static final int CREATE_BY_ORG = 7;
	public static final int CREATE_BY_SECETARY = 8;// 小秘书
	public static final int CREATE_BY_NOTICE = 9;
	public static final int CREATE_BY_TASK = 10;
	public static final int CREATE_BY_HALL = 11;
	public static final int CREATE_BY_ACTIVITY = 12;// 活动
	public static final int CREATE_BY_READ_MSG = 13;// 首页会话-已读归档会话-大喇叭消息
	public static final int CREATE_BY_PET_MSG = 14;// 宠物信息类型
	public static final int CREATE_BY_VISIT_MSG_NEW = 15;// 首页会话-谁看过我
	public static final int CREATE_BY_YUEBA_MSG = 16;// 首页会话-悦爸微语
	/**
	 * These share the numeric values 0 to 3 with the first four CREATE_* constants, so an int
	 * alone cannot tell which group it came from; nothing in this class stores or compares them.
	 */
	public static final int NO_COMMON_MASTER = 0;
	public static final int HAVE_COMMON_MASTER = 1;
	public static final int MY_MASTER = 2;
	public static final int MY_APPRENTICE = 3;

	private int bodyType;
	private String province;
	private String city;
	private String border;
	private String famname;

	public String zodiac;// 星座
	/**
	 * undisturbed and isNotShowMoneyLimit are public ints starting at 0, written directly with no
	 * setters.
	 */
	public int undisturbed = 0;// 消息免打扰设置
	public int isNotShowMoneyLimit = 0;// 金额上限监测开关

	// 礼物配置后台获取
	public ArrayList<ReceiveGiftSettingBean> giftSettingList = new ArrayList<ReceiveGiftSettingBean>();

	/**
	 * Returns the list held by this record, not a copy, so changes made through it change the
	 * record.
	 */
	public ArrayList<ReceiveGiftSettingBean> getGiftSettingList() {
		return giftSettingList;
	}

	/**
	 * Replaces the list reference; passing null makes getGiftSettingList return null from then on.
	 */
	public void setGiftSettingList(ArrayList<ReceiveGiftSettingBean> giftSettingList) {
		this.giftSettingList = giftSettingList;
	}

	public int getBodyType() {
		return bodyType;
	}

	public void setBodyType(int bodyType) {
		this.bodyType = bodyType;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public String getFamname() {
		return famname;
	}

	public void setFamname(String famname) {
		this.famname = famname;
	}

	/**
	 * Like getGiftSettingList, this hands out the record's own list, and its setter replaces the
	 * reference, null included.
	 */
	public ArrayList<InterestItem> getmInterestItems() {
		return mInterestItems;
	}

	public void setmInterestItems(ArrayList<InterestItem> mInterestItems) {
		this.mInterestItems = mInterestItems;
	}

	// 爱好
	public ArrayList<InterestItem> mInterestItems = new ArrayList<InterestItem>();

	public String age; // 年龄

	/**
	 * Both start false and are plain public fields with no accessors.
	 */
	public boolean inblacklist = false; // 是否已经把对方设置为黑名单
	public boolean blackme = false; // 是否已被对方设为黑名单

	/**
	 * relation and saddle are created with the record and have no setters; their getters always
	 * return these same instances, so their state changes by mutating them in place.
	 */
	private Relation relation = new Relation();
	private Saddle saddle = new Saddle();
	private int chatsences;
	/**
	 * The three robot chat fields have no initializer and stay null until set.
	 */
	private String robotSessionId;

	private String robotChatIndex;

	private String robotChatResp;

	public String getLastRerordContact() {
		return lastRerordContact;
	}

	public void setLastRerordContact(String lastRerordContact) {
		this.lastRerordContact = lastRerordContact;
	}

	public int getBrotherType() {
		return brotherType;
	}

	public void setBrotherType(int brotherType) {
		this.brotherType = brotherType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Passes through setJid, so a full jid is split into bare jid and resource; an empty argument
	 * leaves jid at "".
	 */
	public DateRecords(String jid) {
		this.setJid(jid);
	}

	/**
	 * Leaves jid at "", so any two records built this way and never given a jid are equal under
	 * equals.
	 */
	public DateRecords() {

	}

	/**
	 * jid goes through setJid, but nick is assigned directly, so a null nick replaces the ""
	 * default.
	 */
	public DateRecords(String jid, String nick) {
		this.setJid(jid);
		this.nick = nick;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setJid(String jid) {
		// Empty input returns early and keeps the current jid. A null that got past this check
		// would throw at indexOf before assignment, so jid never becomes null, which hashCode and
		// equals rely on.
		if (StringUtil.isEmpty(jid))
			return;
		// Splits at the first "/": for "alice@host/phone" jid becomes "alice@host" and res becomes
		// "/phone" with the slash kept, so getFullJid can join them back. Input without "/" leaves
		// res as it was, possibly from an earlier call.
		if (jid.indexOf("/") != -1) {
			setRes(jid.substring(jid.indexOf("/"), jid.length()));
			jid = jid.substring(0, jid.indexOf("/"));
		}
		// Changing jid changes hashCode, so a record must leave any hash-based collection before
		// its jid is reset, or later lookups will miss it.
		this.jid = jid;
	}

	/**
	 * Gives the bare jid alone when res is empty; with jid "alice@host" and res "/phone" it
	 * rebuilds "alice@host/phone".
	 */
	public String getFullJid() {
		return this.jid + this.res;
	}

	public String getJid() {
		return this.jid;
	}

	public String getSimpleJid() {
		if (this.jid.indexOf("@mk") != -1) {
			return this.jid.substring(0, this.jid.indexOf("@mk"));
		}
		return this.jid;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return this.nick;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public boolean isVip() {
		return this.isVip;
	}

	public void setImageFileId(String imageFileid) {
		this.imageFileid = imageFileid;
	}

	public String getImageFileId() {
		return this.imageFileid;
	}

	public void setDatePlace(String place) {
		this.place = place;
	}

	public String getDatePlace() {
		return this.place;
	}

	public void setDateTime(long time) {
		this.time = time;
	}

	public long getDateTime() {
		return this.time;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return this.duration;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getScene() {
		return this.scene;
	}

	public void setDesk(String desk) {
		this.desk = desk;
	}

	public String getDesk() {
		return this.desk;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return this.sex;
	}

	public void setsceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneName() {
		return this.sceneName;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return this.distance;
	}

	public void setUserPopularity(String userPopularity) {
		this.userPopularity = userPopularity;
	}

	public String getUserPopularity() {
		return this.userPopularity;
	}

	public void setMyPopularty(String myPopularity) {
		this.myPopularity = myPopularity;
	}

	public String getMyPopularity() {
		return this.myPopularity;
	}

	public void setIsBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}

	public boolean isBusy() {
		return this.isBusy;
	}

	public void setIsDnd(boolean isSetDnd) {
		this.isSetDnd = isSetDnd;
	}

	public boolean isDnd() {
		return this.isSetDnd;
	}

	public void setIsOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isOnline() {
		return this.isOnline;
	}

	public String getDisplayDateText() {
		return displayDateText;
	}

	public void setDisplayDateText(String displayDateText) {
		this.displayDateText = displayDateText;
	}

	public void setPartnerJid(String partnerJid) {
		this.partnerJid = partnerJid;
	}

	public String getPartnerJid() {
		return this.partnerJid;
	}

	public void setPartnerNick(String partnerNick) {
		this.partnerNick = partnerNick;
	}

	public String getPartnerNick() {
		return this.partnerNick;
	}

	public void setPartnerAvatar(String partnerAvatar) {
		this.partnerAvatar = partnerAvatar;
	}

	public String getPartnerAvatar() {
		return this.partnerAvatar;
	}
	
	public void setInviteTime(long inviteTime) {
		this.inviteTime = inviteTime;
	}

	public long getInviteTime() {
		return this.inviteTime;
	}

	public void setMyKickState(String myKickState) {
		this.myKickState = myKickState;
	}

	public String getMyKickState() {
		return this.myKickState;
	}

	public void setMyVipState(boolean myVipState) {
		this.myVipState = myVipState;
	}

	public boolean getMyVipState() {
		return this.myVipState;
	}

	public void setMyDndState(String myDndState) {
		this.myDndState = myDndState;
	}

	public String getMyDndState() {
		return this.myDndState;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public boolean isAvailable() {
		return this.available;
	}

	public String getLargePicFileid() {
		return largePicFileid;
	}

	public void setLargePicFileid(String largePicFileid) {
		this.largePicFileid = largePicFileid;
	}

	public void setSig(String signature) {
		this.signature = signature;
	}

	public String getSig() {
		return this.signature;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public String getPostscript() {
		return this.postscript;
	}

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public void setDateCount(int dateCount) {
		this.dateCount = dateCount;
	}

	public int getDateCount() {
		return this.dateCount;
	}

	public void setCtlPort(String ctlPort) {
		this.ctlPort = ctlPort;
	}

	public String getCtlPort() {
		return this.ctlPort;
	}

	public void setAudioPort(String aduPort) {
		this.aduPort = aduPort;
	}

	public String getAudioPort() {
		return this.aduPort;
	}

	public void setServerIp(String pocIp) {
		this.pocIp = pocIp;
	}

	public String getServerIp() {
		return this.pocIp;
	}

	public void setNode(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getNode() {
		return this.nodeid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Uses only the bare jid; res and all other fields are ignored. equals compares the same jid,
	 * so the two must change together.
	 */
	@Override
	public int hashCode() {
		return this.jid.hashCode();
	}

	/**
	 * Has no initializer, so it reads false until setPocsupport runs.
	 */
	private boolean isPocsupport;

	public boolean isPocsupport() {
		return isPocsupport;
	}

	public void setPocsupport(boolean isPocsupport) {
		this.isPocsupport = isPocsupport;
	}

	public void setAventurePackage(AventurePackage aventurePackage) {
		this.aventurePackage = aventurePackage;
	}

	public AventurePackage getAventurePackage() {
		return this.aventurePackage;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getBirthDay() {
		return this.birthDay;
	}

	public boolean isAppointting() {
		return isAppointting;
	}

	public void setAppointtingState(boolean appointtingState) {
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public boolean getState() {
		return this.state;
	}

	public boolean isNeedReorder() {
		return isNeedReorder;
	}

	public void setIsNeedReorder(boolean isNeedReorder) {
		this.isNeedReorder = isNeedReorder;
	}

	public boolean isEvenShowPhotoType() {
		return isEvenShowPhotoType;
	}

	public void setEvenShowPhotoType(boolean isEvenShowPhotoType) {
		this.isEvenShowPhotoType = isEvenShowPhotoType;
	}

	/**
	 * Two records are equal when they hold the same bare jid, whatever their other fields hold.
	 * A HashSet or a contains() check therefore treats two records for
	 * the same jid as one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj instanceof DateRecords) {
			// Reads the other record's jid field directly; neither side can be null, so this never
			// throws, and a null obj has already failed the instanceof test and returned false.
			if (this.jid.equals(((DateRecords) obj).jid)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void setIsExistUnreadMsg(boolean isExistUnreadMsg) {
		this.isExistUnreadMsg = isExistUnreadMsg;
	}

	public boolean isExistUnreadMsg() {
		return isExistUnreadMsg;
	}

	public void setLastMsgTime(long lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}

	public long getLastMsgTime() {
		return this.lastMsgTime;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public String getVauthed() {
		return vauthed;
	}

	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIntro() {
		return intro;
	}

	public boolean isFast() {
		return isFast;
	}

	public void setFast(boolean isFast) {
		this.isFast = isFast;
	}

	public String getHalloffame() {
		return halloffame;
	}

	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public String getLastMsg() {
		return this.lastMsg;
	}

	public void setLastMsg(String lastmsg) {
		this.lastMsg = lastmsg;
	}
	
	public void setCustomScene(String customScene) {
		this.customScene = customScene;
	}

	public String getCustomScene() {
		return this.customScene;
	}
	
	public void setBall(Ball ball) {
		this.ball = ball;
	}

	public Ball getBall() {
		return ball;
	}
	
	public boolean isResponsed() {
		return isResponsed;
	}

	public void setResponsed(boolean isResponsed) {
		this.isResponsed = isResponsed;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}

	public int getCreateType() {
		return this.createType;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgName() {
		return this.orgName;
	}
	
	public void setDatingType(String datingType) {
		this.datingType = datingType;
		// Must come after the assignment, because datingTypeConvert reads the field that was just
		// set.
		this.datingTypeConvert();
	}

	public String getDatingType() {
		return this.datingType;
	}

	/**
	 * Instance constants matched with String.equals, so matching is exact and case-sensitive:
	 * "Fast" is not recognised.
	 */
	private final String DATING_TYPE_FAST = "fast";
	private final String DATING_TYPE_FLOWER_BALL = "flowerball";

	/**
	 * Maps datingType to createType, stores it and returns it: null or "" gives CREATE_NORMAL (0),
	 * "flowerball" gives CREATE_BY_LOVE_BALL (2), "fast" gives CREATE_ENCOUNTER (1). Any other
	 * value leaves createType as it was, so a record set to CREATE_BY_SYSTEM (3) still holds 3
	 * after setDatingType("other").
	 */
	public int datingTypeConvert() {
		if (TextUtils.isEmpty(datingType)) {
			createType = CREATE_NORMAL;
		} else {
			if (DATING_TYPE_FLOWER_BALL.equals(datingType)) {
				createType = CREATE_BY_LOVE_BALL;
			} else if (DATING_TYPE_FAST.equals(datingType)) {
				createType = CREATE_ENCOUNTER;
			}
		}

		return createType;
	}
	
	public int getAreaGlobalGlmour() {
		return areaGlobalGlmour;
	}
	public void setAreaGlobalGlmour(int areaGlobalGlmour) {
		this.areaGlobalGlmour = areaGlobalGlmour;
	}
	
	public int getAreaGlobalGreet() {
		return areaGlobalGreet;
	}
	public void setAreaGlobalGreet(int areaGlobalGreet) {
		this.areaGlobalGreet = areaGlobalGreet;
	}
	
	public int getGlobalGlmour() {
		return globalGlmour;
	}
	public void setGlobalGlmour(int globalGlmour) {
		this.globalGlmour = globalGlmour;
	}
	
	public int getGlobalGreet() {
		return globalGreet;
	}
	public void setGlobalGreet(int globalGreet) {
		this.globalGreet = globalGreet;
	}
	
	// 明暗等级
	public int getStarState() {
		return starState;
	}
	public void setStarState(int starState) {
		this.starState = starState;
	}

	/**
	 * Declared after its accessors; it starts at 0 until setStarState runs.
	 */
	private int starState = 0;


	private boolean favour = false;

	public boolean isFavour() {
		return favour;
	}

	public void setFavour(boolean favour) {
		this.favour = favour;
	}

	public Relation getRelation() {
		return relation;
	}

	public Saddle getSaddle() {
		return saddle;
	}
	/**
	 * 会话数，IQ包返回
	 */
	public int getChatsences() {
		// Starts at 0 and is stored exactly as set.
		return chatsences;
	}

	public void setChatsences(int chatsences) {
		this.chatsences = chatsences;
	}

	public String getRobotSessionId() {
		return this.robotSessionId;
	}

	public void setRobotSessionId(String robotSessionId) {
		this.robotSessionId = robotSessionId;
	}

	public String getRobotChatIndex() {
		return this.robotChatIndex;
	}

	public void setRobotChatIndex(String robotChatIndex) {
		this.robotChatIndex = robotChatIndex;
	}

	public String getRobotChatResp() {
		return this.robotChatResp;
	}

	public void setRobotChatResp(String robotChatResp) {
		this.robotChatResp = robotChatResp;
	}
	
	public void setIsSecret(String isSecret) {
		this.isSecret = isSecret;
	}

	public String getIsSecret() {
		return this.isSecret;
	}
	/**
	 * Stored as a String, not a boolean, and null until setIsSecret runs.
	 */
	private  String isSecret;
}
