/*
 * Serializable bean for one task menu entry: id and names, step title, complete and unDone texts,
 * and int reward and state values. Each field has a plain getter and setter; nothing is computed
 * or checked.
 */
package net.dalrira;

import java.io.Serializable;

public class TaskMenuInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * complete and unDone are Strings, not counts; nothing here parses them or checks one against
     * the other.
     */
    private String complete;
    /**
     * The reward amounts exp, glamour, gold, jindou and medal are ints that start at 0, so an
     * unset reward reads as zero rather than missing.
     */
    private int exp;
    private int glamour;
    private int gold;
    private int jindou;
    private int medal;
    /**
     * receive and status are int codes, both 0 by default; no meaning is enforced for any value.
     */
    private int receive;
    private int status;
    private String stepTitle;
    /**
     * taskId is kept as text, so "07" and "7" count as distinct ids.
     */
    private String taskId;
    private String taskName;
    private String taskTypeName;
    private String unDone;

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getGlamour() {
        return glamour;
    }

    public void setGlamour(int glamour) {
        this.glamour = glamour;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getJindou() {
        return jindou;
    }

    public void setJindou(int jindou) {
        this.jindou = jindou;
    }

    public int getMedal() {
        return medal;
    }

    public void setMedal(int medal) {
        this.medal = medal;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getUnDone() {
        return unDone;
    }

    public void setUnDone(String unDone) {
        this.unDone = unDone;
    }
}
