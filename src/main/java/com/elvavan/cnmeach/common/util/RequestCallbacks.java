package com.elvavan.cnmeach.common.util;

/**
 * Listeners of requests that hand back the answer's text (HttpDataAsynHelper.requestWithDataCallback).
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /**
     * Called on the request's thread: onResult with the answer's text, or onError.
     */
    public interface ResultListener {
        void onResult(String result);

        void onError(Exception e);
    }
}
