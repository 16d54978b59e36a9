package com.elvavan.cnmeach.module.searchuser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.InputActivity2;

import net.dalrira.Job;

/**
 * A chosen profession goes on to the input screen for the position within it. That screen
 * saves the job and closes this list (EditProfession.instance).
 */
class EditProfessionItemClickListener implements AdapterView.OnItemClickListener {
    final EditProfession activity;

    EditProfessionItemClickListener(EditProfession activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.professions.size()) {
            return;
        }
        Job job = activity.professions.get(position);
        Intent intent = new Intent(activity, InputActivity2.class);
        intent.putExtra("editType", InputActivity2.EDIT_OCCUPATION);
        intent.putExtra("job", job);
        intent.putExtra("jobName", job.getname());
        activity.startActivityForResult(intent, EditProfession.SELECT_PROFESSION_REQUEST_CODE);
    }
}
