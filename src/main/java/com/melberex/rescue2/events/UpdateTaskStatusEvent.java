package com.melberex.rescue2.events;

/**
 * Posted on the EventBus when a task moves to a new status (e.g. 34 once the rescue has started).
 */
public class UpdateTaskStatusEvent {
    private final int taskStatus;

    public UpdateTaskStatusEvent(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
