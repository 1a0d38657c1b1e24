/*
 * Starts MyNewIntentService for every broadcast it receives, ignoring the intent's action and
 * extras, so the notification is posted each time.
 */
package com.teltezo.allpunjabinewspapers.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyNewIntentService.class));
    }
}
