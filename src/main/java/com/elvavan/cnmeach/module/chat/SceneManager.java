package com.elvavan.cnmeach.module.chat;

import android.content.Context;

import com.elvavan.cnmeach.R;

import net.dalrira.BaseScene;

import java.util.ArrayList;

/**
 * The chat scene the app carries itself: the beach, the background a chat starts with
 * (ChatMain.loadBackground). Scenes bought or downloaded come from the database beside it.
 */
public class SceneManager {

    /** The item id of the built-in scene. */
    public static final String DEFAULT_SCENE_ID = "0";

    private static SceneManager instance;

    private SceneManager() {
    }

    public static synchronized SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    /** A new copy each call, so a caller may mark it selected without touching others. */
    public BaseScene getDefaultScene(Context context) {
        BaseScene scene = new BaseScene();
        scene.setItemId(DEFAULT_SCENE_ID);
        scene.setScenceName(context.getString(R.string.string_chat_scene));
        scene.setLargeRes(R.drawable.scene_beach1);
        scene.setDynamic(0);
        scene.setPurchased(1);
        return scene;
    }

    /** The built-in scene with that id, or null. */
    public BaseScene getSceneById(Context context, String itemId) {
        return DEFAULT_SCENE_ID.equals(itemId) ? getDefaultScene(context) : null;
    }

    public ArrayList<BaseScene> getSceneList(Context context) {
        ArrayList<BaseScene> list = new ArrayList<BaseScene>();
        list.add(getDefaultScene(context));
        return list;
    }
}
