package com.heytap.mcssdk.mode;

/** Stand-in for the heytap push SDK's command message (SDK commands; the app reads nothing). */
public class CommandMessage {
}
