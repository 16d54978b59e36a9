/*
 * Adds three text values, copilot, id and type, to what HttpRqWrap carries; each starts null and
 * is stored unchecked, so any value left unset stays null.
 */
package net.dalrira;

public class BuyPrivilegeHttpRqWrap extends HttpRqWrap {
    private String copilot;
    private String id;
    private String type;

    public String getCopilot() {
        return copilot;
    }

    public void setCopilot(String copilot) {
        this.copilot = copilot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
