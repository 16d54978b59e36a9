package net.calnovan;

import com.alibaba.fastjson.JSON;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

/**
 * Loads a JSON array (the splash ad list) from a URL on its own thread and hands it to the callback as a fastjson
 * JSONArray, or null when the request failed or the answer is not an array.
 */
public class DataLoader extends Thread {

    public interface Callback {
        void onResult(Object obj);
    }

    private final Callback callback;
    private final String url;

    DataLoader(Callback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        Object result = null;
        try {
            String text = TalreraHttp.createHttp().execute(new TalreraRequestParams(url), String.class).get();
            result = JSON.parseArray(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
