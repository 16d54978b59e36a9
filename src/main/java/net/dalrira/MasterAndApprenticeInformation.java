/*
 * Plain serializable record: every field is set and read through its own getter and setter, with
 * no validation, conversion or link between fields. Counts and levels are split between text
 * fields and int fields, so callers must parse the text ones themselves. The list and the status
 * object are held by reference and shared with whoever passed them in.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Where the current user stands between master and apprentice: the master, the apprentices and brothers, and the progress towards graduating.
 */
public class MasterAndApprenticeInformation implements Serializable {
    /**
     * With this fixed, Java serialization still reads older copies after fields change, filling
     * new ones with defaults (0, false, null).
     */
    private static final long serialVersionUID = 1L;

    private String age;
    /**
     * Stored as text although it holds a count; nothing parses it here, so a bad value only fails
     * where a caller converts it.
     */
    private String apprenticesCount;
    private String avatar;
    /**
     * The int fields default to 0 when never set, so a 0 read back cannot be told apart from a
     * missing value.
     */
    private int consumeprecent;
    private int exp;
    private String famouslevel;
    private String fireMasterExp;
    private int glaprecent;
    private String halloffame;
    private String jid;
    private int level;
    private int nextExp;
    private int nextconsume;
    private int nextgla;
    private String nextrewardlev;
    private String nickname;
    /**
     * A type from the personal-info module; serializing this object succeeds only if the value
     * held here is itself serializable or null.
     */
    private User.ApprenticeStatus status;
    private int targetlevel;
    /**
     * The setter stores the list it is given, not a copy, so later changes made through either
     * reference are seen by both.
     */
    private ArrayList<String> timeLineList;
    private String vauthed;
    private String viplevel;
    /**
     * Both flags default to false when never set.
     */
    private boolean graduate;
    private boolean male;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getApprenticesCount() {
        return apprenticesCount;
    }

    public void setApprenticesCount(String apprenticesCount) {
        this.apprenticesCount = apprenticesCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getConsumeprecent() {
        return consumeprecent;
    }

    public void setConsumeprecent(int consumeprecent) {
        this.consumeprecent = consumeprecent;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(String famouslevel) {
        this.famouslevel = famouslevel;
    }

    public String getFireMasterExp() {
        return fireMasterExp;
    }

    public void setFireMasterExp(String fireMasterExp) {
        this.fireMasterExp = fireMasterExp;
    }

    public int getGlaprecent() {
        return glaprecent;
    }

    public void setGlaprecent(int glaprecent) {
        this.glaprecent = glaprecent;
    }

    public String getHalloffame() {
        return halloffame;
    }

    public void setHalloffame(String halloffame) {
        this.halloffame = halloffame;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public int getNextconsume() {
        return nextconsume;
    }

    public void setNextconsume(int nextconsume) {
        this.nextconsume = nextconsume;
    }

    public int getNextgla() {
        return nextgla;
    }

    public void setNextgla(int nextgla) {
        this.nextgla = nextgla;
    }

    public String getNextrewardlev() {
        return nextrewardlev;
    }

    public void setNextrewardlev(String nextrewardlev) {
        this.nextrewardlev = nextrewardlev;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns null when no status was set.
     */
    public User.ApprenticeStatus getStatus() {
        return status;
    }

    public void setStatus(User.ApprenticeStatus status) {
        this.status = status;
    }

    public int getTargetlevel() {
        return targetlevel;
    }

    public void setTargetlevel(int targetlevel) {
        this.targetlevel = targetlevel;
    }

    public ArrayList<String> getTimeLineList() {
        // Returns the stored list itself, or null when none was set; check for null before
        // iterating.
        return timeLineList;
    }

    public void setTimeLineList(ArrayList<String> timeLineList) {
        this.timeLineList = timeLineList;
    }

    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public boolean isGraduate() {
        return graduate;
    }

    public void setGraduate(boolean graduate) {
        this.graduate = graduate;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }
}
