package com.melberex.backend;

/** The backend stand-in's paths for issue #5's screens (see Backend). */
final class TaskRoutes {

    private TaskRoutes() {
    }

    static void register(Backend b) {
    }
}
