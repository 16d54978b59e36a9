/*
 * Handles the confirm click in the gift picker: it walks the activity's prop list, takes the first
 * prop flagged isSelected, posts it on the default EventBus and closes the picker.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import net.dalrira.SecretPropsEvent;

class GiftConfirmClickListener implements View.OnClickListener {
    final MimiSelectGiftActivtiy activity;

    GiftConfirmClickListener(MimiSelectGiftActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SecretPropsEvent.Props.Prop selected = null;
        Iterator<SecretPropsEvent.Props.Prop> it = this.activity.propsEvent.props.prop.iterator();
        while (it.hasNext()) {
            SecretPropsEvent.Props.Prop p = it.next();
            if (p.isSelected) {
                selected = p;
                break;
            }
        }
        // Subscribers to the prop type, such as the setting screen's onEventMainThread(Prop)
        // handler, receive this object as the chosen gift.
        EventBus.getDefault().post(selected);
        this.activity.finish();
    }
}
