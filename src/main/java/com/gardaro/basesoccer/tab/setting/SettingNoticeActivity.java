/*
 * Fills the screen with a WebView made in code and loads the page whose address the NOTICE_URL
 * string resource holds.
 */
package com.gardaro.basesoccer.tab.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.gardaro.basesoccer.R;

public class SettingNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.NOTICE_URL));
    }
}
