/*
 * Stores one Serializable snapshot of the user's master-and-apprentice data: a role object, the
 * master's name, icon and titles, apprentice values paired with goal values, counts toward master
 * titles, and three lists of people. Apart from the two role checks in ApprenticeStatus, every
 * member just stores or returns a field. The role object and all three lists start non-null and
 * empty, so callers may read them before anything is set, while the setters store whatever they
 * get, null included.
 */
package com.elvavan.cnmeach;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalrira.MaAndAppRecommendBean;

/**
 * The signed-in user's master-and-apprentice standing (App.myMasterAndApprenticeStatus): the
 * user's own role, the master, the fellow apprentices, the apprentices taken, the goals of the
 * apprenticeship and the recommended masters or apprentices. Filled from the server's
 * "my meach life" answer.
 */
public class MasterApprenticeStatus implements Serializable {

    /** The user's role: 0 none, 1 apprentice, 2 master, 3 both. */
    public static class ApprenticeStatus implements Serializable {
        /**
         * Kept as given; no setter limits it to 0–3.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Status 3 counts as both roles, so it makes this and isMaster true; 0, or any value
         * outside 1 to 3, makes both false.
         */
        public boolean isApprentice() {
            return status == 1 || status == 3;
        }

        public boolean isMaster() {
            return status == 2 || status == 3;
        }
    }

    /**
     * Starts with status 0, so role checks on a fresh object answer "no role"; after
     * setMyApprenticeStatus(null) a caller reading the role gets null instead.
     */
    private ApprenticeStatus myApprenticeStatus = new ApprenticeStatus();
    private int myLevel;
    private boolean topMaster;
    private String masterJid;
    private String masterName;
    private String masterIcon;
    private String masterTitle;
    private String masterNextTitle;
    private String awarddesc;
    /**
     * Each apprentice value sits beside its goal value; nothing here checks that a value stays at
     * or under its goal.
     */
    private int apprenticeLevel;
    private int apprenticeGoalLevel;
    private int apprenticeGlamour;
    private int apprenticeGoalGlamour;
    private int apprenticeSpend;
    private int apprenticeGoalSpend;
    /**
     * These counts are stored apart from apprenticeList and brotherList; nothing keeps them equal
     * to the lists' sizes.
     */
    private int apprenticeCount;
    private int brotherCount;
    /**
     * The three title counts are set independently; no order between them is checked.
     */
    private int myMinApprenticeCount;
    private int myApprenticeCount;
    private int myNextApprenticeCount;
    private int myMasterProgress;
    /**
     * Start empty so the getters return a list before any setter runs.
     */
    private ArrayList<User> apprenticeList = new ArrayList<User>();
    private ArrayList<User> brotherList = new ArrayList<User>();
    private ArrayList<MaAndAppRecommendBean> recommendList = new ArrayList<MaAndAppRecommendBean>();

    public ApprenticeStatus getMyApprenticeStatus() {
        return myApprenticeStatus;
    }

    public void setMyApprenticeStatus(ApprenticeStatus myApprenticeStatus) {
        // Stores the caller's object itself, so later changes to it show here.
        this.myApprenticeStatus = myApprenticeStatus;
    }

    public int getMyLevel() {
        return myLevel;
    }

    public void setMyLevel(int myLevel) {
        this.myLevel = myLevel;
    }

    public boolean isTopMaster() {
        return topMaster;
    }

    public void setTopMaster(boolean topMaster) {
        this.topMaster = topMaster;
    }

    public String getMasterJid() {
        return masterJid;
    }

