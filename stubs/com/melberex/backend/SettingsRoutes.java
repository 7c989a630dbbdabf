package com.melberex.backend;

/** The backend stand-in's paths for issue #4's screens (see Backend). */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(Backend b) {
    }
}
