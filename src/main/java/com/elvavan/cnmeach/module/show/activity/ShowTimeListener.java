package com.elvavan.cnmeach.module.show.activity;

/**
 * Told by FreeFlowerTimer how the refill of free flowers goes: reset to empty, full again, each
 * tick with the milliseconds so far (out of 600), and when the count of free flowers changed.
 */
public interface ShowTimeListener {
    void onFreeFlowerReset();

    void onFreeFlowerFull();

    void onFreeFlowerTick(int ms);

    void onFreeFlowerCountChanged();
}
