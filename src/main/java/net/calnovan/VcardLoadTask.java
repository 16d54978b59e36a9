package net.calnovan;

import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import net.dalrira.VersionConfig;

/**
 * Loads the pet card of the user rq (VersionConfig.CUTEPET_DATA_URL, username=rq) on its own thread and hands the
 * answer's text, or null on failure, to the listener.
 */
final class VcardLoadTask extends Thread {
    final DataCallbacks.VcardLoadListener listener;
    final String rq;

    VcardLoadTask(DataCallbacks.VcardLoadListener listener, String rq) {
        this.listener = listener;
        this.rq = rq;
    }

    @Override
    public void run() {
        String text = null;
        try {
            TalreraRequestParams params = new TalreraRequestParams(VersionConfig.CUTEPET_DATA_URL);
            params.add("username", rq);
            text = TalreraHttp.createHttp().execute(params, String.class).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onDataLoaded(text);
        }
    }
}
