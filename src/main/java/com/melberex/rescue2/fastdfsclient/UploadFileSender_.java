/*
 * Wraps UploadFileSender so that its four result callbacks (start, failure, progress and success)
 * run on the main thread. Each override wraps the matching superclass method in a Runnable and
 * hands it to UiThreadExecutor with an empty id and no delay. Instances come only from the two
 * static factories, which keep the context and an optional root fragment. rebind swaps in a new
 * context.
 */
package com.melberex.rescue2.fastdfsclient;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class UploadFileSender_ extends UploadFileSender {

    private Context context_;
    private Object rootFragment_;

    private UploadFileSender_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private UploadFileSender_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static UploadFileSender_ getInstance_(Context context) {
        return new UploadFileSender_(context);
    }

    public static UploadFileSender_ getInstance_(Context context, Object rootFragment) {
        return new UploadFileSender_(context, rootFragment);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

    @Override
    void onStart() {
        // The calling thread goes on at once, and the superclass method runs on the main thread
        // rather than on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onStart();
            }
        }
        , 0);
    }

    @Override
    void onFailed(final Throwable e) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onFailed(e);
            }
        }
        , 0);
    }

    @Override
    void onUpdate(final long fu, final long fs, final long ss) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onUpdate(fu, fs, ss);
            }
        }
        , 0);
    }

    @Override
    void onSuccess(final String[] r, final long ss, final String url) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onSuccess(r, ss, url);
            }
        }
        , 0);
    }

}
