/*
 * Serializable bean of two Strings, voiceFileUrl and voiceScore, each behind a plain getter and
 * setter.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A user's voice introduction: its file and the score it got.
 */
public class Voiceintro implements Serializable {
    private static final long serialVersionUID = 1L;

    private String voiceFileUrl;
    /**
     * voiceScore is text, not a number, so ranking or comparing scores needs parsing by the
     * caller.
     */
    private String voiceScore;

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public String getVoiceScore() {
        return voiceScore;
    }

    public void setVoiceScore(String voiceScore) {
        this.voiceScore = voiceScore;
    }
}
