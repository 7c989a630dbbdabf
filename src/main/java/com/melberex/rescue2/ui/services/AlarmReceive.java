/*
 * Routes alarm broadcasts to services. The location-clock action starts RemoteLocationService and
 * the polling action starts PollingTaskService. PollingTaskService sets the next polling alarm
 * back to this receiver, so the two form a repeating loop.
 */
package com.melberex.rescue2.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melberex.rescue2.ui.location.RemoteLocationService;

public class AlarmReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action strings must match the ones set on the alarm intents. The polling one is set
        // in PollingTaskService.startPollingTask, and any other action is ignored.
        if (intent.getAction().equals("com.melberex.rescue.LOCATION_CLOCK")){
            Log.d("AlarmReceive", "--->>>   onReceive  LOCATION_CLOCK");

            Intent startIntent = new Intent(context, RemoteLocationService.class);
            context.startService(startIntent);
        }else if (intent.getAction().equals("com.melberex.rescue.POLLING_TASK")){

            Intent pollingIntent = new Intent(context, PollingTaskService.class);
            context.startService(pollingIntent);
        }
    }
}
