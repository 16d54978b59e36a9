package com.elvavan.cnmeach.module.piazza;

/** The plaza's voice player as other screens silence it: it is PlazaFragment's player. */
public class PlazaVoicePlayer {

    /** Stops every plaza voice playing (there is one player). */
    public static void stopAll() {
        PlazaFragment.stopPlay();
    }
}
