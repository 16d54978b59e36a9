/*
 * Serializable snapshot of one red packet. It holds what was put in (amount, total count,
 * currency, greeting) and who sent it. It also holds the taken state (grabbed and picked counts,
 * picked amount, my grab count, best-luck jid) and a page of GrabInfo records with a flag for more
 * pages. It has no logic beyond getters and setters; each count means whatever the code that fills
 * it sets.
 */
package com.elvavan.cnmeach.module.liaoba.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPacketDetail implements Serializable {
    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * amount is an int while pickedAmount is a String, so comparing them needs a parse first.
     */
    private int amount;
    /**
     * Same kind of value that RedPacketAdapter.setBestLuck matches against each GrabInfo jid.
     */
    private String bestLuck;
    private String currencyType;
    private int grabbedCount;
    private String greeting;
    private int myGrabCount;
    private String pickedAmount;
    private int pickedCount;
    /**
     * Null until setRecords runs; getRecords returns this same list, so changes made through it
     * change this detail.
     */
    private ArrayList<GrabInfo> records;
    private String senderAvatar;
    private String senderJid;
    private String senderName;
    /**
     * Like every int field here, this stays 0 until its setter runs.
     */
    private int totalCount;

    /**
     * Whether more grab records remain to be loaded after this page.
     */
    private boolean hasMore;

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Defaults to false, so a detail whose flag was never set reads as the last page.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBestLuck() {
        return bestLuck;
    }

    public void setBestLuck(String bestLuck) {
        this.bestLuck = bestLuck;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getGrabbedCount() {
        return grabbedCount;
    }

    public void setGrabbedCount(int grabbedCount) {
        this.grabbedCount = grabbedCount;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public int getMyGrabCount() {
        return myGrabCount;
    }

    public void setMyGrabCount(int myGrabCount) {
        this.myGrabCount = myGrabCount;
    }

    public String getPickedAmount() {
        return pickedAmount;
    }

    public void setPickedAmount(String pickedAmount) {
        this.pickedAmount = pickedAmount;
    }

    public int getPickedCount() {
        return pickedCount;
    }

    public void setPickedCount(int pickedCount) {
        this.pickedCount = pickedCount;
    }

    public ArrayList<GrabInfo> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<GrabInfo> records) {
        this.records = records;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderJid() {
        return senderJid;
    }

    public void setSenderJid(String senderJid) {
        this.senderJid = senderJid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
