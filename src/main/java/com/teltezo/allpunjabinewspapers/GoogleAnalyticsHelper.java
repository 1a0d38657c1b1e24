/*
 * Sends a button-click event with a caller-given label. A single Tracker is created on the first
 * call and reused from then on.
 */
package com.teltezo.allpunjabinewspapers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends the app's click events to Google Analytics through one Tracker.
 */
public class GoogleAnalyticsHelper {
    private static final String TRACKING_ID = "UA-XXXXX-Y";
    /**
     * This field is package-private and static, so tests in this package can read the tracker's
     * recorded hits.
     */
    static Tracker tracker;

    public static void pushbtnClickedEvent(Context context, String label) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
        }
        // Only the label varies between events; category and action are fixed. A tap on Tribune,
        // for example, is labelled "Tribune Newspaper Selected".
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Button")
                .setAction("Click")
                .setLabel(label)
                .build());
    }
}
