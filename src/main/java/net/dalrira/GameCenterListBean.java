/*
 * Describes one game entry as twelve String fields, among them its urls, file path, descriptions,
 * name, type, version, id, logo, package name and a second real type, each with a plain getter and
 * setter.
 */
package net.dalrira;

import java.io.Serializable;

public class GameCenterListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String event_url;
    private String file_path;
    private String game_desc;
    private String game_name;
    /**
     * game_type and real_game_type are stored separately. Neither setter updates the other, so
     * setting one leaves the other as it was.
     */
    private String game_type;
    /**
     * Version is text, so comparing versions needs parsing: String order puts "1.10" before "1.9".
     */
    private String game_version;
    private String id;
    private String logo;
    /**
     * The package name is kept as given, and nothing here checks that such a package exists.
     */
    private String package_name;
    private String real_game_type;
    private String share_desc;
    /**
     * Title sits beside game_name; no method here falls back from one to the other when one is
     * null.
     */
    private String title;

    public String getEvent_url() {
        return event_url;
    }

    public void setEvent_url(String event_url) {
        this.event_url = event_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getReal_game_type() {
        return real_game_type;
    }

    public void setReal_game_type(String real_game_type) {
        this.real_game_type = real_game_type;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
