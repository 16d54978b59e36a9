/*
 * Declares no fields of its own, only the serialization version id.
 */
package net.dalrira;

import java.io.Serializable;

public class GameNotifyReadBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
