/*
 * Loads the bottom-bar tab icon settings in the background, then applies the plaza tab's icons.
 * doInBackground looks up five icon beans by key and keeps the plaza bean on the activity as
 * appIconInfo. It also fills activity.tabNames. onPostExecute reads appIconInfo, so it depends on
 * doInBackground having run first.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.dalrira.AppIconBean;

class AppIconLoadTask extends AsyncTask {
    AppIconLoadTask(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    protected Object doInBackground(Object[] params) {
        AppIconBean menuBean = AppIconImageOptionUtil.getIconBean("moblove_botton");
        AppIconBean msgBean = AppIconImageOptionUtil.getIconBean("msg_botton");
        AppIconBean findBean = AppIconImageOptionUtil.getIconBean("find_botton");
        AppIconBean homeBean = AppIconImageOptionUtil.getIconBean("home_botton");
        activity.appIconInfo = AppIconImageOptionUtil.getIconBean("plaza_botton");

        // Ten entries in default/selected pairs: 0–1 menu, 2–3 find, 4–5 empty strings, 6–7
        // message, 8–9 home.
        activity.tabNames = new String[]{menuBean.getDefaultIcon(), menuBean.getSelected(), findBean.getDefaultIcon(), findBean.getSelected(), "", "", msgBean.getDefaultIcon(), msgBean.getSelected(), homeBean.getDefaultIcon(), homeBean.getSelected()};
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // All four calls target the same initImage view, pairing each plaza bean field with a
        // bundled drawable: night selected, night default, selected, then default.
        AppIconImageOptionUtil.setAppIconImage(activity.appIconInfo.getOther1(), activity.initImage, R.drawable.find_icon_guangchang_night_press);// 夜间模式选中图标
        AppIconImageOptionUtil.setAppIconImage(activity.appIconInfo.getOther(), activity.initImage, R.drawable.find_icon_guangchang_night);// 夜间模式默认图标

        AppIconImageOptionUtil.setAppIconImage(activity.appIconInfo.getSelected(), activity.initImage, R.drawable.dm_xiadaohanglan_icon_guangchang_press);// 选中图标
        AppIconImageOptionUtil.setAppIconImage(activity.appIconInfo.getDefaultIcon(), activity.initImage, R.drawable.dm_xiadaohanglan_icon_guangchang);
    }
}
