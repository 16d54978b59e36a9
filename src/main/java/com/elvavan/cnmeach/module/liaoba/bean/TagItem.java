/*
 * Holds one tag as a color string, an id, a display name and a selected flag, each read and
 * written through plain accessors that do no checks, so any of the string fields may be null.
 */
package com.elvavan.cnmeach.module.liaoba.bean;

import java.io.Serializable;

public class TagItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String color;
    private String id;
    private String name;
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
