/*
 * On click, posts an ALXmppEvent of type SHOW_NEI_PAGER on the default EventBus and then finishes
 * the settings activity. The event is posted before finish() is called.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

class SettingPlazaClickListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    SettingPlazaClickListener(final SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ALXmppEvent event = new ALXmppEvent();
        event.setType(ALXmppEventType.SHOW_NEI_PAGER);
        EventBus.getDefault().post(event);
        this.activity.finish();
    }
}
