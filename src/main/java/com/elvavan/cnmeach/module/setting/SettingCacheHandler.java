/*
 * Applies cache-cleaning events to the SystemSetting screen on this handler's thread, choosing the
 * action by msg.arg1. 1 shows a success toast and finishes cleaning. 2 shows the cache size text.
 * 3 opens the delete dialog. 4 refreshes the delete list. Any other arg1 value does nothing. Any
 * exception is printed and dropped, for example a non-String msg.obj.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class SettingCacheHandler extends Handler {
    final SystemSetting setting;

    SettingCacheHandler(final SystemSetting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.arg1 == 1) {
                ToastManager.getInstance().showToast(this.setting.getString(R.string.string_clean_success));
                this.setting.finishCleanCache(this.setting.cleanCallback);
            } else if (msg.arg1 == 2) {
                // For arg1 2, arg2 holds the size and obj the button text. A size of 0 greys the
                // button and detaches its listener. Any other value, including a negative one,
                // re-enables it with SystemSetting as the click listener.
                int size = msg.arg2;
                String cache = (String) msg.obj;
                ((Button) this.setting.findViewById(R.id.view_clean_cache)).setText(cache);
                if (size == 0) {
                    ColorStateList stateList = this.setting.getResources().getColorStateList(R.color.btn_no_click);
                    this.setting.cleanCacheButton.setTextColor(stateList);
                    this.setting.cleanCacheButton.setOnClickListener(null);
                    this.setting.cleanCacheButton.setClickable(false);
                } else {
                    this.setting.cleanCacheButton.setTextColor(this.setting.getResources().getColor(R.color.system_logout_color));
                    this.setting.cleanCacheButton.setOnClickListener(this.setting);
                    this.setting.cleanCacheButton.setClickable(true);
                }
            } else if (msg.arg1 == 3) {
                this.setting.showCacheDeleteDialog();
            } else if (msg.arg1 == 4) {
                this.setting.deleteCacheAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
