/*
 * Main-thread handler for NewTaskHomeActivity: menu results set the three static red-point flags,
 * task list results build or refresh the pager adapter, and failures close the loading dialog with
 * a toast.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.TaskMenuInfo;

/**
 * 任务首页的结果在主线程上处理: 菜单到了按可领奖励设各页签红点; 任务列表到了建(或刷新)四个页签并翻到要看的那页;
 * 失败只提示. 消息号同 NewTaskHomeActivity 的 msgXxx.
 */
class TaskHomeHandler extends Handler {
    final NewTaskHomeActivity activity;
    /**
     * Created on the first list message and reused after, so later lists only refresh it.
     */
    private NewTaskHomeActivity.TaskPagerAdapter adapter;

    TaskHomeHandler(NewTaskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            // Does not close the loading dialog; the list message does.
            case 3: // 菜单
                // Example: a daily menu with getReceive() 2 sets the daily red point; a null menu
                // clears it.
                NewTaskHomeActivity.isRichangRedPoint = hasReward(activity.dailyMenu);
                NewTaskHomeActivity.isTeshuRedPoint = hasReward(activity.specialMenu);
                NewTaskHomeActivity.isChenzhangRedPoint = hasReward(activity.growthMenu);
                // Before the first list there is no adapter to redraw; the flags are still kept
                // for when it is built.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 5: // 任务列表
                activity.dismissLoadingProgress();
                if (adapter == null) {
                    adapter = activity.new TaskPagerAdapter(activity.getSupportFragmentManager());
                    activity.indicatorHelper.setAdapter(adapter);
                    ViewPager pager = (ViewPager) activity.findViewById(R.id.moretab_viewPager);
                    // The requested page is applied only if the new adapter has it; page 0 is
                    // already shown.
                    if (activity.currentPage > 0 && activity.currentPage < adapter.getCount()) {
                        pager.setCurrentItem(activity.currentPage, false);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 6: // 列表为空
                activity.dismissLoadingProgress();
                break;
            case 1:
            case 2:
            case 4:
                activity.dismissLoadingProgress();
                ToastManager.getInstance().showToast("任务加载失败, 请稍后再试");
                break;
            default:
                break;
        }
    }

    /** 有完成了还没领的奖励 */
    private static boolean hasReward(TaskMenuInfo menu) {
        return menu != null && menu.getReceive() > 0;
    }
}
