/*
 * Carries one chat scene as plain fields, each with a getter and setter that store and return
 * values unchecked. Values that look like yes/no states, such as dynamic, largeRes and purchased,
 * are ints, so the code that reads them decides which numbers count. Only selected is a real
 * boolean, and it starts false.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A chat scene (background picture and music of a chat): how it is bought and priced, its files and whether the user owns it.
 */
public class BaseScene implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    private int dynamic;
    /**
     * fileid, largeFileid and musicFileid are three separate ids; setting one leaves the others
     * null until they are set.
     */
    private String fileid;
    private int identity;
    private String itemId;
    private String largeFileid;
    private int largeRes;
    private String musicFileid;
    private String photo;
    /**
     * pricetype and identity are ints that are 0 until set; no range is checked.
     */
    private int pricetype;
    private int purchased;
    private String scenceName;
    private String scencePiece;
    /**
     * selected lives on this object only, and nothing here clears it on other scenes, so keeping a
     * single scene selected in a list is up to the caller.
     */
    private boolean selected;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLargeFileid() {
        return largeFileid;
    }

    public void setLargeFileid(String largeFileid) {
        this.largeFileid = largeFileid;
    }

    public int getLargeRes() {
        return largeRes;
    }

    public void setLargeRes(int largeRes) {
        this.largeRes = largeRes;
    }

    public String getMusicFileid() {
        return musicFileid;
    }

    public void setMusicFileid(String musicFileid) {
        this.musicFileid = musicFileid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPricetype() {
        return pricetype;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public String getScenceName() {
        return scenceName;
    }

    public void setScenceName(String scenceName) {
        this.scenceName = scenceName;
    }

    public String getScencePiece() {
        return scencePiece;
    }

    public void setScencePiece(String scencePiece) {
        this.scencePiece = scencePiece;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
