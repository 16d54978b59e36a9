/*
 * Has no screen of its own. It starts the user picker on first creation, and when the picker
 * returns it turns the picked user's jid and this activity's extras into a give-gift broadcast. It
 * then finishes whether or not anything was sent.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.liaoba.ChatbarShareSelectUserActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import java.io.Serializable;

import net.dalrira.Gifts;

/**
 * Sends a gift from the mall or the package to a user picked in the user picker. Extras:
 * "gift", "checked" (announce it to everyone), "isPackage" and "bagid" (a gift taken from the
 * package). Backing out of the picker sends nothing.
 */
public class SendGiftChooiceUserActivity extends BaseActivity {
    private static final int REQUEST_PICK_USER = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated while the picker is already
        // open, so starting the picker again would open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ChatbarShareSelectUserActivity.class),
                    REQUEST_PICK_USER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_USER) {
            return;
        }
        String jid = null;
        if (resultCode == RESULT_OK && data != null) {
            // The picker may return either a User or a UserProfile. Any other type, or a missing
            // extra, leaves jid null, and nothing is sent.
            Serializable picked = data.getSerializableExtra("user");
            if (picked instanceof User) {
                jid = ((User) picked).getJid();
            } else if (picked instanceof UserProfile) {
                jid = ((UserProfile) picked).getJid();
            }
        }
        Gifts gift = (Gifts) getIntent().getSerializableExtra("gift");
        // Without a jid, a gift, or App.isSendDataEnable, the result is never set, so the caller
        // receives the default cancelled result.
        if (jid != null && gift != null && App.isSendDataEnable()) {
            Intent i = new Intent(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
            i.putExtra("id", gift.getId());
            i.putExtra("jid", jid);
            i.putExtra("notice", getIntent().getBooleanExtra("checked", false));
            // Only a gift from the package adds bagid. A mall gift broadcast carries just id, jid
            // and notice.
            if (getIntent().getBooleanExtra("isPackage", false)) {
                i.putExtra("bagid", getIntent().getStringExtra("bagid"));
            }
            sendBroadcast(i);
            setResult(RESULT_OK);
        }
        finish();
    }
}
