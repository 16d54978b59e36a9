package com.elvavan.cnmeach.module.friendliness;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * A cell's propose button was tapped (its tag is the User). A user outside the intimacy rank the
 * stone asks for gets the propose-fail notice (message 2); otherwise the stone decides: a
 * finished stone proposes (1), one being made offers to look at it (3), none or a broken one
 * offers to make one (4).
 */
class ProposeClickListener implements View.OnClickListener {
    final ProposeAdapter adapter;

    ProposeClickListener(ProposeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof User) || adapter.mHandler == null) {
            return;
        }
        User user = (User) v.getTag();
        int qinmiRank = user.getRelation().getQinmiRank();
        Message message = new Message();
        message.obj = user;
        if (adapter.rank > 0 && (qinmiRank == 0 || qinmiRank > adapter.rank)) {
            message.what = 2;
        } else {
            switch (user.getRelation().getStoneStatus()) {
            case 2:
                message.what = 1;
                break;
            case 1:
                message.what = 3;
                break;
            default:
                message.what = 4;
                break;
            }
        }
        adapter.mHandler.sendMessage(message);
    }
}
