/*
 * Request data for sending a gift from one user to another. It extends HttpRqWrap with sender,
 * receiver and prop id, plus optional fields for image, text, voice, count and bag selection. The
 * sender and receiver setters cut a JID down to the part before "@"; every other setter stores its
 * value unchanged. String fields default to "" except intimate, which defaults to "-1", and the
 * boolean flags default to false.
 */
package net.dalrira;

public class SendGiftHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 7896453490405224968L;
	private String from = "";
	private String to = "";
	private String propId = "";
	private long requestId;
	private boolean notice = false;// 是否公告传递
	private String intimate = "-1";// 亲密度,当不为"-1"时，为用户亲密度信息
	private String fileid = "";// 如果送的礼物为图片信息，则此参数表示图片的fileid
	private String txt = "";// 当礼物为自动发送的文本信息，则此参数表示文本信息
	private String voclen = "";// 如果送的礼物为声音信息，则此参数表示声音的时长
	private String marryId = "";//对应红娘的id
	/**
	 * roomId and giftNum are public with no accessors and default to empty strings.
	 */
	public String roomId = "";//礼物这虚拟房间Id
	public String giftNum = "";
	
	
	/**
	 * 是否为蜜蜜请求
	 */
	private boolean ismimi;
	
	private boolean free = false;
	private String bagtype = "";  //用户大礼包类型,1表示幸运礼物 2或空表示普通礼物
	private String bagid = "";   //幸运礼物id
	
	private boolean isUnLockChat = false;//标记解锁信聊

	// 去掉jid中"@"及其后的部分
	public void setFrom(String from) {
		// Cuts at the first "@": "1001@host/res" becomes "1001", "a@b@c" becomes "a", and a value
		// with no "@" is kept whole; a null argument throws NullPointerException from contains.
		if (from.contains("@"))
			this.from = from.substring(0, from.indexOf("@"));
		else
			this.from = from;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Same trimming as setFrom, so neither to nor from ever holds an "@" or anything after it.
	 */
	public void setTo(String to) {
		if (to.contains("@"))
			this.to = to.substring(0, to.indexOf("@"));
		else
			this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getPropId() {
		return propId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setNotice(boolean notice) {
		this.notice = notice;
	}

	public boolean isNotice() {
		return notice;
	}

	public void setIntimate(String intimate) {
		this.intimate = intimate;
	}

	public String getIntimate() {
		return intimate;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public void setVoclen(String voclen) {
		this.voclen = voclen;
	}

	public String getVoclen() {
		return voclen;
	}
	
	
	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getBagtype() {
		return bagtype;
	}

	public void setBagtype(String bagtype) {
		this.bagtype = bagtype;
	}

	public String getBagid() {
		return bagid;
	}

	public void setBagid(String bagid) {
		this.bagid = bagid;
	}

	public boolean isUnLockChat() {
		return isUnLockChat;
	}

	public void setUnLockChat(boolean isUnLockChat) {
		this.isUnLockChat = isUnLockChat;
	}

	public void setIsmimi(boolean ismimi) {
		this.ismimi = ismimi;
	}

	public boolean isIsmimi() {
		return ismimi;
	}
}
