package com.melberex.rescue2.entities;

/**
 * A task's entry in the per-account "signmusic" list kept in shared preferences.
 */
public class SignMusicEntity {
    String taskId;

    public String getTaskId() {
        return taskId;
    }
}
