/*
 * JNI bindings for model loading, model checking, camera, torch, output surface and release; the
 * static block loads the yolo11ncnn library when the class initializes, before any native call
 * runs.
 */
package com.selmeza.ai.app_ncnn;

import android.view.Surface;

public class Yolo11Ncnn
{
    public native boolean loadModel(String param,String bin,int[] successFlag,String[] srcElement, String[] detectElement,INativeDetectListener callback);

    public native boolean checkModel(String param,String bin);

    public native boolean doRelease();

    public native boolean openCamera(int facing);

    public native boolean closeCamera();

    public native boolean setOutputWindow(Surface surface);

    public native boolean enableTorch(boolean enabled);

    static {
        System.loadLibrary("yolo11ncnn");
    }
}
