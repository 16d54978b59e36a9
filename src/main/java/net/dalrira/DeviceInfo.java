/*
 * Holds device identifiers and screen size as strings. The four identifier setters ignore empty
 * input, so an unset identifier reads as "" and a set one is only ever replaced by a non-empty
 * value, while the two screen setters store whatever they are given, null included.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.StringUtil;

public class DeviceInfo {
	private String imei = "";
	private String mac = "";
	private String androidId = "";
	private String uuid = "";
	private String screenHeight = "";
	private String screeWidth = "";

	public void setImei(String imei) {
		// An empty imei keeps the earlier value instead of clearing it; mac, androidId and uuid
		// follow the same rule.
		if(StringUtil.isEmpty(imei))return;
		this.imei = imei;
	}

	public String getImei() {
		return this.imei;
	}

	public void setMac(String mac) {
		if(StringUtil.isEmpty(mac))return;
		this.mac = mac;
	}

	public String getMac() {
		return this.mac;
	}

	public void setAndroidId(String androidId) {
		if(StringUtil.isEmpty(androidId))return;
		this.androidId = androidId;
	}

	public String getAndroidId() {
		return this.androidId;
	}

	public void setUuid(String uuid) {
		if(StringUtil.isEmpty(uuid))return;
		this.uuid = uuid;
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreeWidth(String screeWidth) {
		this.screeWidth = screeWidth;
	}

	public String getScreenHeight() {
		return this.screenHeight;
	}

	public String getScreeWidth() {
		return this.screeWidth;
	}
}
