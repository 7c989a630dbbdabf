package com.melberex.backend;

/** The backend stand-in's paths for issue #6's screens (see Backend). */
final class PhotoRoutes {

    private PhotoRoutes() {
    }

    static void register(Backend b) {
    }
}
