/*
 * Wraps the synchronized Vector of Listen entries shared by AlarmManager and its check runnable.
 */
package com.elvavan.cnmeach.common.base;

import java.util.Vector;

public class ListenList {
    Vector<Listen> listens = new Vector<Listen>();

    public Vector<Listen> getListens() {
        return listens;
    }

}
