/*
 * Groups a list of Prop items under a name, a type string and an index, with string constants for
 * type names. Reading the list through getPropitems also points each item's parentProps back at
 * this group.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class Props implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String mProp_CHAT_TOOLS = "CHAT_TOOLS";// 聊天道具
	public static final String mProp_VOICE_BUBBLE = "BUBBLE";// 语音气泡
	public static final String mPorp_HOME_PAGE = "HOMEPAGE";// 我的主页
	public static final String mProp_LIAOTIAN_QIPAO = "LIAOTIAN_QIPAO";// 聊天气泡
	public static final String mPorp_APENDANT_PAGE = "APENDANT";// 挂件
	public static final String mProp_VIP_TYPE = "VIP";// VIP类型
	public static final String mProp_Sub_type = "SUBSCRIBE";// 订阅
	private String propsName;
	private String propsType;
	public String fileid;
	private int propsIndex = 0;
	/**
	 * Starts as an empty list, but setPropitems accepts any value, and after setPropitems(null)
	 * getPropitems throws NullPointerException in its loop.
	 */
	private ArrayList<Prop> propitems = new ArrayList<Prop>();

	public String getPropsType() {
		return propsType;
	}

	public void setPropsType(String propsType) {
		this.propsType = propsType;
	}

	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public ArrayList<Prop> getPropitems() {
		// Runs on every read, so items added to the returned list get linked on the next call.
		for (Prop pro : propitems) {
			pro.setParentProps(this);
		}
		return propitems;
	}

	public void setPropitems(ArrayList<Prop> propitems) {
		this.propitems = propitems;
	}

	public int getPropsIndex() {
		return propsIndex;
	}

	public void setPropsIndex(int propsIndex) {
		this.propsIndex = propsIndex;
	}

}
