/*
 * Chooses the bottom-tab icon for each tab key. The server-supplied address wins, and the built-in
 * image is used when there is none; one shared bean per key is kept in a static map.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalrira.AppIconBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部标签的图标: 服务器下发的图标地址(按标签键)优先, 没有时用应用自带的图.
 */
public class AppIconImageOptionUtil {

    private static final Map<String, AppIconBean> ICONS = new HashMap<String, AppIconBean>();

    /** 这个标签的图标地址; 没有下发时为空的 bean(各地址为 null) */
    public static synchronized AppIconBean getIconBean(String key) {
        AppIconBean bean = ICONS.get(key);
        if (bean == null) {
            // The empty bean is stored, not just returned, so every later caller with this key
            // gets the same instance and can fill it in.
            bean = new AppIconBean();
            ICONS.put(key, bean);
        }
        return bean;
    }

    /** url 为空时显示自带图 defaultRes, 否则加载 url(失败时也显示自带图) */
    public static void setAppIconImage(String url, ImageView view, int defaultRes) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        // The built-in image is set first so the view is never blank while the remote image loads.
        view.setImageResource(defaultRes);
        ImageLoader.getInstance().displayImage(App.buildImageUrl(url), view);
    }
}
