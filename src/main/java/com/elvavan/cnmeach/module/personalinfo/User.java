/*
 * Holds one user's profile as plain mutable fields, read and written through accessors that do no
 * checks, so each value stays null, 0 or false until something sets it, apart from three defaults
 * set at declaration. Identity rests on the jid alone: equals, hashCode and isSame compare only
 * the part before "@", so a card carrying nothing but a jid matches a full card of the same
 * account. The card and its nested holders are Serializable, which lets a whole User travel as an
 * intent extra, as a tap on a bought subscription does with new User(jid). Several fields are
 * reached through two accessor names, and many counts are kept as text.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import net.dalrira.Car;
import net.dalrira.CustTitles;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.Job;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.Saddle;
import net.dalrira.UserPraise;
import net.dalrira.VcardOrg;
import net.dalrira.Voiceintro;

/**
 * A user's card (vcard): who the user is, how the user looks and ranks, the user's relations, photos, gifts and settings. App.myVcard holds the current user's own card.
 */
public class User implements Serializable {
    /**
     * Java compares this number when a serialized card is read back and throws
     * InvalidClassException on a mismatch, so it must only change when old cards should stop
     * loading.
     */
    private static final long serialVersionUID = 1L;

    private String activityName;
    private String activityUrl;
    private String apendantCount;
    private String apendantName;
    private String appraiseCount;
    /**
     * Starts as an empty holder (status 0, every flag false), so getApprenticeStatus gives a
     * non-null object unless setApprenticeStatus(null) is called.
     */
    private User.ApprenticeStatus apprenticeStatus = new User.ApprenticeStatus();
    private ArrayList<String> apprentices;
    private String apprenticesCount;
    /**
     * Rank numbers are ints while glamour is text; nothing in this class converts between them.
     */
    private int areaGlobalGlmour;
    private int areaGlobalGreet;
    private String areaTitles;
    private String atNick;
    private String authLevel;
    private String avatar;
    /**
     * Spelled birtyday; both setBirtyday and setBirthday write it, and getBirtyday is its only
     * reader.
     */
    private String birtyday;
    /**
     * Public and also behind getBorder and setBorder, so it can be changed without going through
     * either accessor.
     */
    public String border;
    private int brotherType;
    /**
     * Unlike photos, this and the other lists (gifts, honors, interests, apprentices and the rest)
     * start null, so callers must check before iterating.
     */
    private ArrayList<Car> cars;
    private String city;
    private String collectingnum;
    private String constellations;
    private String covergodness;
    private String distance;
    private String email;
    private String email_addr;
    /**
     * Starts as an empty Experience with level and cur both null, so getExperience is non-null
     * until replaced.
     */
    private User.Experience experience = new User.Experience();
    private String famname;
    /**
     * Exposed twice: getFamouslevel as the int and getFamousLevel as its text.
     */
    private int famouslevel;
    private String favorites_time;
    private int favoured;
    private String freeSendCount;
    private String giftCount;
    private ArrayList<Gifts> gifts;
    private String glamour;
    private int globalGlmour;
    private int globalGreet;
    private String gold;
    /**
     * No default object here, unlike experience and apprenticeStatus, so getGoldInfo is null until
     * set.
     */
    private User.GoldInfo goldInfo;
    private String halloffame;
    private String hatImage;
    private String height;
    private String homeActivityAppear;
    private String homeEffectId;
    private AnimationUtils.AnimationType homeEffects;
    private String homePic;
    private ArrayList<Honor> honors;
    private String honorsCount;
    private String hotdegree;
    private String iconBackground;
    private String imageFileId;
    private int index;
    private ArrayList<Interest> interests;
    private String isfriend;
    private String jid;
    private String jindou;
    private Job job;
    private String large_avatar;
    /**
     * 0 until set; the class does no conversion of this value.
     */
    private long lastLoginTimeStamp;
    private String location;
    private String marriystatus;
    private String masterHonor;
    private String myGold;
    /**
     * Written by both setMyPoint and setMyPoints, read by getMyPoint.
     */
    private String myPoint;
    private String myYuanbao;
    /**
     * Read by both getNick and getNickname, so either name gives the same value.
     */
    private String nick;
    private String noteName;
    private String numofPic;
    private String olc;
    private VcardOrg organization;
    private String phone;
    /**
     * Starts as an empty list so callers can add to it or iterate without a null check; setPhotos
     * can still replace it with null.
     */
    private ArrayList<Photo> photos = new ArrayList<Photo>();
    private User.PlazaJinyanBean plazaJinyanBean;
    private String position;
    private String province;
    private Relation relation;
    private Saddle saddle;
    private String sex;
    private String signature;
    private String small_avatar;
    private Gifts specGift;
    private String special_focus;
    private String spellName;
    private int starState;
    private int status;
    /**
     * Text state of the subscription, which SubscribeStateReceiver sets to "none"; it is kept
     * apart from the subscripted flag, and neither setter changes the other.
     */
    private String subscription;
    private String thumbAvatar;
    private int titleLevel;
    private String titles2;
    /**
     * Keyed by title id, as TitleResultReceiver looks titles up; LinkedHashMap keeps titles in the
     * order they were put in.
     */
    private LinkedHashMap<String, CustTitles> titles3;
    private String undisturbedstatus;
    private ArrayList<UserPraise> userCustomPraiseList;
    private String userPraiseList;
    /**
     * Read by both getUsername and getUserName.
     */
    private String username;
    private int vauthed;
    /**
     * viplevel and isVip are set independently; nothing here derives one from the other.
     */
    private int viplevel;
    private String visits;
    private Voiceintro voiceintro;
    private User.Vote vote;
    private int weiBoIsBind;
    private String weibo_nick;
    private String weibo_uid;
    private String weight;
    /**
     * The m-prefixed fields keep the prefix in their accessors, as in getmApprentice and
     * setmMaster.
     */
    private ArrayList<SimpleUser> mApprentice;
    private String mAvatar;
    private ArrayList<InterestItem> mInterestItems;
    private SimpleUser mMaster;
    private User.SwornInfo mSwornInfo;
    /**
     * Its accessors are getvAuthPos and setvAuthPos, with a lower-case v after get and set.
     */
    private int vAuthPos;
    private boolean blackme;
    /**
     * Written by both setFavorite and setIsFavorite, read by isFavorite.
     */
    private boolean favorite;
    /**
     * Both flags start false and are only changed by their setters; this class never sets them
     * itself.
     */
    private boolean gotExtendData;
    private boolean gotPhotos;
    private boolean hallOfFame;
    private boolean inblacklist;
    private boolean male;
    private boolean online;
    private boolean subscripted;
    private String age;
    private int emailIsBind;
    private boolean isVip;
    private boolean mSynchronized;
    /**
     * From here on the fields are public with no accessors, so they can only be reached directly;
     * Java serialization writes them like the private ones.
     */
    public String bubble;
    public int chatsences;
    public String giftGold;
    public String inviteUrl;
    public String kgeCount;
    public String kgeFlowers;
    public String kgeLen;
    public String kgetPraise;
    public int privilege;
    public String protectLevel;
    public String regType;
    public String roomId;
    public String roomName;
    public String roomNumber;
    public String roomRole;
    public String shen;
    public String showLevel;
    public String showPlazaIp;
    public String showPlazaPort;
    public String showScore;
    public String vAuthPicUrl;
    public String vauthdesc;

