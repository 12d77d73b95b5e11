/*
 * Fills the version layout's two texts through format strings and connects its update view to
 * LinkUtil.openWeb with the UPDATE_URL address.
 */
package com.gardaro.basesoccer.tab.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.SoccerApplication;
import com.gardaro.basesoccer.util.LinkUtil;

/**
 * The installed version and the latest one ("version" in "global"), with the update link.
 */
public class SettingVersionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_version);
        // The installed name is also the default for the stored latest version, so before any
        // app-info reply both texts show the same version, which setNewVisible also counts as
        // current.
        String installed = SoccerApplication.getInstance().getVersionName();
        ((TextView) findViewById(R.id.versionCurrent)).setText(getString(R.string.version_current, installed));
        ((TextView) findViewById(R.id.versionLatest)).setText(getString(R.string.version_latest,
                getSharedPreferences("global", MODE_PRIVATE).getString("version", installed)));
        findViewById(R.id.versionUpdate).setOnClickListener(
                v -> LinkUtil.openWeb(this, getString(R.string.UPDATE_URL)));
    }
}
