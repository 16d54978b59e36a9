package net.calnovan;

import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import net.dalrira.VersionConfig;

/**
 * Loads the pet card of the user named username (VersionConfig.CUTEPET_DATA_URL) on its own thread and hands the
 * answer's text, or null on failure, to the listener.
 */
final class VcardLoadTask extends Thread {
    final DataCallbacks.VcardLoadListener listener;
    final String username;

    VcardLoadTask(DataCallbacks.VcardLoadListener listener, String username) {
        this.listener = listener;
        this.username = username;
    }

    @Override
    public void run() {
        String text = null;
        try {
            TalreraRequestParams params = new TalreraRequestParams(VersionConfig.CUTEPET_DATA_URL);
            params.add("username", username);
            text = TalreraHttp.createHttp().execute(params, String.class).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onDataLoaded(text);
        }
    }
}
