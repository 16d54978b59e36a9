package net.dalrira;

import java.util.Map;

/**
 * What an in-app web page opens with: the address, extra request headers, the title bar set-up, what to show when the page is empty, and data handed to the page's screen.
 */
public class WebPageConfig extends BaseTitleActivityConfig {
    private Map<String,String> headers;
    private String nocontentTips;
    private String url;
    private boolean goBackEnable;
    public Object data;

    public Map<String,String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String,String> headers) {
        this.headers = headers;
    }

    public String getNocontentTips() {
        return nocontentTips;
    }

    public void setNocontentTips(String nocontentTips) {
        this.nocontentTips = nocontentTips;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isGoBackEnable() {
        return goBackEnable;
    }

    public void setGoBackEnable(boolean goBackEnable) {
        this.goBackEnable = goBackEnable;
    }
}
