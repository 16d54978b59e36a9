/*
 * Describes one title with five String fields: file id, id, name, number and plaza, each behind a
 * plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class CustTitles implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileid;
    private String id;
    private String name;
    /**
     * Held as text, so String comparison orders "10" before "9"; parse it first to compare by
     * value.
     */
    private String number;
    private String plaza;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPlaza() {
        return plaza;
    }

    public void setPlaza(String plaza) {
        this.plaza = plaza;
    }
}
