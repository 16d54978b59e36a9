package com.elvavan.cnmeach.common.base;

/**
 * Told when a screen's data has finished loading.
 */
public interface LoadFinishedListener {
    void onLoadFinished();
}
