/*
 * Runs fragment work on the thread whose Looper it was built with; it dispatches on msg.arg1, not
 * msg.what.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class FragmentHandler extends Handler {
    final FaXianFragment fragment;

    FragmentHandler(FaXianFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {

            // Only arg1 value 19 triggers a user request, and only while App.isSendDataEnable() is
            // true; every other value is ignored.
            case 19:
                if (!App.isSendDataEnable()) {
                    return;
                }
                fragment.requestUsers(false);

                break;
        }
    }
}
