// Stand-in for the Facebook SDK's AppEventsLogger (analytics not served here): it logs nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
