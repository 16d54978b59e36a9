package com.elvavan.cnmeach.module.piazza;

/** The plaza's voice playback as other screens ask about it: it is PlazaFragment's player. */
public class PiazzaVoiceManager {

    /** Whether a plaza voice post is playing now. */
    public static boolean isPlaying() {
        return PlazaFragment.isPlaying();
    }
}
