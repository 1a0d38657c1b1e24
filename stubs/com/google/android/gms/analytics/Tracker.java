package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Google Analytics Tracker (play-services-analytics-impl is not served): keeps each
 * hit it is sent and logs it.
 */
public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Only records and logs the hit; the real Tracker dispatches it.
     */
    public void send(Map<String, String> hit) {
        hits.add(hit);
        Log.i("Tracker", trackingId + " " + hit);
    }
}
