package com.elvavan.cnmeach.common.base;

/**
 * One registration with AlarmManager: time milliseconds after it was made (counting the stored
 * online time too when isUseOnlineTotalTime) an instance of check is posted on the EventBus, once
 * (isCompile).
 */
public class Listen {
    public int time;
    public Class check;
    public boolean isOnlyNewUserReceive;
    public boolean isUseOnlineTotalTime;
    public long startTime = System.currentTimeMillis();
    public boolean isCompile;
}
