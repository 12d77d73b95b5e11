package com.gardaro.basesoccer.util;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.gardaro.basesoccer.SoccerApplication;

public class GAUtil {
    private static Tracker tracker;

    /**
     * Takes the application's shared tracker; call it once the application has created it.
     */
    public static void init(Context context) {
        tracker = ((SoccerApplication) context.getApplicationContext()).getTracker();
    }
}
