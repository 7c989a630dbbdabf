/*
 * Per-file upload callbacks; each passes the local path so one listener can tell files apart.
 */
package com.melberex.rescue2.fastdfsclient;

public interface UploadListener {
	void onStart(String filePath);
	void onFailed(String filePath, Throwable e);
	void onSuccess(String filePath, int imgType, String[] r, long ss, String url);
	void onUpdate(String filePath, long fu, long bs, long ss);
}
