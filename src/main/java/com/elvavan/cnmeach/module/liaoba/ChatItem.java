package com.elvavan.cnmeach.module.liaoba;

/**
 * An item of the bar screen holding pictures or players, released when the screen goes away.
 */
interface ChatItem {
    void release();
}
