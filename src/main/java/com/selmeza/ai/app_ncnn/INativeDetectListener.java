/*
 * Callback given to loadModel that delivers image bytes plus integer results.
 */
package com.selmeza.ai.app_ncnn;

public interface INativeDetectListener {

    void onDetectResult(byte[] image,int[] content);
}
