/*
 * Serializable medal bean whose identity is its id alone: equals and hashCode both use only id, so
 * list searches such as indexOf or contains match a medal on its id. Every other field is plain
 * state behind getters and setters, except medalProcess and medalType, which are public and read
 * or written directly.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class ALMedal implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String avatar2;
    private String condition;
    private String curfileid;
    private String curlevel;
    private String exp;
    private String glmour;
    private String id;
    /**
     * Starts as an empty list, so getLevelList returns null only after setLevelList(null); the
     * setter keeps the caller's list object itself.
     */
    private ArrayList<MedalLevel> levelList = new ArrayList<MedalLevel>();
    private String name;
    private boolean actived;
    private boolean canLight;
    private boolean conditionMet;
    private boolean update;
    /**
     * These two ints have no accessors, unlike the rest, and default to 0.
     */
    public int medalProcess;
    public int medalType;

    /**
     * Medals are equal when their ids match, so the list can be searched with a medal that
     * carries only its id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A medal with a null id equals only itself, not another medal whose id is also null; an
        // instance of an ALMedal subclass with the same id also matches.
        return o instanceof ALMedal && id != null && id.equals(((ALMedal) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; medals that are equal share a non-null id and therefore the same
        // hash, which keeps hash-based sets and maps consistent with equals.
        return id == null ? 0 : id.hashCode();
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar2() {
        return avatar2;
    }

    public void setAvatar2(String avatar2) {
        this.avatar2 = avatar2;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCurfileid() {
        return curfileid;
    }

    public void setCurfileid(String curfileid) {
        this.curfileid = curfileid;
    }

    public String getCurlevel() {
        return curlevel;
    }

    public void setCurlevel(String curlevel) {
        this.curlevel = curlevel;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getGlmour() {
        return glmour;
    }

    public void setGlmour(String glmour) {
        this.glmour = glmour;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<MedalLevel> getLevelList() {
        return levelList;
    }

    public void setLevelList(ArrayList<MedalLevel> levelList) {
        this.levelList = levelList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public boolean isCanLight() {
        return canLight;
    }

    public void setCanLight(boolean canLight) {
        this.canLight = canLight;
    }

    public boolean isConditionMet() {
        return conditionMet;
    }

    public void setConditionMet(boolean conditionMet) {
        this.conditionMet = conditionMet;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
