package net.dalrira;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object a web page reaches as "client": the page calls client.webCallAndroid(json) to hand
 * the screen a request (such as what to share), and the screen gets it on the main thread.
 */
public class WebCallAndroid {
    public interface WebCallAndroidListener {
        void webCallAndroid(String json);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebCallAndroidListener webCallAndroidListener;

    /**
     * The screen that owns the page; the bridge itself keeps nothing of it.
     */
    public WebCallAndroid(Context context) {
    }

    public void setWebCallAndroidListener(WebCallAndroidListener webCallAndroidListener) {
        this.webCallAndroidListener = webCallAndroidListener;
    }

    @JavascriptInterface
    public void webCallAndroid(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webCallAndroidListener != null) {
                    webCallAndroidListener.webCallAndroid(json);
                }
            }
        });
    }
}
