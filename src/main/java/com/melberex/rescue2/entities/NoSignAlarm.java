package com.melberex.rescue2.entities;

/**
 * One overdue task in the no-sign alarm: its id and the remind time it passed. Lists of these are
 * stored as JSON and compared to decide whether the alarm dialog shows again.
 */
public class NoSignAlarm {
    String taskId;
    String outTime;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