    public void setMasterJid(String masterJid) {
        this.masterJid = masterJid;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterIcon() {
        return masterIcon;
    }

    public void setMasterIcon(String masterIcon) {
        this.masterIcon = masterIcon;
    }

    public String getMasterTitle() {
        return masterTitle;
    }

    public void setMasterTitle(String masterTitle) {
        this.masterTitle = masterTitle;
    }

    public String getMasterNextTitle() {
        return masterNextTitle;
    }

    public void setMasterNextTitle(String masterNextTitle) {
        this.masterNextTitle = masterNextTitle;
    }

    public String getAwarddesc() {
        return awarddesc;
    }

    public void setAwarddesc(String awarddesc) {
        this.awarddesc = awarddesc;
    }

    public int getApprenticeLevel() {
        return apprenticeLevel;
    }

    public void setApprenticeLevel(int apprenticeLevel) {
        this.apprenticeLevel = apprenticeLevel;
    }

    public int getApprenticeGoalLevel() {
        return apprenticeGoalLevel;
    }

    public void setApprenticeGoalLevel(int apprenticeGoalLevel) {
        this.apprenticeGoalLevel = apprenticeGoalLevel;
    }

    public int getApprenticeGlamour() {
        return apprenticeGlamour;
    }

    public void setApprenticeGlamour(int apprenticeGlamour) {
        this.apprenticeGlamour = apprenticeGlamour;
    }

    public int getApprenticeGoalGlamour() {
        return apprenticeGoalGlamour;
    }

    public void setApprenticeGoalGlamour(int apprenticeGoalGlamour) {
        this.apprenticeGoalGlamour = apprenticeGoalGlamour;
    }

    public int getApprenticeSpend() {
        return apprenticeSpend;
    }

    public void setApprenticeSpend(int apprenticeSpend) {
        this.apprenticeSpend = apprenticeSpend;
    }

    public int getApprenticeGoalSpend() {
        return apprenticeGoalSpend;
    }

    public void setApprenticeGoalSpend(int apprenticeGoalSpend) {
        this.apprenticeGoalSpend = apprenticeGoalSpend;
    }

    public int getApprenticeCount() {
        return apprenticeCount;
    }

    public void setApprenticeCount(int apprenticeCount) {
        this.apprenticeCount = apprenticeCount;
    }

    public int getBrotherCount() {
        return brotherCount;
    }

    public void setBrotherCount(int brotherCount) {
        this.brotherCount = brotherCount;
    }

    /** Apprentices a master needs for the current title. */
    public int getMyMinApprenticeCount() {
        return myMinApprenticeCount;
    }

    public void setMyMinApprenticeCount(int myMinApprenticeCount) {
        this.myMinApprenticeCount = myMinApprenticeCount;
    }

    /** Apprentices the user has taken as a master. */
    public int getMyApprenticeCount() {
        return myApprenticeCount;
    }

    public void setMyApprenticeCount(int myApprenticeCount) {
        this.myApprenticeCount = myApprenticeCount;
    }

    /** Apprentices needed for the next master title. */
    public int getMyNextApprenticeCount() {
        return myNextApprenticeCount;
    }

    public void setMyNextApprenticeCount(int myNextApprenticeCount) {
        this.myNextApprenticeCount = myNextApprenticeCount;
    }

    /** Progress toward the next master title, 0 to 100. */
    public int getMyMasterProgress() {
        return myMasterProgress;
    }

    public void setMyMasterProgress(int myMasterProgress) {
        // Not clamped: a value outside 0–100 is stored and returned as is.
        this.myMasterProgress = myMasterProgress;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding to it changes this object.
     */
    public ArrayList<User> getApprenticeList() {
        return apprenticeList;
    }

    /**
     * Keeps the caller's list by reference; passing null replaces the empty default, and
     * getApprenticeList then returns null.
     */
    public void setApprenticeList(ArrayList<User> apprenticeList) {
        this.apprenticeList = apprenticeList;
    }

    public ArrayList<User> getBrotherList() {
        return brotherList;
    }

    /**
     * Like setApprenticeList: the list is shared with the caller and null is stored as given.
     */
    public void setBrotherList(ArrayList<User> brotherList) {
        this.brotherList = brotherList;
    }

    public ArrayList<MaAndAppRecommendBean> getRecommendList() {
        return recommendList;
    }

    /**
     * Same as the other list setters; null is stored, so readers of getRecommendList must allow
     * for it.
     */
    public void setRecommendList(ArrayList<MaAndAppRecommendBean> recommendList) {
        this.recommendList = recommendList;
    }
}
