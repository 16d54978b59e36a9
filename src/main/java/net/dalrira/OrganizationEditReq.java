/*
 * Carries the organization attributes sent for creating or editing one. Most string fields start
 * as empty strings so unset values read as "" rather than null, while openForPost, openForView and
 * filePath start null. The only logic is isCreateAvalidate, which requires logo, largelogo and
 * name to be non-empty.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.StringUtil;

import java.io.Serializable;

public class OrganizationEditReq implements Serializable {

	private static final long serialVersionUID = 772560015780094955L;

	private String logo = "";

	private String name = "";

	private String sig = "";

	private String open = "";

	private String largelogo = "";

	private String background = "";
	
	private String openForPost;
	
	private String openForView;
	
	/**
	 * Public fields read and written directly; both default to an empty string.
	 */
	public String directJoin = "";
	
	public String createJoin = "";
	
	private int orgType;
	
	private String flagId = "";
	
	private String flagName = "";
	
	private String orgLabels = "";
	
	private String filePath;
	
	/**
	 * All three of logo, largelogo and name must pass the non-empty test; && stops at the first
	 * empty one, so with an empty logo the others are not examined. sig, background and the
	 * remaining fields do not affect the result.
	 */
	public boolean isCreateAvalidate() {
		return !StringUtil.isEmpty(this.logo) && !StringUtil.isEmpty(this.largelogo) && !StringUtil.isEmpty(this.name);
	}
	
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getLargelogo() {
		return largelogo;
	}

	public void setLargelogo(String largelogo) {
		this.largelogo = largelogo;
	}
	
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
	
	public void setOpenForPost(String openForPost) {
		this.openForPost = openForPost;
	}

	public void setOpenForView(String openForView) {
		this.openForView = openForView;
	}
	
	public String getOpenForPost() {
		return openForPost;
	}

	public String getOpenForView() {
		return openForView;
	}

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public String getFlagId() {
		return flagId;
	}

	public void setFlagId(String flagId) {
		this.flagId = flagId;
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagName(String flagName) {
		this.flagName = flagName;
	}

	public String getOrgLabels() {
		return orgLabels;
	}

	public void setOrgLabels(String orgLabels) {
		this.orgLabels = orgLabels;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
