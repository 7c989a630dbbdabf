/*
 * Entry point for building an Intent aimed at UploadService. intent(context) returns a builder
 * that extends the AndroidAnnotations ServiceIntentBuilder, and its inherited methods produce or
 * start that Intent.
 */
package com.melberex.rescue2.fastdfsclient;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Intent builder for UploadService, in the form the callers use: UploadService_.intent(ctx).get().
 */
public final class UploadService_ {

    /**
     * Private so the class is used only through the static intent method.
     */
    private UploadService_() {
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UploadService.class);
        }
    }
}
