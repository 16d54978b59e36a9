/*
 * Handles the buy button of the home effect dialog. It closes the dialog, then opens the prop
 * purchase screen for the visited user's home effect id.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

class HomeEffectBuyListener implements DialogCallback {

    final HomeEffectHelper owner;
    final AlertDialogCreator creator;

    HomeEffectBuyListener(HomeEffectHelper owner, AlertDialogCreator creator) {
        this.owner = owner;
        this.creator = creator;
    }

    @Override
    public void onClick() {
        creator.dismissDialog();
        // The Prop carries only the effect id; data_from_db is passed as true alongside it.
        Prop prop = new Prop();
        prop.setProp(owner.user.getHomeEffectId());
        // The cast to BaseActivity below requires the helper to be built with a BaseActivity
        // context.
        Intent intent = new Intent(owner.context,
                PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        intent.putExtra("data_from_db", true);
        ((BaseActivity)owner.context).startMyActivity(intent);
    }

}
