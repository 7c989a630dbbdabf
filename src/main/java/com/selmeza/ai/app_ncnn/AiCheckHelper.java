/*
 * Static wrapper that forwards checkModel to a single shared Yolo11Ncnn instance.
 */
package com.selmeza.ai.app_ncnn;

public class AiCheckHelper {
    private static Yolo11Ncnn yolo11ncnn = new Yolo11Ncnn();
    public static boolean checkModel(String parampath, String modelpath) {
        return yolo11ncnn.checkModel(parampath, modelpath);
    }

}
