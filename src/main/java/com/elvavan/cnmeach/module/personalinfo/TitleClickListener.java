package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.CustTitles;

/**
 * The "use" switch of a title row: asks to show the title in the plaza ("1") when it is not in
 * use ("0"), and to stop showing it otherwise. The answer comes as NOTIFY_UI_SET_TITLES_RESULT.
 */
class TitleClickListener implements View.OnClickListener {
    final PersonalTitleAdapter adapter;
    final CustTitles title;

    TitleClickListener(PersonalTitleAdapter adapter, CustTitles title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_SET_TITLES);
        intent.putExtra("id", title.getId());
        intent.putExtra("plaza", "1".equals(title.getPlaza()) ? "0" : "1");
        v.getContext().sendBroadcast(intent);
    }
}
