/*
 * Holds the state of one group and its members as mutable fields, read and written through plain
 * accessors. Most values, including level and status, are kept as strings, and nothing here parses
 * them or ties level to levelName. The member list is stored and returned by reference, and the
 * three flags start false.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sworn brotherhood between intimate friends: its name, level, state and its members.
 */
public class Intimate implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string, not a number; it is null until set, and no code here checks it before the other
     * fields are read.
     */
    private String errorCode;
    /**
     * The list set here is kept as is; getFellows returns that same list, or null if none was set.
     */
    private ArrayList<Fellow> fellows;
    private String id;
    private String launch;
    private String level;
    private String levelName;
    private String name;
    private String status;
    /**
     * tache and upTache are two separate strings; no method here derives one from the other.
     */
    private String tache;
    private String upTache;
    /**
     * addNewMember, agree and modinfo are plain flags with no rule linking them.
     */
    private boolean addNewMember;
    private boolean agree;
    private boolean modinfo;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ArrayList<Fellow> getFellows() {
        return fellows;
    }

    public void setFellows(ArrayList<Fellow> fellows) {
        this.fellows = fellows;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTache() {
        return tache;
    }

    public void setTache(String tache) {
        this.tache = tache;
    }

    public String getUpTache() {
        return upTache;
    }

    public void setUpTache(String upTache) {
        this.upTache = upTache;
    }

    public boolean isAddNewMember() {
        return addNewMember;
    }

    public void setAddNewMember(boolean addNewMember) {
        this.addNewMember = addNewMember;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isModinfo() {
        return modinfo;
    }

    public void setModinfo(boolean modinfo) {
        this.modinfo = modinfo;
    }
}
