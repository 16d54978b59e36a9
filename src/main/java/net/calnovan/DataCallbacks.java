package net.calnovan;

/**
 * Listeners of the HttpDataAsynHelper requests that hand back the answer's text.
 */
public final class DataCallbacks {

    private DataCallbacks() {
    }

    /**
     * Gets the answer's text, or null when the request failed. Called on the request's thread.
     */
    public interface VcardLoadListener {
        void onDataLoaded(String jsonStr);
    }
}
