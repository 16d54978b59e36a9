/*
 * Holds the user's system settings as a plain bean that AccountManager turns into JSON and back
 * with Gson. When nothing is saved, loadSystemSettings returns a new instance, so the field
 * initializers here are the first-run defaults. Gson matches stored values to fields by field
 * name, so renaming a field drops its saved value on the next load.
 */
package com.elvavan.cnmeach.module.account;

/**
 * The user's system settings (sound, vibration, background music, do-not-disturb, silent period,
 * privacy switches), kept by AccountManager between runs.
 */
public class SystemSettings {

    private boolean ringOn = true;
    private boolean vibrateOn = true;
    private boolean bgmOn = true;
    /** "0" off, "1" on, "2" on for the silent period. */
    private String isInDndState = "0";
    private boolean silentPeriodOn = false;
    /**
     * The start and end of the silent period are kept as "HH:mm" text. In the defaults the end is
     * earlier than the start, so the period runs past midnight.
     */
    private String startTime = "23:00";
    private String endTime = "08:00";
    private boolean newvoice = true;
    private boolean shield = false;
    private boolean strangerShowShield = false;
    /** Pictures are shown to the partner on their own in a new chat. */
    private boolean sendShowShield = false;
    private boolean showDistance = true;
    private boolean showPic = true;
    private boolean visit = true;
    private boolean needCleanCache = true;
    /** Chat tips (e.g. the chat bar's status tip) are shown. */
    private boolean tipEnabled = true;

    public boolean isRingOn() {
        return ringOn;
    }

    public void setRingState(boolean ringOn) {
        this.ringOn = ringOn;
    }

    public boolean isVibrateOn() {
        return vibrateOn;
    }

    public void setVibrateState(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
    }

    public boolean isBgmOn() {
        return bgmOn;
    }

    public void setBgmState(boolean bgmOn) {
        this.bgmOn = bgmOn;
    }

    public String getIsInDndState() {
        return isInDndState;
    }

    /**
     * The value is stored as given, with no check that it is "0", "1" or "2".
     */
    public void setIsInDndState(String isInDndState) {
        this.isInDndState = isInDndState;
    }

    public boolean isSilentPeriodOn() {
        return silentPeriodOn;
    }

    /**
     * Only the switch changes here; the startTime and endTime values stay as they are.
     */
    public void setSilentPeriodState(boolean silentPeriodOn) {
        this.silentPeriodOn = silentPeriodOn;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isNewvoice() {
        return newvoice;
    }

    public void setNewvoice(boolean newvoice) {
        this.newvoice = newvoice;
    }

    public boolean isShield() {
        return shield;
    }

    public void setShield(boolean shield) {
        this.shield = shield;
    }

    public boolean isStrangerShowShield() {
        return strangerShowShield;
    }

    public boolean isSendShowShield() {
        return sendShowShield;
    }

    public boolean isShowDistance() {
        return showDistance;
    }

    public void setShowDistanceState(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public boolean isShowPic() {
        return showPic;
    }

    public boolean isVisit() {
        return visit;
    }

    public void setVisit(boolean visit) {
        this.visit = visit;
    }

    public boolean isNeedCleanCache() {
        return needCleanCache;
    }

    public boolean isTipEnabled() {
        return tipEnabled;
    }
}
