package com.elvavan.cnmeach.module.piazza;

/** The plaza's voice player as other screens let it go: it is PlazaFragment's player. */
public class PiazzaPlayer {

    /** Stops the plaza voice post playing, if any. */
    public static void release() {
        PlazaFragment.stopPlay();
    }
}
