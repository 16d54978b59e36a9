/*
 * Holds one plaza post as a serializable bean that is filled through setters and read by the plaza
 * views and effects. Identity comes from the server id alone: equals and hashCode use only id, so
 * lists and hashed collections treat two copies of a post as one. VoiceFlowers is nested and
 * serialized with it. Besides the private fields with accessors, three public fields are read and
 * written directly.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;
import java.util.ArrayList;
import net.dalrira.Skill;
import net.dalrira.TweetGame;
import net.dalrira.TweetTruewords;

/**
 * A post on the plaza: its text, voice or picture, who posted it, and what goes with it (gifts, flowers, skills, games, sworn news).
 */
public class Tweet implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts older streams as long as field types stay the
     * same. Changing a field's type breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    private String actor;
    /**
     * The int fields default to 0 when the server gives no value.
     */
    private int animate;
    private String audioLen;
    private String audioUrl;
    private String avatar;
    private String body;
    private String border;
    private String car_minifileid;
    private String carnum;
    private String carnum_type;
    private String color;
    private String color2;
    private String flowers;
    private String giftid;
    private String group;
    /**
     * Counts such as hearts, plays and flowers are kept as text, so callers must parse them and
     * handle null.
     */
    private String heartCount;
    private int hot;
    /**
     * 0 means "no server id"; equals relies on that.
     */
    private long id;
    private int idCard;
    private String identify;
    private String identifyColor;
    /**
     * Each object field below must itself be Serializable. Otherwise serializing a tweet that
     * holds a non-null value fails with NotSerializableException.
     */
    private MagicItem magicItem;
    private String marryId;
    private String nick;
    private String orgname;
    private String orgrank;
    private String otherAvatar;
    private String otherNick;
    private String pet_fileid;
    private String playCount;
    private String saddle;
    private String sex;
    private Skill skill;
    private String subtype;
    private String swornComplete;
    /**
     * Kept beside the string form swornComplete; the two are set separately and nothing here keeps
     * them in step.
     */
    private ArrayList<String> swornCompleteList;
    private String teamName;
    private String time;
    private String title;
    private TweetGame tweetGame;
    private TweetTruewords tweetTruewords;
    private String type;
    private String user_petid;
    private String username;
    private String vauthed;
    private String vip;
    private Tweet.VoiceFlowers voiceFlowers;
    /**
     * A per-post flag with no effect on equality; it is not part of what identifies a post.
     */
    private boolean animationRun;
    /**
     * These three public fields have no accessors and are read and written directly.
     */
    public String bubble;
    public String isCopitop;
    public TweetGame maoXianGame;

    /**
     * Flowers given to a voice post: who sent them, whose voice got them (by avatar file) and
     * how many; 99 plays the small animation, 999 and more the large one.
     */
    public static class VoiceFlowers implements Serializable {
        private static final long serialVersionUID = 1L;

        private String senderFileId;
        private String receiverFileId;
        /**
         * A plain int, unlike the outer tweet's flowers text, so no parsing is needed here.
         */
        private int flowers;

        public String getSenderFileId() {
            return senderFileId;
        }

        public void setSenderFileId(String senderFileId) {
            this.senderFileId = senderFileId;
        }

        public String getReceiverFileId() {
            return receiverFileId;
        }

        public void setReceiverFileId(String receiverFileId) {
            this.receiverFileId = receiverFileId;
        }

        public int getFlowers() {
            return flowers;
        }

        public void setFlowers(int flowers) {
            this.flowers = flowers;
        }
    }

    /**
     * Tweets are equal when they have the same server id, so a tweet that arrives again is
     * found in the list; tweets without an id (0) are equal only to themselves.
     */
    @Override
    public boolean equals(Object o) {
        // Without this shortcut a post with id 0 would not equal even itself, because of the id
        // check below.
        if (this == o) {
            return true;
        }
        // Two posts both without an id are never equal, so unsaved posts are never merged in a
        // list or set.
        return o instanceof Tweet && id != 0 && id == ((Tweet) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, matching equals. For example, id 0x100000002 gives
        // 0x100000002 ^ 0x1 = 0x100000003, and the cast keeps the low bits: 3.
        return (int) (id ^ (id >>> 32));
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public int getAnimate() {
        return animate;
    }

    public void setAnimate(int animate) {
        this.animate = animate;
    }

    public String getAudioLen() {
        return audioLen;
    }

    public void setAudioLen(String audioLen) {
        this.audioLen = audioLen;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getCar_minifileid() {
        return car_minifileid;
    }

    public void setCar_minifileid(String car_minifileid) {
        this.car_minifileid = car_minifileid;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCarnum_type() {
        return carnum_type;
    }

    public void setCarnum_type(String carnum_type) {
        this.carnum_type = carnum_type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(String heartCount) {
        this.heartCount = heartCount;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public long getId() {
        return id;
    }

    /**
     * The hash depends on id, so changing it while the post sits in a HashSet or HashMap key makes
     * it unfindable there.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getIdCard() {
        return idCard;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getIdentifyColor() {
        return identifyColor;
    }

    public void setIdentifyColor(String identifyColor) {
        this.identifyColor = identifyColor;
    }

    public MagicItem getMagicItem() {
        return magicItem;
    }

    public void setMagicItem(MagicItem magicItem) {
        this.magicItem = magicItem;
    }

    public String getMarryId() {
        return marryId;
    }

    public void setMarryId(String marryId) {
        this.marryId = marryId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getOrgrank() {
        return orgrank;
    }

    public void setOrgrank(String orgrank) {
        this.orgrank = orgrank;
    }

    public String getOtherAvatar() {
        return otherAvatar;
    }

    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    public String getOtherNick() {
        return otherNick;
    }

    public void setOtherNick(String otherNick) {
        this.otherNick = otherNick;
    }

    public String getPet_fileid() {
        return pet_fileid;
    }

    public void setPet_fileid(String pet_fileid) {
        this.pet_fileid = pet_fileid;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getSaddle() {
        return saddle;
    }

    public void setSaddle(String saddle) {
        this.saddle = saddle;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getSwornComplete() {
        return swornComplete;
    }

    public void setSwornComplete(String swornComplete) {
        this.swornComplete = swornComplete;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this post.
     */
    public ArrayList<String> getSwornCompleteList() {
        return swornCompleteList;
    }

    /**
     * Keeps the caller's list, not a copy; later changes to it reach this post.
     */
    public void setSwornCompleteList(ArrayList<String> swornCompleteList) {
        this.swornCompleteList = swornCompleteList;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TweetGame getTweetGame() {
        return tweetGame;
    }

    public void setTweetGame(TweetGame tweetGame) {
        this.tweetGame = tweetGame;
    }

    public TweetTruewords getTweetTruewords() {
        return tweetTruewords;
    }

    public void setTweetTruewords(TweetTruewords tweetTruewords) {
        this.tweetTruewords = tweetTruewords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_petid() {
        return user_petid;
    }

    public void setUser_petid(String user_petid) {
        this.user_petid = user_petid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public Tweet.VoiceFlowers getVoiceFlowers() {
        return voiceFlowers;
    }

    public void setVoiceFlowers(Tweet.VoiceFlowers voiceFlowers) {
        this.voiceFlowers = voiceFlowers;
    }

    /**
     * Plain flag read and written by callers; the bean itself never changes it.
     */
    public boolean isAnimationRun() {
        return animationRun;
    }

    public void setAnimationRun(boolean animationRun) {
        this.animationRun = animationRun;
    }
}
