/*
 * Serializable bean of four attention settings, each a string stored and returned as given through
 * its own getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

public class AttentionSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All four are strings, not booleans or enums; nothing here parses them or limits their
     * values, and any that were never set are null.
     */
    private String audioSignAttentionStr;
    private String onlineAttentionStr;
    private String photosAttentionStr;
    private String wordSignAttentionStr;

    public String getAudioSignAttentionStr() {
        return audioSignAttentionStr;
    }

    public void setAudioSignAttentionStr(String audioSignAttentionStr) {
        this.audioSignAttentionStr = audioSignAttentionStr;
    }

    public String getOnlineAttentionStr() {
        return onlineAttentionStr;
    }

    public void setOnlineAttentionStr(String onlineAttentionStr) {
        this.onlineAttentionStr = onlineAttentionStr;
    }

    public String getPhotosAttentionStr() {
        return photosAttentionStr;
    }

    public void setPhotosAttentionStr(String photosAttentionStr) {
        this.photosAttentionStr = photosAttentionStr;
    }

    public String getWordSignAttentionStr() {
        return wordSignAttentionStr;
    }

    public void setWordSignAttentionStr(String wordSignAttentionStr) {
        this.wordSignAttentionStr = wordSignAttentionStr;
    }
}
