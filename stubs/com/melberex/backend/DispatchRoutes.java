package com.melberex.backend;

/** The backend stand-in's paths for issue #9's screens (see Backend). */
final class DispatchRoutes {

    private DispatchRoutes() {
    }

    static void register(Backend b) {
    }
}
