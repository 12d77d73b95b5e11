package com.gardaro.basesoccer.tab.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.SoccerApplication;

/**
 * Asks first, then resets the "setting" preferences and the chosen teams to their defaults and
 * makes the push channel again. Closes either way.
 */
public class SettingInitializedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.initialize_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    getSharedPreferences("setting", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("global", MODE_PRIVATE).edit()
                            .remove("cheerTeams").remove("cheerCount_v2").commit();
                    SoccerApplication.getInstance().setupPushSetting();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
