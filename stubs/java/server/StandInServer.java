// Stand-in for the app's server (test and local-run use only). It is not the real server: it speaks what the app's
// own client sends, over XMPP (XmppSide) and HTTP (HttpSide) on 127.0.0.1, and answers only from what clients sent.
package server;

import java.io.IOException;

/**
 * Starts both sides. Tests: {@code StandInServer s = new StandInServer(); s.start(0, 0);} takes free ports, read back
 * with {@link #getXmppPort()} and {@link #getHttpPort()}; {@link #stop()} ends it. From the shell:
 * {@code java -cp target/classes server.StandInServer [xmppPort [httpPort]]} (default 5555 and 5559, the ports the
 * app's configuration names).
 */
public final class StandInServer {
    private final XmppSide xmpp = new XmppSide();
    private final HttpSide http = new HttpSide(xmpp);
    private int xmppPort;
    private int httpPort;

    /** Starts both sides; a port of 0 takes a free one. */
    public void start(int xmppPort, int httpPort) throws IOException {
        this.xmppPort = xmpp.start(xmppPort);
        this.httpPort = http.start(httpPort);
    }

    public int getXmppPort() {
        return xmppPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    /** Drops every chat connection at once, as the server does when it restarts. */
    public void dropConnections() {
        xmpp.dropConnections();
    }

    public void stop() throws IOException {
        xmpp.stop();
        http.stop();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 5555, args.length > 1 ? Integer.parseInt(args[1]) : 5559);
        System.out.println("stand-in server: xmpp 127.0.0.1:" + server.getXmppPort() + ", http 127.0.0.1:" + server.getHttpPort());
        Thread.currentThread().join();
    }
}
