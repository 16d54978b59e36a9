package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * A row's content was tapped: the row's User (its tag) is the protector, or on the "I protect"
 * page the protected user. A screen that gave the adapter a handler gets message 0 with the
 * user; otherwise the protection's info screen opens here.
 */
class ProtectContentClickListener implements View.OnClickListener {
    final ProtectAdapter adapter;

    ProtectContentClickListener(ProtectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof User) || adapter.context == null) {
            return;
        }
        User user = (User) v.getTag();
        if (adapter.mHandler != null) {
            adapter.mHandler.obtainMessage(0, user).sendToTarget();
            return;
        }
        Intent intent = new Intent(adapter.context, ProtectInfoActivity.class);
        if (adapter.isMyProtect) {
            intent.putExtra("jid", user.getJid());
            intent.putExtra("protector", adapter.jid);
        } else {
            intent.putExtra("jid", adapter.jid);
            intent.putExtra("protector", user.getJid());
        }
        intent.putExtra("nick", user.getNick());
        if (adapter.context instanceof BaseActivity) {
            ((BaseActivity) adapter.context).startMyActivity(intent);
        } else {
            adapter.context.startActivity(intent);
        }
    }
}
