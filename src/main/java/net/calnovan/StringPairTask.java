package net.calnovan;

/**
 * Posts param under the request type method (ArbitCatServlet?type=method) on its own thread; the answer is not used.
 */
final class StringPairTask extends Thread {
    final String method;
    final String param;

    StringPairTask(String method, String param) {
        this.method = method;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            HttpDataHelper.post(HttpDataHelper.servletUrl(method), null, String.class, "param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
