package net.dalrira;

import java.io.Serializable;

public class ChatScene implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileid;
    private int identity;
    private String largeFileid;
    private String musicFileid;
    private int pricetype;
    private int purchased;
    private String saleCount;
    private String scenceName;
    private String scencePiece;
    private int index;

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

    public String getLargeFileid() {
        return largeFileid;
    }

    public void setLargeFileid(String largeFileid) {
        this.largeFileid = largeFileid;
    }

    public String getMusicFileid() {
        return musicFileid;
    }

    public void setMusicFileid(String musicFileid) {
        this.musicFileid = musicFileid;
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

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
