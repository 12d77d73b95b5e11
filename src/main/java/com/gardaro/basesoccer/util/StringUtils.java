package com.gardaro.basesoccer.util;

import android.content.Context;

public class StringUtils {

    /**
     * The id made on the first start and kept in the "global" preferences; null until then.
     */
    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("global", Context.MODE_PRIVATE).getString("deviceId", null);
    }

    public static void setDeviceId(Context context, String deviceId) {
        context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("deviceId", deviceId).apply();
    }
}
