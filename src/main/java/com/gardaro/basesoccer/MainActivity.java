package com.gardaro.basesoccer;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gardaro.basesoccer.api.SoccerCallback;

import org.json.JSONObject;

/**
 * The main screen. It hosts the app's tab screens (found by the app's package name) in its own
 * activity manager, so a tab's getParent() is this activity.
 */
public class MainActivity extends ActivityGroup {
    private static final String THEME_TAB = ".tab.theme.ThemeActivity";
    private static final String SETTING_TAB = ".tab.setting.SettingActivity";

    private ViewGroup content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        content = findViewById(R.id.mainContent);
        findViewById(R.id.tabTheme).setOnClickListener(v -> showTab(THEME_TAB));
        findViewById(R.id.tabSetting).setOnClickListener(v -> showTab(SETTING_TAB));
        showTab(THEME_TAB);
        setNewVisible();

        // The server's notice key and latest version, read by the settings screen and setNewVisible.
        SoccerApplication.getInstance().getNetwork().getAppInfo(new SoccerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                getSharedPreferences("global", MODE_PRIVATE).edit()
                        .putString("notice", result.optString("notice"))
                        .putString("version", result.optString("version"))
                        .apply();
                setNewVisible();
            }

            @Override
            public void onFailure(Throwable t, String content) {
            }
        });
    }

    private void showTab(String activity) {
        Intent intent = new Intent().setClassName(this, getPackageName() + activity);
        View view = getLocalActivityManager().startActivity(activity, intent).getDecorView();
        content.removeAllViews();
        content.addView(view);
    }

    /**
     * Shows the settings tab's new mark while the notice is unread or the latest version differs
     * from the installed one; a missing version counts as current.
     */
    public void setNewVisible() {
        SharedPreferences global = getSharedPreferences("global", MODE_PRIVATE);
        String installed = SoccerApplication.getInstance().getVersionName();
        boolean isNew = !global.getString("notice", "").equalsIgnoreCase(
                getSharedPreferences("setting", MODE_PRIVATE).getString("lastUpdateNotice", ""))
                || !global.getString("version", installed).equalsIgnoreCase(installed);
        findViewById(R.id.tabSettingNew).setVisibility(isNew ? View.VISIBLE : View.GONE);
    }
}
