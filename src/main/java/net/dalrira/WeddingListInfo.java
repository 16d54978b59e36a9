/*
 * Serializable record of one wedding in a list: each partner's id, name, avatar and flags, plus
 * date, level and display fields. Every field is public except invited.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingListInfo implements Serializable {
	
	private static final long serialVersionUID = -2001553948193515960L;
	
	public String marryId;
	
	public String requestJid;
	
	public String husJid;
	public String husNick;
	public String husAvatar;
	public boolean husIsVath;
	
	public int husFamLev =0;
	public int wifeFamLev =0;
	
	/**
	 * Starts at 101 and status at 6 unless set; the other int fields start at 0.
	 */
	public int wedType = 101;    // 默认是婚期
	
	public String wifeJid;
	public String wifeNick;
	public String wifeAvatar;
	public boolean wifeIsVath;
	
	public int status = 6;//默认是礼成
	public String wedDate;
	public String wedLevel;
	public String color;
	public String index;
	public String days;
	public String loverJid;
	public int wedIndex;
	
	/**
	 * Private with accessors, while enter is public and also has accessors; both start false.
	 */
	private boolean invited;//是否受邀参加别人的婚礼，默认false
	
	public boolean enter;//是否已经进入婚礼了
	
	public boolean isInvited() {
		return invited;
	}

	
	public void setInvited(boolean invited) {
		this.invited = invited;
	}
	
	
	public boolean isEnter() {
		return enter;
	}
	
	public void setEnter(boolean enter) {
		this.enter = enter;
	}
	
}
