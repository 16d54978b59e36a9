package net.calnovan;

/**
 * Sends the default request (ArbitCatServlet?type=default) on its own thread; the answer is not used.
 */
final class DefaultRequestTask extends Thread {

    @Override
    public void run() {
        try {
            HttpDataHelper.post(HttpDataHelper.servletUrl("default"), null, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
