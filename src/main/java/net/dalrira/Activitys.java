/*
 * Serializable bean for one activity entry, held as plain fields behind getters and setters, with
 * no parsing, defaults or validation.
 */
package net.dalrira;

import java.io.Serializable;

public class Activitys implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both dates are kept as the strings received; nothing here parses them or checks that
     * begindate comes before deadline.
     */
    private String begindate;
    private String deadline;
    private String description;
    private String icon;
    private String id;
    private String name;
    /**
     * redirect is stored and returned as given; this class does not interpret it.
     */
    private String redirect;
    /**
     * status is an int, so an unset status reads as 0; this class defines no status values.
     */
    private int status;

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
