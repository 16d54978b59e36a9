package com.elvavan.cnmeach.module.chat;

/**
 * Where a face grid sits in the face pager: its page within its package (curIndex), the faces a
 * page holds (num) and the package's page count (maxNum). Kept as the grid's tag for the page
 * indicator.
 */
public class Page {
    public int curIndex;
    public int num;
    public int maxNum;
}
