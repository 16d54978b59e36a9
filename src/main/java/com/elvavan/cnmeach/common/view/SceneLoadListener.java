package com.elvavan.cnmeach.common.view;

/** Told when a chat scene's pictures have loaded. */
public interface SceneLoadListener {
    void onSceneLoaded();
}
