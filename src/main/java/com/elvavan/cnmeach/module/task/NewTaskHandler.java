/*
 * Main-thread handler for NewTaskActivity: the two tab messages swap which table shows, and the
 * load messages close the loading dialog and fill the menu or growth list, or show a failure
 * toast.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.color.ColorUtils;

/**
 * 任务页的消息(主线程): 1/2 切到"当前"/"成长"页签, 3/4 菜单到了或失败, 5/6 成长任务列表到了或为空.
 */
class NewTaskHandler extends Handler {
    final NewTaskActivity activity;

    NewTaskHandler(NewTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped so no views are
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                showTab(true);
                break;
            case 2:
                showTab(false);
                break;
            case 3:
                activity.dismissLoadingProgress();
                activity.fillTaskMenu();
                break;
            case 4:
                activity.dismissLoadingProgress();
                ToastManager.getInstance().showToast("任务加载失败, 请稍后再试");
                break;
            case 5:
                activity.dismissLoadingProgress();
                activity.fillMissionList();
                break;
            case 6:
                // Empty list: only closes the dialog, leaving the growth table as it was.
                activity.dismissLoadingProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the two tables is visible after this; e.g. current=false hides currentTable,
     * shows growthTable and colors the growth title as selected.
     */
    private void showTab(boolean current) {
        activity.currentTable.setVisibility(current ? View.VISIBLE : View.GONE);
        activity.growthTable.setVisibility(current ? View.GONE : View.VISIBLE);
        TextView currentTitle = (TextView) activity.findViewById(R.id.current_title);
        TextView growthTitle = (TextView) activity.findViewById(R.id.chengzhang_title);
        int selected = ColorUtils.getColor(activity, R.color.tab_txt_selected);
        int unselected = ColorUtils.getColor(activity, R.color.tab_txt_unselect);
        // The title views are looked up by id and may be absent from the layout, so each is
        // checked.
        if (currentTitle != null) {
            currentTitle.setTextColor(current ? selected : unselected);
        }
        if (growthTitle != null) {
            growthTitle.setTextColor(current ? unselected : selected);
        }
    }
}
