package com.melberex.backend;

/** The backend stand-in's paths for issue #10's screens (see Backend). */
final class PushRoutes {

    private PushRoutes() {
    }

    static void register(Backend b) {
    }
}
