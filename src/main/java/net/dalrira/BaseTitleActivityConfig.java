/*
 * Collects title-bar requests that a screen reads later; each setter only records a value, and
 * nothing is applied here. Boolean requests start false, so by default the bar and both buttons
 * show as text buttons. Labels and the title start null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * What a title-bar screen asks of its bar: which buttons to hide, image or text buttons, their
 * backgrounds and labels, a custom bar layout and the title. A resource of -1 means none.
 */
public class BaseTitleActivityConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every int field gets this value at creation; a caller that wants to set one back to none
     * must write -1, not 0.
     */
    private int customTitleBarRes = -1;
    private int leftBtBgRes = -1;
    private String leftBtLable;
    private int rightBtBgRes = -1;
    private String rightBtLable;
    private int rightImgBtSrc = -1;
    private String title;
    private boolean hideTitleBarRequest;
    private boolean leftButtonHideRequest;
    private boolean rightButtonHideRequest;
    private boolean rightUseImageButtonRequest;
    private boolean leftUseImageButtonRequest;

    /**
     * Writes the same field as setRightButtonHideRequest, so the two are interchangeable and the
     * last call wins.
     */
    public void hideRightButton(boolean hide) {
        this.rightButtonHideRequest = hide;
    }

    /**
     * Writes the same field as setRightUseImageButtonRequest, so the last call wins; the left
     * button has no matching short form.
     */
    public void rightUseImageButton(boolean useImage) {
        this.rightUseImageButtonRequest = useImage;
    }

    public int getCustomTitleBarRes() {
        return customTitleBarRes;
    }

    public void setCustomTitleBarRes(int customTitleBarRes) {
        this.customTitleBarRes = customTitleBarRes;
    }

    public int getLeftBtBgRes() {
        return leftBtBgRes;
    }

    public void setLeftBtBgRes(int leftBtBgRes) {
        this.leftBtBgRes = leftBtBgRes;
    }

    public String getLeftBtLable() {
        return leftBtLable;
    }

    public void setLeftBtLable(String leftBtLable) {
        this.leftBtLable = leftBtLable;
    }

    public int getRightBtBgRes() {
        return rightBtBgRes;
    }

    public void setRightBtBgRes(int rightBtBgRes) {
        this.rightBtBgRes = rightBtBgRes;
    }

    public String getRightBtLable() {
        return rightBtLable;
    }

    public void setRightBtLable(String rightBtLable) {
        this.rightBtLable = rightBtLable;
    }

    public int getRightImgBtSrc() {
        return rightImgBtSrc;
    }

    public void setRightImgBtSrc(int rightImgBtSrc) {
        this.rightImgBtSrc = rightImgBtSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHideTitleBarRequest() {
        return hideTitleBarRequest;
    }

    public void setHideTitleBarRequest(boolean hideTitleBarRequest) {
        this.hideTitleBarRequest = hideTitleBarRequest;
    }

    public boolean isLeftButtonHideRequest() {
        return leftButtonHideRequest;
    }

    public void setLeftButtonHideRequest(boolean leftButtonHideRequest) {
        this.leftButtonHideRequest = leftButtonHideRequest;
    }

    public boolean isRightButtonHideRequest() {
        return rightButtonHideRequest;
    }

    public void setRightButtonHideRequest(boolean rightButtonHideRequest) {
        this.rightButtonHideRequest = rightButtonHideRequest;
    }

    public boolean isRightUseImageButtonRequest() {
        return rightUseImageButtonRequest;
    }

    public void setRightUseImageButtonRequest(boolean rightUseImageButtonRequest) {
        this.rightUseImageButtonRequest = rightUseImageButtonRequest;
    }

    /**
     * Reads the flag set by setLeftUseImageButtonRequest; callers must use this exact name, which
     * starts with a lower-case l after is.
     */
    public boolean isleftUseImageButtonRequest() {
        return leftUseImageButtonRequest;
    }

    public void setLeftUseImageButtonRequest(boolean leftUseImageButtonRequest) {
        this.leftUseImageButtonRequest = leftUseImageButtonRequest;
    }
}
