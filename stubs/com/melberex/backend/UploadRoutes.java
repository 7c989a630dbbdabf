package com.melberex.backend;

/** The backend stand-in's paths for issue #7's screens (see Backend). */
final class UploadRoutes {

    private UploadRoutes() {
    }

    static void register(Backend b) {
    }
}
