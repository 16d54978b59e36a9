/*
 * Serializable bean for one VIP level: name, have, endtime and a list of VipPrivilegeBean entries,
 * with plain accessors.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class VipBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String endtime;
    private String have;
    /**
     * list is null until setList is called, and getList hands out the stored ArrayList itself, so
     * callers changing it change this bean's list.
     */
    private ArrayList<VipPrivilegeBean> list;
    private String name;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHave() {
        return have;
    }

    public void setHave(String have) {
        this.have = have;
    }

    public ArrayList<VipPrivilegeBean> getList() {
        return list;
    }

    public void setList(ArrayList<VipPrivilegeBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