    /**
     * A user's level and the experience gathered towards the next one.
     */
    public static class Experience implements Serializable {
        /**
         * Each nested holder carries its own serialVersionUID because it is serialized as part of
         * the card.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Level and progress are kept as text as received; nothing here parses or checks them.
         */
        private String level;
        private String cur;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCur() {
            return cur;
        }

        public void setCur(String cur) {
            this.cur = cur;
        }
    }

    /**
     * Where a user stands between master and apprentice: the relation state and whether the
     * user has a master, is a master or is an apprentice.
     */
    public static class ApprenticeStatus implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 0 and false until set, as the card's default holder starts them.
         */
        private int status;
        private boolean existMaster;
        private boolean master;
        private boolean apprentice;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isExistMaster() {
            return existMaster;
        }

        public void setExistMaster(boolean existMaster) {
            this.existMaster = existMaster;
        }

        public boolean isMaster() {
            return master;
        }

        public void setMaster(boolean master) {
            this.master = master;
        }

        public boolean isApprentice() {
            return apprentice;
        }

        public void setApprentice(boolean apprentice) {
            this.apprentice = apprentice;
        }
    }

    /**
     * The vote activity a user takes part in: its type, animation file, title, description,
     * number of votes and page.
     */
    public static class Vote implements Serializable {
        private static final long serialVersionUID = 1L;

        private String type;
        private String fileId;
        private String title;
        private String desc;
        /**
         * The vote count is text, so any arithmetic needs parsing by the caller.
         */
        private String number;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Whether the user is silenced on the plaza ("true"/"false") and what lifting it costs.
     */
    public static class PlazaJinyanBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A string, not a boolean: a test must compare it with "true" rather than read it as a
         * flag.
         */
        private String is_jinyan;
        private String jinyan_money;
        private String jinyan_money_type;

        public String getIs_jinyan() {
            return is_jinyan;
        }

        public void setIs_jinyan(String is_jinyan) {
            this.is_jinyan = is_jinyan;
        }

        public String getJinyan_money() {
            return jinyan_money;
        }

        public void setJinyan_money(String jinyan_money) {
            this.jinyan_money = jinyan_money;
        }

        public String getJinyan_money_type() {
            return jinyan_money_type;
        }

        public void setJinyan_money_type(String jinyan_money_type) {
            this.jinyan_money_type = jinyan_money_type;
        }
    }

    /**
     * A user's rank in gold spent: its type, level and the gap to the next level.
     */
    public static class GoldInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String type;
        private String level;
        /**
         * The gap to the next level is text, like type and level.
         */
        private String gap;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getGap() {
            return gap;
        }

        public void setGap(String gap) {
            this.gap = gap;
        }
    }

    /**
     * The sworn brotherhood a user belongs to: its id, its state ("6" once sworn) and the fellows.
     */
    public static class SwornInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Text, so the sworn state has to be compared as a string such as "6", not as a number.
         */
        private String status;
        /**
         * Null until setFellows is called; nothing here creates an empty list.
         */
        private ArrayList<SimpleUser> fellows;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ArrayList<SimpleUser> getFellows() {
            return fellows;
        }

        public void setFellows(ArrayList<SimpleUser> fellows) {
            this.fellows = fellows;
        }
    }

    /**
     * Empty card: jid is null, so it equals no card but itself and hashes to 0.
     */
    public User() {
    }

    /**
     * A user known only by jid, as when opening a profile from a list.
     */
    public User(String jid) {
        // Only jid is set; everything else keeps its default, including the empty photo list and
        // the empty experience and apprentice holders.
        this.jid = jid;
    }

    /**
     * The account id: the part of a jid before "@", or the whole text when it has none.
     */
    public static String getIdFromJid(String jid) {
        // A null jid gives "" rather than throwing.
        if (jid == null) {
            return "";
        }
        // indexOf finds the first "@": "abc@server" gives "abc", "abc" gives "abc", and "@server"
        // gives "".
        int at = jid.indexOf('@');
        return at >= 0 ? jid.substring(0, at) : jid;
    }

    /**
     * Same rule applied to this card's own jid; gives "" when jid is null.
     */
    public String getIdFromJid() {
        return getIdFromJid(jid);
    }

    /**
     * Whether both stand for the same account, compared by the id part of the jid.
     */
    public boolean isSame(User other) {
        // Both jids must be non-null; "7@a" and "7@b" count as the same account, since only "7" is
        // compared.
        return other != null && jid != null && other.jid != null
                && getIdFromJid(jid).equals(getIdFromJid(other.jid));
    }

    /**
     * Held as an int, 0 until set, although its setter takes text.
     */
    private int customAppraiseCount;

    public int getCustomAppraiseCount() {
        return customAppraiseCount;
    }

    /**
     * Takes the count as text, as profile copies pass it; text that is no number counts 0.
     */
    public void setCustomAppraiseCount(String customAppraiseCount) {
        // Trimmed before parsing: " 12 " gives 12, while null (turned into ""), "x" or a number
        // beyond int range throws NumberFormatException and stores 0.
        try {
            this.customAppraiseCount = Integer.parseInt(customAppraiseCount == null ? "" : customAppraiseCount.trim());
        } catch (NumberFormatException e) {
            this.customAppraiseCount = 0;
        }
    }

    /**
     * Users are equal when they stand for the same account (see isSame), so a list can be
     * searched with a user that carries only a jid.
     */
    @Override
    public boolean equals(Object o) {
        // The same object is equal even with a null jid; two different cards with null jids are
        // never equal.
        return this == o || (o instanceof User && isSame((User) o));
    }

    @Override
    public int hashCode() {
        // Equal cards share the id part, so they hash alike; changing jid while the card sits in a
        // hash set or map leaves it under the old hash, where lookups miss it.
        return jid == null ? 0 : getIdFromJid(jid).hashCode();
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getApendantCount() {
        return apendantCount;
    }

    public void setApendantCount(String apendantCount) {
        this.apendantCount = apendantCount;
    }

    public String getApendantName() {
        return apendantName;
    }

    public void setApendantName(String apendantName) {
        this.apendantName = apendantName;
    }

    public String getAppraiseCount() {
        return appraiseCount;
    }

    public void setAppraiseCount(String appraiseCount) {
        this.appraiseCount = appraiseCount;
    }

    /**
     * Non-null from construction; only setApprenticeStatus(null) makes it null.
     */
    public User.ApprenticeStatus getApprenticeStatus() {
        return apprenticeStatus;
    }

    public void setApprenticeStatus(User.ApprenticeStatus apprenticeStatus) {
        this.apprenticeStatus = apprenticeStatus;
    }

    public ArrayList<String> getApprentices() {
        return apprentices;
    }

    public void setApprentices(ArrayList<String> apprentices) {
        this.apprentices = apprentices;
    }

    public String getApprenticesCount() {
        return apprenticesCount;
    }

    public void setApprenticesCount(String apprenticesCount) {
        this.apprenticesCount = apprenticesCount;
    }

    public int getAreaGlobalGlmour() {
        return areaGlobalGlmour;
    }

    public void setAreaGlobalGlmour(int areaGlobalGlmour) {
        this.areaGlobalGlmour = areaGlobalGlmour;
    }

    public int getAreaGlobalGreet() {
        return areaGlobalGreet;
    }

    public void setAreaGlobalGreet(int areaGlobalGreet) {
        this.areaGlobalGreet = areaGlobalGreet;
    }

    public String getAreaTitles() {
        return areaTitles;
    }

    public void setAreaTitles(String areaTitles) {
        this.areaTitles = areaTitles;
    }

    public String getAtNick() {
        return atNick;
    }

    public void setAtNick(String atNick) {
        this.atNick = atNick;
    }

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirtyday() {
        return birtyday;
    }

    public void setBirtyday(String birtyday) {
        this.birtyday = birtyday;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public int getBrotherType() {
        return brotherType;
    }

    public void setBrotherType(int brotherType) {
        this.brotherType = brotherType;
    }

    public ArrayList<Car> getCars() {
        return cars;
    }

    public void setCars(ArrayList<Car> cars) {
        this.cars = cars;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollectingnum() {
        return collectingnum;
    }

    public void setCollectingnum(String collectingnum) {
        this.collectingnum = collectingnum;
    }

    public String getConstellations() {
        return constellations;
    }

    public void setConstellations(String constellations) {
        this.constellations = constellations;
    }

    public String getCovergodness() {
        return covergodness;
    }

    public void setCovergodness(String covergodness) {
        this.covergodness = covergodness;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail_addr() {
        return email_addr;
    }

    public void setEmail_addr(String email_addr) {
        this.email_addr = email_addr;
    }

    /**
     * Non-null from construction; only setExperience(null) makes it null.
     */
    public User.Experience getExperience() {
        return experience;
    }

    public void setExperience(User.Experience experience) {
        this.experience = experience;
    }

    public String getFamname() {
        return famname;
    }

    public void setFamname(String famname) {
        this.famname = famname;
    }

    /**
     * Text form of famouslevel, never null: "0" until set, "5" after setFamouslevel(5).
     */
    public String getFamousLevel() {
        return String.valueOf(famouslevel);
    }

    public int getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(int famouslevel) {
        this.famouslevel = famouslevel;
    }

    public String getFavorites_time() {
        return favorites_time;
    }

    public void setFavorites_time(String favorites_time) {
        this.favorites_time = favorites_time;
    }

    public int getFavoured() {
        return favoured;
    }

    public void setFavoured(int favoured) {
        this.favoured = favoured;
    }

    public String getFreeSendCount() {
        return freeSendCount;
    }

    public void setFreeSendCount(String freeSendCount) {
        this.freeSendCount = freeSendCount;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public ArrayList<Gifts> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<Gifts> gifts) {
        this.gifts = gifts;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public int getGlobalGlmour() {
        return globalGlmour;
    }

    public void setGlobalGlmour(int globalGlmour) {
        this.globalGlmour = globalGlmour;
    }

    public int getGlobalGreet() {
        return globalGreet;
    }

    public void setGlobalGreet(int globalGreet) {
        this.globalGreet = globalGreet;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public User.GoldInfo getGoldInfo() {
        return goldInfo;
    }

    public void setGoldInfo(User.GoldInfo goldInfo) {
        this.goldInfo = goldInfo;
    }

    public String getHalloffame() {
        return halloffame;
    }

    public void setHalloffame(String halloffame) {
        this.halloffame = halloffame;
    }

    public String getHatImage() {
        return hatImage;
    }

    public void setHatImage(String hatImage) {
        this.hatImage = hatImage;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHomeActivityAppear() {
        return homeActivityAppear;
    }

    public void setHomeActivityAppear(String homeActivityAppear) {
        this.homeActivityAppear = homeActivityAppear;
    }

    public String getHomeEffectId() {
        return homeEffectId;
    }

    public void setHomeEffectId(String homeEffectId) {
        this.homeEffectId = homeEffectId;
    }

    public AnimationUtils.AnimationType getHomeEffects() {
        return homeEffects;
    }

    public void setHomeEffects(AnimationUtils.AnimationType homeEffects) {
        this.homeEffects = homeEffects;
    }

    public String getHomePic() {
        return homePic;
    }

    public void setHomePic(String homePic) {
        this.homePic = homePic;
    }

    public ArrayList<Honor> getHonors() {
        return honors;
    }

    public void setHonors(ArrayList<Honor> honors) {
        this.honors = honors;
    }

    public String getHonorsCount() {
        return honorsCount;
    }

    public void setHonorsCount(String honorsCount) {
        this.honorsCount = honorsCount;
    }

    public String getHotdegree() {
        return hotdegree;
    }

    public void setHotdegree(String hotdegree) {
        this.hotdegree = hotdegree;
    }

    public String getIconBackground() {
        return iconBackground;
    }

    public void setIconBackground(String iconBackground) {
        this.iconBackground = iconBackground;
    }

    public String getImageFileId() {
        return imageFileId;
    }

    public void setImageFileId(String imageFileId) {
        this.imageFileId = imageFileId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    public String getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(String isfriend) {
        this.isfriend = isfriend;
    }

    /**
     * Both identity methods read this value, so it decides equals and hashCode.
     */
    public String getJid() {
        return jid;
    }

    /**
     * Changes the card's identity; see hashCode for the effect on hash collections.
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public String getLarge_avatar() {
        return large_avatar;
    }

    public void setLarge_avatar(String large_avatar) {
        this.large_avatar = large_avatar;
    }

    public long getLastLoginTimeStamp() {
        return lastLoginTimeStamp;
    }

    public void setLastLoginTimeStamp(long lastLoginTimeStamp) {
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMarriystatus() {
        return marriystatus;
    }

    public void setMarriystatus(String marriystatus) {
        this.marriystatus = marriystatus;
    }

    public String getMasterHonor() {
        return masterHonor;
    }

    public void setMasterHonor(String masterHonor) {
        this.masterHonor = masterHonor;
    }

    public String getMyGold() {
        return myGold;
    }

    public void setMyGold(String myGold) {
        this.myGold = myGold;
    }

    public String getMyPoint() {
        return myPoint;
    }

    public void setMyPoint(String myPoint) {
        this.myPoint = myPoint;
    }

    public String getMyYuanbao() {
        return myYuanbao;
    }

    public void setMyYuanbao(String myYuanbao) {
        this.myYuanbao = myYuanbao;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Second name for getNick; there is no matching setter.
     */
    public String getNickname() {
        return nick;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNumofPic() {
        return numofPic;
    }

    public void setNumofPic(String numofPic) {
        this.numofPic = numofPic;
    }

    public String getOlc() {
        return olc;
    }

    public void setOlc(String olc) {
        this.olc = olc;
    }

    public VcardOrg getOrganization() {
        return organization;
    }

    public void setOrganization(VcardOrg organization) {
        this.organization = organization;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the list held by the card, so changes made through it change the card.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public User.PlazaJinyanBean getPlazaJinyanBean() {
        return plazaJinyanBean;
    }

    public void setPlazaJinyanBean(User.PlazaJinyanBean plazaJinyanBean) {
        this.plazaJinyanBean = plazaJinyanBean;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public Saddle getSaddle() {
        return saddle;
    }

    public void setSaddle(Saddle saddle) {
        this.saddle = saddle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }

    public Gifts getSpecGift() {
        return specGift;
    }

    public void setSpecGift(Gifts specGift) {
        this.specGift = specGift;
    }

    public String getSpecial_focus() {
        return special_focus;
    }

    public void setSpecial_focus(String special_focus) {
        this.special_focus = special_focus;
    }

    public String getSpellName() {
        return spellName;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }

    public int getStarState() {
        return starState;
    }

    public void setStarState(int starState) {
        this.starState = starState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Text state only; isSubscripted is a separate flag with its own setter.
     */
    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getThumbAvatar() {
        return thumbAvatar;
    }

    public void setThumbAvatar(String thumbAvatar) {
        this.thumbAvatar = thumbAvatar;
    }

    public int getTitleLevel() {
        return titleLevel;
    }

    public void setTitleLevel(int titleLevel) {
        this.titleLevel = titleLevel;
    }

    public String getTitles2() {
        return titles2;
    }

    public void setTitles2(String titles2) {
        this.titles2 = titles2;
    }

    /**
     * Returns the map held by the card, or null; TitleResultReceiver updates a title's plaza value
     * through it in place.
     */
    public LinkedHashMap<String, CustTitles> getTitles3() {
        return titles3;
    }

    public void setTitles3(LinkedHashMap<String, CustTitles> titles3) {
        this.titles3 = titles3;
    }

    public String getUndisturbedstatus() {
        return undisturbedstatus;
    }

    public void setUndisturbedstatus(String undisturbedstatus) {
        this.undisturbedstatus = undisturbedstatus;
    }

    public ArrayList<UserPraise> getUserCustomPraiseList() {
        return userCustomPraiseList;
    }

    public void setUserCustomPraiseList(ArrayList<UserPraise> userCustomPraiseList) {
        this.userCustomPraiseList = userCustomPraiseList;
    }

    /**
     * Second name for getUsername; both return username.
     */
    public String getUserName() {
        return username;
    }

    public String getUserPraiseList() {
        return userPraiseList;
    }

    public void setUserPraiseList(String userPraiseList) {
        this.userPraiseList = userPraiseList;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVauthed() {
        return vauthed;
    }

    public void setVauthed(int vauthed) {
        this.vauthed = vauthed;
    }

    /**
     * Text form of viplevel, never null: "0" until set.
     */
    public String getVipLevel() {
        return String.valueOf(viplevel);
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getVisits() {
        return visits;
    }

    public void setVisits(String visits) {
        this.visits = visits;
    }

    public Voiceintro getVoiceintro() {
        return voiceintro;
    }

    public void setVoiceintro(Voiceintro voiceintro) {
        this.voiceintro = voiceintro;
    }

    public User.Vote getVote() {
        return vote;
    }

    public void setVote(User.Vote vote) {
        this.vote = vote;
    }

    public int getWeiBoIsBind() {
        return weiBoIsBind;
    }

    public void setWeiBoIsBind(int weiBoIsBind) {
        this.weiBoIsBind = weiBoIsBind;
    }

    public String getWeibo_nick() {
        return weibo_nick;
    }

    public void setWeibo_nick(String weibo_nick) {
        this.weibo_nick = weibo_nick;
    }

    public String getWeibo_uid() {
        return weibo_uid;
    }

    public void setWeibo_uid(String weibo_uid) {
        this.weibo_uid = weibo_uid;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public ArrayList<SimpleUser> getmApprentice() {
        return mApprentice;
    }

    public void setmApprentice(ArrayList<SimpleUser> mApprentice) {
        this.mApprentice = mApprentice;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public ArrayList<InterestItem> getmInterestItems() {
        return mInterestItems;
    }

    public void setmInterestItems(ArrayList<InterestItem> mInterestItems) {
        this.mInterestItems = mInterestItems;
    }

    public SimpleUser getmMaster() {
        return mMaster;
    }

    public void setmMaster(SimpleUser mMaster) {
        this.mMaster = mMaster;
    }

    public User.SwornInfo getmSwornInfo() {
        return mSwornInfo;
    }

    public void setmSwornInfo(User.SwornInfo mSwornInfo) {
        this.mSwornInfo = mSwornInfo;
    }

    public int getvAuthPos() {
        return vAuthPos;
    }

    public void setvAuthPos(int vAuthPos) {
        this.vAuthPos = vAuthPos;
    }

    public boolean isBlackme() {
        return blackme;
    }

    public void setBlackme(boolean blackme) {
        this.blackme = blackme;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isGotExtendData() {
        return gotExtendData;
    }

    public void setGotExtendData(boolean gotExtendData) {
        this.gotExtendData = gotExtendData;
    }

    public boolean isGotPhotos() {
        return gotPhotos;
    }

    public void setGotPhotos(boolean gotPhotos) {
        this.gotPhotos = gotPhotos;
    }

    public boolean isHallOfFame() {
        return hallOfFame;
    }

    public void setHallOfFame(boolean hallOfFame) {
        this.hallOfFame = hallOfFame;
    }

    public boolean isInblacklist() {
        return inblacklist;
    }

    public void setInblacklist(boolean inblacklist) {
        this.inblacklist = inblacklist;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSubscripted() {
        return subscripted;
    }

    public void setSubscripted(boolean subscripted) {
        this.subscripted = subscripted;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Second setter for the birtyday field, spelled correctly.
     */
    public void setBirthday(String birthday) {
        this.birtyday = birthday;
    }

    public int getEmailIsBind() {
        return emailIsBind;
    }

    public void setEmailIsBind(int emailIsBind) {
        this.emailIsBind = emailIsBind;
    }

    /**
     * Second setter for favorite, the same as setFavorite.
     */
    public void setIsFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
    }

    /**
     * Reads the isVip field, which is separate from viplevel.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Second setter for myPoint, the same as setMyPoint.
     */
    public void setMyPoints(String myPoints) {
        this.myPoint = myPoints;
    }

    /**
     * A plain flag on the card; it has no link to thread locking, and the class uses no locks.
     */
    public boolean isSynchronized() {
        return mSynchronized;
    }

    public void setSynchronized(boolean mSynchronized) {
        this.mSynchronized = mSynchronized;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
