/*
 * Holds the per-check-point outcome list that AiDetectActivity fills after a capture and
 * serializes with Gson. Each AICheckPoint pairs the caller's picture code with a check point id
 * and a status, which the activity copies raw from the detection results, treating 1 as detected.
 */
package com.selmeza.ai.app_ncnn;

import java.util.List;

public class AiDetectResult {
    List<AICheckPoint>checkPoints;

    public List<AICheckPoint> getCheckPoints() {
        return checkPoints;
    }

    public void setCheckPoints(List<AICheckPoint> checkPoints) {
        this.checkPoints = checkPoints;
    }

    public static class AICheckPoint{


        int pictureCode;
        String checkPoint;

        public int getPictureCode() {
            return pictureCode;
        }

        public void setPictureCode(int pictureCode) {
            this.pictureCode = pictureCode;
        }

        public String getCheckPoint() {
            return checkPoint;
        }

        public void setCheckPoint(String checkPoint) {
            this.checkPoint = checkPoint;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        int checkStatus;

    }
}
