package com.melberex.rescue2.events;

/**
 * Posted after the app's position was uploaded; HomeFragment then shows the location as online.
 */
public class UpdateAppDescEvent {
}
