/*
 * Holds one organization entry from a user's card as plain strings and turns it into an
 * Organization object. The five-argument constructor fills everything except the level fields,
 * which only the setters fill. getOrganizationFromVcardOrg is the one place the fields are
 * combined.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.NumberUtil;

import java.io.Serializable;

public class VcardOrg implements Serializable {

	private static final long serialVersionUID = -721508621238499809L;
	private String id;
	private String logo;
	private String name;
	private String title;
	private String orgtitle;
	private String level;
	private int levelNum;// 等级的数字代码
	
	public VcardOrg(){}
	
	/**
	 * level and levelNum keep their defaults (null and 0) until their setters run.
	 */
	public VcardOrg(String id,String logo,String name,String title,String orgtitle) {
		this.id=id;
		this.logo=logo;
		this.name=name;
		this.title=title;
		this.orgtitle=orgtitle;
	}
	
	/**
	 * Copies id, name and logo straight across and stores orgtitle as the Organization title. The
	 * numeric text in title is parsed into myorg, with 0 passed as the fallback. level and
	 * levelNum are not carried over.
	 */
	public Organization getOrganizationFromVcardOrg(){
		Organization obj=new Organization();
		obj.setId(id);
		obj.setName(name);
		obj.setLogo(logo);
		obj.setTitle(orgtitle);
		obj.setMyorg(NumberUtil.parseInt(title, 0));
		
		return obj;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrgtitle() {
		return orgtitle;
	}

	public void setOrgtitle(String orgtitle) {
		this.orgtitle = orgtitle;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelNum(int level) {
		this.levelNum = level;
	}

	public int getLevelNum() {
		return levelNum;
	}

	@Override
	public String toString() {
		return "VcardOrg [id=" + id + ", logo=" + logo + ", name=" + name
				+ ", title=" + title + ", orgtitle=" + orgtitle + ", level="
				+ level + "]";
	}
	
	
}
