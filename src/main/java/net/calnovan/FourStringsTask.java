package net.calnovan;

/**
 * Posts username, jid and sig under the request type name (ArbitCatServlet?type=name) on its own thread; the answer
 * is not used.
 */
final class FourStringsTask extends Thread {
    final String name;
    final String username;
    final String jid;
    final String sig;

    FourStringsTask(String name, String username, String jid, String sig) {
        this.name = name;
        this.username = username;
        this.jid = jid;
        this.sig = sig;
    }

    @Override
    public void run() {
        try {
            HttpDataHelper.post(HttpDataHelper.servletUrl(name), null, String.class,
                    "username", username, "jid", jid, "sig", sig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
