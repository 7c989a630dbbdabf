package com.heytap.mcssdk;

/** Stand-in for the heytap push SDK's app push service: the same callbacks as PushService. */
public class AppPushService extends PushService {
}
