package com.melberex.backend;

/** The backend stand-in's paths for issue #3's screens (see Backend). */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Backend b) {
    }
}
