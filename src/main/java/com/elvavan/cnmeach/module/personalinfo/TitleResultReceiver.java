package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.CustTitles;

/**
 * The result of setting a title in use ("code" 0 on success, with the title's "id" and new
 * "plaza" value): the own vcard takes the new value and the list is rebuilt from it.
 */
class TitleResultReceiver extends BroadcastReceiver {
    final PersonalTitleActivity activity;

    TitleResultReceiver(PersonalTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("code", -1) != 0) {
            ToastManager.getInstance().showToast(activity.getString(R.string.string_network_error));
            return;
        }
        String id = intent.getStringExtra("id");
        String plaza = intent.getStringExtra("plaza");
        if (id != null && plaza != null && App.myVcard.getTitles3() != null) {
            Object title = App.myVcard.getTitles3().get(id);
            if (title instanceof CustTitles) {
                ((CustTitles) title).setPlaza(plaza);
            }
        }
        activity.loadTitles();
    }
}
