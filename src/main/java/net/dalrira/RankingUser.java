/*
 * Plain serializable data holder for one entry on a ranking list. It is filled by setters or by
 * direct writes to its public fields, and read back through getters. Most String fields start as
 * empty strings, so their getters return "" until set. flagFileid, flagName, orgName, orgId,
 * fansHead, fansJid and the public show and list fields start as null. vipLevel and vauthed start
 * at -1, the other int and long counters at 0, and songScores at "0". No method checks or converts
 * a value; each setter stores its argument as given.
 */
package net.dalrira;

import java.io.Serializable;

public class RankingUser implements Serializable{
	/**
	 * Fixes the version of the serialized form; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 915052397940513954L;
	/**
	 * rank and age are public and have no accessors, so callers read and write them directly; both
	 * default to 0.
	 */
	public int rank; // 排名
	public int age;
	private String jid = ""; // JID
	private String nick = ""; // 昵称
	private String sex = ""; // 性别
	private String avatar = ""; // 头像路径
	private String gaveGifts = ""; // 已送的礼物
	private String gavePoint = ""; // 已送的萌值
	private String gotGifts = ""; // 已接收的礼物
	private String gotPoint = ""; // 已接收的萌值
	private String popularity = ""; // 人气值
	
	private String totalcost = ""; // 我的消费
	/**
	 * Starts at -1, as does vauthed, so a caller can tell a value that was never set apart from an
	 * explicit 0.
	 */
	private int vipLevel = -1; // vip级别
	private int vauthed = -1; // 1为加v用户
	private int explevel; // 爵位等级
	private int famousLevel; // 名人等级
	private int shenLevel; //大神级别
	private String glamour = "";

	private String flagFileid;//国旗id
	private String flagName;//国旗名字
	
	public String famname;//榜单的名字
	public String flowers;//花数
	public String no1avatar;//第一名的用户头像
	public String no1fan;//第一名的用户昵称
	public String showRoomId;// 直播show id
	public String showHost;// 直播show 连接的主机
	public String showPort;// 直播show 连接的port
	public String border;//名次马甲
	private String orgName;//组织名字
	private String orgId;//组织的Id
	private String fansHead;
	private String fansJid;//守护或骑士的jid
	
	private long totalsup;//竞猜总金额
	private long weeksup;//周竞猜金额
	/**
	 * Created together with the object and never replaced, since there is no setter; getSaddle
	 * returns this same instance each time.
	 */
	private Saddle saddle = new Saddle();

	/**
	 * Kept as a String with default "0", unlike the other score-like String fields, which default
	 * to empty.
	 */
	public String songScores = "0";// 点歌榜分数
	
	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return jid;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setGaveGifts(String gaveGifts) {
		this.gaveGifts = gaveGifts;
	}

	public String getGaveGifts() {
		return gaveGifts;
	}

	/**
	 * Stores into gavePoint even though the method name is plural; gotPoint is paired the same way
	 * with setGotPoints and getGotPoints.
	 */
	public void setGavePoints(String gavePoint) {
		this.gavePoint = gavePoint;
	}

	public String getGavePoints() {
		return gavePoint;
	}

	public void setTotalcost(String totalcost) {
		this.totalcost = totalcost;
	}

	public String getTotalcost() {
		return totalcost;
	}

	public void setGotGifts(String gotGifts) {
		this.gotGifts = gotGifts;
	}

	public String getGotGifts() {
		return gotGifts;
	}

	public void setGotPoints(String gotPoint) {
		this.gotPoint = gotPoint;
	}

	public String getGotPoints() {
		return gotPoint;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getVauthed() {
		return vauthed;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public int getExplevel() {
		return explevel;
	}

	public void setExplevel(int explevel) {
		this.explevel = explevel;
	}

	public int getFamousLevel() {
		return famousLevel;
	}

	public void setFamousLevel(int famousLevel) {
		this.famousLevel = famousLevel;
	}

	public int getShenLevel() {
		return shenLevel;
	}

	public void setShenLevel(int shenLevel) {
		this.shenLevel = shenLevel;
	}

	public long getTotalsup() {
		return totalsup;
	}

	public void setTotalsup(long totalsup) {
		this.totalsup = totalsup;
	}

	public long getWeeksup() {
		return weeksup;
	}

	public void setWeeksup(long weeksup) {
		this.weeksup = weeksup;
	}

	/**
	 * "male".equals(sex) is case sensitive and returns false instead of throwing when sex is null,
	 * so "Male", "female" or an unset value all count as not male.
	 */
	public boolean isMale() {
		return "male".equals(sex);
	}

	public String getShowRoomId() {
		return showRoomId;
	}

	public void setShowRoomId(String showRoomId) {
		this.showRoomId = showRoomId;
	}

	public String getShowHost() {
		return showHost;
	}

	public void setShowHost(String showHost) {
		this.showHost = showHost;
	}

	public String getShowPort() {
		return showPort;
	}

	public void setShowPort(String showPort) {
		this.showPort = showPort;
	}


	public Saddle getSaddle() {
		return saddle;
	}

	public void setFlagName(String flagName) {
		this.flagName = flagName;
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagFileid(String flagFileid) {
		this.flagFileid = flagFileid;
	}

	public String getFlagFileid() {
		return flagFileid;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getFansHead() {
		return fansHead;
	}

	public void setFansHead(String fansHead) {
		this.fansHead = fansHead;
	}

	public String getFansJid() {
		return fansJid;
	}

	public void setFansJid(String fansJid) {
		this.fansJid = fansJid;
	}
}
