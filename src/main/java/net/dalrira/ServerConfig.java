package net.dalrira;

import java.io.Serializable;

public class ServerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Base address of the task server; empty until the server addresses are loaded.
     */
    public static String serverUrl = "";
}
