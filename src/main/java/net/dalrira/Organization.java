/*
 * Holds one organization's profile: identity and images, rank, activity and fund figures kept as
 * strings, experience progress, member counts, and lists of members, VIP members, honors and
 * labels. Nearly every member is a plain accessor with no cross-field checks, so fields can be set
 * in any order. Beyond the accessors and toString, four methods derive a value. isMyOrgAvalidate
 * tests the id, and rankStrToInt turns rank into an int through NumberUtil. isOpenForView and
 * isOpenForPost compare their flag strings with "1". Java serialization of an instance also writes
 * its lists, so their elements must be serializable too.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Organization implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2401403122585405330L;

	private String id; // 'id'

	private String logo; // 'logo'

	private String name; // 'name'

	private String namecolor; // 'namecolor'

	private String sig; // 'sig'

	private String rank; // 'rank'
	
	private String title; // 'title'

	private String weekgp; // 'weekgp'

	private String dateline; // 'dateline'

	private String totalgp; // 'totalgp'
	
	/**
	 * The four experience values are strings; nothing in this class parses or compares them, so
	 * any numeric meaning lies with whoever sets and reads them.
	 */
	private String expCur;

	private String expNext;

	private String expLevel;

	private String expTitle;

	/**
	 * Both counts are 0 until set, and the setters accept any int, so nothing here keeps memberCur
	 * within memberMax.
	 */
	private int memberMax;

	private int memberCur;

	private int myorg;

	private String largelogo;

	private String open;

	private String background;

	/**
	 * Null until setMembers is called, and getMembers returns this same list, so edits made
	 * through it change this organization; honors, organizationVips and labels behave the same
	 * way.
	 */
	private ArrayList<OrganizationMember> members;

	private ArrayList<OrgHonor> honors;

	private String signed;
	
	private int level;	// 军团级别
	
	private String bannerFileid;
	
	private String bannerUrl;
	
	private String openForPost; // '合纵帖子是否对公众开放
	
	private String openForView; // '合纵是否对公众开放
	
	private String fundgold; // '合纵资金
	
	private String signcount; // 合纵签到人数
	
	/**
	 * Public and initialized to an empty string rather than null, so it can be read or assigned
	 * directly without an accessor.
	 */
	public String directJoin = "";
	
	private ArrayList<OrganizationMember> organizationVips;
	
	/**
	 * Starts at 0 when no type has been set.
	 */
	private int org_type = 0;
	
	private String flag_id;
	
	private String flag_name;
	
	private ArrayList<OrgLabelBean> labels;
	
	public int getOrg_type() {
		return org_type;
	}

	public void setOrg_type(int org_type) {
		this.org_type = org_type;
	}

	public String getFlag_id() {
		return flag_id;
	}

	public void setFlag_id(String flag_id) {
		this.flag_id = flag_id;
	}

	public String getFlag_name() {
		return flag_name;
	}

	public void setFlag_name(String flag_name) {
		this.flag_name = flag_name;
	}

	public ArrayList<OrgLabelBean> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<OrgLabelBean> labels) {
		this.labels = labels;
	}

	/**
	 * True only when StringUtil.isEmpty judges id non-empty; no other field is consulted, so an
	 * organization with a name but no id reports false.
	 */
	public boolean isMyOrgAvalidate() {
		return !StringUtil.isEmpty(this.id);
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

	public String getNamecolor() {
		return namecolor;
	}

	public void setNamecolor(String namecolor) {
		this.namecolor = namecolor;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWeekgp() {
		return weekgp;
	}

	public void setWeekgp(String weekgp) {
		this.weekgp = weekgp;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getTotalgp() {
		return totalgp;
	}

	public void setTotalgp(String totalgp) {
		this.totalgp = totalgp;
	}

	public String getExpCur() {
		return expCur;
	}

	public void setExpCur(String expCur) {
		this.expCur = expCur;
	}
	
	public String getExpNext() {
		return expNext;
	}

	public void setExpNext(String expNext) {
		this.expNext = expNext;
	}
	
	public String getExpLevel() {
		return expLevel;
	}

	public void setExpLevel(String expLevel) {
		this.expLevel = expLevel;
	}

	public int getMemberMax() {
		return memberMax;
	}

	public void setMemberMax(int memberMax) {
		this.memberMax = memberMax;
	}

	public int getMemberCur() {
		return memberCur;
	}

	public void setMemberCur(int memberCur) {
		this.memberCur = memberCur;
	}

	public int getMyorg() {
		return myorg;
	}

	public void setMyorg(int myorg) {
		this.myorg = myorg;
	}

	public ArrayList<OrganizationMember> getMembers() {
		return members;
	}

	public void setMembers(ArrayList<OrganizationMember> members) {
		this.members = members;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getLargelogo() {
		return largelogo;
	}

	public void setLargelogo(String largelogo) {
		this.largelogo = largelogo;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}
	
	public String getExpTitle() {
		return expTitle;
	}

	public void setExpTitle(String expTitle) {
		this.expTitle = expTitle;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public ArrayList<OrgHonor> getHonors() {
		return honors;
	}

	public void setHonors(ArrayList<OrgHonor> honors) {
		this.honors = honors;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
	
	/**
	 * Hands the rank string and the constant 5 to NumberUtil.parseInt and returns its result; what
	 * a null or non-numeric rank yields is decided by that helper.
	 */
	public int rankStrToInt(){
		return NumberUtil.parseInt(rank, 5);
	}
	
	public void setBannerFileid(String bannerFileid) {
		this.bannerFileid = bannerFileid;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getBannerFileid() {
		return bannerFileid;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}
	
	public void setOpenForPost(String openForPost) {
		this.openForPost = openForPost;
	}

	public void setOpenForView(String openForView) {
		this.openForView = openForView;
	}
	
	/**
	 * Raw flag strings, possibly null; the boolean forms below interpret them.
	 */
	public String getOpenForPost() {
		return openForPost;
	}

	public String getOpenForView() {
		return openForView;
	}
	
	/**
	 * True only for the exact string "1": null, "0", " 1" or "true" all give false, and
	 * isOpenForPost applies the same test to openForPost.
	 */
	public boolean isOpenForView() {
		return "1".equals(openForView);
	}
	
	public boolean isOpenForPost() {
		return "1".equals(openForPost);
	}

	public ArrayList<OrganizationMember> getOrganizationVips() {
		return organizationVips;
	}

	public void setOrganizationVips(ArrayList<OrganizationMember> organizationVips) {
		this.organizationVips = organizationVips;
	}

	public String getFundgold() {
		return fundgold;
	}

	public void setFundgold(String fundgold) {
		this.fundgold = fundgold;
	}

	public String getSigncount() {
		return signcount;
	}

	public void setSigncount(String signcount) {
		this.signcount = signcount;
	}
	
	/**
	 * Lists id through signed in declaration order, nesting each list's own toString; fields
	 * declared after signed, such as level and the banner, openness, fund and label fields, do not
	 * appear.
	 */
	@Override
	public String toString() {
		return "Organization [id=" + id + ", logo=" + logo + ", name=" + name + ", namecolor=" + namecolor + ", sig=" + sig
				+ ", rank=" + rank + ", title=" + title + ", weekgp=" + weekgp + ", dateline=" + dateline + ", totalgp="
				+ totalgp + ", expCur=" + expCur + ", expNext=" + expNext + ", expLevel=" + expLevel + ", expTitle="
				+ expTitle + ", memberMax=" + memberMax + ", memberCur=" + memberCur + ", myorg=" + myorg + ", largelogo="
				+ largelogo + ", open=" + open + ", background=" + background + ", members=" + members + ", honors="
				+ honors + ", signed=" + signed + "]";
	}

}
