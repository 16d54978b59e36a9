/*
 * Describes one banner by its picture, name, type and url, all stored as Strings.
 */
package net.dalrira;

import java.io.Serializable;

public class GameCenterBannerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Two known banner type strings. Nothing in this class checks banner_type against them, so any
     * value can be stored.
     */
    public static final String GAME_WEB = "game_web";
    public static final String NATIVE_GAME_INFO = "native_game_info";

    private String ads_pic;
    private String banner_name;
    private String banner_type;
    private String banner_url;

    public String getAds_pic() {
        return ads_pic;
    }

    public void setAds_pic(String ads_pic) {
        this.ads_pic = ads_pic;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    /**
     * The result is a String, so compare it with GAME_WEB or NATIVE_GAME_INFO using equals; it is
     * null when unset.
     */
    public String getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }
}
