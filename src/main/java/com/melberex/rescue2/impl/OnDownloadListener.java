/*
 * Callbacks for a download's start, its progress as an int, and its success or failure.
 */
package com.melberex.rescue2.impl;

/**
 * Progress of BaseActivity.downloadFile.
 */
public interface OnDownloadListener {
    void onStart();

    void onDownloading(int progress);

    void onDownloadSuccess();

    void onDownloadFailed();
}
