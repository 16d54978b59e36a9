/*
 * Holds one user's profile as a serializable bean of strings, ints and lists, with a nested Medal
 * that carries only an icon address. Identity rests on jid alone: equals and hashCode both read
 * only that field, so two profiles with the same jid match in hash sets and maps whatever their
 * other fields hold. The room and show fields are public and read or written directly, while the
 * private fields go through plain getters and setters. Java serialization writes every
 * non-transient field, so a Car held in car must itself be serializable for the profile to
 * serialize.
 */
package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;
import java.util.ArrayList;
import net.dalrira.Car;

/**
 * A user as the chat bar and show rooms see it: name, avatar, levels, role, room and place.
 */
public class UserProfile implements Serializable {
    /**
     * Fixed at 1 so that stored or passed profiles keep deserializing; changing it makes older
     * serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String age;
    private int authState;
    private String avatar;
    private String avatarUrl;
    private Car car;
    private String city;
    private String friendFlag;
    private String gender;
    private String glamour;
    private int glamourLevel;
    /**
     * Typed list of hobby strings; the getter hands back this same list, not a copy, so edits by a
     * caller show up in the profile.
     */
    private ArrayList<String> hobbies;
    private String honorLevel;
    private String jid;
    private String latitude;
    private String level;
    private String longitude;
    private UserProfile.Medal medal;
    private String medalLevel;
    /**
     * Separate from nickname below: the jid and nick constructor and setNick fill only this field
     * and leave nickname unchanged.
     */
    private String nick;
    private String nickname;
    /**
     * Raw list, so the compiler checks no element type and readers must cast what they take out.
     */
    private ArrayList photos;
    private String province;
    private String signature;
    private String thumbnailUrl;
    private String userId;
    /**
     * Independent of username further down; setting one leaves the other as it was.
     */
    private String userName;
    private String username;
    /**
     * An int, so a profile whose level was never set reads 0 rather than null.
     */
    private int vipLevel;
    private String wealth;
    private boolean followed;
    private String authLevel;
    private String famousLevel;
    private String manageRole;
    private String rankLevel;
    private int status;
    /**
     * These room and show fields have no accessors and play no part in equals or hashCode.
     */
    public String roomId;
    public String roomName;
    public String roomNumber;
    public String showPassword;
    public String showRoomId;
    public String showUser;

    /**
     * Leaves every object field null, ints at 0 and followed false, so until setJid is called this
     * profile equals only itself.
     */
    public UserProfile() {
    }

    /**
     * A profile known only by jid and nick, as when opening it from a gift's sender.
     */
    public UserProfile(String jid, String nick) {
        // The jid is kept as given; a null jid makes the profile unequal to every other instance.
        this.jid = jid;
        this.nick = nick;
    }

    /**
     * Profiles are equal when their jids match, so merging lists keeps each user once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Example: profiles with jid "a" and nicks "Ann" and "Bo" are equal, because only jid is
        // compared. Two distinct profiles that both have a null jid are unequal, and the check is
        // symmetric because a non-null jid compared against a null one returns false.
        return o instanceof UserProfile && jid != null && jid.equals(((UserProfile) o).jid);
    }

    @Override
    public int hashCode() {
        // Matches equals, because equal profiles share a jid and so share a hash. Every null-jid
        // profile hashes to 0 but stays unequal to the others, which the hashCode contract allows.
        return jid == null ? 0 : jid.hashCode();
    }

    /**
     * The medal a user wears, by its icon.
     */
    public static class Medal implements Serializable {
        /**
         * The nested Medal has its own version id, so it can be changed apart from the outer
         * class.
         */
        private static final long serialVersionUID = 1L;

        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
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

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(String friendFlag) {
        this.friendFlag = friendFlag;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public int getGlamourLevel() {
        return glamourLevel;
    }

    public void setGlamourLevel(int glamourLevel) {
        this.glamourLevel = glamourLevel;
    }

    public ArrayList<String> getHobbies() {
        return hobbies;
    }

    public void setHobbies(ArrayList<String> hobbies) {
        this.hobbies = hobbies;
    }

    public String getHonorLevel() {
        return honorLevel;
    }

    public void setHonorLevel(String honorLevel) {
        this.honorLevel = honorLevel;
    }

    public String getJid() {
        return jid;
    }

    /**
     * The hash depends on jid, so changing it while the profile sits in a HashSet or HashMap key
     * leaves the entry under its old bucket, where lookups no longer find it.
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public UserProfile.Medal getMedal() {
        return medal;
    }

    public void setMedal(UserProfile.Medal medal) {
        this.medal = medal;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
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

    /**
     * Returns the held list itself, so the caller and the profile share it.
     */
    public ArrayList getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList photos) {
        this.photos = photos;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    /**
     * Defaults to false when the flag was never set.
     */
    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getFamousLevel() {
        return famousLevel;
    }

    public void setFamousLevel(String famousLevel) {
        this.famousLevel = famousLevel;
    }

    public String getManageRole() {
        return manageRole;
    }

    public void setManageRole(String manageRole) {
        this.manageRole = manageRole;
    }

    public String getRankLevel() {
        return rankLevel;
    }

    public void setRankLevel(String rankLevel) {
        this.rankLevel = rankLevel;
    }

    /**
     * Plain int whose meaning is not defined here; it reads 0 until set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
