package net.calnovan;

import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

/**
 * Like StringPairTask, but as a GET (param in the query); the answer is not used.
 */
final class StringPairAltTask extends Thread {
    final String method;
    final String param;

    StringPairAltTask(String method, String param) {
        this.method = method;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            TalreraRequestParams params = new TalreraRequestParams(HttpDataHelper.servletUrl(method));
            params.add("param", param);
            TalreraHttp.createHttp().execute(params, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
