/*
 * Holds a photo's case, task, author, type, position and time, filled through setters; only
 * latitude and longitude can be read back.
 */
package com.melberex.rescue2.entities;

/**
 * Photo metadata written as JSON into a photo's EXIF ImageDescription.
 */
public class ExifEntity {
    String caseId;
    String taskId;
    String by;
    /**
     * Stays 0 when setFileType is never called.
     */
    int fileType;
    /**
     * Boxed, so unset coordinates stay null rather than reading as 0.
     */
    Double lat;
    Double lon;
    String fileInfo;
    String fileTime;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }
}
