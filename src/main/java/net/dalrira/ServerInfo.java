/*
 * Serializable bag of server settings: addresses and ports for IM, media, upload, payment, news
 * and roster endpoints, plus version data (latestVer, newVerIcon, whatsNew, forceUpdate). Every
 * private field has a plain getter and setter with no checks, so values go in and come out
 * unchanged. Ports are stored as Strings, so no parsing or range check happens here.
 * newMediaServerIp is the one public field and has no accessors; code must reach it directly.
 */
package net.dalrira;

import java.io.Serializable;

public class ServerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Payment and charge endpoints are held as raw strings; nothing here checks that they form
     * valid URLs.
     */
    private String alipayUrl;
    private String chargeCallbackUrl;
    private String coveractUrl;
    private String extendChargeUrl;
    private String extendLbs;
    private String extendOther;
    /**
     * The upper-case name is kept by the field and by getIMServerIP and setIMServerIP; since Java
     * serialization matches fields by name, renaming it would leave the value null when older
     * serialized data is read.
     */
    private String IMServerIP;
    /**
     * IMSocketPort is text, so callers must parse it into a port number and handle a malformed or
     * empty value themselves.
     */
    private String IMSocketPort;
    /**
     * latestVer is a raw version string; no comparison with any running version happens in this
     * class.
     */
    private String latestVer;
    private String mediaHost;
    /**
     * mediaHost with mediaPort and mediaServerIp with mediaServerPort are two separate pairs;
     * setting one pair does not touch the other.
     */
    private String mediaPort;
    private String mediaServerIp;
    private String mediaServerPort;
    private String mobiledomain;
    private String newTaskUrl;
    private String newVerIcon;
    private String pointMarketUrl;
    private String serverName;
    private String uploadUrl;
    private String weixinUrl;
    private String whatsNew;
    /**
     * forceUpdate is the only primitive field; it stays false unless setForceUpdate(true) is
     * called, while every String field starts null.
     */
    private boolean forceUpdate;
    /**
     * httpPort, like the other ports, is a String with no parsing or range check.
     */
    private String httpPort;
    private String newsUrl;
    private String rosterUrl;
    /**
     * Public and without accessors, unlike every other field here, so JavaBeans-style readers that
     * go through getters and setters will not see it as a property.
     */
    public String newMediaServerIp;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public String getChargeCallbackUrl() {
        return chargeCallbackUrl;
    }

    public void setChargeCallbackUrl(String chargeCallbackUrl) {
        this.chargeCallbackUrl = chargeCallbackUrl;
    }

    public String getCoveractUrl() {
        return coveractUrl;
    }

    public void setCoveractUrl(String coveractUrl) {
        this.coveractUrl = coveractUrl;
    }

    public String getExtendChargeUrl() {
        return extendChargeUrl;
    }

    public void setExtendChargeUrl(String extendChargeUrl) {
        this.extendChargeUrl = extendChargeUrl;
    }

    public String getExtendLbs() {
        return extendLbs;
    }

    public void setExtendLbs(String extendLbs) {
        this.extendLbs = extendLbs;
    }

    public String getExtendOther() {
        return extendOther;
    }

    public void setExtendOther(String extendOther) {
        this.extendOther = extendOther;
    }

    public String getIMServerIP() {
        return IMServerIP;
    }

    public void setIMServerIP(String IMServerIP) {
        this.IMServerIP = IMServerIP;
    }

    public String getIMSocketPort() {
        return IMSocketPort;
    }

    public void setIMSocketPort(String IMSocketPort) {
        this.IMSocketPort = IMSocketPort;
    }

    public String getLatestVer() {
        return latestVer;
    }

    public void setLatestVer(String latestVer) {
        this.latestVer = latestVer;
    }

    public String getMediaHost() {
        return mediaHost;
    }

    public void setMediaHost(String mediaHost) {
        this.mediaHost = mediaHost;
    }

    public String getMediaPort() {
        return mediaPort;
    }

    public void setMediaPort(String mediaPort) {
        this.mediaPort = mediaPort;
    }

    public String getMediaServerIp() {
        return mediaServerIp;
    }

    public void setMediaServerIp(String mediaServerIp) {
        this.mediaServerIp = mediaServerIp;
    }

    public String getMediaServerPort() {
        return mediaServerPort;
    }

    public void setMediaServerPort(String mediaServerPort) {
        this.mediaServerPort = mediaServerPort;
    }

    public String getMobiledomain() {
        return mobiledomain;
    }

    public void setMobiledomain(String mobiledomain) {
        this.mobiledomain = mobiledomain;
    }

    public String getNewTaskUrl() {
        return newTaskUrl;
    }

    public void setNewTaskUrl(String newTaskUrl) {
        this.newTaskUrl = newTaskUrl;
    }

    public String getNewVerIcon() {
        return newVerIcon;
    }

    public void setNewVerIcon(String newVerIcon) {
        this.newVerIcon = newVerIcon;
    }

    public String getPointMarketUrl() {
        return pointMarketUrl;
    }

    public void setPointMarketUrl(String pointMarketUrl) {
        this.pointMarketUrl = pointMarketUrl;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public void setWhatsNew(String whatsNew) {
        this.whatsNew = whatsNew;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(String httpPort) {
        this.httpPort = httpPort;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getRosterUrl() {
        return rosterUrl;
    }

    public void setRosterUrl(String rosterUrl) {
        this.rosterUrl = rosterUrl;
    }
}
