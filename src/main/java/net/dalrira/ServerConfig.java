package net.dalrira;

import java.io.Serializable;

public class ServerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String serverUrl = "serverurl";
}
