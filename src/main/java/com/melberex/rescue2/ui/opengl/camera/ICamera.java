/*
 * Camera contract for the OpenGL preview: a Config sets minimum preview and picture widths and a
 * rate (default 1.778), open picks a camera by id, preview goes to a SurfaceTexture, and raw frame
 * bytes with their size reach a PreviewFrameCallback.
 */
package com.melberex.rescue2.ui.opengl.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

public interface ICamera {

    /**
     * 相机参数
     */
    class Config {
        public int minPreviewWidth;
        public int minPictureWidth;
        public float rate = 1.778f;
    }

    void setConfig(Config config);

    void open(int id);

    boolean close();

    Point getPreviewSize();

    Point getPictureSize();

    void preview();

    void setPreviewTexture(SurfaceTexture texture);

    void setOnPreviewFrameCallback(PreviewFrameCallback callback);

    /**
     * 相机预览帧数回调
     */
    interface PreviewFrameCallback {
        void onPreviewFrame(byte[] frameData, int width, int height);
    }

}
