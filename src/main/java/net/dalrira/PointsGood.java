/*
 * Declares no fields, so an instance serializes as an empty object of this type.
 */
package net.dalrira;

import java.io.Serializable;

public class PointsGood implements Serializable {
    private static final long serialVersionUID = 1L;
}
