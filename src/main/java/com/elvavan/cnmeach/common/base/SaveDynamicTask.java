/*
 * Writes a list of scenes to the local database on a background thread, saving each one through
 * App.dbUtil.saveDynamic in list order.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.BaseScene;

/**
 * AsyncTask for saving dynamics to database.
 */
class SaveDynamicTask extends AsyncTask<ArrayList<BaseScene>, Void, Void> {

    final BaseActivity activity;
    
    SaveDynamicTask(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Void doInBackground(ArrayList<BaseScene>... params) {
        // Only the first argument is read, so any further lists are ignored; an empty list saves
        // nothing.
        ArrayList<BaseScene> scenes = params[0];
        
        for (BaseScene scene : scenes) {
            App.dbUtil.saveDynamic(scene);
        }
        return null;
    }
}
