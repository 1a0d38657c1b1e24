/*
 * Posts a single fixed notification from the service's worker thread that opens MainActivity with
 * a "dir" extra when tapped.
 */
package com.teltezo.allpunjabinewspapers.BroadcastReceiver;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;

import com.teltezo.allpunjabinewspapers.ActivityClass.MainActivity;
import com.teltezo.allpunjabinewspapers.R;

public class MyNewIntentService extends IntentService {
    private static final int NOTIFICATION_ID = 3;

    public MyNewIntentService() {
        super("MyNewIntentService");
    }

    /**
     * Notification.Builder.build needs API 16, hence the Jelly Bean requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onHandleIntent(Intent intent) {
        Notification.Builder builder = new Notification
                .Builder(this);

        builder.setContentTitle("News");
        builder.setContentText("Click here to read latest news");
        // An accent color is set only on Lollipop and later, where the builder supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setSmallIcon(R.drawable.logo);
            builder.setColor(getResources().getColor(R.color.light_purple));
        }
        else {
            builder.setSmallIcon(R.drawable.logo);
        }

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("dir", "1");
        // Request code 2 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras instead of creating another one.
        PendingIntent pi = PendingIntent.getActivity(this, 2, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        Notification notification = builder.build();
        NotificationManagerCompat mgr = NotificationManagerCompat.from(this);
        // A constant ID means each new posting replaces the earlier notification rather than
        // adding another.
        mgr.notify(NOTIFICATION_ID, notification);

    }
}
