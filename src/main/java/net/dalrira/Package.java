/*
 * Holds doubleCarId, maxCell, userCell and a list of PackageGoods as a serializable bean. Inside
 * net.dalrira the simple name Package means this class, not java.lang.Package, which code here
 * must write fully qualified.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class Package implements Serializable {
    private static final long serialVersionUID = 1L;

    private String doubleCarId;
    /**
     * maxCell is an int while userCell is text; nothing compares them or checks mList against
     * either.
     */
    private int maxCell;
    private String userCell;
    /**
     * Stored and returned as the same list object with no copy, so changes made through getmList
     * show up in this object; null until setmList is called.
     */
    private ArrayList<PackageGoods> mList;

    public String getDoubleCarId() {
        return doubleCarId;
    }

    public void setDoubleCarId(String doubleCarId) {
        this.doubleCarId = doubleCarId;
    }

    public int getMaxCell() {
        return maxCell;
    }

    public void setMaxCell(int maxCell) {
        this.maxCell = maxCell;
    }

    public String getUserCell() {
        return userCell;
    }

    public void setUserCell(String userCell) {
        this.userCell = userCell;
    }

    public ArrayList<PackageGoods> getmList() {
        return mList;
    }

    public void setmList(ArrayList<PackageGoods> mList) {
        this.mList = mList;
    }
}
