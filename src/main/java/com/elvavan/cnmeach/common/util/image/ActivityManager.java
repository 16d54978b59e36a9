/*
 * Reads App.myActivities, kept in opening order, under that list's own lock. The last entry is the
 * top page, which the lookups use, and finishActivities closes every page.
 */
package com.elvavan.cnmeach.common.util.image;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 打开着的页面(App.myActivities, 按打开顺序): 当前页面, 某页面是否在最上面, 全部关闭.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    private ActivityManager() {
    }

    /** 最上面的页面; 没有时为 null */
    public BaseActivity getCurrentActivity() {
        synchronized (App.myActivities) {
            // An empty list gives null, so callers such as EffectStage check for it.
            return App.myActivities.isEmpty() ? null : App.myActivities.get(App.myActivities.size() - 1);
        }
    }

    /** 最上面的页面的类名(getSimpleName)是否为 name */
    public boolean isActivityOnTop(String name) {
        BaseActivity top = getCurrentActivity();
        // Compares simple class names only, so same-named classes in different packages both
        // match.
        return top != null && top.getClass().getSimpleName().equals(name);
    }

    /** 关闭全部页面 */
    public void finishActivities() {
        ArrayList<BaseActivity> all;
        synchronized (App.myActivities) {
            // Copies under the lock and finishes outside it, so page callbacks that edit the list
            // cannot change the loop.
            all = new ArrayList<BaseActivity>(App.myActivities);
        }
        // Finishes from newest to oldest, top page first.
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).finish();
        }
    }
}
