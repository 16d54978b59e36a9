/*
 * Serializable pair of a date string and an id string; WeddingCer keeps a list of these as its
 * section. Neither value is parsed or checked here.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingTime implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private String id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
