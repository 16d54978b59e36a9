/*
 * Location upload request data extending HttpRqWrap. The cell and coordinate setters ignore blank
 * input, so each field keeps its "0" default or its last non-blank value, while setBssid rejects
 * only null and so accepts "". Username is stored in this class's own field through overridden
 * accessors.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.StringUtil;

public class UploadLbsInfoHttpWrap extends HttpRqWrap {
	private static final long serialVersionUID = 7603791781784833966L;
	private String username = "";
	/**
	 * 取不到lbs信息时的默认值
	 */
	private String lac = "0";
	/**
	 * 取不到lbs信息时的默认值
	 */
	private String cellid = "0";
	/**
	 * 取不到lbs信息时的默认值
	 */
	private String lat = "0";
	/**
	 * 取不到lbs信息时的默认值
	 */
	private String lng = "0";
	/**
	 * 取不到lbs信息时的默认值
	 */
	private String cdmaLat = "0";
	/**
	 * 取不到lbs信息时的默认值
	 */
	private String cdmaLon = "0";
	/**
	 * wifi时有效
	 */
	private String bssid = "";

	public void setLac(String lac) {
		// Blank input leaves lac unchanged; for example, setLac("") after setLac("4310") keeps
		// "4310".
		if (!StringUtil.isBlank(lac)) {
			this.lac = lac;
		}

	}

	public String getLac() {
		return lac;
	}

	public void setCellid(String cellid) {
		if (!StringUtil.isBlank(cellid)) {
			this.cellid = cellid;
		}
	}

	public String getCellid() {
		return cellid;
	}

	public void setLat(String lat) {
		if (!StringUtil.isBlank(lat)) {
			this.lat = lat;
		}
	}

	public String getLat() {
		return lat;
	}

	public void setLng(String lng) {
		if (!StringUtil.isBlank(lng)) {
			this.lng = lng;
		}

	}

	public String getLng() {
		return lng;
	}

	/**
	 * setCdmaLng and getCdmaLng write and read the cdmaLon field.
	 */
	public void setCdmaLng(String cdmaLon) {
		if (!StringUtil.isBlank(cdmaLon)) {
			this.cdmaLon = cdmaLon;
		}
	}

	public String getCdmaLng() {
		return cdmaLon;
	}

	public void setCdmaLat(String cdmaLat) {
		if (!StringUtil.isBlank(cdmaLat)) {
			this.cdmaLat = cdmaLat;
		}
	}

	public String getCdmaLat() {
		return cdmaLat;
	}

	public void setBssid(String bssid) {
		if (bssid != null) {
			this.bssid = bssid;
		}
	}

	public String getBssid() {
		return bssid;
	}

	/**
	 * Overrides HttpRqWrap's accessor so the name is kept in the local username field, which
	 * starts as "".
	 */
	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getUsername() {
		return username;
	}
}
