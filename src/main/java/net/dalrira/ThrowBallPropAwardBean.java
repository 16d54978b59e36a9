/*
 * Serializable bean for the prop returned after an award is claimed; its getters and setters store
 * and return each String as given.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * 扔球砸鸡蛋砸花 领取道具奖励后返回的道具信息
 */
public class ThrowBallPropAwardBean implements Serializable{

	/**
	 * All six fields start as null, so a getter returns null for any field whose setter was not
	 * called.
	 */
	private String props_id;
	private String props_name;
	private String fileid;
	private String glamour;
	private String money_type;
	/**
	 * money and money_type are kept as separate strings, and no conversion or validation happens
	 * here.
	 */
	private String money;
	
	public String getProps_id() {
		return props_id;
	}

	public void setProps_id(String props_id) {
		this.props_id = props_id;
	}

	public String getProps_name() {
		return props_name;
	}

	public void setProps_name(String props_name) {
		this.props_name = props_name;
	}

	public String getFileid() {
		return fileid;
	}
	
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	
	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public String getMoney_type() {
		return money_type;
	}
	
	public void setMoney_type(String money_type) {
		this.money_type = money_type;
	}
	
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
