package net.calnovan;

import com.elvavan.cnmeach.common.util.RequestCallbacks;

/**
 * Posts param, sid, reason and token under the request type method (ArbitCatServlet?type=method) on its own thread;
 * the answer text or the error goes to the listener, which may be null.
 */
final class DataCallbackRequestTask extends Thread {
    final String method;
    final String param;
    final String sid;
    final String reason;
    final String token;
    final RequestCallbacks.ResultListener listener;

    DataCallbackRequestTask(String method, String param, String sid, String reason, String token,
                            RequestCallbacks.ResultListener listener) {
        this.method = method;
        this.param = param;
        this.sid = sid;
        this.reason = reason;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void run() {
        String text;
        try {
            text = HttpDataHelper.post(HttpDataHelper.servletUrl(method), null, String.class,
                    "param", param, "sid", sid, "reason", reason, "token", token);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(text);
        }
    }
}
