/*
 * Request body for uploading a case's recorded positions. It carries the case and task ids and two
 * lists of points, one per leg. The outer class has setters and no getters. A Point keeps
 * latitude, longitude, time, speed and heading angle, all as strings.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

import java.util.List;

/**
 * A case's recorded app positions, split into the sign-to-arrive and arrive-to-finish legs.
 */
public class UploadPosition extends BaseReq {
    String caseId;
    String taskId;
    /**
     * The two legs are held in separate lists, and nothing here checks that their times run in
     * order or that the lists don't overlap.
     */
    List<Point> posPointsSignToArrive;
    List<Point> posPointsArriveToFinish;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPosPointsSignToArrive(List<Point> posPointsSignToArrive) {
        this.posPointsSignToArrive = posPointsSignToArrive;
    }

    public void setPosPointsArriveToFinish(List<Point> posPointsArriveToFinish) {
        this.posPointsArriveToFinish = posPointsArriveToFinish;
    }

    /**
     * Of Point's five fields, only lat and time have getters. lon, speed and ang can be set but
     * not read back through this class.
     */
    public static class Point {
        String lat;
        String lon;
        String time;
        String speed;
        String ang;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setAng(String ang) {
            this.ang = ang;
        }
    }
}
