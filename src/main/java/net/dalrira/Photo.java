/*
 * Keeps one photo's name, two file ids, two local paths and a vauth flag as a serializable bean
 * with plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A photo of a user's album: its picture and thumbnail files, their local paths, and whether it is the verified photo.
 */
public class Photo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * picFileid and picPath are separate fields; setting one does not fill or clear the other, so
     * a photo may hold an id with a null path.
     */
    private String picFileid;
    private String picPath;
    /**
     * The thumbnail pair is independent in the same way, and also independent of the picture pair.
     */
    private String thumbnailFileid;
    private String thumbnailPath;
    /**
     * Starts false, so a new Photo reads as not vauth until setVauth(true) is called.
     */
    private boolean vauth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicFileid() {
        return picFileid;
    }

    public void setPicFileid(String picFileid) {
        this.picFileid = picFileid;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getThumbnailFileid() {
        return thumbnailFileid;
    }

    public void setThumbnailFileid(String thumbnailFileid) {
        this.thumbnailFileid = thumbnailFileid;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isVauth() {
        return vauth;
    }

    public void setVauth(boolean vauth) {
        this.vauth = vauth;
    }
}
