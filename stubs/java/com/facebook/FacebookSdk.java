// Stand-in for the Facebook SDK (a sign-in service not served here): starting it does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
