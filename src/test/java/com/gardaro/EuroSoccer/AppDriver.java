package com.gardaro.EuroSoccer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.gardaro.EuroSoccer.tab.setting.SettingActivity;
import com.gardaro.basesoccer.MainActivity;
import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.model.SettingData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import soccerapi.SoccerApiServer;

/**
 * Drives the app as its user does, with the API stand-in from stubs/ as the app's HTTP proxy.
 */
public final class AppDriver {
    private static SoccerApiServer server;

    private AppDriver() {
    }

    /** Starts the API stand-in once (notice "1", latest version "2.9.8") and points the app at it. */
    public static void startServer() throws IOException {
        if (server == null) {
            server = new SoccerApiServer(0, "1", "2.9.8");
        }
        proxyTo(server.getPort());
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until the condition holds: API replies come from another thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the settings tab and answers the settings screen that it shows. */
    public static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.tabSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingActivity) main.getLocalActivityManager().getActivity(".tab.setting.SettingActivity");
    }

    public static int position(SettingActivity settings, String title) {
        ListView list = settings.findViewById(R.id.settingList);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SettingData && title.equals(((SettingData) item).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    public static SettingData row(SettingActivity settings, String title) {
        ListView list = settings.findViewById(R.id.settingList);
        return (SettingData) list.getAdapter().getItem(position(settings, title));
    }

    public static void tap(SettingActivity settings, String title) {
        ListView list = settings.findViewById(R.id.settingList);
        int position = position(settings, title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
