/*
 * Fetches a task address on a fresh thread and sends the parsed JSON reply to the callback method
 * that matches the address's path. load starts the thread and blocks it on the HTTP call. dispatch
 * then picks the branch, and the mission and missions helpers turn "data" into MissionInfo
 * objects. The callback field is shared between the caller's thread and the workers. A failed
 * fetch and any exception during dispatch both end in onConnectFail.
 */
package net.http.get.parser.base;

import com.google.gson.Gson;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import net.dalrira.MissionInfo;
import net.dalrira.TaskMenuInfo;

/**
 * 从任务接口取数据，按地址交给 TaskListCallback 的对应方法（在加载线程里）。答复都是 JSON 对象，"code" 是结果码，
 * "data" 是内容：
 * <ul>
 * <li>.../task/main：data 是四个任务菜单的数组，交给 onGetTaskMenu；没有 code 时按 200。</li>
 * <li>.../task/level_list...：data 是任务数组，"box" 是这一章的宝箱，交给 onGetTaskLevelListFormNew；没有 code 时按 0。</li>
 * <li>.../task/level_info...：data 是一个任务，交给 onGetTaskLevelDetail；没有 code 时按 200。</li>
 * <li>.../task/daily_info...：data 是一个任务，交给 onGetNormalTaskDetail；没有 code 时按 200。</li>
 * <li>.../task/daily_list...：data 是任务数组，交给 onGetNormalTaskList；没有 code 时按 0。</li>
 * <li>其余（如 VersionConfig.TASK_URL）：data 是任务数组，"page"、"totalpage" 是页码和总页数（缺省 1），交给 onGetTaskList。</li>
 * </ul>
 * 没拿到答复时调 onConnectFail。
 */
public class TaskListLoader {

    /**
     * Volatile so that a setCallback(null) made on another thread is seen by running workers. Each
     * use copies it into a local first, so the null check and the call act on the same object.
     */
    private volatile TaskListCallback callback;

    public TaskListLoader(TaskListCallback callback) {
        this.callback = callback;
    }

    /**
     * 界面关掉时设为 null，之后到的结果就丢掉。
     */
    public void setCallback(TaskListCallback callback) {
        this.callback = callback;
    }

    /**
     * Every call starts its own thread with no queue or cancellation, so replies from several
     * loads may arrive out of order.
     */
    public void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    // Blocks this worker thread until the reply arrives or the call fails.
                    text = TalreraHttp.createHttp().execute(new TalreraRequestParams(url), String.class).get();
                } catch (Exception e) {
                    e.printStackTrace();
                    TaskListCallback cb = callback;
                    if (cb != null) {
                        cb.onConnectFail();
                    }
                    return;
                }
                // A separate try so that JSON errors, Gson errors and exceptions thrown by the
                // callback method itself are all reported as onConnectFail.
                try {
                    dispatch(url, text);
                } catch (Exception e) {
                    e.printStackTrace();
                    TaskListCallback cb = callback;
                    if (cb != null) {
                        cb.onConnectFail();
                    }
                }
            }
        }).start();
    }

    /**
     * 同 load。
     */
    public void request(String url) {
        load(url);
    }

    private void dispatch(String url, String text) throws Exception {
        // Read once. A reply is dropped unparsed if no callback is set now, but is still delivered
        // to this cb if setCallback(null) comes during parsing.
        TaskListCallback cb = callback;
        if (cb == null) {
            return;
        }
        JSONObject json = new JSONObject(text);
        // Cuts off the query so its parameters cannot match a branch. For example,
        // ".../task/list?from=/task/main" becomes ".../task/list" and goes to onGetTaskList.
        String path = url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'));
        Gson gson = new Gson();
        // Branches are tested in this order by substring, and the first match wins. Any path that
        // matches none goes to the final else.
        if (path.contains("/task/main")) {
            JSONArray data = json.optJSONArray("data");
            TaskMenuInfo[] menus = new TaskMenuInfo[4];
            // Reads at most four entries, so extra entries are ignored. With two entries, menus[2]
            // and menus[3] stay null.
            for (int i = 0; data != null && i < menus.length && i < data.length(); i++) {
                menus[i] = gson.fromJson(data.get(i).toString(), TaskMenuInfo.class);
            }
            cb.onGetTaskMenu(menus[0], menus[1], menus[2], menus[3], json.optInt("code", 200));
        } else if (path.contains("/task/level_list")) {
            // optJSONObject gives null when "box" is missing or is not an object; a null box is
            // passed on as a null TaskBox.
            JSONObject box = json.optJSONObject("box");
            cb.onGetTaskLevelListFormNew(missions(gson, json), box == null ? null
                    : gson.fromJson(box.toString(), MissionInfo.TaskBox.class), json.optInt("code", 0));
        } else if (path.contains("/task/level_info")) {
            cb.onGetTaskLevelDetail(mission(gson, json), json.optInt("code", 200));
        } else if (path.contains("/task/daily_info")) {
            cb.onGetNormalTaskDetail(mission(gson, json), json.optInt("code", 200));
        } else if (path.contains("/task/daily_list")) {
            cb.onGetNormalTaskList(missions(gson, json), json.optInt("code", 0));
        } else {
            // A reply without paging fields reads as page 1 of 1.
            cb.onGetTaskList(missions(gson, json), json.optInt("page", 1), json.optInt("totalpage", 1));
        }
    }

    /**
     * Returns null when "data" is absent or not an object, for example when it is an array.
     * Callers pass that null straight to the callback.
     */
    private static MissionInfo mission(Gson gson, JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        return data == null ? null : gson.fromJson(data.toString(), MissionInfo.class);
    }

    /**
     * Never returns null. A missing or non-array "data" gives an empty list, while one malformed
     * element throws and turns the whole reply into onConnectFail.
     */
    private static ArrayList<MissionInfo> missions(Gson gson, JSONObject json) throws Exception {
        ArrayList<MissionInfo> list = new ArrayList<MissionInfo>();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            list.add(gson.fromJson(data.get(i).toString(), MissionInfo.class));
        }
        return list;
    }
}
