/*
 * Runs the app under Robolectric from the splash screen to the settings tab against the local API
 * server. It waits on the main looper wherever a step depends on a background reply, and it prints
 * each screen's visible text.
 */
package com.gardaro.EuroSoccer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.basesoccer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: the app starts as the launcher starts it, with the API stand-in
 * running, and what each screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash);
        // Waits until the splash screen has started its next activity; that activity's intent then
        // starts MainActivity.
        AppDriver.await(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivityForResult().intent).setup().get();
        // The notice is stored and setNewVisible runs in one posted callback. Once the notice
        // exists the new mark is current: "1" differs from the empty read notice, so the mark
        // shows.
        AppDriver.await(() -> main.getSharedPreferences("global", 0).contains("notice"));
        print("MainActivity, theme tab", main);
        AppDriver.openSettings(main);
        // Gives background replies time to arrive, then idle runs the callbacks they posted to the
        // main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        print("MainActivity, settings tab", main);
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + "\n" + text(activity.getWindow().getDecorView()));
    }

    /** The visible texts of a view: a list's rows one a line, a check as [x] or [ ], an image by its id. */
    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                text.append(text(list.getAdapter().getView(i, null, list)).trim()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            text.append('<').append(view.getResources().getResourceEntryName(view.getId())).append("> ");
        } else if (view instanceof CompoundButton) {
            text.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
        } else if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        return text.toString();
    }
}
