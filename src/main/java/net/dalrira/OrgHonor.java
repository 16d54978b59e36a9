/*
 * Serializable record of one entry with its current level, text details, a second set of
 * ori-prefixed values, and a list of MedalLevel items. Every field is stored and returned as
 * given, with no link kept between them.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class OrgHonor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The current level is text and is not checked against levelList, so it may name a level the
     * list lacks.
     */
    private String curlevel;
    private String desc;
    private String fileid;
    private String fileid2;
    /**
     * The setter keeps the caller's list itself, not a copy; a null list is stored as null.
     */
    private ArrayList<MedalLevel> levelList;
    /**
     * Text here, while each MedalLevel keeps its own boolean lighten; nothing keeps the two in
     * step.
     */
    private String lighten;
    private String name;
    /**
     * The ori-prefixed fields are separate values; setting name, desc or fileid leaves them
     * unchanged.
     */
    private String oriDesc;
    private String oriFileid;
    private String oriName;
    private String id;

    public String getCurlevel() {
        return curlevel;
    }

    public void setCurlevel(String curlevel) {
        this.curlevel = curlevel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFileid2() {
        return fileid2;
    }

    public void setFileid2(String fileid2) {
        this.fileid2 = fileid2;
    }

    public ArrayList<MedalLevel> getLevelList() {
        return levelList;
    }

    public void setLevelList(ArrayList<MedalLevel> levelList) {
        this.levelList = levelList;
    }

    public String getLighten() {
        return lighten;
    }

    public void setLighten(String lighten) {
        this.lighten = lighten;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriDesc() {
        return oriDesc;
    }

    public void setOriDesc(String oriDesc) {
        this.oriDesc = oriDesc;
    }

    public String getOriFileid() {
        return oriFileid;
    }

    public void setOriFileid(String oriFileid) {
        this.oriFileid = oriFileid;
    }

    public String getOriName() {
        return oriName;
    }

    public void setOriName(String oriName) {
        this.oriName = oriName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
