/*
 * Serializable bean for a splash ad: id, link, photos, shows, and start, end and left times, all
 * Strings with plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class SplashAdBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The snake_case names carry into the accessors (getEnd_time, setLeft_time and so on); since
     * Java serialization matches fields by name, renaming them breaks reading older serialized
     * data.
     */
    private String end_time;
    private String id;
    /**
     * The times are kept as raw strings; no date parsing, and no check that start precedes end,
     * happens here.
     */
    private String left_time;
    private String link;
    private String photos;
    private String shows;
    private String start_time;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getShows() {
        return shows;
    }

    public void setShows(String shows) {
        this.shows = shows;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
