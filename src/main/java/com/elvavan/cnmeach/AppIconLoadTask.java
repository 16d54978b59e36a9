/*
 * Parses an icon configuration response on a background thread and passes the result on. The
 * response JSON holds two sections, no_time and have_time, and each is read into its own IconBean.
 * The keys start and end supply the bean's start and end strings, and every other key puts its
 * JSON object into the bean's icon map. Both maps are then passed to the app for download, and
 * both beans are saved through AccountManager under separate keys.
 */
package com.elvavan.cnmeach;

import android.os.AsyncTask;

import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.talrera.lib.http.TalreraResponse;

import java.util.Iterator;

import net.dalrira.IconBean;

import org.json.JSONException;
import org.json.JSONObject;

class AppIconLoadTask extends AsyncTask {
    final TalreraResponse response;
    final TalreraResponseListener host;

    AppIconLoadTask(TalreraResponseListener host, TalreraResponse response) {
        this.host = host;
        this.response = response;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            IconBean no_time_bean = new IconBean();
            IconBean have_time_bean = new IconBean();

            // A failed fetch or cast here lands in the outer catch, so nothing is downloaded or
            // saved.
            JSONObject json = (JSONObject) response.get();
            // Each section has its own try, so a malformed no_time still lets have_time be read,
            // and entries put before a failure are kept; for example {"start":…,"end":…,"a":{…}}
            // sets start and end and maps "a".
            try {
                JSONObject no_time = json.getJSONObject("no_time");
                Iterator<String> it = no_time.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("start".equals(key)) {
                        no_time_bean.setStart(no_time.optString("start"));
                    } else if ("end".equals(key)) {
                        no_time_bean.setEnd(no_time.optString("end"));
                    } else {
                        // A value that is not an object throws JSONException here, which skips the
                        // remaining keys of this section.
                        JSONObject app = no_time.getJSONObject(key);
                        no_time_bean.getAppIconMap().put(key, app);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject have_time = json.getJSONObject("have_time");
                Iterator<String> it = have_time.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("start".equals(key)) {
                        have_time_bean.setStart(have_time.optString("start"));
                    } else if ("end".equals(key)) {
                        have_time_bean.setEnd(have_time.optString("end"));
                    } else {
                        JSONObject app = have_time.getJSONObject(key);
                        have_time_bean.getAppIconMap().put(key, app);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when a section failed, passing whatever was collected.
            host.app.downloadAppIcons(no_time_bean.getAppIconMap());
            host.app.downloadAppIcons(have_time_bean.getAppIconMap());

            AccountManager.saveAppIcon(no_time_bean, MyConstants.SAVE_APPICON_NO_TIME);
            AccountManager.saveAppIcon(have_time_bean, MyConstants.SAVE_APPICON_HAVE_TIME);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
