package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.StandIn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Puts an answer on the server stand-in the way a client would: a set iq in a namespace, which
 * the stand-in keeps and gives back to the gets in that namespace.
 */
public final class ServerSeed {
    private ServerSeed() {
    }

    /** child: the iq's child element with its xmlns, e.g. &lt;props xmlns='jabber:props:vipinfo'&gt;...&lt;/props&gt; */
    public static void set(StandIn standIn, String child) throws Exception {
        Socket socket = new Socket("127.0.0.1", standIn.server.getXmppPort());
        try {
            OutputStream out = socket.getOutputStream();
            out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    + "<iq type='set' id='seed1'>" + child + "</iq>").getBytes("UTF-8"));
            out.flush();
            InputStream in = socket.getInputStream();
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            while (sb.indexOf("id='seed1'") < 0 || sb.indexOf("</iq>", sb.indexOf("id='seed1'")) < 0) {
                int n = in.read(buf);
                if (n < 0) {
                    break;
                }
                sb.append(new String(buf, 0, n, "UTF-8"));
            }
        } finally {
            socket.close();
        }
    }
}
