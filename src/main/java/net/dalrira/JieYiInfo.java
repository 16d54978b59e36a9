/*
 * Holds dateLine, desc and nickS as public strings with no accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class JieYiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String dateLine;
    public String desc;
    public String nickS;
}
