package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

/**
 * The activity shown with the hydrangea pool and on the discover page: its picture, where it
 * is placed and the page it opens.
 */
public class Events implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileid;
    public String position;
    public String url;
}
