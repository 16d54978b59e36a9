/*
 * Writes a list of skills to the local database on a background thread, with one saveSkill call
 * per item in list order.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.Skill;

/**
 * AsyncTask for saving skills to database.
 */
class SaveSkillTask extends AsyncTask<ArrayList<Skill>, Void, Void> {

    final BaseActivity activity;
    
    SaveSkillTask(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Void doInBackground(ArrayList<Skill>... params) {
        // Only params[0] is used, so any further lists are ignored; an empty list saves nothing.
        ArrayList<Skill> skills = params[0];
        
        for (Skill skill : skills) {
            App.dbUtil.saveSkill(skill);
        }
        return null;
    }
}
