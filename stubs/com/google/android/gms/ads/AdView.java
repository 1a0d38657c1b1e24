package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner (play-services-ads is not served): an empty view that
 * keeps the request it is asked to load and shows no ad.
 */
public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the request; the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
