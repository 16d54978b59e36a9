/*
 * Fetches the mission list on a new background thread for each request and reports to the Callback
 * fixed at construction. The thread blocks on the HTTP call, turns each element into a MissionInfo
 * with Gson, and calls back on that same thread. Separate requests run independently, so their
 * replies can arrive in any order.
 */
package net.http.api.task.request;

import com.google.gson.Gson;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import net.dalrira.MissionInfo;

/**
 * 取任务列表（在自己的线程里）。答复是 {"code":..,"tag":..,"data":[任务,...]}，任务交给 onMissionListLoaded
 * （code、tag 缺省 0）；没拿到或读不懂答复时调 onMissionListFailed。
 */
public class MissionListRequester {

    /**
     * Each request ends in a call to one of these two methods. The list is a raw ArrayList but
     * holds only MissionInfo objects.
     */
    public interface Callback {
        void onMissionListLoaded(ArrayList list, int tag, int code);

        void onMissionListFailed();
    }

    private final Callback callback;

    public MissionListRequester(Callback callback) {
        this.callback = callback;
    }

    public void request(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MissionInfo> list = new ArrayList<MissionInfo>();
                JSONObject json;
                try {
                    String text = TalreraHttp.createHttp().execute(new TalreraRequestParams(url), String.class).get();
                    json = new JSONObject(text);
                    JSONArray data = json.optJSONArray("data");
                    Gson gson = new Gson();
                    // A missing or non-array "data" gives an empty list, and that still counts as
                    // loaded rather than failed.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        list.add(gson.fromJson(data.get(i).toString(), MissionInfo.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onMissionListFailed();
                    return;
                }
                // Placed after the try so json is definitely assigned. For example, {"code":3}
                // yields an empty list, tag 0 and code 3.
                callback.onMissionListLoaded(list, json.optInt("tag", 0), json.optInt("code", 0));
            }
        }).start();
    }
}
