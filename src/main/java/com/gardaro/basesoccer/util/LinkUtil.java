package com.gardaro.basesoccer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkUtil {

    /**
     * Opens the address in whatever app handles it, normally the browser.
     */
    public static void openWeb(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
