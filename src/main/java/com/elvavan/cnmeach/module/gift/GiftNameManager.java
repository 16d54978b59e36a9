package com.elvavan.cnmeach.module.gift;

import java.util.HashMap;
import java.util.List;

import net.dalrira.Gifts;

/**
 * The gift names by gift id, taken from the last full gift list the server sent.
 */
class GiftNameManager {
    private static GiftNameManager instance;

    private final HashMap<String, String> names = new HashMap<String, String>();

    static synchronized GiftNameManager getInstance() {
        if (instance == null) {
            instance = new GiftNameManager();
        }
        return instance;
    }

    /** Replaces the known names with those of gifts; a null list leaves none. */
    synchronized void initGifts(List<Gifts> gifts) {
        names.clear();
        if (gifts == null) {
            return;
        }
        for (Gifts gift : gifts) {
            if (gift != null && gift.getId() != null) {
                names.put(gift.getId(), gift.getName());
            }
        }
    }
}
