/*
 * Serializable record of a task and its steps, mostly stored as text, plus a small parsing helper.
 * getIntStatus(String) turns text into an int, falling back to 0 for null, non-numeric or
 * out-of-range input. The no-argument form applies it to the status field, and showReward applies
 * it to a reward amount. The nested TaskBox holds a level and a state as public text fields.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A task: what it asks, its reward, its state and its steps.
 */
public class MissionInfo implements Serializable {
    /**
     * Fixed so stored copies stay readable when fields are added; missing ones read back as
     * defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reward amounts are text; showReward is how this class checks one, treating anything that is
     * not a positive number as nothing to show.
     */
    private String addexp;
    private String addglamour;
    private String addgold;
    private String addjindou;
    private String addpoints;
    private String allSize;
    private String complete;
    private String desc;
    private String description;
    /**
     * The int id defaults to 0 if never set; task_id and task_step_id are separate text values
     * with no link to it.
     */
    private int id;
    private String normalMissionStatusColor;
    private String normalMissionStatusText;
    private String status;
    private String statusText;
    private String step_title;
    private String task_id;
    private String task_name;
    private String task_status;
    private String task_step_id;
    private String title;
    private int type;
    /**
     * Flags default to false and are independent; nothing here derives finished from status or
     * complete.
     */
    private boolean finished;
    private boolean locked;
    private boolean step_activity;
    private String duration;
    public String share;

    /**
     * The reward box of a task level: its level and state ("1" when it can be opened).
     */
    public static class TaskBox implements Serializable {
        /**
         * Kept fixed so saved boxes stay readable.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Both are public text with no accessors or checks, so callers compare them as strings.
         */
        public String level;
        public String state;
    }

    /**
     * The step status as a number (1 to do, 2 doing, 3 done), 0 when it is not a number.
     */
    public int getIntStatus() {
        // Reads the status field, not task_status, so the two can disagree: status "2" gives 2
        // whatever task_status holds.
        return getIntStatus(status);
    }

    /**
     * The given status text as a number, 0 when it is not a number.
     */
    public int getIntStatus(String status) {
        // Null is checked first because trim would throw on it.
        if (status == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed before parsing, so " 3 " gives 3; a leading sign is
            // accepted, so "-1" gives -1.
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            // Any text parseInt rejects falls back to 0: letters, decimals like "2.5", or a number
            // beyond int range such as "3000000000".
            return 0;
        }
    }

    /**
     * Whether a reward amount is worth showing: a number above zero.
     */
    public boolean showReward(String amount) {
        // Works through getIntStatus, so "10" is shown, while "0", "-5", null and "abc" all give 0
        // or less and are hidden.
        return getIntStatus(amount) > 0;
    }

    public String getAddexp() {
        return addexp;
    }

    public void setAddexp(String addexp) {
        this.addexp = addexp;
    }

    public String getAddglamour() {
        return addglamour;
    }

    public void setAddglamour(String addglamour) {
        this.addglamour = addglamour;
    }

    public String getAddgold() {
        return addgold;
    }

    public void setAddgold(String addgold) {
        this.addgold = addgold;
    }

    public String getAddjindou() {
        return addjindou;
    }

    public void setAddjindou(String addjindou) {
        this.addjindou = addjindou;
    }

    public String getAddpoints() {
        return addpoints;
    }

    public void setAddpoints(String addpoints) {
        this.addpoints = addpoints;
    }

    public String getAllSize() {
        return allSize;
    }

    public void setAllSize(String allSize) {
        this.allSize = allSize;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNormalMissionStatusColor() {
        return normalMissionStatusColor;
    }

    public void setNormalMissionStatusColor(String normalMissionStatusColor) {
        this.normalMissionStatusColor = normalMissionStatusColor;
    }

    public String getNormalMissionStatusText() {
        return normalMissionStatusText;
    }

    public void setNormalMissionStatusText(String normalMissionStatusText) {
        this.normalMissionStatusText = normalMissionStatusText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStep_title() {
        return step_title;
    }

    public void setStep_title(String step_title) {
        this.step_title = step_title;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getTask_step_id() {
        return task_step_id;
    }

    public void setTask_step_id(String task_step_id) {
        this.task_step_id = task_step_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isStep_activity() {
        return step_activity;
    }

    public void setStep_activity(boolean step_activity) {
        this.step_activity = step_activity;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
