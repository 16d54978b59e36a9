/*
 * Describes one game notification as Strings with plain accessors: a notify id, plus the game's
 * id, url, descriptions, name, type, version, logo, package name and share text.
 */
package net.dalrira;

import java.io.Serializable;

public class GameNotifyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * notify_id and game_id are stored apart, and nothing here derives one from the other.
     */
    private String notify_id;
    private String event_url;
    private String game_desc;
    /**
     * Unlike GameCenterListBean, this class names its game id game_id instead of id and has no
     * file_path, real_game_type or title. Copying between the two classes therefore needs those
     * fields mapped by hand.
     */
    private String game_id;
    private String game_name;
    private String game_type;
    private String game_version;
    private String logo;
    private String package_name;
    /**
     * Share text that stays null until set; nothing here supplies a default.
     */
    private String share_desc;

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public String getEvent_url() {
        return event_url;
    }

    public void setEvent_url(String event_url) {
        this.event_url = event_url;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_version() {
        return game_version;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }
}
