/*
 * Describes one item with names and file ids, prices in several currencies kept as strings, timing
 * values as longs, descriptive texts, counters and ordering indexes, and flags for effect,
 * permanence and purchase. Every method is a plain accessor with no validation or derivation, so
 * the fields are independent of each other. An instance can point back to the Props group that
 * lists it, and Props.getPropitems sets that link each time its list is read. Java serialization
 * of a Prop therefore also writes its parent group and that group's whole list.
 */
package net.dalrira;

import java.io.Serializable;

public class Prop implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances and not final, so every reader sees the last assigned value; the
	 * instance field moneyType starts as "", which equals none of them.
	 */
	public static String MONEY_TYPE_YUANBAO = "jindou";
	public static String MONEY_TYPE_GOLD = "gold";
	public static String MONEY_TYPE_RMB = "rmb";

	private String id;
	private String prop;
	private String propName;
	private String propFileId;
	private String propGold;
	private String propVipGold;
	private String propItunesid;
	private String propRmb;
	private String propDollar;
	/**
	 * Duration and the start, end and buy times are longs defaulting to 0; this class sets no unit
	 * and never compares them, so 0 gets no special handling here.
	 */
	private long propDuration = 0;
	private String propType;
	private String propTypeName;
	private long propStartTime = 0;
	private long propEndTime = 0;
	/**
	 * Starts false and changes only through its setter; it is not derived from propStartTime or
	 * propEndTime.
	 */
	private boolean propeffective = false;
	private long propBuyTime = 0;
	private String propDesc;
	private String propAvgDesc;
	private String propPriceDesc;
	private String propSaveDesc;
	/**
	 * Level, save, buy count and both index fields default to 0; propsIndex here is separate from
	 * Props.propsIndex and nothing copies one to the other.
	 */
	private int propLevel = 0;
	private int propSave = 0;
	private String propPeople;
	private int propBuyCount = 0;
	private int propIndex = 0;
	private int propsIndex = 0;
	private String propRemain;
	private int propsSubscribeCount;
	private String forevereffect;
	private String moneyType = "";
	/**
	 * Explicitly null, unlike moneyType; readers get null until setDisplayDateText runs.
	 */
	private String displayDateText = null;
	private String famlevlimit;
	private boolean isForever = false;
	
	/**
	 * Null until setParentProps runs, which Props.getPropitems does for each listed item;
	 * serializing this Prop then pulls in the parent and its other items, and Java serialization
	 * handles the resulting cycle.
	 */
	private Props parentProps;//父类Props
	
	public Props getParentProps() {
		return parentProps;
	}

	public void setParentProps(Props parentProps) {
		this.parentProps = parentProps;
	}

	public String getFamlevlimit() {
		return famlevlimit;
	}

	public void setFamlevlimit(String famlevlimit) {
		this.famlevlimit = famlevlimit;
	}

	/**
	 * Accessors for propType_Show, which is declared further down; field order in a Java class
	 * does not affect them.
	 */
	public String getPropType_Show() {
		return propType_Show;
	}

	public void setPropType_Show(String propType_Show) {
		this.propType_Show = propType_Show;
	}

	private String propType_Show;

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getPropRemain() {
		return propRemain;
	}

	public void setPropRemain(String propRemain) {
		this.propRemain = propRemain;
	}

	public String getForevereffect() {
		return forevereffect;
	}

	public void setForevereffect(String forevereffect) {
		this.forevereffect = forevereffect;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPropFileId() {
		return propFileId;
	}

	public void setPropFileId(String propFileId) {
		this.propFileId = propFileId;
	}

	public String getPropGold() {
		return propGold;
	}

	public void setPropGold(String propGold) {
		this.propGold = propGold;
	}

	public String getPropVipGold() {
		return propVipGold;
	}

	public void setPropVipGold(String propVipGold) {
		this.propVipGold = propVipGold;
	}

	public String getPropItunesid() {
		return propItunesid;
	}

	public void setPropItunesid(String propItunesid) {
		this.propItunesid = propItunesid;
	}

	public String getPropRmb() {
		return propRmb;
	}

	public void setPropRmb(String propRmb) {
		this.propRmb = propRmb;
	}

	public String getPropDollar() {
		return propDollar;
	}

	public void setPropDollar(String propDollar) {
		this.propDollar = propDollar;
	}

	public long getPropDuration() {
		return propDuration;
	}

	public void setPropDuration(long propDuration) {
		this.propDuration = propDuration;
	}

	public String getPropPeople() {
		return propPeople;
	}

	public void setPropPeople(String propPeople) {
		this.propPeople = propPeople;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public String getPropTypeName() {
		return propTypeName;
	}

	public void setPropTypeName(String propTypeName) {
		this.propTypeName = propTypeName;
	}

	public long getPropStartTime() {
		return propStartTime;
	}

	public void setPropStartTime(long propStartTime) {
		this.propStartTime = propStartTime;
	}

	public long getPropEndTime() {
		return propEndTime;
	}

	public void setPropEndTime(long propEndTime) {
		this.propEndTime = propEndTime;
	}

	public boolean isPropeffective() {
		return propeffective;
	}

	public void setPropeffective(boolean propeffective) {
		this.propeffective = propeffective;
	}

	public long getPropBuyTime() {
		return propBuyTime;
	}

	public void setPropBuyTime(long propBuyTime) {
		this.propBuyTime = propBuyTime;
	}

	public String getPropDesc() {
		return propDesc;
	}

	public void setPropDesc(String propDesc) {
		this.propDesc = propDesc;
	}

	public String getDisplayDateText() {
		return displayDateText;
	}

	public void setDisplayDateText(String displayDateText) {
		this.displayDateText = displayDateText;
	}

	public String getPropAvgDesc() {
		return propAvgDesc;
	}

	public void setPropAvgDesc(String propAvgDesc) {
		this.propAvgDesc = propAvgDesc;
	}

	public String getPropPriceDesc() {
		return propPriceDesc;
	}

	public void setPropPriceDesc(String propPriceDesc) {
		this.propPriceDesc = propPriceDesc;
	}

	public String getPropSaveDesc() {
		return propSaveDesc;
	}

	public void setPropSaveDesc(String propSaveDesc) {
		this.propSaveDesc = propSaveDesc;
	}

	public int getPropLevel() {
		return propLevel;
	}

	public void setPropLevel(int propLevel) {
		this.propLevel = propLevel;
	}

	public int getPropSave() {
		return propSave;
	}

	public void setPropSave(int propSave) {
		this.propSave = propSave;
	}

	public int getPropBuyCount() {
		return propBuyCount;
	}

	public void setPropBuyCount(int propBuyCount) {
		this.propBuyCount = propBuyCount;
	}

	public int getPropIndex() {
		return propIndex;
	}

	public void setPropIndex(int propIndex) {
		this.propIndex = propIndex;
	}

	public int getPropsIndex() {
		return propsIndex;
	}

	public void setPropsIndex(int propsIndex) {
		this.propsIndex = propsIndex;
	}

	public int getPropsSubscribeCount() {
		return propsSubscribeCount;
	}

	public void setPropsSubscribeCount(int propsSubscribeCount) {
		this.propsSubscribeCount = propsSubscribeCount;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getJindou() {
		return jindou;
	}

	/**
	 * isForever is its own flag, independent of the forevereffect string and propDuration; setting
	 * one does not touch the others.
	 */
	public boolean isForever() {
		return isForever;
	}

	public void setForever(boolean isForever) {
		this.isForever = isForever;
	}

	private String jindou;

	/**
	 * Stored as a primitive boolean but exposed as Boolean: getIsBuy autoboxes, and setIsBuy(null)
	 * throws NullPointerException when unboxing.
	 */
	private boolean isBuy;

	public Boolean getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(Boolean isBuy) {
		this.isBuy = isBuy;
	}

	private String preview_fileid;

	public void setPreview_fileid(String preview_fileid) {
		this.preview_fileid = preview_fileid;
	}

	public String getPreview_fileid() {
		return preview_fileid;
	}
}
