package com.melberex.backend;

/** The backend stand-in's paths for issue #8's screens (see Backend). */
final class MapRoutes {

    private MapRoutes() {
    }

    static void register(Backend b) {
    }
}
