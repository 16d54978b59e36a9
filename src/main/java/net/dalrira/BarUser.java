/*
 * Holds one bar member as plain fields, each with a getter and setter, plus a few public fields
 * that callers read and write directly. Nothing here checks, converts or links values: each setter
 * stores exactly what it is given, null included, and each getter hands it back. The only value
 * this class makes itself is the Statistics object created with every new member, so a fresh
 * member reads every count as zero instead of getting null. Java serialization writes the whole
 * object, the nested counts included.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A member of a chat bar: who the member is, the member's state in the bar and the member's counts.
 */
public class BarUser implements Serializable {
    /**
     * Keeping this number fixed lets saved members still load when fields are only added or
     * removed; changing a field's type, or this number, makes old data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Age, level, coordinates and similar values here are held as text, and nothing in this class
     * parses them, so a caller that needs a number must parse it and handle text that is empty or
     * not a number.
     */
    private String age;
    private String avatar;
    private String avatarUrl;
    private String birthday;
    private String city;
    private String constellation;
    private String gender;
    private String jid;
    private String level;
    /**
     * Kept apart from the public relation string further down; setting one leaves the other
     * untouched.
     */
    private Relation marriage;
    /**
     * nick and nickname are two independent fields; writing one does not fill the other, so a
     * reader must use the one its source set.
     */
    private String nick;
    private String nickname;
    private String orgName;
    /**
     * Created with each new BarUser, so getStatistics returns an object on a fresh member;
     * setStatistics can still store null, and any caller that then reads a count through it throws
     * NullPointerException.
     */
    private BarUser.Statistics statistics = new BarUser.Statistics();
    private int status;
    private String statusFlag;
    private String tipState;
    private String title;
    /**
     * uid and userId are likewise separate fields with no link between them.
     */
    private String uid;
    private String userId;
    /**
     * userName and username differ only by case and are separate fields, so getUserName and
     * getUsername can return different values.
     */
    private String userName;
    private String username;
    private String vipLevel;
    private boolean firstShow;
    /**
     * tipShown is a boolean that starts false and is independent of the tipState text above.
     */
    private boolean tipShown;
    private String authState;
    private String glamour;
    private String latitude;
    private String longitude;
    private String medalIcon;
    private String seatIndex;
    private String signature;
    private long updateTime;
    private String wealth;
    /**
     * The public fields from here on have no accessors, so no setter sees their writes; they are
     * still written when the member is serialized.
     */
    public int disturbMode;
    public String extraInfo;
    public String localState;
    public String relation;
    public boolean updated;

    /**
     * A chat bar member's counts: gifts, fans, follows, visits, photos, and score and rank overall, this week and this month.
     */
    public static class Statistics implements Serializable {
        /**
         * Statistics is written inside every serialized BarUser, so it must stay Serializable; if
         * it were not, writing a member whose statistics is non-null would throw
         * NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Each count is an int that starts at 0; setters accept negatives, and a caller that adds
         * past Integer.MAX_VALUE wraps the count to a negative number.
         */
        private int giftCount;
        private int fansCount;
        private int followCount;
        private int visitCount;
        private int photoCount;
        private int score;
        private int weeklyScore;
        private int monthlyScore;
        /**
         * rank and weeklyRank sit beside the scores, but there is no monthly rank, so a monthly
         * score has no matching rank field.
         */
        private int rank;
        private int weeklyRank;

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getWeeklyScore() {
            return weeklyScore;
        }

        public void setWeeklyScore(int weeklyScore) {
            this.weeklyScore = weeklyScore;
        }

        public int getMonthlyScore() {
            return monthlyScore;
        }

        public void setMonthlyScore(int monthlyScore) {
            this.monthlyScore = monthlyScore;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getWeeklyRank() {
            return weeklyRank;
        }

        public void setWeeklyRank(int weeklyRank) {
            this.weeklyRank = weeklyRank;
        }
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Relation getMarriage() {
        return marriage;
    }

    public void setMarriage(Relation marriage) {
        this.marriage = marriage;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Returns the object this member holds, not a copy, so changes made through it change this
     * member's counts.
     */
    public BarUser.Statistics getStatistics() {
        return statistics;
    }

    /**
     * Stores the caller's object by reference, so later changes the caller makes to it show up
     * here as well.
     */
    public void setStatistics(BarUser.Statistics statistics) {
        this.statistics = statistics;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getTipState() {
        return tipState;
    }

    public void setTipState(String tipState) {
        this.tipState = tipState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public boolean isTipShown() {
        return tipShown;
    }

    public void setTipShown(boolean tipShown) {
        this.tipShown = tipShown;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(String seatIndex) {
        this.seatIndex = seatIndex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }
}
